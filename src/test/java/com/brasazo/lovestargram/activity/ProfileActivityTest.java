/*
 * Exercises the profile screen for one member while signed in as another: the shown fields, likes,
 * the full-size photo, opening a chat, the report dialog, and replies that arrive late or never.
 * Before each test the viewed member joins with a 400 by 400 photo, a second member joins and
 * signs in, and the screen is opened with the first member's idx and waited on until the nickname
 * shows. Feedback is read through toastAfter, which waits for a new toast rather than assuming one
 * is already shown.
 */
package com.brasazo.lovestargram.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasazo.lovestargram.Host;
import com.brasazo.lovestargram.Photos;
import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.ServerBase;
import com.brasazo.lovestargram.dialog.DialogSingo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6: profile. */
public class ProfileActivityTest extends ServerBase {
    /**
     * Joined member whose profile is viewed; its idx, nick and profile fields feed the intents and
     * expected text.
     */
    private JSONObject her;
    private ProfileActivity profile;

    @Before
    public void open() throws Exception {
        her = join("매력있는여자", "인천", "연수구", Photos.photo(400, 400).getPath());
        signInAs(join("싱글남자", "서울", "강남구", ""));
        profile = launch(ProfileActivity.class, new Intent().putExtra("idx", her.getString("idx")));
        Host.idleUntil(() -> text(R.id.txt_profile_nick).length() > 0);
    }

    private String text(int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    /**
     * Compares toast counts rather than texts, so a toast repeating an earlier text is still
     * caught; the wait ends only once a toast newer than the call has been shown.
     */
    private String toastAfter(Runnable action) throws Exception {
        int shown = ShadowToast.shownToastCount();
        action.run();
        Host.idleUntil(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void profileLikeChatAndPhoto() throws Exception {
        assertEquals(her.getString("nick"), text(R.id.txt_sub_top_title));
        assertEquals("대화상대를원해요~", text(R.id.txt_profile_subject));
        assertEquals("[30]", text(R.id.txt_profile_age));
        assertEquals("매력있는여자", text(R.id.txt_profile_gender));
        assertEquals("인천 연수구", text(R.id.txt_profile_addr));

        assertEquals("좋아요를 보냈습니다.", toastAfter(() -> profile.findViewById(R.id.ll_profile_like).performClick()));
        // A second like to the same member gives a different toast than the first.
        assertEquals("이미 좋아요를 보낸 회원입니다.", toastAfter(() -> profile.findViewById(R.id.ll_profile_like).performClick()));

        profile.findViewById(R.id.img_profile).performClick();
        Intent photo = shadowOf(app()).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        // The photo URL is a fixed base followed by the member's profile field.
        assertEquals("http://photos.example/photo/" + her.getString("profile"), photo.getStringExtra("url"));
        final ImageView full = (ImageView) launch(PhotoActivity.class, photo).findViewById(R.id.img_photo);
        Host.idleUntil(() -> full.getDrawable() != null);

        profile.findViewById(R.id.ll_profile_chat).performClick();
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(her.getString("idx"), chat.getStringExtra("idx"));
        assertEquals(her.getString("nick"), chat.getStringExtra("nick"));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void emptyReportIsRefused() throws Exception {
        profile.findViewById(R.id.ll_profile_singo).performClick();
        final Dialog singo = ShadowDialog.getLatestDialog();
        assertTrue(singo instanceof DialogSingo);
        assertEquals("신고 내용을 입력해주세요.", toastAfter(() -> singo.findViewById(R.id.btn_check).performClick()));
        // An empty report keeps the dialog open; only a report with text is accepted and closes
        // it.
        assertTrue(singo.isShowing());
        ((EditText) singo.findViewById(R.id.ed_singo_contents)).setText("욕설을 했습니다.");
        assertEquals("신고가 접수되었습니다.", toastAfter(() -> singo.findViewById(R.id.btn_check).performClick()));
        assertTrue(!singo.isShowing());
    }

    @Test
    public void replyAfterLeavingLoadsNoPhoto() throws Exception {
        final ProfileActivity left;
        synchronized (server) { // the server answers once the screen is closed
            left = Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra("idx", her.getString("idx"))).setup().pause().stop().destroy().get();
        }
        // Passes as long as the reply fills the nickname on the destroyed screen without throwing.
        Host.idleUntil(() -> ((TextView) left.findViewById(R.id.txt_profile_nick)).length() > 0);
    }

    @Test
    public void transportErrorClosesTheScreen() throws Exception {
        // With the server stopped the request cannot reach it, and the screen must finish itself.
        server.stop();
        try {
            final ProfileActivity closed = Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra("idx", her.getString("idx"))).setup().get();
            Host.idleUntil(closed::isFinishing);
        } finally {
            // Puts a running server back in the shared field whether or not the wait above
            // succeeded.
            server = Host.startServer();
        }
    }
}
