/*
 * Drives PushService and PushListActivity together in Robolectric. Messages enter through receive,
 * which calls onMessageReceived directly, and the list opens through openList. After every step,
 * idle runs the main looper and then measures and lays out the RecyclerView by hand, because
 * findViewByPosition only returns rows that have been laid out. State lives in the push_list
 * database and in PrefStore; tests read it through PushStore, raw SQL or the notification
 * manager's shadow.
 */
package kr.galdeno.app;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;

import kr.galdeno.app.activity.PushListActivity;
import kr.galdeno.app.activity.SplashActivity;
import kr.galdeno.app.data.PushMsg;
import kr.galdeno.app.db.PushStore;
import kr.galdeno.app.util.PrefStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Sent as page_link; tests check that it comes back unchanged in notification intents and in
     * the list's result.
     */
    private static final String LINK = "http://localhost:8089/shop/?act=event";

    private Context context;
    private PrefStore prefs;
    private PushService service;
    private PushListActivity list;
    private RecyclerView rows;
    /**
     * Tall enough that every row in most tests is laid out; the scroll test lowers it to 300
     * before opening the list, so most rows stay off-screen.
     */
    private int listHeight = 4000;

    @Before
    public void prepare() throws Exception {
        context = RuntimeEnvironment.getApplication();
        prefs = new PrefStore(context);
        // Sets the static BaseApp.appInfo the splash would normally fill, since no splash runs in
        // these tests.
        BaseApp.appInfo = TestDevice.appInfoOf(Paths.get("stubs/server/data"));
        service = Robolectric.buildService(PushService.class).create().get();
    }

    private void receive(String title, String imgUrl, String pageLink) {
        // The message text is the title plus a fixed suffix; img_url and page_link are added only
        // when given, so null means the key is absent.
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender").addData("title", title).addData("message", title + " 내용");
        if (imgUrl != null) message.addData("img_url", imgUrl);
        if (pageLink != null) message.addData("page_link", pageLink);
        service.onMessageReceived(message.build());
        idle();
    }

    private void openList() {
        list = Robolectric.buildActivity(PushListActivity.class).setup().get();
        rows = list.findViewById(R.id.recyclerview);
        idle();
    }

    private void idle() {
        // Advances the main looper and its clock by 100 ms, so posted work and broadcasts run
        // before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (rows != null) {
            // A 480-pixel-wide, listHeight-high layout makes the RecyclerView create views for the
            // rows that fit.
            rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(listHeight, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 480, listHeight);
        }
    }

    private View row(int position) {
        // Returns null for a row that is not laid out, so callers must keep the row on screen.
        return rows.getLayoutManager().findViewByPosition(position);
    }

    private void click(int id) {
        list.findViewById(id).performClick();
        idle();
    }

    private int storedCount() {
        // Counts through PushStore rather than the adapter, so it reflects what was actually
        // deleted.
        Cursor all = new PushStore(context).getAll();
        int count = all.getCount();
        all.close();
        return count;
    }

    @Test
    public void aReceivedPushIsStoredListedAndNotifiedWithItsLink() {
        service.onNewToken("token-1");
        assertEquals("token-1", prefs.getString("instance_id", ""));
        openList();
        assertEquals(0, rows.getAdapter().getItemCount());

        // One push with a link and no image arrives while the list is open; the list shows the new
        // row without being reopened.
        receive("세일", null, LINK);

        assertEquals(1, rows.getAdapter().getItemCount());
        assertFalse(prefs.getBoolean("is_read_push_msg", true));
        // One push leaves the unread flag false and the badge at 1.
        assertEquals(1, prefs.getInt("badge_count", 0));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The tap target must be the splash screen with the show_push action and the link as
        // detail_link.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("show_push", tap.getAction());
        assertEquals(LINK, tap.getStringExtra("detail_link"));

        receive("쿠폰", null, LINK + "&no=2");
        // The first notification keeps its own link after a second push, because each
        // PendingIntent gets its own request code.
        assertEquals(LINK, shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("detail_link"));
        for (Notification each : shadowOf(manager).getAllNotifications()) {
            String link = shadowOf(each.contentIntent).getSavedIntent().getStringExtra("detail_link");
            // Each notification is matched by its title to its own link.
            assertEquals("쿠폰".equals(each.extras.getString(Notification.EXTRA_TITLE)) ? LINK + "&no=2" : LINK, link);
        }
        assertEquals(2, shadowOf(manager).size());
    }

    @Test
    public void thePushTypeFollowsItsImageAndLink() {
        // One message for each combination of image and link, received in the same order as the
        // types array below.
        receive("a", null, null);
        receive("b", null, LINK);
        receive("c", "http://localhost:8089/image/intro.png", null);
        receive("d", "http://localhost:8089/image/intro.png", LINK);

        Cursor all = SQLiteDatabase.openDatabase(context.getDatabasePath("push_list").getPath(), null, 0)
                .rawQuery("SELECT type, img_url FROM push ORDER BY _id", null);
        int[] types = {PushMsg.TYPE_JUST_MSG, PushMsg.TYPE_TEXT_WITH_LINK, PushMsg.TYPE_BIG_PICTURE, PushMsg.TYPE_PIC_WITH_LINK};
        for (int type : types) {
            all.moveToNext();
            assertEquals(type, all.getInt(0));
            // The text-only types are below 200 and the picture types above, so img_url must be
            // null for exactly the first two rows.
            assertEquals(type < 200, all.isNull(1));
        }
        all.close();
    }

    @Test
    public void theListShowsRowsNewestFirstByTypeAndMarksThemRead() {
        receive("오래된", null, null);
        receive("새", "http://localhost:8089/image/intro.png", LINK);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("push_list").getPath(), null, 0);
        // Moves the first message's insert time back, so the two rows clearly differ in time and
        // the newer one must come first.
        db.execSQL("UPDATE push SET insert_time = '2026-12-01 10:00:00' WHERE title = '오래된'");
        db.close();
        openList();

        // Opening the list marks pushes read and resets the badge to 0.
        assertTrue(prefs.getBoolean("is_read_push_msg", false));
        assertEquals(0, prefs.getInt("badge_count", -1));
        assertEquals(Color.parseColor("#3949AB"), ((ColorDrawable) list.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) list.findViewById(R.id.titleTextView)).getCurrentTextColor());
        // Row 0 is the newer picture-with-link message and shows its image and detail button; row
        // 1 is plain text and hides both.
        assertEquals("새", ((TextView) row(0).findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.imageView).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.goDetailPageButton).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.imageView).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.goDetailPageButton).getVisibility());
    }

    @Test
    public void editModeDeletesTheCheckedRows() {
        receive("a", null, null);
        receive("b", null, null);
        receive("c", null, null);
        openList();
        CheckBox allCheck = list.findViewById(R.id.btn_all_checked);

        // The delete button enters edit mode: the select-all box and the confirm button appear and
        // the delete button hides.
        click(R.id.btn_delete);
        assertEquals(View.VISIBLE, allCheck.getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.btn_checked).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.btn_delete).getVisibility());
        for (int i = 0; i < 3; i++) {
            ((CheckBox) row(i).findViewById(R.id.checkBox)).setChecked(true);
        }
        // Checking all three rows by hand turns select-all on; unchecking one turns it off again.
        assertTrue(allCheck.isChecked());
        ((CheckBox) row(1).findViewById(R.id.checkBox)).setChecked(false);
        idle();
        assertFalse(allCheck.isChecked());
        ((CheckBox) row(0).findViewById(R.id.checkBox)).setChecked(false);

        // Rows 0 and 1 are now unchecked, so only row 2 is deleted: 3 − 1 = 2 rows stay stored.
        click(R.id.btn_checked);
        assertEquals(2, storedCount());
        // Confirming leaves edit mode.
        assertEquals(View.GONE, allCheck.getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.btn_delete).getVisibility());

        click(R.id.btn_delete);
        // Select-all alone checks every row, so confirming empties the store.
        allCheck.setChecked(true);
        idle();
        click(R.id.btn_checked);
        assertEquals(0, storedCount());
    }

    @Test
    public void checksSurviveScrollingAndSelectAllCoversRowsOffScreen() {
        for (int i = 0; i < 20; i++) {
            receive("p" + i, null, null);
        }
        // With a 300-pixel-high list only the first rows are laid out, so checked state has to be
        // kept apart from the row views.
        listHeight = 300;
        openList();
        click(R.id.btn_delete);
        ((CheckBox) row(0).findViewById(R.id.checkBox)).setChecked(true);
        // Scrolling far down and back recycles row 0's view; it must come back still checked,
        // leaving 20 − 1 = 19 after confirming.
        rows.scrollBy(0, 5000);
        idle();
        rows.scrollBy(0, -5000);
        idle();
        assertTrue(((CheckBox) row(0).findViewById(R.id.checkBox)).isChecked());
        click(R.id.btn_checked);
        assertEquals(19, storedCount());

        click(R.id.btn_delete);
        ((CheckBox) list.findViewById(R.id.btn_all_checked)).setChecked(true);
        idle();
        ((CheckBox) row(0).findViewById(R.id.checkBox)).setChecked(false);
        idle();
        // Select-all marks all 19 rows, including ones never laid out; unchecking row 0 leaves 18
        // to delete, so 19 − 18 = 1 stays.
        click(R.id.btn_checked);
        assertEquals(1, storedCount());
    }

    @Test
    public void aRowsDetailButtonReturnsItsLink() {
        receive("링크", null, LINK);
        openList();

        row(0).findViewById(R.id.goDetailPageButton).performClick();

        // The detail button finishes the list with RESULT_OK and the link, and starts no activity
        // itself; the screen that started it for a result handles the link.
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(LINK, shadowOf(list).getResultIntent().getStringExtra("detail_link"));
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
