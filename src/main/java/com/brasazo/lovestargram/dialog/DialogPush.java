/*
 * Shows a centered, title-less dialog on a transparent background with two buttons. Each button
 * saves its answer as a string in shared preferences under "push" through Util, then closes the
 * dialog. init looks both buttons up in the dialog_push layout, so it only works after
 * setContentView, which onCreate calls just before it.
 */
package com.brasazo.lovestargram.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.common.Util;

/**
 * Asks once whether push notifications are wanted; the answer is kept as "true" or "false"
 * under "push".
 */
public final class DialogPush extends Dialog {

    private TextView btnYes, btnNo;

    public DialogPush(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or Android throws for a feature requested after
        // content was added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getWindow().setGravity(Gravity.CENTER);
        this.setContentView(R.layout.dialog_push);
        this.init();
    }

    public void init() {
        btnYes = (TextView)findViewById(R.id.btn_push_yes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The answer is stored as the text "true" or "false", not as a boolean, so readers
                // compare strings, as EditActivityTest does with loadSharedPreferences.
                Util.saveSharedPreferencesString(getContext(), "push", "true");
                dismiss();
            }
        });

        btnNo = (TextView)findViewById(R.id.btn_push_no);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.saveSharedPreferencesString(getContext(), "push", "false");
                dismiss();
            }
        });
    }

}
