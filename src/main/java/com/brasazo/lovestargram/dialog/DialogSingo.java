/*
 * Collects free-text contents for the item identified by idx and sends them to the server through
 * DataController.SingoRequest when the check button is tapped. The JSON reply decides the outcome:
 * its msg is toasted, and the dialog closes only when success is 0. Any other value keeps the
 * dialog open for another try.
 */
package com.brasazo.lovestargram.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.common.DataController;
import com.brasazo.lovestargram.volley.ErrorListener;
import com.brasazo.lovestargram.volley.SuccessListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class DialogSingo extends Dialog {


    private String idx;

    private EditText edContents;
    private TextView btnCheck;


    public DialogSingo(Context context, String idx) {
        super(context);
        this.idx = idx;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getWindow().setGravity(Gravity.CENTER);
        // Views are looked up only after the layout is set; earlier, findViewById would return
        // null.
        this.setContentView(R.layout.dialog_singo);

        edContents = (EditText) findViewById(R.id.ed_singo_contents);
        btnCheck = (TextView) findViewById(R.id.btn_check);
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                singoRequest();
            }
        });
    }

    public void singoRequest() {
        // The text is sent exactly as typed, including an empty entry, with no check on this side.
        DataController.SingoRequest(getContext(), idx, edContents.getText().toString(), new SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                try {
                    String msg = object.getString("msg");
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    // Success is read after msg has been shown, so a reply that has msg but no
                    // success shows the server message and then the generic retry toast below.
                    if(object.getInt("success") == 0) {
                       dismiss();
                    }
                } catch(JSONException e) {
                    Toast.makeText(getContext(), "서버가 원활하지 않습니다.\n다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(String error) {
                Toast.makeText(getContext(), "서버가 원활하지 않습니다.\n다시 시도해주세요.", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
