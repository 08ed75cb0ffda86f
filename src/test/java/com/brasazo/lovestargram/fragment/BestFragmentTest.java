/*
 * Builds a like ranking by sending likes as different members straight through DataController,
 * then opens the best tab and checks its order and a row click. like switches the acting member by
 * rewriting the saved idx, so its calls depend on that preference and run one at a time.
 */
package com.brasazo.lovestargram.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brasazo.lovestargram.Host;
import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.ServerBase;
import com.brasazo.lovestargram.activity.MainActivity;
import com.brasazo.lovestargram.activity.ProfileActivity;
import com.brasazo.lovestargram.common.DataController;
import com.brasazo.lovestargram.common.Util;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J5: best. */
public class BestFragmentTest extends ServerBase {

    private static void like(JSONObject from, JSONObject to) throws Exception {
        Util.saveSharedPreferencesString(app(), "idx", from.getString("idx"));
        final boolean[] done = new boolean[1];
        // Only the success listener sets the flag, so the wait ends only when the like succeeds.
        DataController.LikeRequest(app(), to.getString("idx"), response -> done[0] = true, null);
        Host.idleUntil(() -> done[0]);
    }

    @Test
    public void rankedByLikesAndOpensProfile() throws Exception {
        JSONObject me = join("싱글남자", "서울", "강남구", "");
        JSONObject a = join("싱글여자", "서울", "마포구", ""), b = join("쿨한여자", "부산", "수영구", ""), c = join("쿨한남자", "대구", "중구", "");
        // b gets two likes, c one and a none, so the expected order is b, c, a; the signed-in
        // member is not among the three rows.
        like(me, b);
        like(a, b);
        like(me, c);
        signInAs(me);
        Util.saveSharedPreferencesString(app(), "push", "true");
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("join", "false"));
        main.findViewById(R.id.fl_main_menu_3).performClick();
        Host.idleFor(50);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list_best);
        assertEquals(3, rowsOf(list));
        JSONObject[] ranked = {b, c, a};
        for (int i = 0; i < 3; i++) {
            assertEquals(ranked[i].getString("nick"), ((TextView) row(list, i).findViewById(R.id.txt_lounge_nick)).getText().toString());
        }
        // Clicking the top row opens the profile of the most-liked member.
        row(list, 0).findViewById(R.id.ll_lounge_row).performClick();
        Intent profile = shadowOf(app()).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(b.getString("idx"), profile.getStringExtra("idx"));
    }
}
