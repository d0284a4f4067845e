package kr.galdeno.app;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import kr.galdeno.app.data.AppInfo;
import server.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device the tests stand for, and the backend it talks to.
 */
public class TestDevice {

    /** The package signature whose SHA-256 the sample data serves as tsk. */
    public static final String SIGNATURE = "47616c64656e6f";
    public static final String ANDROID_ID = "a1b2c3d4e5f60789";

    /** A copy of the sample data in a new folder, its app info changed as given. */
    public static Path sampleDataWith(Consumer<JsonObject> change) throws IOException {
        Path sample = Paths.get("stubs/server/data");
        Path dir = Files.createTempDirectory("stub-data");
        Files.createDirectories(dir.resolve("image"));
        try (DirectoryStream<Path> images = Files.newDirectoryStream(sample.resolve("image"))) {
            for (Path image : images) {
                Files.copy(image, dir.resolve("image").resolve(image.getFileName()));
            }
        }
        JsonObject appInfo = JsonParser.parseString(new String(Files.readAllBytes(sample.resolve("app_info.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(appInfo);
        Files.write(dir.resolve("app_info.json"), appInfo.toString().getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    /** The app info in a data folder, as the splash stores it in BaseApp.appInfo. */
    public static AppInfo appInfoOf(Path dataDir) throws IOException {
        return new Gson().fromJson(new String(Files.readAllBytes(dataDir.resolve("app_info.json")), StandardCharsets.UTF_8), AppInfo.class);
    }

    /** What the backend stored last for this device, or "" before any sync. */
    public static String storedSetting(Path dataDir) throws IOException {
        Path file = dataDir.resolve("settings").resolve(ANDROID_ID + ".json");
        return Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : "";
    }

    public static StubServer startServer(Path dataDir) throws Exception {
        StubServer server = new StubServer(8089, dataDir);
        server.start();
        return server;
    }

    /** Signs the package as the sample data's tsk says, and gives the device its ANDROID_ID. */
    public static void prepare() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.signatures = new Signature[]{new Signature(SIGNATURE)};
    }

    /** Runs the main looper, and its clock, until the condition holds or 10 s have passed. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Waits for the activity to start another one, and returns that intent. */
    public static Intent awaitStarted(AppCompatActivity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        return started[0];
    }
}
