/*
 * A single mutable static value shared across the app.
 */
package tai.mengzhu.circle.ad;

public class AdConfig {
    // The appid that the calendar requests send
    public static String appid = "yhsjir";
}
