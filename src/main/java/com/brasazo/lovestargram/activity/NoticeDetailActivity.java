/*
 * Shows one notice under a fixed top title, taking its title and contents from the starting
 * intent's extras; the back area closes the screen.
 */
package com.brasazo.lovestargram.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasazo.lovestargram.R;

public class NoticeDetailActivity extends AppCompatActivity {

    private Intent getIntent;
    private String title;
    private String contents;

    private LinearLayout llTopBack;
    private TextView txtTopTitle, txtTitle, txtContents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);

        getIntent = getIntent();
        // Extras are read before init because init writes them straight into the text views.
        title = getIntent.getStringExtra("title");
        contents = getIntent.getStringExtra("contents");

        init();
    }

    public void init(){
        llTopBack = (LinearLayout)findViewById(R.id.ll_sub_top_back);
        llTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish returns to whichever screen started this one.
                finish();
            }
        });
        txtTopTitle = (TextView)findViewById(R.id.txt_sub_top_title);
        txtTopTitle.setText("공지사항");

        txtTitle = (TextView)findViewById(R.id.txt_notice_detail_title);
        txtTitle.setText(title);
        txtContents = (TextView)findViewById(R.id.txt_notice_detail_contents);
        txtContents.setText(contents);
    }
}
