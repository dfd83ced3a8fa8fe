/*
 * Saves one city, launches the app and opens its three tabs in turn, writing a PNG of the whole
 * window for each into target/screens. The forecast is read from stubs/server/weather.json on each
 * weatherJson() call, so a missing file ends the run with an IllegalStateException wrapping the
 * IOException.
 */
package tai.mengzhu.circle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.wannian.yhsjir.R;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tai.mengzhu.circle.entity.CityBean;

/**
 * The start run, not a test (mvn -Pstart test): the app in its host, Robolectric, against the
 * backend stand-in with the forecast file in stubs/server, and a picture of each tab in target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartRun extends AppTestBase {

    @Override
    protected String weatherJson() {
        try {
            return Files.readString(Path.of("stubs/server/weather.json"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void run() throws Exception {
        CityBean city = new CityBean();
        city.setCityName("北京");
        city.save();
        launch();
        Files.createDirectories(Path.of("target/screens"));
        int[] tabs = {R.id.tab_home, R.id.tab_weather, R.id.tab_todo};
        String[] names = {"home", "weather", "todo"};
        for (int i = 0; i < tabs.length; i++) {
            openTab(tabs[i]);
            // Thirty rounds of idle() and a 50 ms sleep give each tab about 1.5 s of real time, so
            // work that finishes off the main thread can still reach the screen before it is
            // drawn.
            for (int wait = 0; wait < 30; wait++) {
                idle();
                Thread.sleep(50);
            }
            View screen = activity.getWindow().getDecorView();
            // The qualifiers make the screen 360 by 720 dp at xhdpi, a factor of 2, so the picture
            // is 720 by 1440 pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            Path file = Path.of("target/screens", names[i] + ".png").toAbsolutePath();
            try (OutputStream out = Files.newOutputStream(file)) {
                // PNG ignores the quality argument, and the try block closes the stream even if
                // compress throws.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + file);
        }
    }
}
