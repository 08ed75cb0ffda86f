/*
 * Shows a centered, title-less dialog on a transparent background that holds the chat manners
 * layout, and its check button does nothing but close it.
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

/**
 * The chat manners notice shown when a room opens.
 */
public final class DialogChat extends Dialog {

    private TextView btnCheck;

    public DialogChat(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android throws once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own shapes show and the
        // default dialog frame does not.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getWindow().setGravity(Gravity.CENTER);
        this.setContentView(R.layout.dialog_chat);

        btnCheck = (TextView)findViewById(R.id.btn_check);
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
