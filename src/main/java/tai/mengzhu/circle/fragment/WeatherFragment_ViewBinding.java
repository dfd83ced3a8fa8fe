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
    @UiThread
    public WeatherFragment_ViewBinding(WeatherFragment target, View source) {
        target.idcLayout = Utils.findRequiredViewAsType(source, R.id.idc_ll,"field 'idcLayout'", LinearLayout.class);
        target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location,"field 'tv_location'", TextView.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar,"field 'topbar'", QMUITopBarLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp,"field 'viewPager'", ViewPager2.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl,"field 'fl'", FrameLayout.class);
        Utils.findRequiredView(source, R.id.ib_add, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.ib_location, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.ll, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
