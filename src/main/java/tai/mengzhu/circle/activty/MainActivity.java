/*
 * Launcher screen whose radio group swaps the fragment in the container: each check calls showTab,
 * which builds a fresh tab fragment.
 */
package tai.mengzhu.circle.activty;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.wannian.yhsjir.R;

import tai.mengzhu.circle.fragment.HomeFragment;
import tai.mengzhu.circle.fragment.Tab2Fragment;
import tai.mengzhu.circle.fragment.WeatherFragment;

/**
 * Launcher: a bottom bar 万年历 / 天气 / 代办 over the three tabs.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup tabs = findViewById(R.id.tabs);
        tabs.setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId));
        // Home is checked only on first creation; after a recreation the fragment manager restores
        // the last tab by itself.
        if (savedInstanceState == null) {
            tabs.check(R.id.tab_home);
        }
    }

    private void showTab(int tabId) {
        Fragment fragment;
        if (tabId == R.id.tab_weather) {
            fragment = new WeatherFragment();
        } else if (tabId == R.id.tab_todo) {
            fragment = new Tab2Fragment();
        } else {
            fragment = new HomeFragment();
        }
        // commitNow replaces synchronously, so the old tab's view is destroyed before the click
        // returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
    }
}
