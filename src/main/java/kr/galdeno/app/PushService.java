/*
 * Turns each incoming push message into a stored row for the push list, an unread flag with a
 * raised badge count, a broadcast inside the app's own package and a tapable notification.
 * onNewToken keeps the current registration token in preferences, where MainActivity's settings
 * sync picks it up. onMessageReceived runs its steps in one order: classify, store, update
 * preferences, announce, then notify, so the stored list and the badge are already current when
 * the notification appears.
 */
package kr.galdeno.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import kr.galdeno.app.activity.SplashActivity;
import kr.galdeno.app.data.PushMsg;
import kr.galdeno.app.db.PushStore;
import kr.galdeno.app.util.PrefStore;

/**
 * Receives push messages: stores each one for the push list, marks it unread and posts a
 * notification that opens the app on its page.
 */
public class PushService extends FirebaseMessagingService {

    /**
     * One id serves both for creating the channel and for building each notification; on Android 8
     * and later the two must match for the notification to show.
     */
    private static final String CHANNEL_ID = "push";

    @Override
    public void onNewToken(String token) {
        new PrefStore(this).putString("instance_id", token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String title = data.get("title");
        String message = data.get("message");
        // An empty img_url becomes null, so the type choice below and the stored row treat "no
        // image" one way.
        String imgUrl = TextUtils.isEmpty(data.get("img_url")) ? null : data.get("img_url");
        String pageLink = data.get("page_link");

        // Image and link choose one of four types: neither gives TYPE_JUST_MSG, a link alone
        // TYPE_TEXT_WITH_LINK, an image alone TYPE_BIG_PICTURE, both TYPE_PIC_WITH_LINK.
        int type;
        if (imgUrl == null) {
            type = TextUtils.isEmpty(pageLink) ? PushMsg.TYPE_JUST_MSG : PushMsg.TYPE_TEXT_WITH_LINK;
        } else {
            type = TextUtils.isEmpty(pageLink) ? PushMsg.TYPE_BIG_PICTURE : PushMsg.TYPE_PIC_WITH_LINK;
        }

        PushStore pushStore = new PushStore(this);
        pushStore.insert(new PushMsg(type, title, message, imgUrl, pageLink));
        pushStore.close();

        PrefStore prefs = new PrefStore(this);
        prefs.putBoolean("is_read_push_msg", false);
        // Counts up from 0 when the key is absent, so the first push gives 1 and the second 2.
        prefs.putInt("badge_count", prefs.getInt("badge_count", 0) + 1);

        sendBroadcast(new Intent("kr.galdeno.app.PUSH_RECEIVED").setPackage(getPackageName()));

        Intent intent = new Intent(this, SplashActivity.class);
        intent.setAction("show_push");
        intent.putExtra("detail_link", pageLink);
        // The time serves as both the PendingIntent request code and the notification id; with
        // FLAG_UPDATE_CURRENT a shared request code would overwrite an earlier notification's
        // detail_link extra.
        int notificationId = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing, so doing it on every message
            // is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.btn_push)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(notificationId, builder.build());
    }
}
