/*
 * Checks how the push messaging service handles a data message and a token refresh. A message is
 * simulated by starting the service with the intent extras a delivery would carry; the service
 * hands work to MyWorker, and deliver waits on WorkManager until that work has succeeded. The
 * tests then compare posted notifications against the saved push answer: "true" posts one, "false"
 * posts none, and with no answer saved nothing may crash or be posted.
 */
package com.brasazo.lovestargram.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.brasazo.lovestargram.Host;
import com.brasazo.lovestargram.ServerBase;
import com.brasazo.lovestargram.common.Util;
import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14: push message. */
public class MyFirebaseMessagingServiceTest extends ServerBase {

    /** FCM delivers a data message by starting the service. */
    private static MyFirebaseMessagingService start() {
        Intent message = new Intent().putExtra("from", "sender").putExtra("title", "새 메시지")
                .putExtra("msg", "안녕하세요").putExtra("image", "http://api.example/photo/banner.png");
        return Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1).get();
    }

    /** A data message is delivered; waits until MyWorker has run. */
    private NotificationManager deliver() throws Exception {
        start();
        Host.idleUntil(new Callable<Boolean>() {
            // Pending WorkManager query kept between polls; it stays null until the first poll
            // issues one.
            ListenableFuture<List<WorkInfo>> infos;

            @Override
            public Boolean call() throws Exception {
                if (infos != null && !infos.isDone()) return false; // one query at a time, or they pile up on WorkManager's thread
                // Only the first WorkInfo with the worker's tag is checked; until it has SUCCEEDED
                // a fresh query is issued and the poll returns false.
                boolean ran = infos != null && !infos.get().isEmpty() && infos.get().get(0).getState() == WorkInfo.State.SUCCEEDED;
                if (!ran) infos = WorkManager.getInstance().getWorkInfosByTag(MyWorker.class.getName());
                return ran;
            }
        });
        Host.idleFor(300);
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void dataMessageRunsWorkerAndNotifies() throws Exception {
        Util.saveSharedPreferencesString(app(), "push", "true");
        NotificationManager manager = deliver();
        Host.idleUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("새 메시지", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("안녕하세요", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("lovestargram", notification.getChannelId());
        // Either extra being set passes, so the image may land in the big picture or in its icon.
        assertTrue(notification.extras.get(Notification.EXTRA_PICTURE) != null || notification.extras.get(Notification.EXTRA_PICTURE_ICON) != null);
    }

    @Test
    public void pushOffPostsNothing() throws Exception {
        Util.saveSharedPreferencesString(app(), "push", "false");
        assertTrue(shadowOf(deliver()).getAllNotifications().isEmpty());
    }

    @Test
    public void pushNotYetAnsweredPostsNothing() throws Exception {
        final Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler device = Thread.getDefaultUncaughtExceptionHandler();
        // Captures an exception from any thread instead of letting it end the run; the original
        // handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            final MyFirebaseMessagingService service = start();
            // No push answer is saved in this test; the wait ends on a recorded crash or when the
            // service stops itself.
            Host.idleUntil(() -> crash[0] != null || shadowOf(service).isStoppedBySelf());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(device);
        }
        assertNull(crash[0]);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void newTokenIsKeptAndSent() throws Exception {
        final JSONObject member = join("싱글남자", "서울", "강남구", "");
        Util.saveSharedPreferencesString(app(), "email", member.getString("email"));
        // The token is saved to preferences before onNewToken returns, as asserted right after,
        // while its arrival at the server is awaited separately.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("refreshed-token");
        assertEquals("refreshed-token", Util.loadSharedPreferences(app(), "token_id"));
        Host.idleUntil(() -> "refreshed-token".equals(server.token(member.getString("email"))));
    }
}
