/*
 * Runs the launch path end to end in Robolectric: a stub backend serves the sample data on port
 * 8089, the splash screen downloads it and starts MainActivity, and that screen loads the shop and
 * posts its settings. The checks cover the image files written, each section's stored update date,
 * the intent extras, the first loaded URL and the settings file the stub writes.
 */
package kr.galdeno.app;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Paths;

import kr.galdeno.app.activity.MainActivity;
import kr.galdeno.app.activity.SplashActivity;
import kr.galdeno.app.util.PrefStore;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as the README's start command runs it: the launcher against StubServer with
 * its sample data, on a device that is not rooted, has a network and is signed as served.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private StubServer server;

    @After
    public void stopServer() {
        // Runs after each test, so port 8089 is free for the next one.
        server.stop();
    }

    @Test
    public void splashStoresChangedImagesAndTheirDatesThenOpensTheShop() throws Exception {
        server = TestDevice.startServer(Paths.get("stubs/server/data"));
        // Sets the package signature and ANDROID_ID; the settings file checked at the end is named
        // after that id.
        TestDevice.prepare();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the main looper until the splash starts an activity, failing after 10 seconds.
        Intent main = TestDevice.awaitStarted(splash);

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(new File(splash.getFilesDir(), "intro.png").exists());
        assertTrue(new File(splash.getFilesDir(), "switch_on.png").exists());
        assertTrue(main.getStringExtra("splash_path").endsWith("/intro.png"));
        PrefStore prefs = new PrefStore(splash);
        // All seven sections must store the same update date from the sample data, which shows
        // every section was read and saved.
        for (String section : new String[]{"app_info", "floating_button", "menu", "push_menu", "side_menu", "etc", "intro"}) {
            assertEquals(section, "2026-12-10 09:00:00", prefs.getString(section + "_update_date", ""));
        }

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        WebView webView = controller.get().findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        System.out.println("Screen reached: " + controller.get().getClass().getSimpleName() + ", web view loaded: " + url);
        // The main screen's first load is the home URL from the stub's app info.
        assertEquals("http://localhost:8089/shop/", url);
        File setting = new File("stubs/server/data/settings/" + TestDevice.ANDROID_ID + ".json");
        // The settings sync is asynchronous, so the test idles until the stub has written this
        // device's file, or fails after 10 seconds.
        TestDevice.idleUntil(setting::exists);
    }
}
