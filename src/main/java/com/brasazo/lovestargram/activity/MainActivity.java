/*
 * Hosts the five-tab main screen: it shows an interstitial ad as soon as one loads, asks for a
 * push setting when none is saved, and swaps the fragment under whichever tab the user taps. A
 * settings request fetches a user count, an optional notice, banner data and two ad lists, and
 * stores them in Global. menuSetting reads Global.menuList on each tab change. menuSetting(0) runs
 * before that request answers, so the first tab's ad roll sees only what Global.menuList already
 * held.
 */
package com.brasazo.lovestargram.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.common.DataController;
import com.brasazo.lovestargram.common.Dictionary;
import com.brasazo.lovestargram.common.Global;
import com.brasazo.lovestargram.common.Util;
import com.brasazo.lovestargram.dialog.DialogNotice;
import com.brasazo.lovestargram.dialog.DialogPush;
import com.brasazo.lovestargram.fragment.BestFragment;
import com.brasazo.lovestargram.fragment.ChargeFragment;
import com.brasazo.lovestargram.fragment.ChatFragment;
import com.brasazo.lovestargram.fragment.LoungeFragment;
import com.brasazo.lovestargram.fragment.SettingFragment;
import com.brasazo.lovestargram.volley.ErrorListener;
import com.brasazo.lovestargram.volley.SuccessListener;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * The three arrays run in parallel: index i holds the tap area, the icon and the underline of
     * tab i, and menuSetting uses that same i for all three.
     */
    private FrameLayout[] flMenu = new FrameLayout[5];
    private ImageView[] imgMenu = new ImageView[5];
    private ImageView[] imgLine = new ImageView[5];
    private TextView txtTopTitle, txtTopUser;

    /**
     * Displayed user count, set from the settings response.
     */
    private int mUser = 0;

    private Intent getIntent;
    /**
     * Extra "join" from the starting intent; the settings response compares it to "true" to decide
     * whether the notice dialog may appear.
     */
    private String join;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getIntent = getIntent();
        join = getIntent.getStringExtra("join");

        MobileAds.initialize(MainActivity.this, getApplicationContext().getResources().getString(R.string.admob_id));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getApplicationContext().getResources().getString(R.string.admob_ad));
        // The ad is shown from onAdLoaded, so it appears as soon as loading finishes rather than
        // waiting for any user action.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                super.onAdLoaded();
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // A null stored "push" value means no choice has been saved yet; setCancelable(false)
        // keeps back presses and outside taps from dismissing the dialog.
        if(Util.loadSharedPreferences(getApplicationContext(),"push") == null){
            DialogPush pushInfo = new DialogPush(MainActivity.this);
            pushInfo.setCancelable(false);
            pushInfo.show();
        }

        // init must run before menuSetting, which uses the views and arrays that init fills.
        init();
        menuSetting(0);
        appSettingRequest();
    }

    public void init(){
        txtTopTitle = (TextView)findViewById(R.id.txt_main_top_title);
        txtTopUser = (TextView)findViewById(R.id.txt_main_top_user);

        flMenu[0] = (FrameLayout)findViewById(R.id.fl_main_menu_1);
        flMenu[1] = (FrameLayout)findViewById(R.id.fl_main_menu_2);
        flMenu[2] = (FrameLayout)findViewById(R.id.fl_main_menu_3);
        flMenu[3] = (FrameLayout)findViewById(R.id.fl_main_menu_4);
        flMenu[4] = (FrameLayout)findViewById(R.id.fl_main_menu_5);
        imgMenu[0] = (ImageView)findViewById(R.id.img_main_menu_1);
        imgMenu[1] = (ImageView)findViewById(R.id.img_main_menu_2);
        imgMenu[2] = (ImageView)findViewById(R.id.img_main_menu_3);
        imgMenu[3] = (ImageView)findViewById(R.id.img_main_menu_4);
        imgMenu[4] = (ImageView)findViewById(R.id.img_main_menu_5);
        imgLine[0] = (ImageView)findViewById(R.id.img_main_menu_line_1);
        imgLine[1] = (ImageView)findViewById(R.id.img_main_menu_line_2);
        imgLine[2] = (ImageView)findViewById(R.id.img_main_menu_line_3);
        imgLine[3] = (ImageView)findViewById(R.id.img_main_menu_line_4);
        imgLine[4] = (ImageView)findViewById(R.id.img_main_menu_line_5);

        // index is a final copy of i so each listener keeps its own tab number.
        for(int i=0; i<flMenu.length; i++){
            final int index = i;
            flMenu[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuSetting(index);
                }
            });
        }
    }

    public void menuSetting(int menu){
        // The ad roll runs only once the server list has an entry for this tab; it indexes
        // menuList by the tab number.
        if(Global.menuList.size() > menu) menuAdDialog(menu);
        // Only the chosen tab gets a selected icon and a visible underline, and every other tab is
        // reset, so the previous choice never stays highlighted.
        for(int i=0; i<flMenu.length; i++) {
            if(menu == i){
                imgMenu[i].setSelected(true);
                imgLine[i].setVisibility(View.VISIBLE);
            }else{
                imgMenu[i].setSelected(false);
                imgLine[i].setVisibility(View.GONE);
            }
        }
        // Each call builds a new fragment, even when the same tab is tapped again.
        // commitAllowingStateLoss lets the swap go through even after the activity state has been
        // saved.
        if(menu == 0){
            txtTopTitle.setText("라운지");
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new LoungeFragment()).commitAllowingStateLoss();
        }else if(menu == 1){
            txtTopTitle.setText("채팅");
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new ChatFragment()).commitAllowingStateLoss();
        }else if(menu == 2){
            txtTopTitle.setText("베스트");
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new BestFragment()).commitAllowingStateLoss();
        }else if(menu == 3){
            txtTopTitle.setText("무료충전소");
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new ChargeFragment()).commitAllowingStateLoss();
        }else if(menu == 4){
            txtTopTitle.setText("더보기");
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new SettingFragment()).commitAllowingStateLoss();
        }
    }

    public void appSettingRequest(){
        DataController.AppSettingRequest(getApplicationContext(), new SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                try{
                    Log.e("test", "get obj -->"+obj.toString());
                    // 유저수 설정
                    mUser = obj.getInt("user");
                    // rValue is 0..29; even values are added and odd ones subtracted, so the shown
                    // count lies between user-29 and user+28. Example: a user value of 100 with
                    // rValue 12 shows 112, and with rValue 7 shows 93.
                    int rValue = new Random().nextInt(30);
                    if(rValue % 2 == 0){
                        mUser = mUser + rValue;
                    }else {
                        mUser = mUser - rValue;
                    }
                    txtTopUser.setText("접속자 "+mUser+"명");
                    // 공지사항 설정 가입 시에만
                    if(join.equals("true") && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed())){
                        // Reached only when join is "true" and the activity still exists.
                        // isDestroyed needs API 17, so older versions skip that check. The notice
                        // then appears only when notice_state is 1.
                        if(obj.getInt("notice_state") == 1){
                            DialogNotice dialogNotice = new DialogNotice(MainActivity.this, obj.getString("notice_img"), obj.getString("notice_url"));
                            dialogNotice.show();
                        }
                    }
                    // 광고 배너 이미지
                    Global.BANNER_IMG = obj.getString("banner_img");
                    // These Global fields are set only if every read before them succeeded; a
                    // JSONException earlier leaves them as they were.
                    Global.BANNER_URL = obj.getString("banner_url");
                    Global.CHARGE_IMG = obj.getString("charge_img");
                    // 메뉴 별 광고 리스트
                    Global.menuList.clear();
                    // The list is cleared first, so each response replaces the previous entries. A
                    // JSONException partway leaves it partly filled and skips ad_list entirely.
                    for(int i=0; i<obj.getJSONArray("menu_list").length(); i++){
                        Dictionary dic = new Dictionary();
                        dic.addString("image", obj.getJSONArray("menu_list").getJSONObject(i).getString("image"));
                        dic.addString("url", obj.getJSONArray("menu_list").getJSONObject(i).getString("url"));
                        dic.addString("persent", obj.getJSONArray("menu_list").getJSONObject(i).getString("persent"));
                        Global.menuList.add(dic);
                    }
                    // 광고 리스트
                    Global.adList.clear();
                    // Same rebuild as menuList, but these entries carry only image and url.
                    for(int i=0; i<obj.getJSONArray("ad_list").length(); i++){
                        Dictionary dic = new Dictionary();
                        dic.addString("image", obj.getJSONArray("ad_list").getJSONObject(i).getString("image"));
                        dic.addString("url", obj.getJSONArray("ad_list").getJSONObject(i).getString("url"));
                        Global.adList.add(dic);
                    }
                }catch (JSONException e) {
                    // A parse failure is only logged; values read before it stay applied.
                    Log.e("test", "get e -->"+e.toString());
                }
            }
        }, new ErrorListener() {
            // Failures are ignored, so the count text and every Global value keep what they held.
            @Override
            public void onErrorResponse(String msg) {}
        });
    }

    public void menuAdDialog(int menu){
        // pValue is 0..99, so an entry's persent value works as a chance out of 100. A value of 30
        // shows the dialog on 30 of the 100 possible draws, 0 never shows it, and 100 or more
        // always does. The caller checks that menu is a valid index first.
        int pValue = new Random().nextInt(100);
        if(pValue < Global.menuList.get(menu).getInt("persent")){
            DialogNotice dialogNotice = new DialogNotice(MainActivity.this, Global.menuList.get(menu).getString("image"), Global.menuList.get(menu).getString("url"));
            dialogNotice.show();
        }
    }
}
