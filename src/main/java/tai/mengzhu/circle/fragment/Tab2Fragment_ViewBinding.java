/*
 * Binds Tab2Fragment's three annotated fields to views found under the given root and routes
 * add_btn clicks to the fragment's onClick. findRequiredView fails when an id is absent from the
 * layout, and the quoted string names the field or method in that error. DebouncingOnClickListener
 * ignores rapid repeat taps, so one burst of clicks reaches onClick once.
 */
package tai.mengzhu.circle.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.wannian.yhsjir.R;

/**
 * 代办
 */
public class Tab2Fragment_ViewBinding implements Unbinder {
    private Tab2Fragment target;

    /**
     * Kept so unbind can detach the listener that was set on it.
     */
    private View addBtn;

    @UiThread
    public Tab2Fragment_ViewBinding(Tab2Fragment target, View source) {
        this.target = target;
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2,"field 'rv2'", RecyclerView.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        addBtn = Utils.findRequiredView(source, R.id.add_btn, "method 'onClick'");
        addBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Releases the bound views, and the click listener that holds the fragment.
        target.topBar = null;
        target.rv2 = null;
        target.fl = null;
        target = null;
        addBtn.setOnClickListener(null);
        addBtn = null;
    }
}
