/*
 * Checks the lounge list on the main screen: its order, per-row fields, an ad slot, opening a
 * profile, and filtering by the signed-in member's address. Six other members are joined once and
 * kept in static fields, so later tests reuse them. Each test still signs in, saves the push
 * answer so no prompt appears, relaunches the main screen and waits for six rows.
 */
package com.brasazo.lovestargram.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasazo.lovestargram.Host;
import com.brasazo.lovestargram.Photos;
import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.ServerBase;
import com.brasazo.lovestargram.activity.MainActivity;
import com.brasazo.lovestargram.activity.ProfileActivity;
import com.brasazo.lovestargram.common.Util;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4: lounge. */
public class LoungeFragmentTest extends ServerBase {
    /**
     * Static so the members survive between test instances; null marks that they have not been
     * joined yet.
     */
    private static JSONObject me;
    private static final List<JSONObject> others = new ArrayList<JSONObject>();
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void openLounge() throws Exception {
        if (me == null) {
            me = join("싱글남자", "서울", "강남구", "");
            for (int i = 0; i < 6; i++) {
                String photo = i == 5 ? Photos.photo(300, 300).getPath() : "";
                // Inserting at 0 keeps others newest first: index 0 is i = 5, which is odd, so it
                // joins with the second first-argument, the second address and the only photo;
                // indexes 3 to 5 hold i = 2, 1 and 0 with the first address.
                others.add(0, join(i % 2 == 0 ? "싱글여자" : "쿨한남자", i < 3 ? "서울" : "부산", i < 3 ? "강남구" : "수영구", photo));
            }
        }
        signInAs(me);
        Util.saveSharedPreferencesString(app(), "push", "true");
        main = launch(MainActivity.class, new Intent().putExtra("join", "false"));
        list = (RecyclerView) main.findViewById(R.id.list_lounge);
        Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void othersNewestFirstWithAdOnRowFive() throws Exception {
        for (int i = 0; i < 6; i++) assertEquals(others.get(i).getString("nick"), text(row(list, i), R.id.txt_lounge_nick));
        View woman = row(list, 1), man = row(list, 0);
        // Row 0 is i = 5 and row 1 is i = 4, so they differ in gender text color but share an
        // address.
        assertEquals("[30]", text(man, R.id.txt_lounge_age));
        assertEquals("부산 수영구", text(man, R.id.txt_lounge_addr));
        assertEquals(app().getResources().getColor(R.color.man), ((TextView) man.findViewById(R.id.txt_lounge_gender)).getCurrentTextColor());
        assertEquals(app().getResources().getColor(R.color.girl), ((TextView) woman.findViewById(R.id.txt_lounge_gender)).getCurrentTextColor());
        final ImageView photo = (ImageView) row(list, 0).findViewById(R.id.img_lounge_profile);
        Host.idleUntil(() -> photo.getDrawable() != null);
        // Only the i = 5 member has a photo, so row 1 shows no drawable.
        assertNull(((ImageView) row(list, 1).findViewById(R.id.img_lounge_profile)).getDrawable());

        // Row 4 carries no ad handler, while row 5's handler opens one of two ad links.
        assertFalse(row(list, 4).findViewById(R.id.img_lounge_ad).hasOnClickListeners());
        row(list, 5).findViewById(R.id.img_lounge_ad).performClick();
        Intent ad = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertTrue(ad.getDataString(), ad.getDataString().matches("http://app-server.example/ad/[ab]"));

        row(list, 2).findViewById(R.id.ll_lounge_row).performClick();
        Intent profile = shadowOf(app()).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(others.get(2).getString("idx"), profile.getStringExtra("idx"));
    }

    @Test
    public void floatingMenuFiltersByMyAddress() throws Exception {
        View all = main.findViewById(R.id.ll_floating_menu_1), mine = main.findViewById(R.id.ll_floating_menu_2);
        // The address option stays hidden until the third floating button opens the menu, and
        // choosing it hides the option again.
        assertEquals(View.GONE, mine.getVisibility());
        main.findViewById(R.id.ll_floating_menu_3).performClick();
        assertEquals(View.VISIBLE, mine.getVisibility());
        mine.performClick();
        assertEquals(View.GONE, mine.getVisibility());
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // Only the three members joined with i below 3 share the signed-in member's address.
        for (int i = 0; i < 3; i++) assertEquals("서울 강남구", text(row(list, i), R.id.txt_lounge_addr));

        main.findViewById(R.id.ll_floating_menu_3).performClick();
        all.performClick();
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 6);
        assertNotNull(row(list, 5));
    }
}
