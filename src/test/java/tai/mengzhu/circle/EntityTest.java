/*
 * Robolectric checks of entity helpers: the weekday text, the coloured multi-line hour description
 * with its 吉/凶 label, and a CityBean's round trip through a Parcel.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.wannian.yhsjir.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tai.mengzhu.circle.entity.CityBean;
import tai.mengzhu.circle.entity.PerpetualCalendarHourModel;
import tai.mengzhu.circle.entity.PerpetualCalendarModel;

@RunWith(RobolectricTestRunner.class)
public class EntityTest {

    @Test
    public void weekDescNamesSundayToSaturdayAndNothingForAnUnsetWeek() {
        PerpetualCalendarModel model = new PerpetualCalendarModel();
        // A fresh model has no week set and describes it as empty.
        assertEquals("", model.getWeekDesc());
        // Weeks here count from 0: 0 is 星期日 and 6 is 星期六, one below the Calendar numbering that
        // DateUtils.weekdayName takes, and 7 is out of range.
        model.setWeek(0);
        assertEquals("星期日", model.getWeekDesc());
        model.setWeek(6);
        assertEquals("星期六", model.getWeekDesc());
        model.setWeek(7);
        assertEquals("", model.getWeekDesc());
    }

    @Test
    public void hourDescListsTheFieldsInOrderWithEachLabelColoured() {
        PerpetualCalendarHourModel model = new PerpetualCalendarHourModel();
        model.setHourSizhu("甲子");
        model.setHourFiveElements("海中金");
        model.setHourFive("(23-0)");
        model.setHourThoroughfare("(戊午)马");
        model.setHourShafang("南");
        model.setHourChong("马");
        model.setHourXingshen("青龙");
        model.setHourPengzuTaboos("甲不开仓");
        model.setJiStatus(0);
        SpannableStringBuilder desc = model.getDesc(RuntimeEnvironment.getApplication());
        // Each field sits in a fixed slot; the 原神 label is printed even with no value, followed by
        // its three spaces.
        assertEquals("甲子\n海中金\n(23-0)\n冲:(戊午)马   煞方:南   时冲:马   \n原神:   星神:青龙   \n彭祖百忌:甲不开仓", desc.toString());
        ForegroundColorSpan[] spans = desc.getSpans(0, desc.length(), ForegroundColorSpan.class);
        // Only the six labels are coloured, from 冲: first to 彭祖百忌: last; the values stay plain.
        assertEquals(6, spans.length);
        assertEquals("冲:", desc.subSequence(desc.getSpanStart(spans[0]), desc.getSpanEnd(spans[0])).toString());
        assertEquals("彭祖百忌:", desc.subSequence(desc.getSpanStart(spans[5]), desc.getSpanEnd(spans[5])).toString());
        // Labels use colorPrimary, resolved from the application's resources.
        assertEquals(ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.colorPrimary), spans[0].getForegroundColor());
        // jiStatus 0 reads 凶 and 1 reads 吉.
        assertEquals("凶", model.getJiStatusText());
        model.setJiStatus(1);
        assertEquals("吉", model.getJiStatusText());
    }

    @Test
    public void cityBeanCrossesAParcelWithoutItsDays() {
        CityBean city = new CityBean();
        city.setCityName("北京");
        city.setTemperature("2");
        city.setIcon(R.drawable.weather_sunny);
        city.setAddCity(true);
        city.setWeatherStatus("晴");
        Parcel parcel = Parcel.obtain();
        city.writeToParcel(parcel, 0);
        // Rewinding to 0 is needed before reading, or the read would start at the end of what was
        // written.
        parcel.setDataPosition(0);
        CityBean copy = CityBean.CREATOR.createFromParcel(parcel);
        assertEquals("北京", copy.getCityName());
        assertEquals("2", copy.getTemperature());
        assertEquals(R.drawable.weather_sunny, copy.getIcon());
        assertTrue(copy.isAddCity());
        assertEquals("晴", copy.getWeatherStatus());
        // The daily weather is not written, and the copy gets an empty list rather than null.
        assertTrue(copy.getDailyWeather().isEmpty());
    }
}
