/*
 * Drives IntroActivity from launch through Google sign-in to the next screen. startIntro builds
 * the screen and checks the notification channel and the saved FCM token. answerSignIn then takes
 * the sign-in request (code 9001) and hands it a result, so each test only chooses that result: an
 * unknown email, a joined member's email, an empty intent, or any email with the server stopped. A
 * last test denies the camera permission and answers TedPermission's request.
 */
package com.brasazo.lovestargram.activity;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.brasazo.lovestargram.Host;
import com.brasazo.lovestargram.ServerBase;
import com.brasazo.lovestargram.common.Util;
import com.gun0912.tedpermission.TedPermissionActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: start and sign in. */
public class IntroActivityTest extends ServerBase {

    /** Up to the sign-in request: the channel is made and the FCM token saved. */
    private IntroActivity startIntro() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Gives the screen's posted work 100 ms before the channel and token are checked.
        Host.idleFor(100);
        assertNotNull(intro.getSystemService(NotificationManager.class).getNotificationChannel("lovestargram"));
        assertNotNull(Util.loadSharedPreferences(app(), "token_id"));
        return intro;
    }

    private void answerSignIn(IntroActivity intro, Intent result) {
        ShadowActivity.IntentForResult signIn = shadowOf(intro).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        // Clearing the started activities leaves nextStarted to see only the screen started in
        // reply to the result, not the sign-in activity.
        shadowOf(app()).clearNextStartedActivities();
        shadowOf(intro).receiveResult(signIn.intent, Activity.RESULT_OK, result);
    }

    private static void waitFinished(final Activity activity) throws Exception {
        Host.idleUntil(activity::isFinishing);
    }

    @Test
    public void unknownEmailGoesToJoin() throws Exception {
        IntroActivity intro = startIntro();
        // An email the server does not know leads to JoinActivity, and the email is still saved.
        answerSignIn(intro, Host.signInResult("stranger@example.com"));
        assertEquals(JoinActivity.class.getName(), nextStarted().getComponent().getClassName());
        waitFinished(intro);
        assertEquals("stranger@example.com", Util.loadSharedPreferences(app(), "email"));
    }

    @Test
    public void memberGoesToMainWithPrefsAndToken() throws Exception {
        JSONObject member = join("싱글여자", "서울", "마포구", "");
        // Clearing preferences after join means every value asserted below must come from
        // IntroActivity's own sign-in, not from join.
        app().getSharedPreferences(Util.APP_SAVE_NAME, 0).edit().clear().commit();
        IntroActivity intro = startIntro();
        answerSignIn(intro, Host.signInResult(member.getString("email")));
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // An existing member gets join "false", while a new sign-up in JoinActivityTest gets
        // "true".
        assertEquals("false", main.getStringExtra("join"));
        for (String key : new String[]{"idx", "nick", "age", "gender", "subject", "addr1", "addr2"}) {
            assertEquals(member.getString(key), Util.loadSharedPreferences(app(), key));
        }
        // The token saved on the device must match the one the server recorded for this email.
        assertEquals(Util.loadSharedPreferences(app(), "token_id"), server.token(member.getString("email")));
    }

    @Test
    public void failedSignInToastsAndFinishes() throws Exception {
        IntroActivity intro = startIntro();
        // An empty result intent holds no account, so sign-in fails with a toast.
        answerSignIn(intro, new Intent());
        waitFinished(intro);
        assertEquals("구글 인증에 실패 했습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownToastsAndFinishes() throws Exception {
        IntroActivity intro = startIntro();
        // The server is stopped before the result arrives. The finally block restarts it and
        // reassigns the static field, so stopServer stops the new one.
        server.stop();
        try {
            answerSignIn(intro, Host.signInResult("someone@example.com"));
            waitFinished(intro);
            assertEquals("서버가 원활하지 않습니다.\n다시 시도해주세요.", ShadowToast.getTextOfLatestToast());
        } finally {
            server = Host.startServer();
        }
    }

    @Test
    public void deniedPermissionFinishes() throws Exception {
        // With the camera denied, TedPermissionActivity is built from the intent the app started,
        // and every permission it asked for is answered as denied with request code 10.
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        Intent ask = nextStarted();
        assertEquals(TedPermissionActivity.class.getName(), ask.getComponent().getClassName());
        TedPermissionActivity request = Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
        String[] asked = shadowOf(request).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        request.onRequestPermissionsResult(10, asked, denied);
        assertTrue(intro.isFinishing());
        assertEquals("권한설정을 하지 않으면 사용하실 수 없습니다.", ShadowToast.getTextOfLatestToast());
    }
}
