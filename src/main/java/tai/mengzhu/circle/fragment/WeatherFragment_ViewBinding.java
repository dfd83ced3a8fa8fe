package tai.mengzhu.circle.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.wannian.yhsjir.R;

/**
* @Desc	//天气
*/
public class WeatherFragment_ViewBinding implements Unbinder {
    @UiThread
    public WeatherFragment_ViewBinding(WeatherFragment target, View source) {
        target.idcLayout = c.c(source, R.id.idc_ll,"field 'idcLayout'", LinearLayout.class);
        target.tv_location = c.c(source, R.id.tv_location,"field 'tv_location'", TextView.class);
        target.topbar = c.c(source, R.id.topbar,"field 'topbar'", QMUITopBarLayout.class);
        target.viewPager = c.c(source, R.id.vp,"field 'viewPager'", ViewPager2.class);
        target.fl = c.c(source, R.id.fl,"field 'fl'", FrameLayout.class);
        c.b(source, R.id.ib_add, "method 'onClick'").setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });
        c.b(source, R.id.ib_location, "method 'onClick'").setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });
        c.b(source, R.id.ll, "method 'onClick'").setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });
    }
}
