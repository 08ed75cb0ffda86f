package com.brasazo.lovestargram;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brasazo.lovestargram.common.DataController;
import com.brasazo.lovestargram.common.Util;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import appserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/** Each test class gets its own server stand-in; members are made through the app's DataController. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerBase {
    protected static AppServer server;
    /**
     * Static and shared by every subclass in the JVM, so emails and nicks stay unique across test
     * classes.
     */
    private static int members;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Host.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void prepareDevice() {
        Host.prepareDevice();
    }

    /** While down, the app's hosts lead to a closed port, where no server answers; else to the server. */
    protected static void serverDown(boolean down) throws Exception {
        int port = server.port();
        // Port 0 takes a free port; try-with-resources closes it, so nothing listens there.
        if (down) try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        // The app's requests go through the HTTP proxy on this port.
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Launches the screen while the server can't be reached; waits until it tells the user. */
    protected static <T extends Activity> T launchOffline(Class<T> type) throws Exception {
        serverDown(true);
        try {
            T activity = launch(type, new Intent());
            Host.idleUntil(() -> ShadowToast.shownToastCount() > 0);
            return activity;
        } finally {
            serverDown(false);
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new member, joined as JoinActivity joins (add_join.php); its reply. */
    protected static JSONObject join(String gender, String addr1, String addr2, String profile) throws Exception {
        members++;
        String email = "member" + members + "@example.com";
        Util.saveSharedPreferencesString(app(), "email", email);
        final JSONObject[] reply = new JSONObject[1];
        // The error listener throws, so a failed join fails the test instead of waiting forever.
        DataController.JoinRequest(app(), gender, "대화상대를원해요~", "nick" + members, "30", addr1, addr2, profile, "",
                response -> reply[0] = response, msg -> {
                    throw new AssertionError(msg);
                });
        Host.idleUntil(() -> reply[0] != null);
        // Email is added because signInAs reads it from the same object.
        return reply[0].put("email", email);
    }

    /** from sends text to to through add_chat.php, as ChatActivity sends. */
    protected static void send(JSONObject from, JSONObject to, String text) throws Exception {
        // The sender is whoever's idx is saved, so this overwrites a signed-in idx; sign in
        // afterwards.
        Util.saveSharedPreferencesString(app(), "idx", from.getString("idx"));
        final boolean[] done = new boolean[1];
        DataController.ChatSendRequest(app(), to.getString("idx"), text, "", response -> done[0] = true, null);
        Host.idleUntil(() -> done[0]);
    }

    /** This device is signed in as member, with the preferences IntroActivity saves. */
    protected static void signInAs(JSONObject member) throws Exception {
        for (String key : new String[]{"email", "idx", "nick", "age", "gender", "subject", "addr1", "addr2", "profile", "bg"}) {
            Util.saveSharedPreferencesString(app(), key, member.getString(key));
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Row position of a list once its rows are laid out (a tall screen, so every row is bound). */
    protected static View row(RecyclerView list, int position) {
        // The list is 20000 tall so every row is bound; off-screen positions would give a null
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list's row count once the app has filled it. */
    protected static int rowsOf(final RecyclerView list) throws Exception {
        // Waits for at least one row, so an empty list is never reported as 0.
        Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list.getAdapter().getItemCount();
    }

    /** The next activity the app started, waiting for it. */
    protected static Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        // Assigns inside the condition because getNextStartedActivity removes what it returns.
        Host.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
