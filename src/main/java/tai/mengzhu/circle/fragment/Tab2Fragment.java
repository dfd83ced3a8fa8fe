/*
 * Lists saved BjModel records from LitePal with the highest id first, under a banner ad, and
 * reloads them on every resume. A long press asks for confirmation, then deletes that record by id
 * and reloads. The add button does not open the next screen directly: it stores its id in
 * clickedViewId and shows an ad. onAdClosed opens AddActivity for that id and clears the field.
 */
package tai.mengzhu.circle.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.wannian.yhsjir.R;

import java.util.List;

import org.litepal.LitePal;

import tai.mengzhu.circle.activty.AddActivity;
import tai.mengzhu.circle.ad.AdFragment;
import tai.mengzhu.circle.adapter.Tab2Adapter;
import tai.mengzhu.circle.entity.BjModel;

public class Tab2Fragment extends AdFragment {



    /**
     * Created in initList; loadList dereferences it, so initList must run before any loadList
     * call.
     */
    private Tab2Adapter adapter;

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.rv2)
    RecyclerView rv2;

    @BindView(R.id.fl)
    FrameLayout fl;

    /**
     * View.NO_ID means no pending click. onClick sets it before showing the ad, and onAdClosed
     * reads it and resets it.
     */
    private  int clickedViewId = View.NO_ID;

    private void initList() {
        rv2.setLayoutManager(new LinearLayoutManager(context));
        adapter = new Tab2Adapter();
        rv2.setAdapter(adapter);
        // Shown whenever the list set by loadList has no rows.
        adapter.setEmptyView(R.layout.empty_ui);
        loadList();
        // Returning true consumes the long press, so no ordinary click follows it.
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter2, @NonNull View view, int position) {
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity());
                builder.setTitle("提示");
                builder.setMessage("确定要删除吗？");
                builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // ACTION_PROP_NEGATIVE gives this action the dialog's destructive style.
                builder.addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int which) {
                        // The item at the captured position is read only when Delete is tapped.
                        // The row is deleted by primary key, then the whole list is reloaded
                        // rather than one row removed.
                        LitePal.delete(BjModel.class,adapter.getItem(position).getId());
                        loadList();
                        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
                builder.show();
                return true;
            }
        });
    }

    private void loadList() {
        // "id desc" puts the highest id first, and every call reads all rows again.
        List<BjModel> modelList = LitePal.order("id desc").find(BjModel.class);
        adapter.setList(modelList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }


    @Override
    protected void initViews() {
        this.topBar.setTitle("代办");
        loadBannerAd(fl);
        initList();
    }

    @Override
    protected void onAdClosed() {
        // Posting defers the check to a later pass of the main thread's queue instead of running
        // it inside the ad's close callback.
        topBar.post(new Runnable() {
            @Override
            public void run() {
                // Only add_btn leads anywhere. Any other id, including NO_ID, just falls through
                // to the reset.
                if (clickedViewId == R.id.add_btn) {
                    startActivity(new Intent(Tab2Fragment.this.context, AddActivity.class));

                }
                clickedViewId = View.NO_ID;
            }
        });
    }

    @OnClick({R.id.add_btn})
    public void onClick(View view) {
        // Must be stored before showAd, because onAdClosed reads it to decide what to open.
        clickedViewId = view.getId();
        showAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadList();
    }
}
