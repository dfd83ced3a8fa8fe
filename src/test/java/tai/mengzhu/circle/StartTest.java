/*
 * Checks that the launcher activity runs under App and that each tab puts its own fragment into
 * R.id.container: HomeFragment at start, then WeatherFragment, then Tab2Fragment for the to-do
 * tab.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertTrue;

import com.wannian.yhsjir.R;

import org.junit.Test;

import tai.mengzhu.circle.fragment.HomeFragment;
import tai.mengzhu.circle.fragment.Tab2Fragment;
import tai.mengzhu.circle.fragment.WeatherFragment;

public class StartTest extends AppTestBase {

    @Test
    public void launcherStartsThroughTheAppAndEachTabShowsItsFragment() {
        launch();
        assertTrue(activity.getApplication() instanceof App);
        // findFragmentById returns whatever the container holds now, so each check sees only the
        // tab just opened.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        openTab(R.id.tab_weather);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WeatherFragment);
        openTab(R.id.tab_todo);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Tab2Fragment);
    }
}
