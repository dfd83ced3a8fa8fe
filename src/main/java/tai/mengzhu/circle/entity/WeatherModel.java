/*
 * Holds one weather forecast entry: an int icon and string fields for time, temperature, publish
 * time and a from/to pair. No field has a default, so unset strings read as null and icon reads as
 * 0. CityBean keeps a list of these in memory only and neither persists nor parcels it.
 */
package tai.mengzhu.circle.entity;

public class WeatherModel {
    private  int icon;
    private String time;
    private String temperature;
    private String pubTime;
    private String from;
    private String to;

    public WeatherModel() {
    }

    public String getFrom() {
        return from;
    }

    public int getIcon() {
        return icon;
    }

    public String getPubTime() {
        return pubTime;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getTime() {
        return time;
    }

    public String getTo() {
        return to;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
