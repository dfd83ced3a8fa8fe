/*
 * Tests the weather tab's city pages against an inline forecast in which only 北京 and 上海 have
 * entries. locateIn grants both location permissions, puts a GPS fix into the shadow
 * LocationManager and sets the city that the shadowed Geocoder will report. The located city is
 * therefore chosen by the test and not by the coordinates. Cities are saved as CityBean rows, and
 * savedCities reads them back to check what locating and adding wrote.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wannian.yhsjir.R;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tai.mengzhu.circle.entity.CityBean;
import tai.mengzhu.circle.util.WeatherState;

@Config(shadows = WeatherFragmentTest.DeviceGeocoder.class)
public class WeatherFragmentTest extends AppTestBase {

    @Override
    protected String weatherJson() {
        // 上海 has an empty days list, and 火星, which a later test uses, has no entry at all.
        return "{\"北京\": {\"temperature\": \"2\", \"status\": \"晴\", \"days\": [{\"time\": \"今天\", \"temperature\": \"-6~2°\", \"from\": \"晴\"}]},"
                + " \"上海\": {\"temperature\": \"9\", \"status\": \"小雨\", \"days\": []}}";
    }

    private static void save(String... names) {
        for (String name : names) {
            CityBean city = new CityBean();
            city.setCityName(name);
            city.save();
        }
    }

    private void openWeather() {
        launch();
        openTab(R.id.tab_weather);
    }

    private ViewPager2 pager() {
        return view(R.id.vp);
    }

    @SuppressWarnings("unchecked")
    private List<CityBean> pages() {
        return ((BaseQuickAdapter<CityBean, ?>) pager().getAdapter()).getData();
    }

    private String location() {
        return ((TextView) view(R.id.tv_location)).getText().toString();
    }

    private static List<String> savedCities() {
        return LitePal.findAll(CityBean.class).stream().map(CityBean::getCityName).collect(Collectors.toList());
    }

    private void locateIn(String city) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        // The coordinates do not matter because DeviceGeocoder ignores them; the fix is dated now.
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = activity.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        DeviceGeocoder.city = city;
    }

    /** The device's geocoder: the located city for any place. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * This field is static because Robolectric creates the shadow itself; the value stays set
         * from one test to the next until locateIn sets it again.
         */
        static String city;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // maxResults is ignored and exactly one address is returned, with the city plus 东城区 as
            // its address line, for example 北京东城区.
            Address address = new Address(Locale.CHINA);
            address.setLocality(city);
            address.setAddressLine(0, city + "东城区");
            return List.of(address);
        }
    }

    @Test
    public void savedCitiesBecomePagesTheirWeatherLoadsAndASwipeMovesTitleAndDots() {
        save("北京", "上海");
        openWeather();
        // Waits until both pages exist and 上海's temperature has arrived. After that, 晴 must map to
        // the sunny icon and 小雨 to the rain icon, and idc_ll must hold one dot per page.
        waitFor(() -> pages().size() == 2 && "9".equals(pages().get(1).getTemperature()));
        assertEquals("2", pages().get(0).getTemperature());
        assertEquals(R.drawable.weather_sunny, pages().get(0).getIcon());
        assertEquals(R.drawable.weather_rain, pages().get(1).getIcon());
        assertEquals(2, ((android.view.ViewGroup) view(R.id.idc_ll)).getChildCount());
        // The first child of a ViewPager2 is its inner RecyclerView, whose rows are the pages; the
        // temperature is shown with a degree sign, so 2 becomes 2°.
        RecyclerView pageList = (RecyclerView) pager().getChildAt(0);
        assertEquals("2°", ((TextView) pageList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_temp)).getText().toString());

        // There is no smooth scroll, so a single idle() settles the page and the title follows to
        // 上海.
        pager().setCurrentItem(1, false);
        idle();
        assertEquals("上海", location());
    }

    @Test
    public void aCityWhoseWeatherFailsIsSkippedAndTheNextLoads() {
        save("火星", "上海");
        openWeather();
        waitFor(() -> "9".equals(pages().get(1).getTemperature()));
        // 火星's page stays without a temperature, while the wait above shows that 上海 still loaded
        // after it.
        assertNull(pages().get(0).getTemperature());
    }

    @Test
    public void locateAddsTheDeviceCityAndALaterTapSwitchesToIt() {
        // WeatherState is static, so a temperature left over from an earlier test could end the
        // wait below at once.
        WeatherState.temperature = null;
        save("上海");
        openWeather();
        locateIn("北京");
        view(R.id.ib_location).performClick();
        waitFor(() -> "2".equals(WeatherState.temperature));
        assertEquals("北京", location());
        // 北京 was not saved yet, so locating appends it after 上海 and moves to its page.
        assertEquals(List.of("上海", "北京"), savedCities());
        assertEquals("晴", WeatherState.weatherStatus);
        assertEquals("北京东城区", WeatherState.locationDetail);

        pager().setCurrentItem(0, false);
        idle();
        // From page 0, tapping ll goes back to the located city at index 1 without adding a third
        // page.
        view(R.id.ll).performClick();
        idle();
        assertEquals(1, pager().getCurrentItem());
        assertEquals(2, pages().size());
    }

    @Test
    public void aLocatedCityAlreadySavedOnlySwitchesToItsPage() {
        save("北京", "上海");
        openWeather();
        locateIn("上海");
        // 上海 is already saved at index 1, so tapping ll only switches pages and writes no row.
        view(R.id.ll).performClick();
        idle();
        assertEquals(1, pager().getCurrentItem());
        assertEquals(List.of("北京", "上海"), savedCities());
    }

    @Test
    public void aDeniedPermissionLocatesNothingAndTheNextTapAsksAgain() {
        // No permission is granted in this test, so the tap makes a request, which the test then
        // answers with both permissions denied.
        openWeather();
        view(R.id.ib_location).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        // The title keeps its prompt and no page exists, since no city was saved.
        assertEquals("获取当前城市天气", location());
        assertEquals(0, pages().size());

        view(R.id.ib_location).performClick();
        idle();
        // A second tap records a new request, so a denial is not remembered.
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    /**
     * Types the name into the dialog's EditText and presses 确定, running idle() after each step so
     * the dialog and its result are in place before the next step.
     */
    private void addCity(String name) {
        view(R.id.ib_add).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText(name);
        find(dialog.getWindow().getDecorView(), v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText())).performClick();
        idle();
    }

    @Test
    public void addSavesANewCityAndLoadsItAnExistingOneOnlySwitchesAndAnEmptyNameIsRefused() {
        save("北京", "上海");
        openWeather();
        // 广州 is new, so it is saved third, the pager moves to index 2 and a third dot appears.
        addCity("广州");
        assertEquals(List.of("北京", "上海", "广州"), savedCities());
        assertEquals(2, pager().getCurrentItem());
        assertEquals(3, ((android.view.ViewGroup) view(R.id.idc_ll)).getChildCount());

        // 北京 already exists at index 0, so the pager switches there and neither the pages nor the
        // rows grow.
        addCity("北京");
        assertEquals(0, pager().getCurrentItem());
        assertEquals(3, pages().size());
        assertEquals(3, savedCities().size());

        // A name made of a single space is refused like an empty one, with a toast and no new row.
        addCity(" ");
        assertEquals("请输入城市名称", ShadowToast.getTextOfLatestToast());
        assertEquals(3, savedCities().size());

        android.view.View addButton = view(R.id.ib_add);
        openTab(R.id.tab_todo);
        assertFalse(addButton.hasOnClickListeners()); // released with the tab
    }
}
