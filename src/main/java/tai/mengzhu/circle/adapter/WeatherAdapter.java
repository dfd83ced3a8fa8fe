/*
 * Adapter that shows each WeatherModel's time, icon and temperature in a day cell.
 */
package tai.mengzhu.circle.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wannian.yhsjir.R;

import java.util.List;

import tai.mengzhu.circle.entity.WeatherModel;

/**
 * The strip of days in a city's page.
 */
public class WeatherAdapter extends BaseQuickAdapter<WeatherModel, BaseViewHolder> {

    /**
     * The given list becomes the adapter's data.
     */
    public WeatherAdapter(List<WeatherModel> data) {
        super(R.layout.item_weather_day, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WeatherModel item) {
        // The icon is a drawable id, which WeatherLoader sets from each day's from status before
        // the list arrives.
        holder.setText(R.id.tv_day_time, item.getTime())
                .setImageResource(R.id.img_day_weather, item.getIcon())
                .setText(R.id.tv_day_temp, item.getTemperature());
    }
}
