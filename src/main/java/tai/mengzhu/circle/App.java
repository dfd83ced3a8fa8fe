/*
 * Stores the process's Application in a static field for code without a Context, initializes
 * LitePal, and hands the base_url string to p.setBaseUrl.
 */
package tai.mengzhu.circle;

import android.app.Application;

import com.wannian.yhsjir.R;

import j.f.i.p;

import org.litepal.LitePal;

public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        // The backend's address is a setting: res/values/strings.xml base_url
        p.setBaseUrl(getString(R.string.base_url));
    }
}
