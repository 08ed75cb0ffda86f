/*
 * Drives ChatActivity against the test server with two members who have already traded one message
 * each way, signed in as the first. Every test starts from the two-row list that openRoom and
 * shown leave behind. It then sends text or a photo and waits, through reloadedTo, for the adapter
 * to reach the new count. Rows are read through ServerBase.row, which lays the list out on a tall
 * screen, and mine tells the two sides apart by which half of the row is visible.
 */
package com.brasazo.lovestargram.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasazo.lovestargram.Host;
import com.brasazo.lovestargram.Photos;
import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.ServerBase;
import com.brasazo.lovestargram.dialog.DialogChat;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8: chat room. */
public class ChatActivityTest extends ServerBase {
    /**
     * Kept so cameraPhotoIsSentAfterTheRoomIsRecreated can recreate the screen; the fields below
     * are then read again from the new instance by shown.
     */
    private ActivityController<ChatActivity> room;
    private ChatActivity chat;
    private RecyclerView list;
    private EditText input;

    @Before
    public void openRoom() throws Exception {
        // Her profile is a real 200x200 photo file, so her row has an image to load, which the
        // first test waits for.
        JSONObject me = join("싱글남자", "서울", "강남구", ""), her = join("싱글여자", "서울", "마포구", Photos.photo(200, 200).getPath());
        // Her message is sent first, so row 0 is hers and row 1 is mine.
        send(her, me, "안녕하세요");
        send(me, her, "반가워요");
        signInAs(me);
        // The idx and nick extras name the other member, and the title bar must show that nick.
        room = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("idx", her.getString("idx")).putExtra("nick", her.getString("nick"))).setup();
        shown();
    }

    private void shown() throws Exception {
        chat = room.get();
        list = (RecyclerView) chat.findViewById(R.id.list_chat);
        input = (EditText) chat.findViewById(R.id.ed_chat);
        // rowsOf returns as soon as the count is above zero, so this checks that the first load
        // brought both earlier messages.
        assertEquals(2, rowsOf(list));
    }

    /**
     * A row counts as the signed-in member's when its ll_chat_my part is visible; otherwise it is
     * the other side's.
     */
    private boolean mine(int position) {
        return row(list, position).findViewById(R.id.ll_chat_my).getVisibility() == View.VISIBLE;
    }

    private String text(int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Waits for an exact count: after one send, 2 rows becoming 3 shows the new message arrived.
     */
    private void reloadedTo(int rows) throws Exception {
        Host.idleUntil(() -> list.getAdapter().getItemCount() == rows);
    }

    @Test
    public void roomShowsBothSidesAndSendsText() throws Exception {
        // Opening the room also opens DialogChat.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogChat);
        assertEquals(chat.getIntent().getStringExtra("nick"), ((TextView) chat.findViewById(R.id.txt_sub_top_title)).getText().toString());
        assertFalse(mine(0));
        assertEquals("안녕하세요", text(0, R.id.txt_chat_user_contents));
        final ImageView theirPhoto = (ImageView) row(list, 0).findViewById(R.id.img_chat_user_profile);
        Host.idleUntil(() -> theirPhoto.getDrawable() != null);
        assertTrue(mine(1));
        assertEquals("반가워요", text(1, R.id.txt_chat_my_contents));

        input.setText("잘 지내셨어요?");
        chat.findViewById(R.id.btn_chat_send).performClick();
        reloadedTo(3);
        // The input box is emptied once the text has gone.
        assertEquals("", input.getText().toString());
        assertTrue(mine(2));
        assertEquals("잘 지내셨어요?", text(2, R.id.txt_chat_my_contents));
    }

    @Test
    public void emptyTextIsNotSent() throws Exception {
        // With nothing typed, the send tap is given 300 ms and the list must still hold 2 rows.
        chat.findViewById(R.id.btn_chat_send).performClick();
        Host.idleFor(300);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void photosFromCameraAndAlbumAreSent() throws Exception {
        // A photo message shows the image and hides the text view; tapping the image opens
        // PhotoActivity with a URL under the server's photo path.
        Photos.fromCamera(chat, chat.findViewById(R.id.btn_chat_plus));
        reloadedTo(3);
        View image = row(list, 2).findViewById(R.id.img_chat_my_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.txt_chat_my_contents).getVisibility());
        image.performClick();
        Intent photo = shadowOf(app()).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertTrue(photo.getStringExtra("url").startsWith("http://app-server.example/photo/u"));

        // A second photo, this time from the album, brings the count to 4.
        Photos.fromAlbum(chat, chat.findViewById(R.id.btn_chat_plus));
        reloadedTo(4);
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.img_chat_my_image).getVisibility());
    }

    @Test
    public void cameraPhotoIsSentAfterTheRoomIsRecreated() throws Exception {
        // The screen is recreated while the camera is in front; shown then reads views from the
        // new instance and first checks the 2-row reload.
        Photos.fromCameraAcrossRecreation(room, R.id.btn_chat_plus);
        shown();
        reloadedTo(3);
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.img_chat_my_image).getVisibility());
    }

    @Test
    public void photoThatFailedIsNotSentWithTheNextText() throws Exception {
        // With the server unreachable, the album upload cannot succeed. The test waits for a
        // "test"-tagged log starting "get msg" before bringing the server back.
        serverDown(true);
        try {
            Photos.fromAlbum(chat, chat.findViewById(R.id.btn_chat_plus));
            Host.idleUntil(() -> ShadowLog.getLogsForTag("test").stream().anyMatch(log -> log.msg.startsWith("get msg")));
        } finally {
            serverDown(false);
        }
        // The next text must go alone: row 2 carries the text and no image.
        input.setText("사진 없이");
        chat.findViewById(R.id.btn_chat_send).performClick();
        reloadedTo(3);
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.img_chat_my_image).getVisibility());
        assertEquals("사진 없이", text(2, R.id.txt_chat_my_contents));
    }
}
