/*
 * Shows a centered, untitled dialog with an image fetched from the server. Tapping the image opens
 * the given address in whatever app handles ACTION_VIEW, and the close button or the back key
 * dismisses the dialog. The image name and target address come in through the constructor and are
 * first used when init runs from onCreate.
 */
package com.brasazo.lovestargram.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.common.Global;

public final class DialogNotice extends Dialog {


    private String img;
    private String url;

    private ImageView btnClose, imgNotice;

    public DialogNotice(Context context, String img, String url) {
        super(context);
        this.url = url;
        this.img = img;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal has to be requested before setContentView, because the window rejects
        // feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Color 0 is fully transparent, so only the layout's own drawn area shows around the
        // content.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getWindow().setGravity(Gravity.CENTER);
        this.setContentView(R.layout.dialog_notice);
        this.init();
    }

    /**
     * Must run after setContentView; before that, findViewById finds nothing and the listener
     * calls would fail.
     */
    public void init() {
        btnClose = (ImageView) findViewById(R.id.btn_dialog_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        imgNotice = (ImageView) findViewById(R.id.img_dialog);
        imgNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

        // Glide loads IMAGE_URL followed by img into the image view through this target; for
        // example, img "a.jpg" is fetched from IMAGE_URL + "a.jpg".
        GlideDrawableImageViewTarget bgImage = new GlideDrawableImageViewTarget(imgNotice);
        Glide.with(getContext()).load(Global.IMAGE_URL + img).into(bgImage);
    }

    @Override
    public void onBackPressed() {
        this.dismiss();
    }

}
