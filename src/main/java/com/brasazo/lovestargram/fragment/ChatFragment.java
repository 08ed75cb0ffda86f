/*
 * Lists chat conversations from ChatListRequest and lets the user open or delete one. Unlike the
 * other list fragments, nothing is loaded in onCreateView. dataSetting runs from onResume, after a
 * delete succeeds and when ChatActivity returns, and each response rebuilds arrayList and attaches
 * a new ChatAdapter. Opening a row starts ChatActivity with the row's "idx" and "nick" under
 * Global.CHAT_DETAIL, and deleting sends ChatDelRequest with the row's "idx". List-load errors are
 * ignored, while a failed delete shows a toast.
 */
package com.brasazo.lovestargram.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.activity.ChatActivity;
import com.brasazo.lovestargram.adapter.ChatAdapter;
import com.brasazo.lovestargram.common.DataController;
import com.brasazo.lovestargram.common.Dictionary;
import com.brasazo.lovestargram.common.Global;
import com.brasazo.lovestargram.volley.ErrorListener;
import com.brasazo.lovestargram.volley.SuccessListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends Fragment {
    private View v;
    private RecyclerView chatRecyclerview;
    private ChatAdapter chatAdapter;
    private ArrayList<Dictionary> arrayList = new ArrayList<Dictionary>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_chat, container, false);
        init(v);
        // No request is made here; onResume, which follows view creation, performs the first load.
        return v;
    }

    public void init(View v) {
        chatRecyclerview = (RecyclerView) v.findViewById(R.id.list_chat);
        chatRecyclerview.setHasFixedSize(true);
    }

    public void dataSetting() {
        DataController.ChatListRequest(getContext(), new SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                try {
                    Log.e("test", "get obj -->" + object.toString());
                    // Returning from ChatActivity triggers both onActivityResult and onResume, so
                    // two loads can arrive. Clearing here keeps the second response from doubling
                    // the rows.
                    arrayList.clear();

                    // All eight keys are required per entry. A missing one throws JSONException
                    // and skips listSetting, which leaves the old adapter attached over a list
                    // that has been cleared and partly refilled.
                    for(int i = 0; i < object.getJSONArray("list").length(); i++) {
                        Dictionary dic = new Dictionary();
                        dic.addString("idx", object.getJSONArray("list").getJSONObject(i).getString("idx"));
                        dic.addString("nick", object.getJSONArray("list").getJSONObject(i).getString("nick"));
                        dic.addString("gender", object.getJSONArray("list").getJSONObject(i).getString("gender"));
                        dic.addString("profile", object.getJSONArray("list").getJSONObject(i).getString("profile"));
                        dic.addString("state", object.getJSONArray("list").getJSONObject(i).getString("state"));
                        dic.addString("contents", object.getJSONArray("list").getJSONObject(i).getString("contents"));
                        dic.addString("cnt", object.getJSONArray("list").getJSONObject(i).getString("cnt"));
                        dic.addString("regdate", object.getJSONArray("list").getJSONObject(i).getString("regdate"));

                        arrayList.add(dic);
                    }
                    listSetting();
                } catch (JSONException e) {
                    Log.e("test","get -->" + e.toString());
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(String str) {

            }
        });
    }

    public void listSetting() {
        chatAdapter = new ChatAdapter(getContext(), arrayList, new ChatAdapter.ClickListener() {
            @Override
            public void onItemClick(int position) {
                // The row's idx and nick are passed as extras, and the CHAT_DETAIL request code
                // routes the return to the reload in onActivityResult.
                startActivityForResult(new Intent(getActivity(), ChatActivity.class).putExtra("idx", arrayList.get(position).getString("idx")).putExtra("nick", arrayList.get(position).getString("nick")), Global.CHAT_DETAIL);
            }

            @Override
            public void onDelClick(int position) {
                // Deletion is keyed by the row's "idx", the same value that is passed to
                // ChatActivity.
                chatDelRequest(arrayList.get(position).getString("idx"));
            }
        });
        chatRecyclerview.setAdapter(chatAdapter);
    }

    public void chatDelRequest(String idx) {
        DataController.ChatDelRequest(getContext(), idx, new SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                // The response body is not inspected; any success reloads the whole list so that
                // the deleted row disappears.
                dataSetting();
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(String str) {
                // The null check skips the toast when the fragment is no longer attached by the
                // time the error arrives.
                if (getContext() != null) Toast.makeText(getContext(), "서버가 원활하지 않습니다.\n다시 시도해주세요.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any return from ChatActivity reloads the list.
        if(requestCode==Global.CHAT_DETAIL) {
            dataSetting();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on every return to this fragment, which keeps the list current
        // without a manual refresh.
        dataSetting();
    }
}
