/*
 * Shows one text document fetched from the server, picked by the "type" string extra of the
 * launching intent. onCreate reads that extra, init wires the back button and sets a Korean title
 * for the known types, and dataSetting then requests the body through DataController.TermsRequest
 * and writes the response's "contents" field into the text view.
 */
package com.brasazo.lovestargram.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.common.DataController;
import com.brasazo.lovestargram.volley.ErrorListener;
import com.brasazo.lovestargram.volley.SuccessListener;

import org.json.JSONException;
import org.json.JSONObject;

public class TermsActivity extends AppCompatActivity {
    private TextView txtTopTitle, txtContents;
    private LinearLayout llTopBack;

    private Intent getIntent;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        getIntent = getIntent();
        type = getIntent.getStringExtra("type");

        // init must run before dataSetting, because the response callback writes into txtContents,
        // which only init looks up.
        init();
        dataSetting();
    }

    public void init() {
        llTopBack = (LinearLayout) findViewById(R.id.ll_sub_top_back);
        llTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtTopTitle = (TextView) findViewById(R.id.txt_sub_top_title);
        txtContents = (TextView) findViewById(R.id.txt_terms);

        // Only "terms1", "terms2" and "playing" set a title; any other type keeps the layout's own
        // title text.
        if (type.equals("terms1")) {
            txtTopTitle.setText("이용약관");
        } else if (type.equals("terms2")) {
            txtTopTitle.setText("개인정보취급방침");
        } else if (type.equals("playing")) {
            txtTopTitle.setText("이용안내");
        }

    }

    public void dataSetting() {
        DataController.TermsRequest(getApplicationContext(), type, new SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // If the response has no "contents" string, the JSONException is caught and the
                // body keeps whatever the layout set; request errors are likewise ignored below.
                try {
                    Log.e("test", "get -->" + response.toString());
                    txtContents.setText(response.getString("contents"));
                } catch (JSONException e) {
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(String message) {
            }
        });
    }
}
