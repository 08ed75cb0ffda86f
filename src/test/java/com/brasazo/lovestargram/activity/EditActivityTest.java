/*
 * Drives EditActivity for members made with join and signed in with signInAs. Each test saves
 * "push" as "true" first, so the push checkbox starts checked. The address spinners fill from the
 * server: first the si list, then the gu list of the selected si. So tests wait for the gu spinner
 * and then idle a further 500 ms for a second gu reply before touching any spinner. A save is seen
 * through the screen finishing, the saved preferences and the photos the server holds.
 */
package com.brasazo.lovestargram.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brasazo.lovestargram.Host;
import com.brasazo.lovestargram.Photos;
import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.ServerBase;
import com.brasazo.lovestargram.common.Util;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** J11: edit profile. */
public class EditActivityTest extends ServerBase {

    @Test
    public void editUpdatesTheSameMember() throws Exception {
        JSONObject member = join("돌아온싱글여자", "부산", "수영구", "");
        signInAs(member);
        // With "true" saved here, the push checkbox must start checked.
        Util.saveSharedPreferencesString(app(), "push", "true");
        final EditActivity edit = launch(EditActivity.class, new Intent());
        final Spinner addr1 = (Spinner) edit.findViewById(R.id.sp_join_addr1);
        final Spinner addr2 = (Spinner) edit.findViewById(R.id.sp_join_addr2);
        // The member's saved gu can only be selected once both the si and gu lists have arrived.
        Host.idleUntil(() -> "수영구".equals(addr2.getSelectedItem()));
        Host.idleFor(500); // the si list asks for the gu list twice (its call and its listener): let both land
        assertEquals("부산", addr1.getSelectedItem());
        assertEquals(member.getString("nick"), ((TextView) edit.findViewById(R.id.txt_join_name)).getText().toString());
        assertEquals("30", ((TextView) edit.findViewById(R.id.txt_join_age)).getText().toString());
        assertEquals("돌아온싱글여자", ((Spinner) edit.findViewById(R.id.sp_join_gender)).getSelectedItem());
        assertEquals("대화상대를원해요~", ((Spinner) edit.findViewById(R.id.sp_join_subject)).getSelectedItem());
        CheckBox push = (CheckBox) edit.findViewById(R.id.ch_push);
        assertTrue(push.isChecked());

        ((Spinner) edit.findViewById(R.id.sp_join_subject)).setSelection(4);
        // Position 0 of the si list is the si asserted later; its gu list begins with 강남구, so the
        // test waits for that before picking position 1, the gu asserted later.
        addr1.setSelection(0);
        Host.idleUntil(() -> "강남구".equals(addr2.getItemAtPosition(0)));
        Host.idleFor(500); // its listener asks for the gu list twice as well
        addr2.setSelection(1);
        push.setChecked(false);
        // The camera photo becomes the profile, so after saving the profile preference is
        // non-empty and the server holds that photo.
        Photos.fromCamera(edit, edit.findViewById(R.id.img_join_profile));
        edit.findViewById(R.id.img_join).performClick();
        Host.idleUntil(edit::isFinishing);

        // An unchanged idx shows the save updated this member rather than making a new one.
        assertEquals(member.getString("idx"), Util.loadSharedPreferences(app(), "idx"));
        assertEquals("커플이되고싶어요~", Util.loadSharedPreferences(app(), "subject"));
        assertEquals("서울", Util.loadSharedPreferences(app(), "addr1"));
        assertEquals("마포구", Util.loadSharedPreferences(app(), "addr2"));
        assertEquals("false", Util.loadSharedPreferences(app(), "push"));
        assertNotEquals("", Util.loadSharedPreferences(app(), "profile"));
        assertTrue(server.hasPhoto(Util.loadSharedPreferences(app(), "profile")));
    }

    /**
     * After si position 2 is chosen, the new gu list's first entry must be selected, not the
     * position kept from the old list.
     */
    @Test
    public void shorterGuListSelectsItsFirstGu() throws Exception {
        signInAs(join("싱글남자", "서울", "종로구", ""));
        Util.saveSharedPreferencesString(app(), "push", "true");
        EditActivity edit = launch(EditActivity.class, new Intent());
        final Spinner addr1 = (Spinner) edit.findViewById(R.id.sp_join_addr1);
        final Spinner addr2 = (Spinner) edit.findViewById(R.id.sp_join_addr2);
        Host.idleUntil(() -> "종로구".equals(addr2.getSelectedItem()));
        Host.idleFor(500);
        addr1.setSelection(2);
        Host.idleUntil(() -> "중구".equals(addr2.getItemAtPosition(0)));
        Host.idleFor(500);
        assertEquals("중구", addr2.getSelectedItem());
    }

    @Test
    public void cameraPhotoArrivesAfterTheScreenIsRecreated() throws Exception {
        signInAs(join("싱글남자", "서울", "강남구", ""));
        Util.saveSharedPreferencesString(app(), "push", "true");
        // The background's plus button starts the camera and the screen is recreated meanwhile;
        // the new instance must still show the photo.
        EditActivity screen = Photos.fromCameraAcrossRecreation(Robolectric.buildActivity(EditActivity.class).setup(), R.id.img_join_bg_plus);
        final ImageView bg = (ImageView) screen.findViewById(R.id.img_join_bg);
        Host.idleUntil(() -> bg.getDrawable() != null);
    }

    @Test
    public void failedAddressListIsToldAndSaveWaitsForIt() throws Exception {
        signInAs(join("싱글남자", "서울", "강남구", ""));
        Util.saveSharedPreferencesString(app(), "push", "true");
        // Launched while the server is unreachable, so the address lists never load. The failure
        // is reported by toast, and saving is then refused with the address toast while the screen
        // stays open.
        EditActivity edit = launchOffline(EditActivity.class);
        assertEquals("서버가 원활하지 않습니다.\n다시 시도해주세요.", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.img_join).performClick();
        assertEquals("주소를 선택해주세요.", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }
}
