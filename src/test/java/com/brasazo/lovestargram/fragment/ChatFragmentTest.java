/*
 * Seeds two conversations for the signed-in member, then checks the chat tab's rooms, unread
 * badges, reading a room and deleting one. Messages are sent before the main screen is launched,
 * so the first list load already holds both rooms. Opening a room goes through
 * startActivityForResult, and the badge is checked again after the result comes back to the main
 * activity.
 */
package com.brasazo.lovestargram.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brasazo.lovestargram.Host;
import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.ServerBase;
import com.brasazo.lovestargram.activity.ChatActivity;
import com.brasazo.lovestargram.activity.MainActivity;
import com.brasazo.lovestargram.common.Util;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J7: chat list. */
public class ChatFragmentTest extends ServerBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void roomsWithUnreadCountsOpenAndDelete() throws Exception {
        JSONObject me = join("싱글남자", "서울", "강남구", ""), a = join("싱글여자", "서울", "마포구", ""), b = join("쿨한여자", "부산", "수영구", "");
        send(me, a, "네 반가워요");
        send(b, me, "안녕하세요");
        send(b, me, "답장 주세요");
        signInAs(me);
        Util.saveSharedPreferencesString(app(), "push", "true");
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("join", "false"));
        main.findViewById(R.id.fl_main_menu_2).performClick();
        Host.idleFor(50);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.list_chat);
        assertEquals(2, rowsOf(list));

        // b's room is listed first; its messages were sent after the one in a's room.
        View roomB = row(list, 0), roomA = row(list, 1);
        assertEquals(b.getString("nick"), text(roomB, R.id.txt_chat_nick));
        assertEquals("답장 주세요", text(roomB, R.id.txt_chat_contents));
        assertEquals(View.VISIBLE, roomB.findViewById(R.id.txt_chat_cnt).getVisibility());
        assertEquals("2", text(roomB, R.id.txt_chat_cnt));
        // a's room, whose only message came from the signed-in member, shows no badge.
        assertEquals(View.GONE, roomA.findViewById(R.id.txt_chat_cnt).getVisibility());
        assertEquals("네 반가워요", text(roomA, R.id.txt_chat_contents));
        // Only the length of the date text is pinned, 19 characters, not the time it shows.
        assertEquals(19, text(roomA, R.id.txt_chat_date).length());

        roomB.findViewById(R.id.ll_chat_row).performClick();
        Intent open = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(b.getString("idx"), open.getStringExtra("idx"));
        ChatActivity room = launch(ChatActivity.class, open);
        // Loads the room's list before closing it; the count itself is not checked.
        rowsOf((RecyclerView) room.findViewById(R.id.list_chat));
        room.finish();
        shadowOf(main).receiveResult(open, Activity.RESULT_CANCELED, null);
        // After the room was shown and its result delivered, b's badge must disappear.
        Host.idleUntil(() -> row(list, 0).findViewById(R.id.txt_chat_cnt).getVisibility() == View.GONE);

        // Deleting row 1, a's room, leaves b's room as the only row.
        row(list, 1).findViewById(R.id.btn_chat_del).performClick();
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(b.getString("nick"), text(row(list, 0), R.id.txt_chat_nick));
    }
}
