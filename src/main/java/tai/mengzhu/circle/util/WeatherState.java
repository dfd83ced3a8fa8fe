/*
 * Process-wide static fields for the located place and its weather; each stays null or zero until
 * assigned.
 */
package tai.mengzhu.circle.util;

/**
 * The located city's place and weather, as the weather tab last set them.
 */
public class WeatherState {
    public static String latitude;
    public static String longitude;
    public static String locationDetail;
    public static String weatherSummary;
    public static String temperature;
    public static int weatherIcon;
    public static String weatherStatus;
}
