/*
 * Static date helpers that format the current time, parse text into a Calendar and name weekdays,
 * all in Locale.CHINA.
 */
package tai.mengzhu.circle.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    // In Calendar.DAY_OF_WEEK order: 1 is Sunday
    private static final String[] WEEKDAY_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getCurrentDate(String pattern) {
        // A new formatter per call, since SimpleDateFormat is not thread safe; the default time
        // zone applies, so changing it changes the result.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static Calendar parseCalendar(String text, String pattern) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(text));
        } catch (ParseException e) {
            // A mismatch becomes an unchecked exception, with the ParseException kept as its
            // cause.
            throw new IllegalArgumentException(text + " does not match " + pattern, e);
        }
        return calendar;
    }

    /**
     * 1..7 gives 星期日..星期六; a day outside that range (a week that was never set) gives "".
     */
    public static String weekdayName(int dayOfWeek) {
        return dayOfWeek >= 1 && dayOfWeek <= 7 ? WEEKDAY_NAMES[dayOfWeek - 1] : "";
    }
}
