/*
 * Drives the settings screen of MainActivity under Robolectric against the test server. Each test
 * first gets a member from join, signs in as it, and launches MainActivity. It waits until the top
 * user label has text, then clicks the fifth menu tab. Menu taps are checked through the Intent
 * the app starts next. Membership deletion is checked through the toast, the activity finishing
 * and the server's member count.
 */
package com.brasazo.lovestargram.fragment;

import android.content.Intent;
import android.widget.TextView;

import com.brasazo.lovestargram.Host;
import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.ServerBase;
import com.brasazo.lovestargram.activity.EditActivity;
import com.brasazo.lovestargram.activity.MainActivity;
import com.brasazo.lovestargram.activity.NoticeActivity;
import com.brasazo.lovestargram.activity.TermsActivity;
import com.brasazo.lovestargram.common.Global;
import com.brasazo.lovestargram.common.Util;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J10: settings. */
public class SettingFragmentTest extends ServerBase {
    private JSONObject me;
    private MainActivity main;

    @Before
    public void openSettings() throws Exception {
        // Kept in a field so the profile test can compare the shown nick and email with the same
        // JSON.
        me = join("싱글여자", "대구", "수성구", "");
        signInAs(me);
        Util.saveSharedPreferencesString(app(), "push", "true");
        main = launch(MainActivity.class, new Intent().putExtra("join", "false"));
        // Runs the main looper until the top user label is filled, so the settings tab is clicked
        // only once the screen has loaded its user.
        Host.idleUntil(() -> ((TextView) main.findViewById(R.id.txt_main_top_user)).length() > 0);
        main.findViewById(R.id.fl_main_menu_5).performClick();
        // The tab switch shows no end condition of its own, so the looper just runs for 50 ms.
        Host.idleFor(50);
    }

    /**
     * Pops the next started activity from the shadow application's queue, so each call reads only
     * what this click started. If the click started nothing, the result is null and the caller's
     * getComponent throws.
     */
    private Intent tap(int id) {
        main.findViewById(id).performClick();
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void profileBannerAndMenusInOrder() throws Exception {
        assertEquals(me.getString("nick"), ((TextView) main.findViewById(R.id.txt_setting_nick)).getText().toString());
        assertEquals(me.getString("email"), ((TextView) main.findViewById(R.id.txt_setting_email)).getText().toString());
        assertEquals(EditActivity.class.getName(), tap(R.id.ll_setting_profile).getComponent().getClassName());
        assertEquals(Global.BANNER_URL, tap(R.id.img_setting_banner).getDataString());

        assertEquals(NoticeActivity.class.getName(), tap(R.id.img_menu_0).getComponent().getClassName());
        String[] terms = {"terms1", "terms2", "playing"};
        for (int i = 0; i < 3; i++) {
            // Relies on img_menu_1 to img_menu_3 having consecutive ids in R. For example, i = 2
            // gives img_menu_3, which must open the "playing" terms page.
            Intent page = tap(R.id.img_menu_1 + i);
            assertEquals(TermsActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(terms[i], page.getStringExtra("type"));
        }
        Intent mail = tap(R.id.img_menu_4);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"contact@support.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void deleteMembership() throws Exception {
        // Counted before the click, so the check below proves exactly one member was removed.
        int before = server.memberCount();
        main.findViewById(R.id.img_menu_5).performClick();
        // The deletion reply arrives on the main looper, so the test idles until the activity
        // begins finishing.
        Host.idleUntil(main::isFinishing);
        assertEquals("탈퇴 되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(before - 1, server.memberCount());
    }

    @Test
    public void deletionReplyAfterLeavingSettingsStillCloses() throws Exception {
        // Switches to the first tab right after the delete tap and runs the pending transaction at
        // once. The settings fragment is gone before the reply arrives, yet the activity must
        // still finish and show the toast.
        main.findViewById(R.id.img_menu_5).performClick();
        main.findViewById(R.id.fl_main_menu_1).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        Host.idleUntil(main::isFinishing);
        assertEquals("탈퇴 되었습니다.", ShadowToast.getTextOfLatestToast());
    }
}
