/*
 * Requests a city's weather through p, moves the answer to the main thread, fills each day's icon
 * from its status, and calls exactly one of the two callback methods.
 */
package tai.mengzhu.circle.util;

import com.wannian.yhsjir.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import j.f.i.p;

import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.entity.WeatherModel;

/**
 * Loads a city's weather from the backend and calls back on the main thread.
 */
public class WeatherLoader {

    public interface WeatherCallback {
        void onWeatherLoaded(List<WeatherModel> dailyWeather, String cityName, String temperature, int icon, String status);

        void onWeatherError(String cityName);
    }

    /**
     * The backend's answer: the current weather and the coming days, each with the status it goes
     * from and to.
     */
    static class WeatherResp {
        int code;
        String msg;
        String temperature;
        String status;
        List<WeatherModel> days = new ArrayList<>();
    }

    public static void loadWeather(String cityName, WeatherCallback callback) {
        p.n("api/weather").q("city", cityName).b(WeatherResp.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    // Any code but 200 counts as failure, as does a thrown error below; msg is not
                    // passed on, only the city name.
                    if (resp.code != 200) {
                        callback.onWeatherError(cityName);
                        return;
                    }
                    for (WeatherModel day : resp.days) {
                        // Rewrites the days in place, each icon taken from the status the day
                        // starts from.
                        day.setIcon(iconOf(day.getFrom()));
                    }
                    // The current icon comes from the overall status, not from any day.
                    callback.onWeatherLoaded(resp.days, cityName, resp.temperature, iconOf(resp.status), resp.status);
                }, throwable -> callback.onWeatherError(cityName));
    }

    /**
     * Order decides mixed statuses: snow is tested before rain and rain before sunny, so 雨夹雪 gives
     * snow and 小雨转晴 gives rain; null or anything else gives cloudy.
     */
    static int iconOf(String status) {
        if (status == null) return R.drawable.weather_cloudy;
        if (status.contains("雪")) return R.drawable.weather_snow;
        if (status.contains("雨")) return R.drawable.weather_rain;
        if (status.contains("晴")) return R.drawable.weather_sunny;
        return R.drawable.weather_cloudy;
    }
}
