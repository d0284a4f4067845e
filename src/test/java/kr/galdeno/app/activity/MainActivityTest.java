/*
 * Runs the main web screen against a local server and a recording WebView shadow, one scenario per
 * test. Each test first sets or leaves the consent flag in prefs. launch then builds sample config
 * data with a JSON tweak, serves it, installs it as the app-wide info and starts the activity,
 * while launchAgain restarts it over the same data. Assertions read what the activity did through
 * Robolectric shadows: loaded URLs, reload and back calls, toasts, dialogs, started intents,
 * prefs, tracker log lines and the settings the server received. Every test calls launch, which
 * the server stop after each test relies on.
 */
package kr.galdeno.app.activity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.function.Consumer;

import kr.galdeno.app.BaseApp;
import kr.galdeno.app.PostRecordingWebView;
import kr.galdeno.app.R;
import kr.galdeno.app.TestDevice;
import kr.galdeno.app.data.Adid;
import kr.galdeno.app.util.PrefStore;
import kr.galdeno.app.view.CustomPopWebView;
import kr.galdeno.app.web.AppJsBridge;
import kr.galdeno.app.web.ToastBridge;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostRecordingWebView.class)
public class MainActivityTest {

    /**
     * Base URL of the shop on the local server; tests build expected URLs by appending query
     * strings such as ?act=basket to it.
     */
    private static final String SHOP = "http://localhost:8089/shop/";

    private StubServer server;
    /**
     * Directory of the sample data served in the current test; it is passed to
     * TestDevice.storedSetting to read what the app has sent.
     */
    private Path data;
    private PrefStore prefs;
    private MainActivity main;
    private WebView webView;
    private DrawerLayout drawer;
    private View sideMenu;

    @Before
    public void prepare() {
        TestDevice.prepare();
        // Tests write flags through this store before launching, because the activity reads them
        // on start, for example is_consent_prompted to decide on the consent dialog.
        prefs = new PrefStore(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void launch(Consumer<JsonObject> change, Intent intent) throws Exception {
        // Order matters: the data must exist before the server serves it, and BaseApp.appInfo must
        // be set from the same data before the activity reads it on start.
        data = TestDevice.sampleDataWith(change);
        server = TestDevice.startServer(data);
        BaseApp.appInfo = TestDevice.appInfoOf(data);
        launchAgain(intent);
    }

    private void launchAgain(Intent intent) {
        // The view fields are re-read because each launch builds a new activity with new views.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
        webView = main.findViewById(R.id.webView);
        drawer = main.findViewById(R.id.dl_activity_main_drawer);
        sideMenu = main.findViewById(R.id.rightMenuLayout);
        // Idling after start lets work the activity posted during creation run before the test
        // asserts.
        idle();
    }

    private void launchPrompted(Consumer<JsonObject> change) throws Exception {
        prefs.putBoolean("is_consent_prompted", true);
        launch(change, new Intent());
    }

    /** Runs the looper for a second; the drawer slides as it would while drawn. */
    private void idle() {
        // Sixty steps of 16 ms advance the clock by 960 ms. Calling computeScroll after each step
        // moves the drawer's slide on, so open and close states settle. drawer is null only if the
        // layout lookup found none.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (drawer != null) drawer.computeScroll();
        }
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // A whole second of idling after the click lets drawer slides finish, not just queued
        // tasks.
        idle();
    }

    private String lastUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    private void awaitStoredSetting(String part) throws Exception {
        // The stored settings text is re-read on each poll, so the check waits for a send that has
        // not arrived yet. Checked exceptions from reading are rethrown unchecked because the
        // lambda cannot throw them.
        TestDevice.idleUntil(() -> {
            try {
                return TestDevice.storedSetting(data).contains(part);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static String sha1Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Each byte of the 20-byte SHA-1 digest is printed with %02x, giving 40 lowercase
        // characters; byte 0x0f gives 0f and byte -1 gives ff.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("ISO-8859-1"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void theShopLoadsWithTheAppsUserAgentAndItsPageHidesTheSplash() throws Exception {
        prefs.putBoolean("is_consent_prompted", true);
        // splash_path in the intent makes the splash image visible at start; the page-finished
        // callback below hides it.
        launch(info -> { }, new Intent().putExtra("splash_path", "/data/intro.png"));
        View splash = main.findViewById(R.id.splashImageView);
        assertEquals(View.VISIBLE, splash.getVisibility());

        assertEquals(SHOP, lastUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        assertTrue(webView.getSettings().getUserAgentString().endsWith(";갈데노/1.0.3"));

        // The page-finished handler reads this session cookie. The expected BIZAPPID is the SHA-1
        // hex of the cookie text followed by _APPMAKER, so PHPSESSID=abc123 is hashed as
        // PHPSESSID=abc123_APPMAKER.
        CookieManager.getInstance().setCookie(SHOP, "PHPSESSID=abc123");
        // Calling the client's onPageFinished directly triggers what a finished load would.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, SHOP);
        idle();
        assertEquals(View.GONE, splash.getVisibility());
        assertTrue(CookieManager.getInstance().getCookie(SHOP).contains("BIZAPPID=" + sha1Hex("PHPSESSID=abc123_APPMAKER")));
    }

    @Test
    public void theBottomMenuOpensItsPages() throws Exception {
        File home = new File(RuntimeEnvironment.getApplication().getFilesDir(), "menu_home.png");
        // Only menu_home.png is copied into the files directory, so the home icon comes from that
        // file as a bitmap. menu_forward, which has no image name, uses a bundled drawable.
        Files.copy(Paths.get("stubs/server/data/image/menu_home.png"), home.toPath());
        launchPrompted(info -> info.getAsJsonObject("menu").add("content", JsonParser.parseString("["
                + "{title: menu_back, img_name: menu_back.png}, {title: menu_forward}, {title: menu_refresh},"
                + "{title: menu_home, img_name: menu_home.png}, {title: menu_basket}, {title: menu_delivery},"
                + "{title: menu_mypage}, {title: menu_push}, {title: menu_more},"
                + "{title: menu_event, url: 'http://localhost:8089/shop/?act=event'}]")));
        LinearLayout bottom = main.findViewById(R.id.bottomLayout);
        // The ten JSON entries give ten children, including the event entry, which has no fixed id
        // and is reached by index 9 below.
        assertEquals(10, bottom.getChildCount());
        assertEquals(R.drawable.btn_forward, shadowOf(((ImageView) main.findViewById(R.id.menu_forward)).getDrawable()).getCreatedFromResId());
        assertEquals(64, ((BitmapDrawable) ((ImageView) main.findViewById(R.id.menu_home)).getDrawable()).getBitmap().getHeight());
        // -1 means the drawable was not created from a resource id, confirming the file-based
        // image.
        assertEquals(-1, shadowOf(((ImageView) main.findViewById(R.id.menu_home)).getDrawable()).getCreatedFromResId());

        click(R.id.menu_back);
        // With no history, back shows a toast and makes no goBack call.
        assertEquals(main.getString(R.string.no_page_go_back), ShadowToast.getTextOfLatestToast());
        click(R.id.menu_refresh);
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        click(R.id.menu_basket);
        assertEquals(SHOP + "?act=basket", lastUrl());
        shadowOf(webView).setCanGoBack(true);
        click(R.id.menu_back);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        click(R.id.menu_forward);
        // Only canGoBack was set, so forward without forward history makes no goForward call.
        assertEquals(0, shadowOf(webView).getGoForwardInvocations());
        click(R.id.menu_delivery);
        assertEquals(SHOP + "?act=delivery", lastUrl());
        click(R.id.menu_mypage);
        assertEquals(SHOP + "?act=mypage", lastUrl());
        click(R.id.menu_push);
        assertEquals(SHOP + "?act=pushlist", lastUrl());
        click(R.id.menu_home);
        assertEquals(SHOP, lastUrl());
        // The event entry's URL comes from its JSON url field and is already loaded when
        // performClick returns.
        bottom.getChildAt(9).performClick();
        assertEquals(SHOP + "?act=event", lastUrl());
        click(R.id.menu_more);
        assertTrue(drawer.isDrawerOpen(sideMenu));
    }

    @Test
    public void aHiddenMenuIsNotShown() throws Exception {
        // is_hide on the menu JSON hides the whole bottom bar.
        launchPrompted(info -> info.getAsJsonObject("menu").addProperty("is_hide", true));

        assertEquals(View.GONE, main.findViewById(R.id.bottomLayout).getVisibility());
    }

    @Test
    public void anUnknownSideMenuIconOrNoSideMenuStillLoadsTheShop() throws Exception {
        File help = new File(RuntimeEnvironment.getApplication().getFilesDir(), "help.png");
        Files.copy(Paths.get("stubs/server/data/image/menu_home.png"), help.toPath());
        launchPrompted(info -> info.getAsJsonObject("side_menu").add("content", JsonParser.parseString("[{title: help, img_name: help.png}]")));
        assertEquals(SHOP, lastUrl());

        // Clearing side_menu on the shared info and relaunching over the same server covers a
        // config with no side menu, which must not stop the shop load.
        BaseApp.appInfo.setSide_menu(null);
        launchAgain(new Intent());
        assertEquals(SHOP, lastUrl());
    }

    @Test
    public void theSideMenuOpensAndClosesAndTheBackKeyGoesBackThenAsksAgain() throws Exception {
        launchPrompted(info -> { });
        // With no JSON changes, the sample data's colours apply to the bottom bar background and
        // the alarm text.
        assertEquals(Color.parseColor("#ECEFF1"), ((ColorDrawable) main.findViewById(R.id.bottomLayout).getBackground()).getColor());
        assertEquals(Color.parseColor("#212121"), ((TextView) main.findViewById(R.id.alarmTextView)).getCurrentTextColor());

        click(R.id.floatingButton);
        assertTrue(drawer.isDrawerOpen(sideMenu));
        click(R.id.btn_close);
        assertFalse(drawer.isDrawerOpen(sideMenu));
        ((AppJsBridge) shadowOf(webView).getJavascriptInterface("GaldenoApp")).callSetting();
        idle();
        assertTrue(drawer.isDrawerOpen(sideMenu));
        // Back with the drawer open closes the drawer.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(drawer.isDrawerOpen(sideMenu));

        shadowOf(webView).setCanGoBack(true);
        // With history, back is consumed and calls goBack once.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        shadowOf(webView).setCanGoBack(false);
        // The three-second wait comes before the pair of presses checked next. The first press
        // without history only shows the exit toast and keeps the activity; the second finishes
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void notificationSettingsAreStoredAndSynced() throws Exception {
        launchPrompted(info -> { });
        // The first sync after launch already carries the defaults: notifications on and quiet
        // hours off.
        awaitStoredSetting("\"notification\":true,\"ntime\":false");

        // Each switch flips its pref, then a sync with the matching field follows, which
        // awaitStoredSetting waits for.
        click(R.id.btn_alim);
        assertFalse(prefs.getBoolean("is_alarm_on", true));
        awaitStoredSetting("\"notification\":false");
        click(R.id.noAlarmTimeButton);
        assertTrue(prefs.getBoolean("is_no_disturb_time_on", false));
        awaitStoredSetting("\"ntime\":true");
        click(R.id.marketingAlarmTimeButton);
        assertTrue(prefs.getBoolean("is_agree_push_ad", false));
        awaitStoredSetting("\"agree\":true");

        click(R.id.startTimeTextView);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // A start time of 22:30 is saved as the zero-padded text 22:30 and synced as ntimestart.
        picker.updateTime(22, 30);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("22:30", prefs.getString("no_disturb_start_time", ""));
        awaitStoredSetting("\"ntimestart\":\"22:30\"");

        click(R.id.endTimeTextView);
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The same 22:30 chosen as the end time is rejected: a toast shows, the label keeps its
        // earlier 06:00 and no end time is stored.
        picker.updateTime(22, 30);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("시간을 확인해 주세요", ShadowToast.getTextOfLatestToast());
        assertEquals("06:00", ((TextView) main.findViewById(R.id.endTimeTextView)).getText().toString());
        assertEquals("", prefs.getString("no_disturb_end_time", ""));
    }

    @Test
    public void agreeingToMarketingIsStoredSyncedAndNotAskedAgain() throws Exception {
        launch(info -> { }, new Intent());
        // Without is_consent_prompted, the marketing consent dialog opens on start.
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(prefs.getBoolean("is_agree_push_ad", false));
        assertTrue(prefs.getBoolean("is_consent_prompted", false));
        assertTrue(main.findViewById(R.id.marketingAlarmTimeButton).isSelected());
        awaitStoredSetting("\"agree\":true");

        launchAgain(new Intent());
        // getShownDialogs counts every dialog shown in this test, so a total of one means the
        // second start, now prompted, showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void decliningMarketingIsStoredAsPrompted() throws Exception {
        // Starting from agreed makes the decline visible as a change to false.
        prefs.putBoolean("is_agree_push_ad", true);
        launch(info -> { }, new Intent());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        assertFalse(prefs.getBoolean("is_agree_push_ad", true));
        assertTrue(prefs.getBoolean("is_consent_prompted", false));
        awaitStoredSetting("\"agree\":false");
    }

    @Test
    public void inviteSharesTheInviteTextWithTheStoreLink() throws Exception {
        launchPrompted(info -> { });
        click(R.id.btn_invite);

        // The share intent is wrapped in a chooser, so its text is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("갈데노 앱으로 초대합니다. https://play.google.com/store/apps/details?id=kr.galdeno.app", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void twentyTapsOnTheSettingIconCopyThePushToken() throws Exception {
        prefs.putString("instance_id", "token-42");
        launchPrompted(info -> { });
        // Nineteen taps leave the clipboard empty; the twentieth copies the instance_id pref.
        for (int i = 0; i < 19; i++) {
            main.findViewById(R.id.settingImageView).performClick();
        }
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNull(clipboard.getPrimaryClip());

        main.findViewById(R.id.settingImageView).performClick();
        assertEquals("token-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theBridgeHandsTrackerEventsToTheSdksByTheTrackerRules() throws Exception {
        prefs.putString("instance_id", "token-7");
        launchPrompted(info -> { });
        AppJsBridge bridge = (AppJsBridge) shadowOf(webView).getJavascriptInterface("GaldenoApp");

        // The expected lines fix what each log tag receives. The search text arrives URL-encoded
        // and is logged decoded. The first purchase becomes one tracker event with its products
        // list. The productView category a%2Fb+c is logged as a/b c.
        bridge.search("%EA%B0%80%EB%B0%A9");
        bridge.purchase(2, 15000, "USD", URLEncoder.encode("[{\"name\":\"셔츠\",\"quantity\":2,\"price\":7500}]", "UTF-8"));
        bridge.productView("p1", "셔츠", 7500, 1, "USD", "a%2Fb+c");
        // Of the two seven-argument purchases, only o2 with USD shows up under the third tag; the
        // one with currency XYZ logs nothing there.
        bridge.purchase("o1", "p1", "셔츠", 7500, 1, "XYZ", "top");
        bridge.purchase("o2", "p1", "셔츠", 7500, 1, "USD", "top");

        assertEquals(Arrays.asList("init YOUR_KAKAO_AD_TRACK_ID", "sendEvent Search{search_string=가방}",
                "sendEvent Purchase{total_quantity=2 currency=KRW total_price=15000.0 products=[Product{name=셔츠 quantity=2 price=7500.0}]}"),
                logsOf("KakaoAdTracker"));
        assertEquals(Arrays.asList("search 가방 null",
                "productView Product{id=p1 name=셔츠 price=7500.0 quantity=1 currency=KR_KRW category=a/b c}"), logsOf("AbxCommerce"));
        assertEquals(Arrays.asList("purchase o2 [Product{id=p1 name=셔츠 price=7500.0 quantity=1 currency=US_USD category=top}] 0.0 0.0 CreditCard"),
                logsOf("AbxCommon"));
        // No advertising id is set, so getGaid gives null. getGCM returns the instance_id pref,
        // but an Adid carrying an FCM instance id takes its place.
        assertNull(bridge.getGaid());
        assertEquals("token-7", bridge.getGCM());
        Adid withToken = new Adid();
        withToken.setFcmInstanceId("fcm-9");
        assertEquals("fcm-9", new AppJsBridge(main, webView, withToken).getGCM());
    }

    private static List<String> logsOf(String tag) {
        // Keeps only each entry's message text for that tag, in logged order.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void theBridgeOpensOwnLinksInTheWebViewAndSharesLinks() throws Exception {
        launchPrompted(info -> { });
        AppJsBridge bridge = (AppJsBridge) shadowOf(webView).getJavascriptInterface("GaldenoApp");

        // A relative link is resolved against the given base, so ../goods/7 from shop/list/
        // becomes shop/goods/7 and loads in the web view. A link on another host leaves the app
        // through ACTION_VIEW.
        bridge.open("../goods/7", SHOP + "list/");
        idle();
        assertEquals(SHOP + "goods/7", lastUrl());
        bridge.open("https://pay.example.com/x", SHOP);
        idle();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://pay.example.com/x", view.getDataString());
        // send shares the link through a chooser whose wrapped intent is ACTION_SEND with the link
        // as text.
        bridge.send(SHOP + "goods/7");
        idle();
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(SHOP + "goods/7", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aPagesPopUpOpensInTheContainerShowsToastsAndCloses() throws Exception {
        launchPrompted(info -> { });
        FrameLayout container = main.findViewById(R.id.fl_activity_main_container);
        int children = container.getChildCount();
        // onCreateWindow expects a message holding a WebViewTransport, here bound to a handler on
        // the main looper, into which the new pop-up web view is placed.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = webView.new WebViewTransport();

        assertTrue(shadowOf(webView).getWebChromeClient().onCreateWindow(webView, false, true, message));
        // The pop-up is appended to the container, so it sits at the index equal to the child
        // count taken before.
        CustomPopWebView pop = (CustomPopWebView) container.getChildAt(children);
        ((ToastBridge) shadowOf(pop.getWebView()).getJavascriptInterface("GaldenoToast")).showToast("쿠폰 받기 완료");
        idle();
        assertEquals("쿠폰 받기 완료", ShadowToast.getTextOfLatestToast());
        shadowOf(pop.getWebView()).getWebChromeClient().onCloseWindow(pop.getWebView());
        // Closing the pop-up's window removes it, restoring the earlier child count.
        assertEquals(children, container.getChildCount());
    }

    @Test
    public void alertsAndConfirmsAnswerThePageAndTheLoginAlertPostsTheLogin() throws Exception {
        launchPrompted(info -> { });
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // Each JsResult is built with a no-op receiver; getResult then reports whether the dialog
        // confirmed or cancelled it.
        JsResult alert = new JsResult(result -> { });
        chrome.onJsAlert(webView, SHOP, "저장되었습니다", alert);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(alert.getResult());
        JsResult confirm = new JsResult(result -> { });
        chrome.onJsConfirm(webView, SHOP, "삭제할까요?", confirm);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(confirm.getResult());

        // An alert whose message is exactly N opens the login pop-up.
        chrome.onJsAlert(webView, SHOP, "N", new JsResult(result -> { }));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginPopActivity.class.getName(), login.getComponent().getClassName());
        // The returned id and password are posted form-encoded to ?act=login: & becomes %26 and
        // the space becomes +, giving id=kim%26lee&pwd=p+w.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("id", "kim&lee").putExtra("pwd", "p w"));
        // The PostRecordingWebView shadow keeps the URL and body of the last postUrl call.
        PostRecordingWebView posted = Shadow.extract(webView);
        assertEquals(SHOP + "?act=login", posted.lastPostUrl);
        assertEquals("id=kim%26lee&pwd=p+w", new String(posted.lastPostData, StandardCharsets.UTF_8));
    }

    @Test
    public void thePagesFileChooserGetsThePickedImageOrNull() throws Exception {
        launchPrompted(info -> { });
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // A one-slot holder lets the lambda store the array the chooser callback receives.
        Uri[][] picked = new Uri[1][];
        Uri image = Uri.parse("content://media/external/images/media/5");

        // The chooser params are null here, yet the activity still starts a chooser around an
        // image GET_CONTENT intent.
        chrome.onShowFileChooser(webView, uris -> picked[0] = uris, null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent content = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, picked[0][0]);

        chrome.onShowFileChooser(webView, uris -> picked[0] = uris, null);
        // A cancelled pick hands the callback null rather than an empty array.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(picked[0]);
    }

    @Test
    public void aPushLaunchLoadsItsLinkOnTheShopsHostElseThePushPage() throws Exception {
        // A show_push launch loads detail_link only when it is on the shop's host; another host
        // falls back to the push list page.
        launch(info -> { }, new Intent().setAction("show_push").putExtra("detail_link", SHOP + "?act=event"));
        assertEquals(SHOP + "?act=event", lastUrl());

        launchAgain(new Intent().setAction("show_push").putExtra("detail_link", "https://other.example.com/event"));
        assertEquals(SHOP + "?act=pushlist", lastUrl());
    }

    @Test
    public void theSideMenusPushRowOpensTheListAndItsLinkLoads() throws Exception {
        launchPrompted(info -> { });
        click(R.id.btn_push);

        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(PushListActivity.class.getName(), list.getComponent().getClassName());
        // The push list's result carries detail_link, which the main screen then loads.
        shadowOf(main).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("detail_link", SHOP + "?act=notice"));
        assertEquals(SHOP + "?act=notice", lastUrl());
    }
}
