/*
 * Drives the main screen under Robolectric against the server from ServerBase, signed in as a
 * freshly joined member before every test. Each test launches the activity through open, which
 * waits until the connected-user line has text, a sign that the first server reply has been
 * applied. The tests then check dialogs, saved preferences, the values copied into Global, and the
 * five bottom tabs. Dialog checks read Robolectric's dialog record: the latest showing dialog for
 * the notice and the first shown one for the push-consent prompt, so the order in which the screen
 * shows them matters.
 */
package com.brasazo.lovestargram.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.brasazo.lovestargram.Host;
import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.ServerBase;
import com.brasazo.lovestargram.common.Global;
import com.brasazo.lovestargram.common.Util;
import com.brasazo.lovestargram.dialog.DialogNotice;
import com.brasazo.lovestargram.dialog.DialogPush;
import com.brasazo.lovestargram.fragment.BestFragment;
import com.brasazo.lovestargram.fragment.ChargeFragment;
import com.brasazo.lovestargram.fragment.ChatFragment;
import com.brasazo.lovestargram.fragment.LoungeFragment;
import com.brasazo.lovestargram.fragment.SettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3: main screen. */
public class MainActivityTest extends ServerBase {

    @Before
    public void member() throws Exception {
        signInAs(join("싱글남자", "서울", "강남구", ""));
    }

    /**
     * The join extra is a string, "true" or "false", not a boolean; waiting on the top user text
     * keeps assertions from running before the server reply fills the screen.
     */
    private MainActivity open(String join) throws Exception {
        final MainActivity main = launch(MainActivity.class, new Intent().putExtra("join", join));
        Host.idleUntil(() -> ((TextView) main.findViewById(R.id.txt_main_top_user)).length() > 0);
        return main;
    }

    /**
     * A dismissed dialog stays in Robolectric's record, so it is treated as none; null means no
     * dialog is up right now.
     */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void mainScreenAfterJoining() throws Exception {
        MainActivity main = open("true");
        String users = ((TextView) main.findViewById(R.id.txt_main_top_user)).getText().toString();
        assertTrue(users, users.matches("접속자 -?\\d+명"));
        // Everything but digits and the minus sign is stripped, e.g. "접속자 12명" gives 12; the shown
        // count may differ from the server's member count by up to 29, so with 3 members any value
        // from -26 to 32 passes.
        assertTrue(Math.abs(Integer.parseInt(users.replaceAll("[^-\\d]", "")) - server.memberCount()) <= 29);
        assertTrue(shownDialog() instanceof DialogNotice);
        assertEquals("banner.png", Global.BANNER_IMG);
        assertEquals("charge.png", Global.CHARGE_IMG);
        assertEquals(5, Global.menuList.size());
        assertEquals("100", Global.menuList.get(1).getString("persent"));
        assertEquals(2, Global.adList.size());
        // Index 0 is the first dialog shown since the record was last cleared, so the push-consent
        // prompt comes up before the notice checked above.
        assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof DialogPush);
    }

    @Test
    public void pushConsentIsAskedUntilAnswered() throws Exception {
        open("false");
        Dialog push = ShadowDialog.getShownDialogs().get(0);
        assertTrue(push instanceof DialogPush);
        assertFalse(shadowOf(push).isCancelable());
        push.findViewById(R.id.btn_push_no).performClick();
        assertEquals("false", Util.loadSharedPreferences(app(), "push"));
        assertFalse(push.isShowing());

        // Clearing the record makes the loop below see only dialogs from the second launch, where
        // the answer saved above must keep the prompt away.
        ShadowDialog.reset();
        open("false");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog instanceof DialogPush);
    }

    @Test
    public void noticeOnlyAfterJoining() throws Exception {
        Util.saveSharedPreferencesString(app(), "push", "true");
        open("false");
        assertNull(shownDialog());
    }

    @Test
    public void tabsSwapTitleImageAndFragment() throws Exception {
        Util.saveSharedPreferencesString(app(), "push", "true");
        MainActivity main = open("false");
        int[] tabs = {R.id.fl_main_menu_1, R.id.fl_main_menu_2, R.id.fl_main_menu_3, R.id.fl_main_menu_4, R.id.fl_main_menu_5};
        int[] images = {R.id.img_main_menu_1, R.id.img_main_menu_2, R.id.img_main_menu_3, R.id.img_main_menu_4, R.id.img_main_menu_5};
        String[] titles = {"라운지", "채팅", "베스트", "무료충전소", "더보기"};
        Class<?>[] fragments = {LoungeFragment.class, ChatFragment.class, BestFragment.class, ChargeFragment.class, SettingFragment.class};
        // Walks the tabs from last to first, so each click lands on a different tab than the one
        // just checked and the final click returns to the first tab.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            Host.idleFor(50);
            assertEquals(titles[i], ((TextView) main.findViewById(R.id.txt_main_top_title)).getText().toString());
            for (int j = 0; j < images.length; j++) assertEquals(i == j, main.findViewById(images[j]).isSelected());
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
            assertEquals(fragments[i], shown.getClass());
        }
    }

    @Test
    public void menuAdFollowsPersent() throws Exception {
        Util.saveSharedPreferencesString(app(), "push", "true");
        MainActivity main = open("false");
        // Ten clicks on the fourth tab never bring up a dialog, while a single click on the second
        // tab does; the first test reads persent "100" at menuList index 1.
        for (int i = 0; i < 10; i++) {
            main.findViewById(R.id.fl_main_menu_4).performClick();
            assertNull(shownDialog());
        }
        main.findViewById(R.id.fl_main_menu_2).performClick();
        assertTrue(shownDialog() instanceof DialogNotice);
    }

    @Test
    public void tabWithoutItsMenuAdStillOpens() throws Exception {
        Util.saveSharedPreferencesString(app(), "push", "true");
        MainActivity main = open("false");
        // Keeps only indexes 0 and 1 of the five entries, so the fifth tab has no entry, yet its
        // click must still switch the title.
        Global.menuList.subList(2, Global.menuList.size()).clear();
        main.findViewById(R.id.fl_main_menu_5).performClick();
        Host.idleFor(50);
        assertEquals("더보기", ((TextView) main.findViewById(R.id.txt_main_top_title)).getText().toString());
    }

    @Test
    public void noticeIsNotShownForAClosedScreen() throws Exception {
        Util.saveSharedPreferencesString(app(), "push", "true");
        final ActivityController<MainActivity> closed;
        // The whole lifecycle up to destroy runs while the server's lock is held, so its reply can
        // only reach a destroyed activity.
        synchronized (server) { // the server answers once the screen is closed
            closed = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("join", "true")).setup().pause().stop().destroy();
        }
        // Waiting for the user text shows the late reply was handled before checking that it
        // raised no notice dialog.
        Host.idleUntil(() -> ((TextView) closed.get().findViewById(R.id.txt_main_top_user)).length() > 0);
        assertNull(shownDialog());
    }
}
