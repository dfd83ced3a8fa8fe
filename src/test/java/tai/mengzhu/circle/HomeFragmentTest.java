/*
 * Robolectric tests of the calendar home tab: each launches the app, waits for the almanac and the
 * twelve hour cells to load, then checks the shown text against the lunar library, the checked
 * hour cell, the time-tick receiver's lifetime, the date picker, error toasts and the tips switch.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.necer.calendar.NCalendar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.sun.net.httpserver.HttpServer;
import com.wannian.yhsjir.R;

import j.f.i.p;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tai.mengzhu.circle.adapter.PerpetualCalendarTimeAdapter;
import tai.mengzhu.circle.entity.event.EventBusBean;
import tai.mengzhu.circle.entity.event.EventTagConfig;

public class HomeFragmentTest extends AppTestBase {

    /**
     * A second server that some tests start in place of the shared backend; it is stopped after
     * each test.
     */
    private HttpServer fake;

    @After
    public void stopFake() {
        if (fake != null) fake.stop(0);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Formats like the tvDate header: 2024-03-05 gives 2024年03月05日.
     */
    private static String shown(LocalDate date) {
        return String.format("%d年%02d月%02d日", date.getYear(), date.getMonthValue(), date.getDayOfMonth());
    }

    private void launchAndLoad() {
        launch();
        // Both the weekday text and all twelve hours must be there before the test goes on.
        waitFor(() -> !text(R.id.tvWeek).isEmpty() && hours().getData().size() == 12);
        idle(); // past the calendar's move to today, 300 ms after the start
    }

    private PerpetualCalendarTimeAdapter hours() {
        return (PerpetualCalendarTimeAdapter) ((RecyclerView) view(R.id.rvTime)).getAdapter();
    }

    // Waits until the almanac and the hours shown are those of the date
    private void assertShows(LocalDate date) {
        Lunar lunar = Solar.fromYmd(date.getYear(), date.getMonthValue(), date.getDayOfMonth()).getLunar();
        String lunarDay = lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
        waitFor(() -> text(R.id.tvLunarCalendarDay).equals(lunarDay)
                && hours().getData().get(0).getDay().equals(String.valueOf(date.getDayOfMonth())));
        assertEquals(shown(date), text(R.id.tvDate));
    }

    /** A backend that gives every request the same body. */
    private void serveOnly(String json) throws IOException {
        // Port 0 lets the system pick a free port on the loopback address.
        fake = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fake.createContext("/", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        fake.start();
        // Replaces the base URL that AppTestBase set, so the app talks only to this server.
        p.setBaseUrl("http://127.0.0.1:" + fake.getAddress().getPort() + "/");
    }

    @Test
    public void openShowsTodayWithEveryAlmanacField() {
        launchAndLoad();
        LocalDate today = LocalDate.now();
        Lunar lunar = Solar.fromYmd(today.getYear(), today.getMonthValue(), today.getDayOfMonth()).getLunar();
        assertShows(today);
        // getValue gives Monday 1 to Sunday 7, so % 7 maps Sunday to index 0, where the array
        // starts.
        assertEquals(new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"}[today.getDayOfWeek().getValue() % 7],
                text(R.id.tvWeek));
        assertEquals(String.join(" ", lunar.getDayYi()), text(R.id.tvSuitable));
        assertEquals(String.join(" ", lunar.getDayJi()), text(R.id.tvAvoid));
        // Only the shape is checked: a year from 1400 to 1499, then a month and a day.
        assertTrue(text(R.id.tvMoslemCalendar).matches("回历：14\\d\\d年\\d+月\\d+日"));
        // Each five-elements cell is the ganzhi with its unit, a line break, and the nayin in
        // brackets.
        assertEquals(lunar.getYearInGanZhi() + "年\n(" + lunar.getYearNaYin() + ")", text(R.id.tvYearFiveElements));
        assertEquals(lunar.getMonthInGanZhi() + "月\n(" + lunar.getMonthNaYin() + ")", text(R.id.tvMonthFiveElements));
        assertEquals(lunar.getDayInGanZhi() + "日\n(" + lunar.getDayNaYin() + ")", text(R.id.tvDayFiveElements));
        assertEquals(lunar.getZhiXing(), text(R.id.tvTwelveValues));
        assertEquals(lunar.getDayPositionTai(), text(R.id.tvFetalGodFormula));
        assertEquals(lunar.getPengZuGan() + " " + lunar.getPengZuZhi(), text(R.id.tvPengzuTaboos));
        assertEquals(lunar.getSeason(), text(R.id.tvMengZhongjiYue));
    }

    @Test
    public void aCodeOtherThan200ShowsItsMessageAndAFailedRequestAsksToRetry() throws IOException {
        serveOnly("{\"code\":500,\"msg\":\"维护中\"}");
        launch();
        // The toast joins a fixed no-data prefix with the server's msg, here 维护中.
        waitFor(() -> "暂无数据，维护中".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(hours().getData().isEmpty());
        idle(); // past the calendar's move to today, 300 ms after the start

        // A path the backend does not serve, so the next load fails and the toast asks the user to
        // retry.
        p.setBaseUrl(server.baseUrl() + "missing/");
        ((NCalendar) view(R.id.nCalendar)).m(2024, 3, 5);
        waitFor(() -> "暂无数据，请退出重试".equals(ShadowToast.getTextOfLatestToast()));
        // The header still moves to the picked date although its data failed to load.
        assertEquals("2024年03月05日", text(R.id.tvDate));
    }

    @Test
    public void fiveElementsWithoutMonthAndDayFillOnlyTheYear() throws IOException {
        // obj holds only the year's fiveElements, with no month or day fields.
        serveOnly("{\"code\":200,\"msg\":\"\",\"obj\":{\"fiveElements\":\"甲辰(覆灯火)\"}}");
        launch();
        waitFor(() -> !text(R.id.tvYearFiveElements).isEmpty());
        // 甲辰(覆灯火) is split at the bracket: 甲辰 gets 年 and the bracketed part goes on the next line.
        assertEquals("甲辰年\n(覆灯火)", text(R.id.tvYearFiveElements));
        assertEquals("", text(R.id.tvMonthFiveElements));
        assertEquals("", text(R.id.tvDayFiveElements));
    }

    @Test
    public void hoursFillTheGridWithTheCurrentHourCheckedAndOneReceiverTicksUntilTheTabCloses() {
        launchAndLoad();
        // Two-hour cells start at 23:00: hour 23 gives 24 / 2 % 12 = 0, hour 0 gives 0, hours 1
        // and 2 give 1, and hour 22 gives 11.
        int current = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) / 2 % 12;
        // false means this cell is already the checked one.
        assertFalse(hours().updateCheckPosition(current));
        assertEquals(12, ((RecyclerView) view(R.id.rvTime)).getAdapter().getItemCount());

        // Moves the check off the current hour without redrawing, so the tick must move it back.
        hours().updateCheckPosition((current + 1) % 12);
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertFalse(hours().updateCheckPosition(current));

        ((NCalendar) view(R.id.nCalendar)).m(2024, 3, 5); // loads the hours again
        assertShows(LocalDate.of(2024, 3, 5));
        // Reloading the day leaves a single registered receiver, not one per load.
        assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).size());
        openTab(R.id.tab_todo);
        assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).isEmpty());
    }

    @Test
    public void everyHourOfTheDayChecksItsOwnTwoHourCell() {
        launchAndLoad();
        TimeZone zone = TimeZone.getDefault();
        try {
            for (int hour = 0; hour < 24; hour++) {
                // The UTC offset that makes the local hour equal to hour: at 10 UTC, hour 3 gives
                // (-7 % 24 + 24) % 24 = 17.
                int offset = ((hour - LocalTime.now(ZoneOffset.UTC).getHour()) % 24 + 24) % 24;
                // Offsets above 14 become negative, so 17 turns into -7 and the zone stays within
                // the allowed range.
                TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset)));
                EventBus.getDefault().post(new EventBusBean(EventTagConfig.TAG_HOUR_CHANGE));
                // Asserted right after posting, with no idle, so the checked cell must already be
                // updated when post returns.
                assertFalse("hour " + hour, hours().updateCheckPosition((hour + 1) / 2 % 12));
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void tappingADayShowsAndLoadsThatDay() {
        launchAndLoad();
        LocalDate today = LocalDate.now();
        // Day 15, or 16 when today is the 15th, so the tap always changes the selection and stays
        // in this month.
        LocalDate target = today.withDayOfMonth(today.getDayOfMonth() == 15 ? 16 : 15);
        // the month page on screen
        View month = find(view(R.id.nCalendar), v -> v.getAccessibilityNodeProvider() != null
                && v.getLeft() == ((View) v.getParent()).getScrollX());
        // The node provider's virtual view ids are taken to be the day numbers, so this clicks the
        // target day.
        month.getAccessibilityNodeProvider().performAction(target.getDayOfMonth(), AccessibilityNodeInfo.ACTION_CLICK, null);
        assertShows(target);
    }

    @Test
    public void todayGoesBackToTodayAndReloads() {
        launchAndLoad();
        ((NCalendar) view(R.id.nCalendar)).m(2024, 1, 1);
        // Confirms the screen has left today before the today button is tapped.
        assertShows(LocalDate.of(2024, 1, 1));
        view(R.id.tvToday).performClick();
        // Waits for today's almanac and hours, so the tap both moves the calendar and reloads.
        assertShows(LocalDate.now());
    }

    @Test
    public void selectDateOpensThePickerOnTheShownDateAndMovesToThePickedOne() {
        launchAndLoad();
        ((NCalendar) view(R.id.nCalendar)).m(2024, 2, 29);
        // 2024 is a leap year, so 29 February is a real day to open the picker on.
        assertShows(LocalDate.of(2024, 2, 29));
        view(R.id.llSelectDate).performClick();
        idle();
        DatePicker picker = (DatePicker) ShadowDialog.getLatestDialog();
        NumberPicker year = (NumberPicker) picker.getWheelLayout().getChildAt(0);
        assertEquals(1902, year.getMinValue());
        assertEquals(2099, year.getMaxValue());
        assertEquals(2024, picker.getWheelLayout().getSelectedYear());
        // Month is 1-based here: 2 is February.
        assertEquals(2, picker.getWheelLayout().getSelectedMonth());
        assertEquals(29, picker.getWheelLayout().getSelectedDay());
        // 2028 is also a leap year, so 29 February stays valid after the year changes.
        year.setValue(2028);
        picker.A().performClick();
        assertShows(LocalDate.of(2028, 2, 29));
    }

    @Test
    public void closeTipsHidesThemAndASecondTapShowsThem() throws InterruptedException {
        // Only launches, without waiting for data, since the test touches just the tips views.
        launch();
        view(R.id.ivCloseSwitchTips).performClick();
        assertEquals(View.GONE, view(R.id.tvSwitchTips).getVisibility());
        assertEquals(View.GONE, view(R.id.ivCloseSwitchTips).getVisibility());
        Thread.sleep(450); // the click guard takes taps 400 ms apart
        view(R.id.ivCloseSwitchTips).performClick();
        assertEquals(View.VISIBLE, view(R.id.tvSwitchTips).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ivCloseSwitchTips).getVisibility());
    }
}
