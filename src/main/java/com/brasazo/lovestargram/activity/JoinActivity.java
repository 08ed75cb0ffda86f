/*
 * Runs the sign-up screen: it collects a nickname, gender, subject, age, a two-level address and
 * optional profile and background photos, then submits them through DataController and, on
 * success, stores the returned profile and opens MainActivity. Control flows in one order:
 * nickCheckRequest must succeed for the current text before the join button passes validation, and
 * joinRequest also needs both address spinners filled by addrRequest. Photos go from selectPhoto
 * to onActivityResult, then to photoSetting. These steps share uploadFile, isCamera and
 * nPhototype, which onSaveInstanceState and onCreate carry across activity recreation while the
 * camera or gallery app is in front.
 */
package com.brasazo.lovestargram.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.common.DataController;
import com.brasazo.lovestargram.common.Global;
import com.brasazo.lovestargram.common.ImageResizeUtils;
import com.brasazo.lovestargram.common.Util;
import com.brasazo.lovestargram.dialog.DialogPhoto;
import com.brasazo.lovestargram.volley.ErrorListener;
import com.brasazo.lovestargram.volley.SuccessListener;

import java.io.File;
import java.io.IOException;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the form state in fields rather than reading it back from the views, so the photo
 * callbacks and the network listeners can reach it after the UI events that set it have returned.
 */
public class JoinActivity extends AppCompatActivity {

    private ImageView imgBack;

    private ImageView imgProfile;
    private ImageView imgBg;

    private ImageView imgBgPlus;

    private EditText edNick;

    private ImageView imgNameCheck;
    private CheckBox chTerms1,chTerms2;

    private TextView txtTerms1, txtTerms2;
    private ImageView imgJoin;

    private Spinner spGender, spSubject;
    private Spinner spAge, spAddr1, spAddr2;
    private String[] strGender, strSubject, strAge;

    /**
     * Selects which image the next picked photo fills: 0 for the profile image, anything else for
     * the background; set by the click listener just before selectPhoto.
     */
    private int nPhototype = 0;
    /**
     * Paths stay empty strings until photoSetting assigns them, and joinRequest sends whatever
     * value they hold.
     */
    private String profilePath = "";
    private String bgPath = "";

    /**
     * Target of the current photo: the file created for a camera capture, or the file
     * Util.getImageFile returns for a gallery pick.
     */
    File uploadFile = null;
    /**
     * Static, so the last gallery URI is shared by all instances of this activity; it is only
     * written in onActivityResult.
     */
    private static Uri mImageCaptureUri;

    /**
     * True only after the server accepted the exact text now in edNick; any edit clears it again.
     */
    private boolean FLAG_NICK_CHECK = false;

    /**
     * Passed to ImageResizeUtils.resizeFile so the resize can treat camera captures and gallery
     * picks differently.
     */
    private boolean isCamera = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);

        // The three values are restored only when a file path was saved; without one, isCamera and
        // nPhototype keep their defaults. This lets a result that arrives after recreation still
        // resize and show the right file.
        if (savedInstanceState != null && savedInstanceState.getString("uploadFile") != null) {
            uploadFile = new File(savedInstanceState.getString("uploadFile"));
            isCamera = savedInstanceState.getBoolean("isCamera");
            nPhototype = savedInstanceState.getInt("nPhototype");
        }
        init();

    }

    /**
     * Binds every view and listener, fills the fixed spinners from resources, and starts the
     * address chain; it must run after setContentView, or findViewById returns null.
     */
    public void init()
    {

        imgBack = (ImageView) findViewById(R.id.img_join_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgProfile = (ImageView) findViewById(R.id.img_join_profile);
        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nPhototype = 0;
                selectPhoto();
            }
        });

        imgBg = (ImageView) findViewById(R.id.img_join_bg);

        imgBgPlus = (ImageView) findViewById(R.id.img_join_bg_plus);
        imgBgPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nPhototype = 1;
                selectPhoto();
            }
        });

        edNick = (EditText)findViewById(R.id.ed_join_name);
        edNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // Any edit, even one that restores the same name, drops the confirmed state, so
                // the user must check again before joining.
                if(FLAG_NICK_CHECK){
                    FLAG_NICK_CHECK = false;
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        imgNameCheck = (ImageView) findViewById(R.id.img_join_name_check);
        imgNameCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty nickname is rejected locally with a toast, and no request is sent.
                if(edNick.getText().toString().length() == 0)
                {
                    Toast.makeText(JoinActivity.this.getApplicationContext(), "\ub2c9\ub134\uc784\uc744 \uc785\ub825\ud574\uc8fc\uc138\uc694.", Toast.LENGTH_SHORT).show();
                }else{

                    nickCheckRequest(edNick.getText().toString());
                }
            }
        });

        chTerms1 = (CheckBox) findViewById(R.id.ch_terms_1);
        chTerms2 = (CheckBox) findViewById(R.id.ch_terms_2);

        txtTerms1 = (TextView) findViewById(R.id.txt_join_terms1);
        txtTerms1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), TermsActivity.class).putExtra("type", "terms1"));
            }
        });
        txtTerms2 = (TextView) findViewById(R.id.txt_join_terms2);
        txtTerms2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), TermsActivity.class).putExtra("type", "terms2"));
            }
        });

        imgJoin = (ImageView) findViewById(R.id.img_join);
        imgJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and each one returns at its first failure: nickname
                // confirmed, nickname non-empty, then both terms boxes. Only when all pass does
                // joinRequest run its own address check.
                if (!FLAG_NICK_CHECK) {
                    Toast.makeText(JoinActivity.this.getApplicationContext(), "닉네임 체크 해주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (edNick.getText().toString().length() == 0) {
                    Toast.makeText(JoinActivity.this.getApplicationContext(), "\ub2c9\ub134\uc784\uc744 \uc785\ub825\ud574\uc8fc\uc138\uc694.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!chTerms1.isChecked()) {
                    Toast.makeText(JoinActivity.this.getApplicationContext(), "이용약관에 동의해주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!chTerms2.isChecked()) {
                    Toast.makeText(JoinActivity.this.getApplicationContext(), "개인정보취급방침에 동의해주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }

                joinRequest();

            }
        });

        spGender = (Spinner) findViewById(R.id.sp_join_gender);
        spSubject = (Spinner) findViewById(R.id.sp_join_subject);
        spAge = (Spinner) findViewById(R.id.sp_join_age);
        spAddr1 = (Spinner) findViewById(R.id.sp_join_addr1);
        spAddr2 = (Spinner) findViewById(R.id.sp_join_addr2);

        // Gender, subject and age options come from string-array resources; their listeners below
        // do nothing, so the values are read only when the form is submitted.
        strGender = getResources().getStringArray(R.array.gender);
        strSubject = getResources().getStringArray(R.array.subject);
        strAge = getResources().getStringArray(R.array.age);

        ArrayAdapter<String> gender = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_join, strGender);
        ArrayAdapter<String> subject = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_join, strSubject);
        ArrayAdapter<String> age = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_join, strAge);

        gender.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        subject.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        age.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

        spGender.setAdapter(gender);
        spSubject.setAdapter(subject);
        spAge.setAdapter(age);

        spGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spAge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Changing the first-level address reloads the second-level list for the chosen item;
        // spAddr2 has no listener and is read only at submit time.
        spAddr1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                addrRequest(spAddr1.getSelectedItem().toString());
            }
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // An empty argument asks for the first-level list, and its response then requests the
        // second level for the first entry.
        addrRequest("");

    }

    /**
     * Shows the photo dialog and acts when it closes: "camera" creates a target file and launches
     * a capture into it, "album" launches a gallery pick, and any other type does nothing. The
     * result returns through onActivityResult.
     */
    public void selectPhoto()
    {
        final DialogPhoto dlg = new DialogPhoto(JoinActivity.this);
        dlg.show();
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if(dlg.getType().equals("camera"))
                {
                    isCamera = true;
                    try {
                        // If the file cannot be created, the activity is finished; uploadFile
                        // stays null, so no capture is launched.
                        uploadFile = Util.createImageFile();
                    } catch (IOException e) {
                        Toast.makeText(getApplicationContext(), "이미지 처리 오류! 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                        finish();
                        e.printStackTrace();
                    }

                    if (uploadFile != null) {
                        //카메라 부르기
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), "com.brasazo.lovestargram.provider", uploadFile);
                            // PICK_FROM_CAMERA marks a camera capture in onActivityResult.
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoURI), Global.PICK_FROM_CAMERA);

                        } else {
                            // Older releases accept a plain file URI for the capture output.
                            Uri photoURI = Uri.fromFile(uploadFile);
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoURI), Global.PICK_FROM_CAMERA);

                        }
                    }
                }else if(dlg.getType().equals("album")){
                    isCamera = false;
                    // PICK_FROM_ALBUM marks a gallery pick in onActivityResult.
                    startActivityForResult(new Intent(Intent.ACTION_PICK).setType(android.provider.MediaStore.Images.Media.CONTENT_TYPE),
                            Global.PICK_FROM_ALBUM);
                }
            }
        });
    }

    /**
     * Sends the nickname for a server check; the flag is set only in the success listener. A
     * response without the expected keys is dropped silently, and the error listener does nothing,
     * so the flag stays false.
     */
    public void nickCheckRequest(final String nick)
    {
        DataController.NickCheckRequest(getApplicationContext(), nick,
                new SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A success value of 0 means the nickname is available, if it is still the one
                    // typed. Any other value leaves the flag false.
                    if (response.getInt("success") == 0 && nick.equals(edNick.getText().toString())) {
                        FLAG_NICK_CHECK = true;
                    }
                    Toast.makeText(JoinActivity.this.getApplicationContext(), response.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(String response) {

            }
        });
    }

    /**
     * Loads one address level: an empty si fills Global.addrList1 with each entry's "si" field for
     * spAddr1, and any other value fills Global.addrList2 with each entry's "gu" field for
     * spAddr2. A JSON error or a network error shows the same retry toast and leaves that spinner
     * unchanged.
     */
    public void addrRequest(final String si)
    {
        DataController.AddressRequest(getApplicationContext(), si,
                new SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    if(si.isEmpty()) {

                        // The lists live in Global and are cleared first, so each response
                        // replaces the old entries instead of appending to them.
                        Global.addrList1.clear();

                        for (int i = 0; i < response.getJSONArray("list").length(); i++) {
                            Global.addrList1.add(response.getJSONArray("list").getJSONObject(i).getString("si"));
                        }

                        ArrayAdapter<String> sp = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_join, Global.addrList1);
                        sp.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                        spAddr1.setAdapter(sp);

                        // Chains the second-level request for the first city, so spAddr2 is filled
                        // without the user touching spAddr1.
                        addrRequest(spAddr1.getItemAtPosition(0).toString());

                    }else {
                        Global.addrList2.clear();

                        for (int i = 0; i < response.getJSONArray("list").length(); i++) {
                            Global.addrList2.add(response.getJSONArray("list").getJSONObject(i).getString("gu"));
                        }

                        ArrayAdapter<String> sp = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_join, Global.addrList2);
                        sp.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                        spAddr2.setAdapter(sp);
                    }
                } catch (JSONException e) {
                    Toast.makeText(JoinActivity.this.getApplicationContext(), "서버가 원활하지 않습니다.\n다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(String response) {
                Toast.makeText(JoinActivity.this.getApplicationContext(), "서버가 원활하지 않습니다.\n다시 시도해주세요.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the form as plain strings read from each spinner's selected position, together with
     * the nickname and the two photo paths. Only a success value of 0 stores the session and moves
     * on; any other value just shows the server's message.
     */
    private void joinRequest()
    {
        // Either address spinner is null while its list has not yet loaded or came back empty, so
        // submission stops here until both have a selection.
        if (spAddr1.getSelectedItem() == null || spAddr2.getSelectedItem() == null) {
            Toast.makeText(JoinActivity.this.getApplicationContext(), "주소를 선택해주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        DataController.JoinRequest(getApplicationContext(),
                spGender.getItemAtPosition(spGender.getSelectedItemPosition()).toString(),
                spSubject.getItemAtPosition(spSubject.getSelectedItemPosition()).toString(),
                edNick.getText().toString(),
                spAge.getItemAtPosition(spAge.getSelectedItemPosition()).toString(),
                spAddr1.getItemAtPosition(spAddr1.getSelectedItemPosition()).toString(),
                spAddr2.getItemAtPosition(spAddr2.getSelectedItemPosition()).toString(),
                profilePath,
                bgPath,
                new SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // msg is read before anything else, so a response without it goes straight to
                    // the catch block: no toast and no navigation.
                    Log.e("test", "get msg -->" + response.getString("msg"));

                    Toast.makeText(JoinActivity.this.getApplicationContext(), response.getString("msg"), Toast.LENGTH_SHORT).show();

                    if (response.getInt("success") == 0) {

                        // The keys are written one at a time. If a later key is missing, the
                        // earlier ones are already saved when the JSONException stops the sequence
                        // and skips navigation.
                        Util.saveSharedPreferencesString(getApplicationContext(), "idx", response.getString("idx"));
                        Util.saveSharedPreferencesString(getApplicationContext(), "nick", response.getString("nick"));
                        Util.saveSharedPreferencesString(getApplicationContext(), "age", response.getString("age"));
                        Util.saveSharedPreferencesString(getApplicationContext(), "gender", response.getString("gender"));
                        Util.saveSharedPreferencesString(getApplicationContext(), "subject", response.getString("subject"));
                        Util.saveSharedPreferencesString(getApplicationContext(), "addr1", response.getString("addr1"));
                        Util.saveSharedPreferencesString(getApplicationContext(), "addr2", response.getString("addr2"));
                        Util.saveSharedPreferencesString(getApplicationContext(), "profile", response.getString("profile"));
                        Util.saveSharedPreferencesString(getApplicationContext(), "bg", response.getString("bg"));

                        // The "join" extra tells MainActivity it was opened after a sign-up, and
                        // finish removes this screen from the back stack.
                        startActivity(new Intent(getApplicationContext(), MainActivity.class).putExtra("join", "true"));
                        finish();
                    }

                } catch (JSONException e) {
                    Log.e("test", "get e -->" + e.toString());
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(String response) {
                Toast.makeText(JoinActivity.this.getApplicationContext(), "서버가 원활하지 않습니다.\n다시 시도해주세요.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Saves only the photo-related state; the form fields and the chosen paths are not written
     * here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (uploadFile != null) outState.putString("uploadFile", uploadFile.getPath());
        outState.putBoolean("isCamera", isCamera);
        outState.putInt("nPhototype", nPhototype);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the image views and paths keep their
        // previous values.
        if(resultCode == RESULT_OK)
        {
            if(requestCode == Global.PICK_FROM_ALBUM)
            {
                if(data != null)
                {
                    mImageCaptureUri = data.getData();
                    // For a gallery pick, the returned content URI is turned into a file by
                    // Util.getImageFile, and that file becomes the target for resizing.
                    uploadFile = Util.getImageFile(getApplicationContext(), mImageCaptureUri);
                    photoSetting();
                }
            }else if (requestCode == Global.PICK_FROM_CAMERA) {
                // For a camera capture, the image was written to the uploadFile chosen before
                // launch, or restored in onCreate, so no data from the intent is needed.
                photoSetting();
            }

        }

    }

    /**
     * Resizes uploadFile in place, records its path in the slot chosen by nPhototype, and displays
     * it. For example, with nPhototype 0 the path goes to profilePath and imgProfile shows it
     * circle-cropped; with 1 it goes to bgPath and imgBg shows it uncropped.
     */
    public void photoSetting()
    {
        // Source and destination are the same file, so the original image is replaced by the
        // resized one; 1280 and isCamera are passed through unchanged.
        ImageResizeUtils.resizeFile(uploadFile, uploadFile, 1280, isCamera);

        if(nPhototype == 0)
        {
            profilePath = uploadFile.toString();
            Glide.with(this).load(profilePath).bitmapTransform(new CropCircleTransformation(this)).into(imgProfile);
        }else{
            bgPath = uploadFile.toString();
            Glide.with(this).load(bgPath).into(imgBg);
        }
    }
}
