/*
 * Describes one city for the weather views. LitePal persists only cityName, because every other
 * field carries @Column(ignore = true), so icon, temperature, the add-city flag, the weather
 * status and the daily forecasts live only in memory. The object also crosses component boundaries
 * as a Parcelable, where writeToParcel and the Parcel constructor must keep one field order.
 * dailyWeather is neither stored nor parceled, and getDailyWeather hides its null state from
 * callers.
 */
package tai.mengzhu.circle.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class CityBean  extends LitePalSupport  implements Parcelable {

    private String cityName;
    @Column(ignore = true)
    private int icon;
    @Column(ignore = true)
    private String temperature;
    @Column(ignore = true)
    private List<WeatherModel> dailyWeather;
    @Column(ignore = true)
    private boolean addCity;
    @Column(ignore = true)
    private String  weatherStatus;
    public CityBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: cityName, temperature, icon,
     * addCity, weatherStatus. Changing either side alone shifts every later value. dailyWeather is
     * not read here, so it is null after unparceling.
     */
    protected CityBean(Parcel in) {
        cityName = in.readString();
        temperature = in.readString();
        icon = in.readInt();
        // addCity travels as a byte; any nonzero byte reads back as true.
        addCity = in.readByte() != 0;
        weatherStatus = in.readString();
    }

    public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
        @Override
        public CityBean createFromParcel(Parcel in) {
            return new CityBean(in);
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };

    public String getCityName() {
        return cityName;
    }

    public List<WeatherModel> getDailyWeather() {
        // On null this returns a new empty list that is not stored, so adding to it leaves the
        // bean unchanged; call setDailyWeather to attach forecasts.
        return dailyWeather==null?new ArrayList<>():dailyWeather;
    }

    public int getIcon() {
        return icon;
    }

    public String getTemperature() {
        return temperature;
    }

    public boolean isAddCity() {
        return addCity;
    }

    public String getWeatherStatus() {
        return weatherStatus;
    }

    public void setAddCity(boolean addCity) {
        this.addCity = addCity;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDailyWeather(List<WeatherModel> dailyWeather) {
        this.dailyWeather = dailyWeather;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setWeatherStatus(String weatherStatus) {
        this.weatherStatus = weatherStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityName);
        dest.writeString(temperature);
        dest.writeInt(icon);
        // Written as 1 or 0 because the read side decodes it with readByte() != 0.
        dest.writeByte((byte) (addCity ? 1 : 0));
        dest.writeString( weatherStatus);
    }
}
