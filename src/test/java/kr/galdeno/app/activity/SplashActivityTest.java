/*
 * Drives the splash screen against a local config server and checks where startup leads. It may go
 * on to the main screen with the served or bundled app info, or to a network, signature or
 * forced-update dialog that finishes it. Once the splash is left, it must open nothing.
 * TestDevice.awaitStarted, idleUntil and idleSeconds let the background request and the launch
 * timer run. server stays null in the test that starts none, hence the check on stopping.
 */
package kr.galdeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import com.google.gson.JsonObject;

import kr.galdeno.app.BaseApp;
import kr.galdeno.app.R;
import kr.galdeno.app.TestDevice;
import kr.galdeno.app.util.PrefStore;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    private void serve(Consumer<JsonObject> change) throws Exception {
        server = TestDevice.startServer(TestDevice.sampleDataWith(change));
    }

    /** The shown dialog's message, after OK is pressed on it. */
    private static String confirmLatestDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The text is read before the click, since pressing OK may dismiss the dialog.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    private static void idleSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void unchangedDatesRequestNoImageAndAPushLaunchPassesItsLinkOn() throws Exception {
        serve(info -> { });
        TestDevice.prepare();
        PrefStore prefs = new PrefStore(RuntimeEnvironment.getApplication());
        // A stored update date equal to the served one means nothing changed, so no request under
        // /image/ is made.
        prefs.putString("app_info_update_date", "2026-12-10 09:00:00");

        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .setAction("show_push").putExtra("detail_link", "http://localhost:8089/shop/?act=event");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent main = TestDevice.awaitStarted(splash);

        // The push action and detail_link are copied onto the intent that opens the main screen.
        assertEquals("show_push", main.getAction());
        assertEquals("http://localhost:8089/shop/?act=event", main.getStringExtra("detail_link"));
        assertTrue(server.requests.stream().noneMatch(r -> r.contains("/image/")));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutAnswerTheBundledAppInfoIsUsedAfterTheTimer() throws Exception {
        // No server is started, so the request gets no answer and the timer opens the main screen
        // with the bundled info, whose update date differs from the served data's.
        TestDevice.prepare();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = TestDevice.awaitStarted(splash);

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("2026-12-01 09:00:00", BaseApp.appInfo.getUpdate_date());
    }

    @Test
    public void withoutNetworkTheErrorDialogFinishesBeforeAnyRequest() throws Exception {
        serve(info -> { });
        TestDevice.prepare();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and Wi-Fi are marked disconnected, so the activity sees no network at all.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(splash.getString(R.string.error_network), confirmLatestDialog());
        assertTrue(splash.isFinishing());
        // Twelve idle seconds would let any timer or request fire, yet the server has received
        // none.
        idleSeconds(12);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void aSignatureMismatchNeverOpensTheMainScreen() throws Exception {
        // Changing tsk in the served data makes the signature check fail.
        serve(info -> info.addProperty("tsk", "bm90IHRoaXMgcGFja2FnZQ=="));
        TestDevice.prepare();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestDevice.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        idleSeconds(12);

        // Even after the timer's time has passed, no activity was started.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(splash.getString(R.string.msg_error_falsification), confirmLatestDialog());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aForcedUpdateOpensTheStoreAndFinishes() throws Exception {
        serve(info -> {
            // version_code 4 marks a newer version. With force_update, OK on the dialog opens the
            // store page and finishes instead of going on.
            info.addProperty("version_code", 4);
            info.addProperty("force_update", true);
        });
        TestDevice.prepare();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestDevice.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        // Nothing starts while the dialog waits, even after the timer's time.
        idleSeconds(12);
        assertNull(shadowOf(splash).getNextStartedActivity());

        assertEquals(splash.getString(R.string.msg_update_new_version), confirmLatestDialog());
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=kr.galdeno.app", store.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aNewerVersionWithoutForceGoesOnToTheMainScreen() throws Exception {
        serve(info -> info.addProperty("version_code", 4));
        TestDevice.prepare();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestDevice.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        confirmLatestDialog();

        Intent main = TestDevice.awaitStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Going on also downloads the menu images into the files directory.
        assertTrue(new File(splash.getFilesDir(), "menu_home.png").exists());
    }

    @Test
    public void aMissingImageLeavesItsDatesForTheNextStartAndTheTimerOpensTheServedInfo() throws Exception {
        serve(info -> info.getAsJsonObject("floating_button").addProperty("img_name", "missing.png"));
        TestDevice.prepare();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestDevice.awaitStarted(splash);

        // The served info is in use, but neither the floating button's date nor the app info's
        // date is stored, so the next start sees both as changed.
        assertEquals("2026-12-10 09:00:00", BaseApp.appInfo.getUpdate_date());
        PrefStore prefs = new PrefStore(splash);
        assertEquals("", prefs.getString("floating_button_update_date", ""));
        assertEquals("", prefs.getString("app_info_update_date", ""));
    }

    @Test
    public void aConfigWithoutASideMenuStillOpensTheMainScreen() throws Exception {
        serve(info -> info.remove("side_menu"));
        TestDevice.prepare();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), TestDevice.awaitStarted(splash).getComponent().getClassName());
    }

    @Test
    public void afterLeavingOrMovingOnTheSplashOpensNothingMore() throws Exception {
        serve(info -> { });
        TestDevice.prepare();
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // Leaving by back and destroying before any reply must cancel both the request and the
        // timer.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        idleSeconds(12);
        // The real-time sleep gives threads outside the paused looper time to send a request, so
        // an empty request list means none was made.
        Thread.sleep(500);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
        assertTrue(server.requests.isEmpty());

        // The reply comes after the timer has already opened the main screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleSeconds(12);
        TestDevice.awaitStarted(splash);
        TestDevice.idleUntil(() -> !server.requests.isEmpty());
        // Ten rounds of one idle second plus a 100 ms real sleep let the late reply land and be
        // handled on the main looper. It must not start the main screen a second time.
        for (int i = 0; i < 10; i++) {
            idleSeconds(1);
            Thread.sleep(100);
        }
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anImageNameOutsideTheFilesDirIsNotWritten() throws Exception {
        // get() without setup() builds the activity without running its lifecycle, which is enough
        // to call the private saver by reflection.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        Method save = BaseSplashActivity.class.getDeclaredMethod("saveResponseToFile", ResponseBody.class, String.class);
        save.setAccessible(true);

        // A name that climbs out of the files directory makes the saver return null and write
        // nothing beside it.
        Object saved = save.invoke(splash, ResponseBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}), "../x");

        assertNull(saved);
        assertFalse(new File(splash.getFilesDir().getParentFile(), "x").exists());
    }
}
