/*
 * Displays one image whose address comes from the "url" intent extra, loading it with Glide into
 * the single ImageView.
 */
package com.brasazo.lovestargram.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brasazo.lovestargram.R;

public class PhotoActivity extends AppCompatActivity {

    private Intent getIntent;
    private String url;

    private ImageView imgPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        getIntent = getIntent();
        url = getIntent.getStringExtra("url");

        imgPhoto = (ImageView)findViewById(R.id.img_photo);
        // Glide.with(this) ties the load to this activity's lifecycle, so the load stops when the
        // screen closes.
        Glide.with(this).load(url).into(imgPhoto);
    }
}
