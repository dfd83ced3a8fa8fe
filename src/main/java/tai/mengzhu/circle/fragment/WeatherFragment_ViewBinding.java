/*
 * Binds WeatherFragment's five annotated fields to views under the given root and routes clicks on
 * ib_add, ib_location and ll to the fragment's single onClick, which switches on the view id. Each
 * listener is a DebouncingOnClickListener, so a burst of rapid taps reaches onClick once.
 * findRequiredView fails when an id is missing from the layout, and the quoted string names the
 * field or method in that error.
 */
package tai.mengzhu.circle.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.wannian.yhsjir.R;

/**
* @Desc	//天气
*/
public class WeatherFragment_ViewBinding implements Unbinder {
    private WeatherFragment target;

    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View ibAdd;

    private View ibLocation;

    private View ll;

    @UiThread
    public WeatherFragment_ViewBinding(WeatherFragment target, View source) {
        this.target = target;
        target.idcLayout = Utils.findRequiredViewAsType(source, R.id.idc_ll,"field 'idcLayout'", LinearLayout.class);
        target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location,"field 'tv_location'", TextView.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar,"field 'topbar'", QMUITopBarLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp,"field 'viewPager'", ViewPager2.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl,"field 'fl'", FrameLayout.class);
        ibAdd = Utils.findRequiredView(source, R.id.ib_add, "method 'onClick'");
        // All three listeners call the same onClick, which tells them apart by the view id.
        ibAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ibLocation = Utils.findRequiredView(source, R.id.ib_location, "method 'onClick'");
        ibLocation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ll = Utils.findRequiredView(source, R.id.ll, "method 'onClick'");
        ll.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Releases the bound views, and the click listeners that hold the fragment. viewPager
        // stays: the scroll that addNewCity delays by 300 ms may still run after the view is gone.
        target.idcLayout = null;
        target.tv_location = null;
        target.topbar = null;
        target.fl = null;
        // The listeners captured the constructor's target parameter rather than this field, so
        // they keep the fragment reachable until each is removed below.
        target = null;
        ibAdd.setOnClickListener(null);
        ibAdd = null;
        ibLocation.setOnClickListener(null);
        ibLocation = null;
        ll.setOnClickListener(null);
        ll = null;
    }
}
