/*
 * Shows a list of member entries fetched from the server. onCreateView inflates the layout, init
 * finds the RecyclerView, and dataSetting sends BestListRequest. Its success callback refills
 * arrayList from the response's "list" array, and listSetting then attaches a new BestAdapter over
 * that list. Error responses are ignored, so the list simply stays empty.
 */
package com.brasazo.lovestargram.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.adapter.BestAdapter;
import com.brasazo.lovestargram.common.DataController;
import com.brasazo.lovestargram.common.Dictionary;
import com.brasazo.lovestargram.volley.ErrorListener;
import com.brasazo.lovestargram.volley.SuccessListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BestFragment extends Fragment {
    private View v;
    private RecyclerView bestRecyclerview;
    private BestAdapter bestAdapter;
    /**
     * Shared between the response callback, which rewrites it, and the adapter, which is handed
     * this same list instance.
     */
    private ArrayList<Dictionary> arrayList = new ArrayList<Dictionary>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_best, container, false);
        init(v);
        dataSetting();
        return v;
    }

    public void init(View v) {
        bestRecyclerview = (RecyclerView) v.findViewById(R.id.list_best);
        // Tells the RecyclerView that its size does not change with adapter content, which lets it
        // skip some layout passes.
        bestRecyclerview.setHasFixedSize(true);
    }

    public void dataSetting() {
        DataController.BestListRequest(getContext(), new SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                try {
                    Log.e("test", "get obj -->" + object.toString());
                    // Clearing first means a repeated response replaces the entries rather than
                    // appending duplicates.
                    arrayList.clear();

                    // getString throws JSONException for any missing key. That stops the loop with
                    // only the earlier entries kept and skips listSetting, so the view gets no
                    // adapter.
                    for(int i = 0; i < object.getJSONArray("list").length(); i++) {
                        Dictionary dic = new Dictionary();
                        dic.addString("idx", object.getJSONArray("list").getJSONObject(i).getString("idx"));
                        dic.addString("gender", object.getJSONArray("list").getJSONObject(i).getString("gender"));
                        dic.addString("nick", object.getJSONArray("list").getJSONObject(i).getString("nick"));
                        dic.addString("age", object.getJSONArray("list").getJSONObject(i).getString("age"));
                        dic.addString("subject", object.getJSONArray("list").getJSONObject(i).getString("subject"));
                        dic.addString("addr1", object.getJSONArray("list").getJSONObject(i).getString("addr1"));
                        dic.addString("addr2", object.getJSONArray("list").getJSONObject(i).getString("addr2"));
                        dic.addString("profile", object.getJSONArray("list").getJSONObject(i).getString("profile"));
                        dic.addString("bg", object.getJSONArray("list").getJSONObject(i).getString("bg"));
                        dic.addString("state", object.getJSONArray("list").getJSONObject(i).getString("state"));

                        arrayList.add(dic);
                    }
                    // Runs only after the whole array is copied; for example, a 3-entry list
                    // yields an adapter over 3 Dictionaries.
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
        // A new adapter is built on every response instead of notifying the old one.
        bestAdapter = new BestAdapter(getContext(), arrayList);
        bestRecyclerview.setAdapter(bestAdapter);
    }
}
