/*
 * Opens the notice list, checks its two numbered rows and the sub-screen title, then follows a row
 * click into the detail screen. The click only records the start intent, so the detail screen is
 * launched by hand from that recorded intent.
 */
package com.brasazo.lovestargram.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.ServerBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J12: notices. */
public class NoticeActivityTest extends ServerBase {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void numberedListOpensDetail() throws Exception {
        NoticeActivity notices = launch(NoticeActivity.class, new Intent());
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.list_notice);
        // Row 0 is numbered 1 and row 1 is numbered 2, so notices are listed in ascending number.
        assertEquals(2, rowsOf(list));
        assertEquals("공지사항", text(notices.getWindow().getDecorView(), R.id.txt_sub_top_title));
        View second = row(list, 1);
        assertEquals("2", text(second, R.id.txt_notice_no));
        assertEquals("러브스타그램 오픈", text(second, R.id.txt_notice_title));
        assertEquals("2026-10-01", text(second, R.id.txt_notice_date));
        assertEquals("1", text(row(list, 0), R.id.txt_notice_no));

        second.findViewById(R.id.ll_row).performClick();
        // Launching the recorded intent checks that it carries what the detail screen needs to
        // show the same notice.
        Intent open = shadowOf(app()).getNextStartedActivity();
        NoticeDetailActivity detail = launch(NoticeDetailActivity.class, open);
        View screen = detail.getWindow().getDecorView();
        assertEquals("러브스타그램 오픈", text(screen, R.id.txt_notice_detail_title));
        assertEquals("러브스타그램이 문을 열었습니다.\n많은 이용 바랍니다.", text(screen, R.id.txt_notice_detail_contents));
    }
}
