/*
 * Robolectric base for app tests: each test gets a fresh backend fed from a temporary weather
 * file, then launches the main activity and drives the main looper with idle or waitFor while the
 * backend answers from its own threads.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import backend.BackendServer;

import j.f.i.p;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tai.mengzhu.circle.activty.MainActivity;

/**
 * Starts the backend stand-in on a free local port and the app from its launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /** The forecast file the backend serves; none unless a test needs weather. */
    protected String weatherJson() {
        return "{}";
    }

    @Before
    public void startBackend() throws IOException {
        // Subclasses override weatherJson; the file is written before the server is built, so the
        // server has that content from the start.
        Path file = Files.createTempFile("weather", ".json");
        Files.writeString(file, weatherJson());
        server = new BackendServer(file);
        // Robolectric has already run App.onCreate before this, so this call overrides the
        // base_url resource for the whole test.
        p.setBaseUrl(server.baseUrl());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    protected MainActivity launch() {
        // setup() takes the activity through create, start, resume and visible, which checks the
        // home tab.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    protected void openTab(int tabId) {
        // Clicking the radio button checks it, so MainActivity swaps the tab before idle runs
        // posted work.
        activity.findViewById(tabId).performClick();
        idle();
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** The first view under root, itself included, that the test accepts. */
    protected static View find(View root, Predicate<View> test) {
        // Depth-first and pre-order: a parent that matches wins over its children.
        if (test.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten seconds of real time, not looper time.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) fail("condition not met in 10 s");
            // Each round moves the looper clock 50 ms so delayed posts run, then sleeps 10 ms so
            // network threads can deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
