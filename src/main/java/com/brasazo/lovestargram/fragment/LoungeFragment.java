/*
 * Shows a lounge list of member entries with a three-item floating menu. init wires the menu,
 * finds the RecyclerView and makes the first load with dataSetting(false). The first menu item
 * reloads with false, the second reloads with true, and the third shows or hides the first two.
 * floatingToggle and the FLAG_MENU_STATE field together track whether the first two items are
 * visible. Each response rebuilds arrayList and attaches a new LoungeAdapter; errors are ignored.
 */
package com.brasazo.lovestargram.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.adapter.LoungeAdapter;
import com.brasazo.lovestargram.common.DataController;
import com.brasazo.lovestargram.common.Dictionary;
import com.brasazo.lovestargram.volley.ErrorListener;
import com.brasazo.lovestargram.volley.SuccessListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoungeFragment extends Fragment {
    private View v;
    private RecyclerView loungeRecyclerView;
    private LoungeAdapter loungeAdapter;
    private ArrayList<Dictionary> arrayList = new ArrayList<Dictionary>();
    private LinearLayout[] llMenu = new LinearLayout[3];
    /**
     * True only while items 0 and 1 have been shown by the toggle item; any click on a filter item
     * resets it to false.
     */
    private boolean FLAG_MENU_STATE = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_lounge, container, false);
        init(v);
        return v;
    }

    public void init(View v) {
        for (int i = 0; i < llMenu.length; i++) {
            // Views are looked up as R.id.ll_floating_menu_1 plus i, which depends on the three
            // menu ids having consecutive values in R.
            llMenu[i] = (LinearLayout) v.findViewById(R.id.ll_floating_menu_1+i);
            // A final copy of i is needed because the anonymous listener captures it.
            final int position = i;
            llMenu[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The last menu entry toggles the floating menu; the others pick the list filter.
                    if(position==llMenu.length-1) {
                        // The toggle passes the current state, so the stored state flips on each
                        // click.
                        floatingToggle(FLAG_MENU_STATE);
                    } else {
                        // With state true the two items are hidden, and with state false they are
                        // shown; either way the state ends false.
                        floatingToggle(true);
                        if(position==0) {
                            dataSetting(false);
                        } else if(position==1) {
                            dataSetting(true);
                        }
                    }
                }
            });
        }

        loungeRecyclerView = (RecyclerView) v.findViewById(R.id.list_lounge);
        loungeRecyclerView.setHasFixedSize(true);
        dataSetting(false);
    }

    public void floatingToggle(boolean flag) {
        // Visibility is chosen from the stored state, not from flag; flag only decides the new
        // state.
        if(FLAG_MENU_STATE) {
            llMenu[0].setVisibility(View.GONE);
            llMenu[1].setVisibility(View.GONE);
        } else {
            llMenu[0].setVisibility(View.VISIBLE);
            llMenu[1].setVisibility(View.VISIBLE);
        }
        // Example: a toggle click with state false calls floatingToggle(false), which shows both
        // items and stores true. The next toggle click passes true, which hides them and stores
        // false.
        FLAG_MENU_STATE = !flag;
    }

    public void dataSetting(final boolean isAddress) {
        // isAddress is forwarded unchanged to LoungeListRequest; the initial load and menu item 0
        // pass false, and item 1 passes true.
        DataController.LoungeListRequest(getContext(), isAddress, new SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                try {
                    arrayList.clear();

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
                    // Reached only when every entry has all ten keys. A missing key throws
                    // JSONException and skips this call, so that response sets no new adapter.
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
        loungeAdapter = new LoungeAdapter(getContext(), arrayList);
        loungeRecyclerView.setAdapter(loungeAdapter);
    }
}
