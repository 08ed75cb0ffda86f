/*
 * Drives JoinActivity with a fresh email saved before each launch. open waits for the gu spinner
 * to fill and a further 500 ms for the second gu reply, so tests start with the default si and gu
 * selected. checkNick types a nickname, taps the check button and returns the toast that follows.
 * Sign-up is refused without a checked nickname, both consent boxes and loaded address lists. A
 * completed one starts MainActivity with join "true" and saves the member's fields to preferences.
 */
package com.brasazo.lovestargram.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.brasazo.lovestargram.Host;
import com.brasazo.lovestargram.Photos;
import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.ServerBase;
import com.brasazo.lovestargram.common.Util;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2: sign up. */
public class JoinActivityTest extends ServerBase {
    private JoinActivity join;
    private Spinner addr1, addr2;

    @Before
    public void open() throws Exception {
        // System.nanoTime keeps each test's email unused, so the server treats it as a new member.
        Util.saveSharedPreferencesString(app(), "email", "new" + System.nanoTime() + "@example.com");
        join = launch(JoinActivity.class, new Intent());
        addr1 = (Spinner) join.findViewById(R.id.sp_join_addr1);
        addr2 = (Spinner) join.findViewById(R.id.sp_join_addr2);
        Host.idleUntil(() -> addr2.getCount() > 0);
        Host.idleFor(500); // the si list asks for the gu list twice (its call and its listener): let both land
    }

    private void tap(int id) {
        join.findViewById(id).performClick();
    }

    private String checkNick(String nick) throws Exception {
        ((EditText) join.findViewById(R.id.ed_join_name)).setText(nick);
        // Counting toasts before the tap, instead of reading the latest text, makes a repeated
        // message with the same text still count as new.
        int shown = ShadowToast.shownToastCount();
        tap(R.id.img_join_name_check);
        Host.idleUntil(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void signUpWithPhotos() throws Exception {
        assertEquals("서울", addr1.getSelectedItem());
        assertEquals("강남구", addr2.getSelectedItem());
        // Position 1 of the si list is the si asserted later; waiting for its first gu, 해운대구,
        // leaves that gu selected for the save.
        addr1.setSelection(1);
        Host.idleUntil(() -> "해운대구".equals(addr2.getItemAtPosition(0)));
        ((Spinner) join.findViewById(R.id.sp_join_gender)).setSelection(1);
        assertEquals("사용 가능한 닉네임입니다.", checkNick("newcomer"));
        // The camera supplies the profile and the album the background, and the server must hold
        // both afterwards.
        Photos.fromCamera(join, join.findViewById(R.id.img_join_profile));
        Photos.fromAlbum(join, join.findViewById(R.id.img_join_bg_plus));
        ((CheckBox) join.findViewById(R.id.ch_terms_1)).setChecked(true);
        ((CheckBox) join.findViewById(R.id.ch_terms_2)).setChecked(true);
        tap(R.id.img_join);

        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("true", main.getStringExtra("join"));
        assertTrue(join.isFinishing());
        assertEquals("newcomer", Util.loadSharedPreferences(app(), "nick"));
        assertEquals("싱글여자", Util.loadSharedPreferences(app(), "gender"));
        assertEquals("부산", Util.loadSharedPreferences(app(), "addr1"));
        assertEquals("해운대구", Util.loadSharedPreferences(app(), "addr2"));
        assertTrue(server.hasPhoto(Util.loadSharedPreferences(app(), "profile")));
        assertTrue(server.hasPhoto(Util.loadSharedPreferences(app(), "bg")));
    }

    @Test
    public void nickCheckRule() throws Exception {
        ((EditText) join.findViewById(R.id.ed_join_name)).setText("");
        tap(R.id.img_join_name_check);
        Host.idleFor(300);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("\ub2c9\ub134\uc784\uc744 \uc785\ub825\ud574\uc8fc\uc138\uc694.", ShadowToast.getTextOfLatestToast());

        // A nickname already used by a joined member is reported taken, and joining is then
        // refused for lack of a passed check.
        String taken = join("싱글남자", "서울", "강남구", "").getString("nick");
        assertEquals("이미 사용중인 닉네임입니다.", checkNick(taken));
        tap(R.id.img_join);
        assertEquals("닉네임 체크 해주세요.", ShadowToast.getTextOfLatestToast());

        assertEquals("사용 가능한 닉네임입니다.", checkNick("freename"));
        ((EditText) join.findViewById(R.id.ed_join_name)).setText("freename2");
        tap(R.id.img_join);
        assertEquals("닉네임 체크 해주세요.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void consentsInOrderAndTermsLinks() throws Exception {
        // The consents are checked in order: the first missing one is reported, then the second
        // once the first is ticked.
        checkNick("consenter");
        tap(R.id.img_join);
        assertEquals("이용약관에 동의해주세요.", ShadowToast.getTextOfLatestToast());
        ((CheckBox) join.findViewById(R.id.ch_terms_1)).setChecked(true);
        tap(R.id.img_join);
        assertEquals("개인정보취급방침에 동의해주세요.", ShadowToast.getTextOfLatestToast());
        assertFalse(join.isFinishing());

        // Each terms link starts TermsActivity with its own type extra.
        tap(R.id.txt_join_terms1);
        assertEquals("terms1", shadowOf(app()).getNextStartedActivity().getStringExtra("type"));
        tap(R.id.txt_join_terms2);
        Intent terms = shadowOf(app()).getNextStartedActivity();
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("terms2", terms.getStringExtra("type"));
    }

    @Test
    public void cameraPhotoArrivesAfterTheScreenIsRecreated() throws Exception {
        JoinActivity screen = Photos.fromCameraAcrossRecreation(Robolectric.buildActivity(JoinActivity.class).setup(), R.id.img_join_bg_plus);
        final ImageView bg = (ImageView) screen.findViewById(R.id.img_join_bg);
        Host.idleUntil(() -> bg.getDrawable() != null);
    }

    @Test
    public void joinWaitsForTheAddressLists() throws Exception {
        // Launched offline, so even with a checked nickname and both consents, joining stops at
        // the address toast.
        join = launchOffline(JoinActivity.class);
        assertEquals("서버가 원활하지 않습니다.\n다시 시도해주세요.", ShadowToast.getTextOfLatestToast());
        checkNick("waiter");
        ((CheckBox) join.findViewById(R.id.ch_terms_1)).setChecked(true);
        ((CheckBox) join.findViewById(R.id.ch_terms_2)).setChecked(true);
        tap(R.id.img_join);
        assertEquals("주소를 선택해주세요.", ShadowToast.getTextOfLatestToast());
        assertFalse(join.isFinishing());
    }
}
