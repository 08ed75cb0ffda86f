/*
 * Handles messages from Firebase Cloud Messaging. A message with a data payload enqueues a
 * one-time WorkManager job. Then, if the "push" preference is "true", it builds a notification
 * from the payload's "title", "msg" and "image" entries, and tapping it opens IntroActivity.
 * Messages that carry only a notification payload are logged and nothing else. A refreshed token
 * is stored in shared preferences under "token_id" before a member-info request is sent with the
 * stored email. The downloaded image is kept in the bigPicture field, so it outlives the call that
 * fetched it.
 */
package com.brasazo.lovestargram.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.activity.IntroActivity;
import com.brasazo.lovestargram.common.DataController;
import com.brasazo.lovestargram.common.Util;

import java.io.InputStream;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Set by the download in sendNotification and read when the notification style is built. If a
     * download fails, the bitmap from an earlier message is used instead, or null on the first
     * message.
     */
    private Bitmap bigPicture;
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // The job is enqueued before the notification is built, so it is queued even when push
            // notifications are switched off.
            scheduleJob();
            sendNotification(remoteMessage);
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        sendRegistrationToServer(token);
    }

    /**
     * Schedule async work using WorkManager.
     */
    private void scheduleJob() {
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(MyWorker.class)
                .build();
        WorkManager.getInstance().beginWith(work).enqueue();
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void sendRegistrationToServer(String token) {
        // The token is stored before the request is sent, so it is already in preferences when
        // MemberinfoRequest runs.
        Util.saveSharedPreferencesString(this, "token_id", token);
        DataController.MemberinfoRequest(this, Util.loadSharedPreferences(this, "email"), null, null);
    }

    /**
     * Create and show a notification built from the received FCM data payload,
     * if push notifications are enabled in the preferences.
     *
     * @param remoteMessage FCM message received.
     */
    private void sendNotification(RemoteMessage remoteMessage) {

        // Comparing from the literal side means a preference that loads as null counts as off.
        if("true".equals(Util.loadSharedPreferences(this, "push"))) {
            Intent intent = new Intent(this, IntroActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new
            // notification updates the existing intent's extras instead of creating another.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            try {
                // The download runs synchronously; FirebaseMessagingService calls
                // onMessageReceived on a background thread, not the main thread. A missing or
                // malformed "image" entry throws here and is caught below, which leaves bigPicture
                // unchanged.
                URL url = new URL(remoteMessage.getData().get("image"));
                InputStream in = url.openConnection().getInputStream();
                bigPicture = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String channelId = getString(R.string.default_notification_channel_id);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(remoteMessage.getData().get("title"))
                            .setContentText(remoteMessage.getData().get("msg"))
                            .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigPicture))
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Calling this on every message with the same id keeps a single channel; later
                // calls do not change an existing channel's importance.
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            // A fixed id of 0 means each new message replaces the previous notification rather
            // than stacking beside it.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        }
    }
}
