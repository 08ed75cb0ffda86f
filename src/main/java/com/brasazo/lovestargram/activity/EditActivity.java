/*
 * Lets a signed-in user edit the profile kept in shared preferences and send it to the server.
 * init fills the views from the stored values and starts a two-step address load. addrRequest with
 * an empty key fills the first spinner, then calls itself again with the chosen entry to fill the
 * second. Tapping the profile or background image sets nPhototype and opens the photo dialog; the
 * camera or album result lands in uploadFile, which photoSetting resizes and shows. joinRequest
 * submits the fields plus any new photo paths; on a success code of 0 it writes the returned
 * values back to preferences and closes.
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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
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

public class EditActivity extends AppCompatActivity {
    private ImageView imgBack, imgProfile, imgBg, imgBgPlus, imgJoin;
    private TextView txtNick,txtAge;
    private Spinner spGender, spSubject, spAddr1, spAddr2;
    private String[] strGender, strSubject;
    private CheckBox chPush;

    /**
     * Holds the URI of the last picked album image; because it is static, it is shared by every
     * instance of this activity.
     */
    private static Uri mImageCaptureUri;
    /**
     * nPhototype picks the photo target: 0 means the profile image and any other value the
     * background. nAddr1 and nAddr2 are the list positions of the stored address entries, used to
     * preselect the address spinners.
     */
    private int nPhototype = 0, nAddr1=0, nAddr2=0;
    /**
     * Local paths of newly chosen photos. They stay empty strings when no photo is picked and are
     * sent unchanged by joinRequest.
     */
    private String profilePath = "", bgPath = "";
    /**
     * The file the camera writes into, or the file the picked album image resolves to;
     * photoSetting resizes it in place.
     */
    File uploadFile = null;
    /**
     * Passed to the resizer so camera and album images can be handled differently.
     */
    private boolean isCamera = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        // The camera app may run long enough for this activity to be destroyed. Restoring the
        // pending file, its source and its target here lets onActivityResult still find the photo.
        // Nothing is restored unless a file path was saved.
        if (savedInstanceState != null && savedInstanceState.getString("uploadFile") != null) {
            uploadFile = new File(savedInstanceState.getString("uploadFile"));
            isCamera = savedInstanceState.getBoolean("isCamera");
            nPhototype = savedInstanceState.getInt("nPhototype");
        }
        init();
    }

    public void init() {
        imgBack = (ImageView)findViewById(R.id.img_join_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imgProfile = (ImageView)findViewById(R.id.img_join_profile);
        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the profile image as the target before the dialog opens, because the
                // result only arrives later in onActivityResult.
                nPhototype = 0;
                selectPhoto();
            }
        });

        imgBg = (ImageView)findViewById(R.id.img_join_bg);
        imgBgPlus = (ImageView)findViewById(R.id.img_join_bg_plus);
        imgBgPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value of 1 routes the picked photo to the background image.
                nPhototype = 1;
                selectPhoto();
            }
        });

        txtNick = (TextView)findViewById(R.id.txt_join_name);
        txtAge = (TextView)findViewById(R.id.txt_join_age);

        imgJoin = (ImageView)findViewById(R.id.img_join);
        imgJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                joinRequest();
            }
        });

        chPush = (CheckBox)findViewById(R.id.ch_push);
        // Push stays unchecked unless the stored value is exactly the string true.
        if(Util.loadSharedPreferences(getApplicationContext(), "push").equals("true"))
            chPush.setChecked(true);

        spGender = (Spinner)findViewById(R.id.sp_join_gender);
        spSubject = (Spinner)findViewById(R.id.sp_join_subject);
        spAddr1 = (Spinner)findViewById(R.id.sp_join_addr1);
        spAddr2 = (Spinner)findViewById(R.id.sp_join_addr2);
        strGender = getResources().getStringArray(R.array.gender);
        strSubject = getResources().getStringArray(R.array.subject);

        ArrayAdapter<String> adapterGender = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_join, strGender);
        ArrayAdapter<String> adapterSubject = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_join, strSubject);

        adapterGender.setDropDownViewResource(android.support.v7.appcompat.R.layout.support_simple_spinner_dropdown_item);
        adapterSubject.setDropDownViewResource(android.support.v7.appcompat.R.layout.support_simple_spinner_dropdown_item);
        spGender.setAdapter(adapterGender);
        spSubject.setAdapter(adapterSubject);

        spGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Every selection in the first address spinner reloads the second list for that entry,
        // including selections made by addrRequest itself.
        spAddr1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                addrRequest(spAddr1.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Images load from a remote photo base plus the file names stored under profile and bg;
        // the profile image is cropped to a circle.
        Glide.with(this).load("http://photo.example/photo/" + Util.loadSharedPreferences(getApplicationContext(), "profile")).bitmapTransform(new CropCircleTransformation(this)).into(imgProfile);
        Glide.with(this).load("http://photo.example/photo/" + Util.loadSharedPreferences(getApplicationContext(), "bg")).into(imgBg);

        txtNick.setText(Util.loadSharedPreferences(getApplicationContext(), "nick"));
        txtAge.setText(Util.loadSharedPreferences(getApplicationContext(), "age"));

        // Preselects the stored gender. If several entries match, the last one wins; with no match
        // the spinner keeps position 0. The subject loop below works the same way.
        for(int i=0; i<strGender.length; i++) {
            if(Util.loadSharedPreferences(getApplicationContext(), "gender").equals(strGender[i])) {
                spGender.setSelection(i);
            }
        }

        for(int i=0; i<strSubject.length; i++) {
            if(Util.loadSharedPreferences(getApplicationContext(), "subject").equals(strSubject[i])) {
                spSubject.setSelection(i);
            }
        }

        // An empty key asks for the first-level address list; see addrRequest.
        addrRequest("");
    }

    /**
     * The dialog's choice is read only when it is dismissed. A type other than camera or album
     * starts nothing.
     */
    public void selectPhoto() {
        final DialogPhoto dialogPhoto = new DialogPhoto(this);
        dialogPhoto.show();
        dialogPhoto.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(dialogPhoto.getType().equals("camera")) {

                    isCamera = true;
                    try {
                        // Creates an empty target file before the camera starts. If that fails, a
                        // toast is shown and the activity finishes.
                        uploadFile = Util.createImageFile();
                    } catch (IOException e) {
                        Toast.makeText(getApplicationContext(), "이미지 처리 오류! 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                        finish();
                        e.printStackTrace();
                    }
                    if (uploadFile != null) {

                        // From Android N on, file URIs cannot be handed to other apps, so a
                        // FileProvider content URI with this authority is used. Older versions
                        // take the plain file URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                            Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), "com.brasazo.lovestargram.provider", uploadFile);
                            // EXTRA_OUTPUT makes the camera write the full image into uploadFile.
                            // This is why the camera result does not read the returned intent.
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                    .putExtra(MediaStore.EXTRA_OUTPUT, photoURI), Global.PICK_FROM_CAMERA);
                        }
                        else {
                            Uri photoURI = Uri.fromFile(uploadFile);
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                    .putExtra(MediaStore.EXTRA_OUTPUT, photoURI), Global.PICK_FROM_CAMERA);
                        }
                    }
                }
                else if(dialogPhoto.getType().equals("album")) {

                    isCamera = false;
                    // Lets the user pick any image from the gallery; the chosen URI comes back in
                    // onActivityResult.
                    startActivityForResult(new Intent(Intent.ACTION_PICK)
                    .setType(android.provider.MediaStore.Images.Media.CONTENT_TYPE), Global.PICK_FROM_ALBUM);
                }

            }
        });
    }

    /**
     * An empty si loads the first-level list from each entry's si field. A non-empty si loads that
     * entry's second-level list from its gu field. Both lists live in the shared Global lists,
     * which are cleared before each refill and wrapped directly by the adapters.
     */
    public void addrRequest(final String si) {
        DataController.AddressRequest(getApplicationContext(), si, new SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    if(si.isEmpty()) {

                        Global.addrList1.clear();
                        for(int i=0; i<response.getJSONArray("list").length(); i++) {
                            Global.addrList1.add(response.getJSONArray("list").getJSONObject(i).getString("si"));
                            if(response.getJSONArray("list").getJSONObject(i).getString("si").equals
                                    (Util.loadSharedPreferences(getApplicationContext(), "addr1")))
                            {
                                // nAddr1 keeps its previous value when no entry matches the stored
                                // addr1.
                                nAddr1 = i;
                            }
                        }

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_join, Global.addrList1);
                        adapter.setDropDownViewResource(android.support.v7.appcompat.R.layout.support_simple_spinner_dropdown_item);
                        spAddr1.setAdapter(adapter);
                        spAddr1.setSelection(nAddr1);
                        // Chains the second request using the preselected entry. For example, if
                        // the stored addr1 is at index 3, the list for item 3 is fetched and the
                        // stored addr2 is preselected within it.
                        addrRequest(spAddr1.getItemAtPosition(nAddr1).toString());

                    } else {

                        Global.addrList2.clear();
                        // Reset first, so a list without the stored addr2 falls back to its first
                        // entry.
                        nAddr2 = 0;
                        for(int i=0; i<response.getJSONArray("list").length(); i++) {
                            Global.addrList2.add(response.getJSONArray("list").getJSONObject(i).getString("gu"));
                            if(response.getJSONArray("list").getJSONObject(i).getString("gu").equals
                                    (Util.loadSharedPreferences(getApplicationContext(), "addr2")))
                            {
                                nAddr2 = i;
                            }
                        }

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_join, Global.addrList2);
                        adapter.setDropDownViewResource(android.support.v7.appcompat.R.layout.support_simple_spinner_dropdown_item);
                        spAddr2.setAdapter(adapter);
                        spAddr2.setSelection(nAddr2);

                    }

                } catch (JSONException e) {
                    // A response without the expected list or field lands here and only shows a
                    // toast; the spinners keep their previous contents.
                    Toast.makeText(getApplicationContext(), "서버가 원활하지 않습니다.\n다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(String error) {
                Toast.makeText(getApplicationContext(), "서버가 원활하지 않습니다.\n다시 시도해주세요.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void joinRequest() {
        // The address spinners stay empty until the server lists arrive, so submitting before then
        // is refused with a toast.
        if (spAddr1.getSelectedItem() == null || spAddr2.getSelectedItem() == null) {
            Toast.makeText(getApplicationContext(), "주소를 선택해주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends the selected labels and the text fields as shown, plus profilePath and bgPath. The
        // paths are empty unless a new photo was chosen on this screen.
        DataController.JoinRequest(getApplicationContext(), spGender.getItemAtPosition(spGender.getSelectedItemPosition()).toString(),
                spSubject.getItemAtPosition(spSubject.getSelectedItemPosition()).toString(), txtNick.getText().toString(), txtAge.getText().toString(),
                spAddr1.getItemAtPosition(spAddr1.getSelectedItemPosition()).toString(), spAddr2.getItemAtPosition(spAddr2.getSelectedItemPosition()).toString(),
                profilePath, bgPath, new SuccessListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject obj) {

                        try {
                            Log.e("test", "get obj -->" + obj.toString());
                            Toast.makeText(getApplicationContext(), obj.getString("msg"), Toast.LENGTH_SHORT).show();

                            // A code of 0 means the edit was accepted, and the server's values
                            // replace the stored profile that init reads. Any other code only
                            // shows the message and keeps the screen open.
                            if(obj.getInt("success") == 0) {
                                Util.saveSharedPreferencesString(getApplicationContext(), "idx", obj.getString("idx"));
                                Util.saveSharedPreferencesString(getApplicationContext(), "nick", obj.getString("nick"));
                                Util.saveSharedPreferencesString(getApplicationContext(), "age", obj.getString("age"));
                                Util.saveSharedPreferencesString(getApplicationContext(), "gender", obj.getString("gender"));
                                Util.saveSharedPreferencesString(getApplicationContext(), "subject", obj.getString("subject"));
                                Util.saveSharedPreferencesString(getApplicationContext(), "addr1", obj.getString("addr1"));
                                Util.saveSharedPreferencesString(getApplicationContext(), "addr2", obj.getString("addr2"));
                                Util.saveSharedPreferencesString(getApplicationContext(), "profile", obj.getString("profile"));
                                Util.saveSharedPreferencesString(getApplicationContext(), "bg", obj.getString("bg"));

                                // The push choice is stored only locally, as the string true or
                                // false that init checks.
                                if(chPush.isChecked())
                                    Util.saveSharedPreferencesString(getApplicationContext(), "push", "true");
                                else
                                    Util.saveSharedPreferencesString(getApplicationContext(), "push", "false");

                                finish();

                            }


                        } catch (JSONException e) {
                            Log.e("test", "get e -->" + e.toString());
                        }


                    }
                }, new ErrorListener() {
                    @Override
                    public void onErrorResponse(String error) {
                        Log.e("test", "get msg -->" + error);
                    }
                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is stored; onCreate rebuilds the File from it.
        if (uploadFile != null) outState.putString("uploadFile", uploadFile.getPath());
        outState.putBoolean("isCamera", isCamera);
        outState.putInt("nPhototype", nPhototype);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick leaves the photos unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Global.PICK_FROM_ALBUM:

                    if (data != null) {
                        mImageCaptureUri = data.getData();
                        // Turns the picked content URI into a file through Util, so it can be
                        // resized and uploaded like a camera photo.
                        uploadFile = Util.getImageFile(getApplicationContext(), mImageCaptureUri);
                        photoSetting();
                    }
                    break;

                case Global.PICK_FROM_CAMERA:
                    // The camera has already written into uploadFile, so the returned intent is
                    // not needed.
                    photoSetting();
                    break;
            }

        }
    }

    public void photoSetting() {
        // Overwrites the file with a resized copy, using a 1280 limit and the source flag, before
        // its path is stored. The path sent later therefore points to the resized image.
        ImageResizeUtils.resizeFile(uploadFile, uploadFile, 1280, isCamera);
        // nPhototype, set when an image was tapped, decides which path and which view receive the
        // photo.
        if(nPhototype==0) {
            profilePath = uploadFile.toString();
            Glide.with(this).load(profilePath).bitmapTransform(new CropCircleTransformation(this)).into(imgProfile);
        } else {
            bgPath = uploadFile.toString();
            Glide.with(this).load(bgPath).into(imgBg);
        }
    }
}
