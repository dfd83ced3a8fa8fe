/*
 * Shows one ViewPager2 page per saved city, each with temperature, icon and a horizontal forecast
 * list, and copies the located city's weather into WeatherState's static fields. Weather is
 * fetched one city at a time: requestNextWeather asks WeatherLoader for the item at nextCityIndex,
 * and both result callbacks advance that index and ask again. The chain therefore stops when the
 * index reaches the adapter's count. addNewCity receives CityBean posts from the add dialog and
 * either appends and fetches the city or switches to its page. The location button and area show
 * an ad first, and onAdClosed then runs requestLocation.
 */
package tai.mengzhu.circle.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.c;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.doris.media.picker.util.permission.PermissionHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.wannian.yhsjir.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import tai.mengzhu.circle.ad.AdFragment;
import tai.mengzhu.circle.adapter.WeatherAdapter;
import tai.mengzhu.circle.util.LocationHelper;
import tai.mengzhu.circle.util.WeatherLoader;
import tai.mengzhu.circle.util.WeatherState;
import tai.mengzhu.circle.entity.CityBean;
import tai.mengzhu.circle.entity.WeatherModel;

/**
 * onClick switches on R.id values as case labels, which this lint check flags.
 */
@SuppressLint("NonConstantResourceId")
//天气
public class WeatherFragment extends AdFragment implements WeatherLoader.WeatherCallback {

    //--------指示器---------
    @BindView(R.id.idc_ll)
    LinearLayout idcLayout;
    //定位按钮
    @BindView(R.id.tv_location)
    TextView tv_location;

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    //ViewPager2
    @BindView(R.id.vp)
    ViewPager2 viewPager;
    @BindView(R.id.fl)
    FrameLayout fl;

    //Adapter
    private BaseQuickAdapter<CityBean, BaseViewHolder> cityAdapter;
    //List<CityBean> -> ArrayList
    private ArrayList<String> cityNames;

    /**
     * Empty until the first location fix. requestLocation locates when it is empty and only
     * switches pages once it is set.
     */
    private String currentCity;

    //首次定位成功时添加定位城市
    private boolean firstLoad = true;
    /**
     * Adapter position of the next city to fetch. It only grows: with three saved cities it goes
     * 0, 1, 2, 3 and stops at 3. Appending a fourth makes the count 4, so the next
     * requestNextWeather fetches item 3.
     */
    private int nextCityIndex = 0;

    /**
     * View.NO_ID means no click yet. Only ib_location and ll set it, and it is never reset, so
     * every later ad close repeats the location step.
     */
    private int pendingClickId = View.NO_ID;



    //定位当前城市，加载定位城市天气
    private void requestLocation () {
        // Any ad close before a location click, with the field still NO_ID, stops here.
        if (pendingClickId!=R.id.ib_location&&
                pendingClickId!=R.id.ll) {
            return;
        }
        if (TextUtils.isEmpty(currentCity)) {
            PermissionHelper.requestPermissions(this,
                    "用于获取当前位置，展示当前位置的天气信息。",
                    new PermissionHelper.Callback() {
                        private void handleLocation(c location) {
                            // A null fix is ignored, so currentCity stays empty and the next
                            // qualifying ad close asks again.
                            if (location == null) return;
                            WeatherState.latitude = String.valueOf(location.o());
                            WeatherState.longitude = String.valueOf(location.r());
                            WeatherState.locationDetail = location.b();

                            currentCity = location.g();//定位城市
                            applyLocation();
                        }

                        @Override
                        public void onDenied() {}
                        @Override
                        public void onGranted() {
                            // Each fix from LocationHelper goes through handleLocation, which sets
                            // currentCity before applyLocation reads it.
                            LocationHelper.startLocation(location -> handleLocation(location));
                        }
                    }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            selectCity(currentCity);
        }
    }


    //切换到城市列表中的指定城市
    private void selectCity(String cityName) {
        // Picks the first page whose name matches. With no match the current page is left
        // unchanged.
        List<CityBean> cityList = cityAdapter.getData();
        for (int i = 0; i < cityList.size(); i++) {
            if (TextUtils.equals(cityList.get(i).getCityName(), cityName)) {
                viewPager.setCurrentItem(i);
                updateIndicators(i);
                break;
            }
        }
    }

    @OnClick({R.id.ib_add, R.id.ib_location, R.id.ll})
    public void onClick(View view) {
        switch (view.getId()) {
            // Adding a city opens the dialog at once, with no ad.
            case R.id.ib_add:
                showAddCityDialog();
                break;
            case R.id.ib_location:
            case R.id.ll:
                // Set before showAd so requestLocation passes its check once the ad closes.
                pendingClickId = view.getId();
                showAd();
                break;
        }
    }

    //输入城市名称：新城市保存并添加，已有的城市切换过去
    private void showAddCityDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getActivity());
        builder.setPlaceholder("城市名称")
                .setTitle("添加城市")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    // The name is trimmed. An empty name returns before dismiss, so the dialog
                    // stays open with a toast.
                    String cityName = builder.getEditText().getText().toString().trim();
                    if (TextUtils.isEmpty(cityName)) {
                        Toast.makeText(getActivity(), "请输入城市名称", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    CityBean city = new CityBean();
                    city.setCityName(cityName);
                    // A name already in cityNames is not saved again. It is posted with isAddCity
                    // false, so addNewCity only switches to that page.
                    city.setAddCity(!cityNames.contains(cityName));
                    if (city.isAddCity()) {
                        city.save();
                    }
                    // Routed through EventBus rather than a direct call, so addNewCity handles it
                    // on the main thread.
                    EventBus.getDefault().post(city);
                    dialog.dismiss();
                })
                .show();
    }

    //定位完成后添加定位城市
    private void applyLocation() {
        // Only the first fix adds the city, sets the title and hides the banner. Later fixes still
        // update currentCity and WeatherState's location fields but stop here.
        if (firstLoad) {
            firstLoad = false;
            addCity(currentCity);
            tv_location.setText(currentCity);//设置顶部标题显示定位的城市
            // Copies weather only if this city's page already holds it. For a city just added, the
            // fields are filled later by onWeatherLoaded.
            List<CityBean> cityList = cityAdapter.getData();
            for (CityBean cityBean : cityList) {
                if (TextUtils.equals(cityBean.getCityName(), currentCity)) {
                    WeatherState.weatherSummary = cityBean.getWeatherStatus() + " " + cityBean.getTemperature() + "°C";
                    WeatherState.temperature = cityBean.getTemperature();
                    WeatherState.weatherIcon = cityBean.getIcon();
                    WeatherState.weatherStatus = cityBean.getWeatherStatus();
                    break;
                }
            }
            fl.setVisibility(View.GONE);
        }
    }

    //更新指示器
    private void updateIndicators(int position) {
        //少于2个天气界面时，不更新指示器
        if (cityNames.size() < 2) return;
        //添加指示器
        idcLayout.removeAllViews();
        // Removes and recreates one dot per name on every call, and the dot at position gets the
        // selected image. With fewer than two names the early return leaves the layout as it was,
        // so a single city shows no dots.
        for (int i = 0; i < cityNames.size(); i++) {
            View indicator = LayoutInflater.from(getContext()).inflate(R.layout.view_indicate, null);
            QMUIRadiusImageView2 dot = indicator.findViewById(R.id.i_view);
            dot.setImageResource(i == position ? R.mipmap.icon_idclayout_sel : R.mipmap.icon_idclayout_nor);
            idcLayout.addView(indicator);
        }
    }

    //获取下一个城市的天气信息
    private void requestNextWeather() {
        // Once the index reaches the item count this does nothing, which ends the fetch chain.
        if (nextCityIndex < cityAdapter.getItemCount()) {
            CityBean city = cityAdapter.getItem(nextCityIndex);
            // The result comes back through onWeatherLoaded or onWeatherError, which continue the
            // chain.
            WeatherLoader.loadWeather(city.getCityName(), this);
        }
    }

    //天气加载成功的回调
    @Override
    public void onWeatherLoaded(List<WeatherModel> dailyWeather, String cityName, String temp, int icon, String status) {
        //请求到第N个城市的天气
        nextCityIndex++;
        // Only the located city's result feeds WeatherState. For example, status "Sunny" and temp
        // "25" give the summary "Sunny25°".
        if (!TextUtils.isEmpty(currentCity)
                && TextUtils.equals(cityName, currentCity)) {
            WeatherState.weatherSummary = status + temp + "°";
            WeatherState.temperature = temp;
            WeatherState.weatherIcon = icon;
            WeatherState.weatherStatus = status;
        }
        //----数据请求逻辑----
        List<CityBean> cityList = cityAdapter.getData();
        // Updates the first page whose name matches the result. With no pages at all, the result
        // becomes a new page holding only name, icon and forecast.
        if (!cityList.isEmpty()) {
            for (int i = 0; i < cityList.size(); i++) {
                if (TextUtils.equals(cityList.get(i).getCityName(), cityName)) {
                    cityList.get(i).setWeatherStatus(status);
                    cityList.get(i).setTemperature(temp);
                    cityList.get(i).setDailyWeather(dailyWeather);
                    cityList.get(i).setIcon(icon);
                    break;
                }
            }
        } else {
            CityBean cityBean = new CityBean();
            cityBean.setIcon(icon);
            cityBean.setDailyWeather(dailyWeather);
            cityBean.setCityName(cityName);
            cityList.add(cityBean);
        }
        //----数据请求逻辑完毕----

        //加载数据成功刷新列表
        cityAdapter.notifyDataSetChanged();
        //加载下一个城市天气
        requestNextWeather();
    }

    @Override
    public void onWeatherError(String cityName) {
        // A failure still advances the index, so one city that fails does not stall the cities
        // after it.
        nextCityIndex++;
        //加载下一个城市天气
        requestNextWeather();
    }

    //城市选择后，添加城市天气或者切换到该城市
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addNewCity(CityBean city) {
        // isAddCity was set by the add dialog: true for a new name, false for one already listed.
        if (city.isAddCity()) {
            cityNames.add(city.getCityName());
            cityAdapter.addData(city);

            // Redraws the dots with the current page still selected, and the delayed scroll below
            // then moves to the new page.
            updateIndicators(viewPager.getCurrentItem());

            // The fetch starts at nextCityIndex, so it reaches the new last item once all earlier
            // cities have been requested.
            requestNextWeather();

            // scrollToLastPage runs 300 ms after the page is added.
            viewPager.postDelayed(()-> {
                scrollToLastPage();
            }, 300);

        } else {
            selectCity(city.getCityName());
        }
    }


    //添加城市
    private void addCity(String cityName) {
        // A new name is saved and appended, then fetched. A name already present only switches to
        // its page and returns without fetching.
        CityBean cityBean = new CityBean();
        cityBean.setCityName(cityName);

        List<CityBean> cityList = cityAdapter.getData();
        // On an empty list, updateIndicators(0) draws nothing, because only one name exists.
        if (cityList.isEmpty()) {
            cityBean.save();
            cityNames.add(cityName);
            cityAdapter.addData(cityBean);
            updateIndicators(0);
        } else {
            //如果存在则滑动到该城市;否则创建并添加
            int position = -1;
            for (int i = 0; i < cityList.size(); i++) {
                if (TextUtils.equals(cityList.get(i).getCityName(), cityName)) {
                    position = i;
                    break;
                }
            }
            if (position == -1) {
                cityBean.save();
                cityNames.add(cityName);
                cityAdapter.addData(cityBean);
                // The new item's index is the count minus one: with two existing cities it is 2.
                position = cityAdapter.getItemCount() - 1;
                viewPager.setCurrentItem(position);
                updateIndicators(position);
            } else {
                viewPager.setCurrentItem(position);
                updateIndicators(position);
                return;
            }
        }
        requestNextWeather();
    }

    private void scrollToLastPage() {
        int lastPosition = cityAdapter.getItemCount() - 1;
        viewPager.setCurrentItem(lastPosition, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weather;
    }

    @Override
    protected void initViews() {
        // The banner goes into fl, which applyLocation hides after the first fix.
        loadBannerAd(fl);
        topbar.setTitle("天气")
                .setTextColor(Color.WHITE);
        tv_location.setText("获取当前城市天气");

        // Filled in LitePal's order from the same list later given to the adapter, so index i
        // names page i.
        cityNames = new ArrayList<>();
        //读取已保存的城市
        List<CityBean> cityList = LitePal.findAll(CityBean.class);
        if (!cityList.isEmpty()) {
            for (int i = 0; i < cityList.size(); i++) {
                CityBean cityBean = cityList.get(i);
                cityNames.add(cityBean.getCityName());
            }
        }
        //初始化指示器位置
        updateIndicators(0);
        //页面切换时更新标题和指示器
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // The title and dots come from cityNames at the selected index.
                super.onPageSelected(position);
                //设置Tile城市名称
                tv_location.setText(cityNames.get(position));
                updateIndicators(position);
            }
        });

        // Each bind builds a fresh WeatherAdapter from the item's forecast list. An empty
        // temperature shows blank; otherwise "°" is appended, so "25" shows as "25°".
        cityAdapter = new BaseQuickAdapter<CityBean, BaseViewHolder>(R.layout.item_city_weather) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, CityBean item) {
                List<WeatherModel> dailyWeather = item.getDailyWeather();
                WeatherAdapter weatherAdapter = new WeatherAdapter(dailyWeather);
                RecyclerView recyclerView = holder.findView(R.id.rv_days_weather);
                // findView returns null if the page layout lacks this id, in which case the
                // forecast list is skipped.
                if (recyclerView != null) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    recyclerView.setAdapter(weatherAdapter);
                }
                //-----显示天气-----
                //当天天气
                holder.setVisible(R.id.img_weather, true);
                holder.setText(R.id.tv_temp, TextUtils.isEmpty(item.getTemperature()) ? "" : item.getTemperature() + "°");
                holder.setImageResource(R.id.img_weather, item.getIcon());
            }
        };

        viewPager.setAdapter(cityAdapter);
        // MarginPageTransformer(50) leaves a 50 px gap between pages.
        viewPager.setPageTransformer(new MarginPageTransformer(50));
        // The fetch chain starts only when saved cities exist. Otherwise the first city comes from
        // location or the dialog.
        if (!cityList.isEmpty()) {
//显示城市天气
            cityAdapter.setList(cityList);
            // Starts the sequential weather chain at nextCityIndex, which is 0 on first init.
            requestNextWeather();
        }
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Posted, so requestLocation runs after the ad's close callback returns, on the main
        // thread.
        tv_location.post(()->{
            requestLocation();
        });
    }

    @Override
    protected void onPauseFragment() {
        super.onPauseFragment();
    }
}
