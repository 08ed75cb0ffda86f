/*
 * Opens the free-charge tab as a signed-in member and checks the second offer's text and images,
 * then the round trip through its link. The link is started for a result, and the test feeds back
 * a cancelled result to show that the completion toast comes regardless of the result code.
 */
package com.brasazo.lovestargram.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasazo.lovestargram.Host;
import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.ServerBase;
import com.brasazo.lovestargram.activity.MainActivity;
import com.brasazo.lovestargram.common.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J9: free charge. */
public class ChargeFragmentTest extends ServerBase {

    @Test
    public void offersOpenTheirUrlAndThankOnReturn() throws Exception {
        signInAs(join("싱글남자", "서울", "강남구", ""));
        Util.saveSharedPreferencesString(app(), "push", "true");
        final MainActivity main = launch(MainActivity.class, new Intent().putExtra("join", "false"));
        // Waits for the main reply before switching tabs.
        Host.idleUntil(() -> ((TextView) main.findViewById(R.id.txt_main_top_user)).length() > 0);
        main.findViewById(R.id.fl_main_menu_4).performClick();
        Host.idleFor(50);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list_charge);
        assertEquals(2, rowsOf(list));
        View offer = row(list, 1);
        assertEquals("설문 참여하고 충전", ((TextView) offer.findViewById(R.id.txt_charge_title)).getText().toString());
        assertEquals("간단한 설문에 참여해주세요.", ((TextView) offer.findViewById(R.id.txt_charge_contents)).getText().toString());
        final ImageView image = (ImageView) offer.findViewById(R.id.img_charge), top = (ImageView) main.findViewById(R.id.img_charge_main);
        // Both the row image and the tab's top image must load before the button is pressed.
        Host.idleUntil(() -> image.getDrawable() != null && top.getDrawable() != null);

        offer.findViewById(R.id.btn_charge).performClick();
        // The button starts a view intent for a result rather than a plain start, so the reply
        // returns to the main activity.
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, open.intent.getAction());
        assertEquals("http://app-server.example/offer/2", open.intent.getDataString());
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
        assertEquals("vip평생 무료이용권 지급이 완료되었습니다.", ShadowToast.getTextOfLatestToast());
    }
}
