/*
 * Shows a list of notices fetched from the server. init wires the back button and the list view.
 * dataSetting then requests the list and copies each item's title, contents and regdate into
 * arrayList. Only after the whole loop finishes does listSetting hand that list to a new
 * NoticeAdapter.
 */
package com.brasazo.lovestargram.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.adapter.NoticeAdapter;
import com.brasazo.lovestargram.common.DataController;
import com.brasazo.lovestargram.common.Dictionary;
import com.brasazo.lovestargram.volley.ErrorListener;
import com.brasazo.lovestargram.volley.SuccessListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends AppCompatActivity {

    private LinearLayout llTopBack;
    private TextView txtTopTitle;
    private RecyclerView noticeRecyclerview;
    private NoticeAdapter noticeAdapter;
    /**
     * Filled only by dataSetting and never cleared; one request per onCreate keeps it free of
     * duplicates.
     */
    private ArrayList<Dictionary> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        init();
        dataSetting();
    }

    public void init(){
        llTopBack = (LinearLayout)findViewById(R.id.ll_sub_top_back);
        llTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtTopTitle = (TextView)findViewById(R.id.txt_sub_top_title);
        txtTopTitle.setText("공지사항");

        noticeRecyclerview = (RecyclerView)findViewById(R.id.list_notice);
        // Tells the RecyclerView that its own size doesn't depend on the adapter contents, which
        // lets it skip some layout passes.
        noticeRecyclerview.setHasFixedSize( true );
    }

    public void dataSetting(){
        DataController.NoticeListRequest(getApplicationContext(), new SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                try{
                    Log.e("test", "get obj -->"+obj.toString());
                    // A JSONException on any item stops the loop before listSetting, so no adapter
                    // is attached and no list is shown.
                    for(int i=0; i<obj.getJSONArray("list").length(); i++){
                        Dictionary dic = new Dictionary();
                        dic.addString("title", obj.getJSONArray("list").getJSONObject(i).getString("title"));
                        dic.addString("contents", obj.getJSONArray("list").getJSONObject(i).getString("contents"));
                        dic.addString("regdate", obj.getJSONArray("list").getJSONObject(i).getString("regdate"));
                        arrayList.add(dic);
                    }
                    listSetting();
                }catch (JSONException e) {
                    Log.e("test", "get e -->"+e.toString());
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(String msg) {
                // Request failures are only logged; the list stays without an adapter.
                Log.e("test", "get msg -->"+msg);
            }
        });
    }

    public void listSetting(){
        // Called once, after parsing is done, so the adapter receives the complete list and needs
        // no change notifications.
        noticeAdapter = new NoticeAdapter(getApplicationContext(), arrayList);
        noticeRecyclerview.setAdapter( noticeAdapter );
    }
}
