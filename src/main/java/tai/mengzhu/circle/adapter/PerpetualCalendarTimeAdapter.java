/*
 * Grid adapter for hour cells, where one layout position at a time is drawn as checked.
 */
package tai.mengzhu.circle.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wannian.yhsjir.R;

import tai.mengzhu.circle.entity.PerpetualCalendarHourModel;

/**
 * The twelve hours of a day; the checked hour's cell is marked.
 */
public class PerpetualCalendarTimeAdapter extends BaseQuickAdapter<PerpetualCalendarHourModel, BaseViewHolder> {

    /**
     * -1 matches no layout position, so no cell is checked until updateCheckPosition is called.
     */
    private int checkPosition = -1;

    public PerpetualCalendarTimeAdapter() {
        super(R.layout.item_calendar_time);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PerpetualCalendarHourModel item) {
        boolean checked = holder.getLayoutPosition() == checkPosition;
        int textColor = ContextCompat.getColor(getContext(), checked ? R.color.white : R.color.black);
        holder.setText(R.id.tv_hour, item.getHourTitle())
                .setText(R.id.tv_ji, item.getJiStatusText())
                .setTextColor(R.id.tv_hour, textColor)
                .setTextColor(R.id.tv_ji, textColor);
        // Resource 0 clears the background, so a cell that loses the check goes back to plain.
        holder.itemView.setBackgroundResource(checked ? R.color.colorPrimary : 0);
    }

    /**
     * Returns whether the checked cell changed.
     */
    public boolean updateCheckPosition(int position) {
        // Only records the position and never redraws; the caller must notify the adapter. From 3,
        // updating to 3 returns false and updating to 5 returns true.
        if (position == checkPosition) return false;
        checkPosition = position;
        return true;
    }
}
