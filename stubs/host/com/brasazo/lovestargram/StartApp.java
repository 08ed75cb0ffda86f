// The start: launches IntroActivity under Robolectric (the host here) against the server stand-in,
// doing only the host's part, and prints the screen it reached. Not a test; run it with
//   mvn -q test -Dtest=StartApp -Demail=you@example.com
package com.brasazo.lovestargram;

import android.app.Activity;
import android.content.Intent;

import com.brasazo.lovestargram.activity.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer server = Host.startServer();
        Host.prepareDevice();
        final Activity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        Host.idleFor(300);
        final ShadowActivity shadow = shadowOf(intro);
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, Host.signInResult(System.getProperty("email", "someone@example.com")));
        final Intent[] next = new Intent[1];
        Host.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null || intro.isFinishing());
        Activity screen = intro;
        if (next[0] != null) {
            screen = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
            Host.idleFor(1500);
        }
        System.out.println("screen: " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished)" : ""));
        System.out.println("texts: " + Host.visibleTexts(screen.getWindow().getDecorView()));
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        server.stop();
    }
}
