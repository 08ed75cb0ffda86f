/*
 * Shows one chat conversation and lets the user send text or a photo into it. The conversation key
 * idx and the title nick come from the launching intent. chatListRequest loads the messages into a
 * list of Dictionary rows, and listSetting binds them through a new ChatDetailAdapter. The send
 * button calls chatSendRequest directly. The plus button goes through selectPhoto and the camera
 * or gallery, then back through onActivityResult, which sets imgPath and sends. uploadFile and
 * isCamera must survive that round trip, so they are written in onSaveInstanceState and read back
 * in onCreate; after any accepted send the list is reloaded.
 */
package com.brasazo.lovestargram.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.adapter.ChatDetailAdapter;
import com.brasazo.lovestargram.common.DataController;
import com.brasazo.lovestargram.common.Dictionary;
import com.brasazo.lovestargram.common.Global;
import com.brasazo.lovestargram.common.ImageResizeUtils;
import com.brasazo.lovestargram.common.Util;
import com.brasazo.lovestargram.dialog.DialogChat;
import com.brasazo.lovestargram.dialog.DialogPhoto;
import com.brasazo.lovestargram.volley.ErrorListener;
import com.brasazo.lovestargram.volley.SuccessListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends AppCompatActivity {
    private LinearLayout llTopBack;
    private TextView txtTopTitle;

    /**
     * The launching intent is kept here; idx from it is the key sent with both the list and send
     * requests.
     */
    private Intent getIntent;
    private String idx;
    private String nick;

    private EditText edChat;
    private ImageView btnPlus;
    private ImageView btnSend;

    private RecyclerView chatRecyclerview;
    private ChatDetailAdapter chatDetailAdapter;
    /**
     * Replaced with a fresh list on every list response rather than cleared in place.
     */
    private ArrayList<Dictionary> arrayList = new ArrayList<Dictionary>();

    /**
     * Empty means the next send carries no image; onActivityResult fills it with a file path just
     * before sending.
     */
    private String imgPath = "";
    /**
     * Static, so its value is shared by every ChatActivity instance; only the gallery branch
     * writes it.
     */
    private static Uri mImageCaptureUri;
    /**
     * Holds either the file the camera writes into or the file resolved from a gallery pick.
     */
    File uploadFile = null;
    /**
     * Passed to ImageResizeUtils.resizeFile when a captured photo is resized.
     */
    private boolean isCamera = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        getIntent = getIntent();
        idx = getIntent.getStringExtra("idx");
        nick = getIntent.getStringExtra("nick");
        // The activity can be recreated while the camera app is in front, so the target file path
        // must come back for onActivityResult to find the photo. isCamera is restored only when a
        // path was saved; otherwise it stays false.
        if (savedInstanceState != null && savedInstanceState.getString("uploadFile") != null) {
            uploadFile = new File(savedInstanceState.getString("uploadFile"));
            isCamera = savedInstanceState.getBoolean("isCamera");
        }

        // Shown on every creation, including recreation from saved state.
        DialogChat mDialogchat = new DialogChat(this);
        mDialogchat.show();

        // init runs first so chatRecyclerview and the title exist before the list response reaches
        // listSetting.
        init();
        chatListRequest();
    }

    public void init(){
        llTopBack = (LinearLayout) findViewById(R.id.ll_sub_top_back);
        llTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatActivity.this.finish();
            }
        });

        txtTopTitle = (TextView) findViewById(R.id.txt_sub_top_title);
        txtTopTitle.setText(nick);

        edChat = (EditText) findViewById(R.id.ed_chat);

        btnPlus = (ImageView) findViewById(R.id.btn_chat_plus);
        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPhoto();
            }
        });

        btnSend = (ImageView) findViewById(R.id.btn_chat_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only text sends are gated here; photo sends call chatSendRequest from
                // onActivityResult even when the text box is empty.
                if(edChat.getText().length() > 0){
                    chatSendRequest();
                }
            }
        });

        chatRecyclerview = (RecyclerView) findViewById(R.id.list_chat);
        chatRecyclerview.setHasFixedSize(true);
    }

    public void selectPhoto(){
        final DialogPhoto dialogPhoto = new DialogPhoto(this);
        dialogPhoto.show();
        dialogPhoto.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The user's choice is read when the dialog closes. A type other than "camera" or
                // "album" does nothing.
                if(dialogPhoto.getType().equals("camera")){
                    isCamera = true;
                    try {
                        // If the file cannot be created, a toast is shown and the activity is
                        // finished.
                        uploadFile = Util.createImageFile();
                    } catch (IOException e) {
                        Toast.makeText(getApplicationContext(), "이미지 처리 오류! 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                        ChatActivity.this.finish();

                        e.printStackTrace();
                    }

                    if (uploadFile != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                            Uri providerURI = FileProvider.getUriForFile(getApplicationContext(), "com.brasazo.lovestargram.provider", uploadFile);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, providerURI);
                            startActivityForResult(intent, Global.PICK_FROM_CAMERA);
                        }else{
                            Uri imgUri = Uri.fromFile(uploadFile);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                            startActivityForResult(intent, Global.PICK_FROM_CAMERA);
                        }
                    }
                }else if(dialogPhoto.getType().equals("album")){
                    isCamera = false;
                    // PICK_FROM_ALBUM is paired with its case below, and PICK_FROM_CAMERA with the
                    // camera capture.
                    startActivityForResult(new Intent(Intent.ACTION_PICK).setType(MediaStore.Images.Media.CONTENT_TYPE), Global.PICK_FROM_ALBUM);
                }
            }
        });
    }

    public void chatSendRequest(){
        // Sends idx, the current text and imgPath. The response arrives later on the listeners, so
        // the code after this call runs first.
        DataController.ChatSendRequest(getApplicationContext(), idx, edChat.getText().toString(), imgPath, new SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                try {
                    // The whole response is logged before it is checked.
                    Log.e("test", "get obj -->" + obj.toString());

                    // A success value of 0 means the message was accepted; only then are the input
                    // and pending image cleared and the list reloaded, while other values show the
                    // server's msg. The pending image is cleared once the request is sent either way.
                    if (obj.getInt("success") == 0) {

                        imgPath = "";
                        edChat.setText(null);
                        chatListRequest();
                    }else{
                        Toast.makeText(getApplicationContext(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e("test", "get e -->" + e.toString());
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(String msg) {
                Log.e("test", "get msg -->" + msg);
            }
        });
        // The image goes with this message only, whether or not it is accepted.
        imgPath = "";
    }

    public void chatListRequest() {
        DataController.ChatDetailRequest(getApplicationContext(), idx, new SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                try {
                    Log.e("test", "get obj -->" + obj.toString());

                    // The rows are read into a new list, so the shown adapter keeps its own list
                    // until listSetting() swaps in a new adapter on success.
                    arrayList = new ArrayList<Dictionary>();
                    // Any other success value leaves arrayList empty but keeps the shown adapter
                    // unchanged, because listSetting is not called.
                    if (obj.getInt("success") == 0) {

                        // Each row's seven fields are copied as strings. A missing field throws
                        // JSONException, which ends the whole load in the catch without calling
                        // listSetting.
                        for(int i=0; i < obj.getJSONArray("list").length(); i++) {
                            Dictionary item = new Dictionary();
                            item.addString("idx", obj.getJSONArray("list").getJSONObject(i).getString("idx"));
                            item.addString("gender", obj.getJSONArray("list").getJSONObject(i).getString("gender"));
                            item.addString("profile", obj.getJSONArray("list").getJSONObject(i).getString("profile"));
                            item.addString("state", obj.getJSONArray("list").getJSONObject(i).getString("state"));
                            item.addString("contents", obj.getJSONArray("list").getJSONObject(i).getString("contents"));
                            item.addString("image", obj.getJSONArray("list").getJSONObject(i).getString("image"));
                            item.addString("regdate", obj.getJSONArray("list").getJSONObject(i).getString("regdate"));

                            arrayList.add(item);
                        }
                        listSetting();
                    }
                } catch (JSONException e) {
                    Log.e("test", "get e -->" + e.toString());
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(String msg) {
                Log.e("test", "get msg -->" + msg);
            }
        });
    }

    public void listSetting(){
        // Targets the last index, for example 9 for ten rows, or -1 when the list is empty.
        chatRecyclerview.scrollToPosition(arrayList.size() - 1);
        // A new adapter is built on each reload and set on the RecyclerView, which discards the
        // earlier one.
        chatDetailAdapter = new ChatDetailAdapter(getApplicationContext(), arrayList);
        chatRecyclerview.setAdapter(chatDetailAdapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is stored, and only when a file exists; isCamera is stored every time.
        if (uploadFile != null) outState.putString("uploadFile", uploadFile.getPath());
        outState.putBoolean("isCamera", isCamera);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled or failed capture or pick sends nothing and leaves imgPath as it was.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case Global.PICK_FROM_ALBUM:
                    if(intent != null){
                        // The gallery returns a content URI in the intent data; Util.getImageFile
                        // turns it into the File to upload.
                        mImageCaptureUri = intent.getData();
                        uploadFile = Util.getImageFile(getApplicationContext(), mImageCaptureUri);
                    }
                    // A non-empty imgPath makes chatSendRequest attach the image; it is cleared
                    // once that request is sent.
                    imgPath = uploadFile.toString();
                    chatSendRequest();
                    break;
                case Global.PICK_FROM_CAMERA:
                    // The captured photo is resized in place, with the same file as source and
                    // target, before its path is sent.
                    ImageResizeUtils.resizeFile(uploadFile, uploadFile, 1280, isCamera);
                    imgPath = uploadFile.toString();
                    chatSendRequest();
                    break;
            }
        }
    }
}
