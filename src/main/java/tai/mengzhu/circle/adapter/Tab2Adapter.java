package tai.mengzhu.circle.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wannian.yhsjir.R;

import tai.mengzhu.circle.entity.BjModel;

public class Tab2Adapter extends BaseQuickAdapter<BjModel, BaseViewHolder> {

    public Tab2Adapter() {
        super(R.layout.item_tab2);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BjModel item) {
        // Date and hour are joined with a space, so 2024-03-05 and 14:07 show as 2024-03-05 14:07.
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_date, item.getDate() + " " + item.getHour());
    }
}
