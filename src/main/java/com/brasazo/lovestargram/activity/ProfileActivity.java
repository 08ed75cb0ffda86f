/*
 * Shows another member's profile, identified by the "idx" intent extra, and offers like, chat and
 * DialogSingo actions for that same idx. init binds the views and handlers, and dataSetting then
 * fetches the profile. The response chooses the gender styling, loads the photos when allowed and
 * fills the texts. likeRequest and chatRequest each send one request for idx and act on its
 * answer. The result is either a toast or a move to ChatActivity that also closes this screen.
 */
package com.brasazo.lovestargram.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.common.DataController;
import com.brasazo.lovestargram.dialog.DialogSingo;
import com.brasazo.lovestargram.volley.ErrorListener;
import com.brasazo.lovestargram.volley.SuccessListener;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends AppCompatActivity {

    private Intent getIntent;
    /**
     * Member key sent with every request here and passed on to DialogSingo and ChatActivity.
     */
    private String idx;

    private LinearLayout llTopBack, llLike, llChat, llSingo;
    private TextView txtTopTitle, txtSubject, txtAge, txtGender, txtNick, txtAddr;
    private ImageView imgProfile, imgBackGround;

    /**
     * Photo file names from the profile response; the full-view handlers read them at tap time to
     * build the address.
     */
    private String mProfile, mBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        getIntent = getIntent();
        idx = getIntent.getStringExtra("idx");

        init();
        dataSetting();
    }

    public void init(){
        llTopBack = (LinearLayout)findViewById(R.id.ll_sub_top_back);
        llTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtTopTitle = (TextView)findViewById(R.id.txt_sub_top_title);
        imgProfile = (ImageView)findViewById(R.id.img_profile);
        // Placeholder handler that does nothing; dataSetting replaces it when the photos are
        // allowed.
        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        imgBackGround = (ImageView)findViewById(R.id.img_profile_bg);
        txtSubject = (TextView)findViewById(R.id.txt_profile_subject);
        txtNick = (TextView)findViewById(R.id.txt_profile_nick);
        txtAge = (TextView)findViewById(R.id.txt_profile_age);
        txtGender = (TextView)findViewById(R.id.txt_profile_gender);
        txtAddr = (TextView)findViewById(R.id.txt_profile_addr);
        llLike = (LinearLayout)findViewById(R.id.ll_profile_like);
        llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeRequest();
            }
        });
        llChat = (LinearLayout)findViewById(R.id.ll_profile_chat);
        llChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatRequest();
            }
        });
        llSingo = (LinearLayout)findViewById(R.id.ll_profile_singo);
        llSingo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSingo dialogSingo = new DialogSingo(ProfileActivity.this, idx);
                dialogSingo.show();
            }
        });
    }

    public void dataSetting(){
        DataController.ProfileRequest(getApplicationContext(), idx, new SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                try{
                    Log.e("test", "get obj -->"+obj.toString());
                    // The code treats success 0 as a usable profile; any other value leaves every
                    // view in its layout state.
                    if(obj.getInt("success") == 0){
                        // Any gender value that doesn't contain the checked text gets the second
                        // style, including empty or unexpected values.
                        if(obj.getString("gender").contains("남자")){
                            imgProfile.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.join_defaultm));
                            txtGender.setTextColor(getApplicationContext().getResources().getColor(R.color.man));
                            txtGender.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.box_subject_man));
                        }else{
                            imgProfile.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.join_defaultf));
                            txtGender.setTextColor(getApplicationContext().getResources().getColor(R.color.girl));
                            txtGender.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.box_subject_girl));
                        }
                        // Photos and the full-view click handlers are set only when state is 1 and
                        // the screen still exists (no image load for a closed screen). Otherwise
                        // the default background image stays and taps do nothing.
                        if(obj.getInt("state") == 1 && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed())){
                            mProfile = obj.getString("profile");
                            mBg = obj.getString("bg");
                            // Both addresses join a fixed base with the file name; only the
                            // profile photo is cropped to a circle.
                            Glide.with(ProfileActivity.this).load("http://photos.example/photo/"+mProfile).bitmapTransform(new CropCircleTransformation(ProfileActivity.this)).into(imgProfile);
                            Glide.with(ProfileActivity.this).load("http://photos.example/photo/"+mBg).into(imgBackGround);
                            imgProfile.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The intent carries the same full address used for the
                                    // thumbnail, so PhotoActivity shows the same picture without
                                    // the circle crop.
                                    startActivity(new Intent(getApplicationContext(), PhotoActivity.class).putExtra("url", "http://photos.example/photo/"+mProfile).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }
                            });
                            imgBackGround.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(getApplicationContext(), PhotoActivity.class).putExtra("url", "http://photos.example/photo/"+mBg).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }
                            });
                        }
                        // The nick fills both the top title and txtNick; chatRequest later reads
                        // txtNick to pass the name on.
                        txtTopTitle.setText(obj.getString("nick"));
                        txtSubject.setText(obj.getString("subject"));
                        txtNick.setText(obj.getString("nick"));
                        // Age is wrapped in brackets, so 25 is shown as [25].
                        txtAge.setText("["+obj.getString("age")+"]");
                        txtGender.setText(obj.getString("gender"));
                        // The two address parts are joined with one space.
                        txtAddr.setText(obj.getString("addr1")+" "+obj.getString("addr2"));
                    }
                }catch (JSONException e) {
                    Log.e("test", "get e -->"+e.toString());
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(String msg) {
                // A failed load closes the screen instead of leaving its fields empty.
                finish();
            }
        });
    }

    public void likeRequest(){
        DataController.LikeRequest(getApplicationContext(), idx, new SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                try{
                    // The response is not checked for success, so its msg is shown as it is either
                    // way.
                    Toast.makeText(getApplicationContext(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                }catch (JSONException e) {
                    Log.e("test", "get e -->"+e.toString());
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(String msg) {}
        });
    }

    public void chatRequest(){
        DataController.ChatRequest(getApplicationContext(), idx, new SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                try{
                    // A success value of 0 opens the chat with this member's idx and the displayed
                    // nick. finish then drops this profile from the back stack, so going back from
                    // the chat skips it. Any other value shows the server's msg and stays on this
                    // screen.
                    if(obj.getInt("success") == 0){
                        startActivity(new Intent(getApplicationContext(), ChatActivity.class).putExtra("idx", idx).putExtra("nick", txtNick.getText().toString()));
                        finish();
                    }else{
                        Toast.makeText(getApplicationContext(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e) {
                    Log.e("test", "get e -->"+e.toString());
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(String msg) {}
        });
    }
}
