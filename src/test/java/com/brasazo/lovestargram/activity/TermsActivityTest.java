/*
 * Opens the terms screen once per type extra and checks that each type picks its own title and
 * that the body loaded from the server begins with the expected heading.
 */
package com.brasazo.lovestargram.activity;

import android.content.Intent;
import android.widget.TextView;

import com.brasazo.lovestargram.Host;
import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.ServerBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J13: terms pages. */
public class TermsActivityTest extends ServerBase {

    @Test
    public void titleByTypeAndContentsFromServer() throws Exception {
        // Each row holds the type extra, the expected title and the body's opening text.
        String[][] pages = {{"terms1", "이용약관", "제1조"}, {"terms2", "개인정보취급방침", "1. 수집하는 개인정보"}, {"playing", "이용안내", "1. 라운지"}};
        for (String[] page : pages) {
            TermsActivity terms = launch(TermsActivity.class, new Intent().putExtra("type", page[0]));
            final TextView contents = (TextView) terms.findViewById(R.id.txt_terms);
            Host.idleUntil(() -> contents.length() > 0);
            assertEquals(page[1], ((TextView) terms.findViewById(R.id.txt_sub_top_title)).getText().toString());
            assertTrue(contents.getText().toString().startsWith(page[2]));
        }
    }
}
