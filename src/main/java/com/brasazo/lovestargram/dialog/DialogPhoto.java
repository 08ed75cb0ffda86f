/*
 * Lets the user choose between camera and album as a photo source. Each option stores its choice
 * in type and then dismisses the dialog, and the caller reads the choice through getType
 * afterwards.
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

public final class DialogPhoto extends Dialog {


    private TextView txtPhoto1, txtPhoto2;

    /**
     * Stays empty unless an option was tapped; a back-key dismissal leaves it unchanged.
     */
    private String type = "";


    public DialogPhoto(Context context) {
        super(context);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getWindow().setGravity(Gravity.CENTER);
        this.setContentView(R.layout.dialog_photo);
        this.init();
    }

    public void init() {
        txtPhoto1 = (TextView)findViewById(R.id.txt_photo_1);
        txtPhoto1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is set before dismiss, so anything that reacts to the dismissal
                // already sees it.
                type = "camera";
                dismiss();
            }
        });

        txtPhoto2 = (TextView)findViewById(R.id.txt_photo_2);
        txtPhoto2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "album";
                dismiss();
            }
        });

    }

    /**
     * Returns "camera", "album", or the initial empty value; the result only means something after
     * the dialog has closed.
     */
    public String getType() {
        return type;
    }

    @Override
    public void onBackPressed() {
        this.dismiss();
    }

}
