/*
 * Shows a list of offers fetched with ChargeListRequest, under a header image that Glide loads
 * from a server path ending in Global.CHARGE_IMG. Each response rebuilds arrayList from its "list"
 * array and attaches a fresh ChargeAdapter. Tapping an entry opens that entry's "url" with an
 * ACTION_VIEW intent started for result under Global.FREE_CASH, and the fragment answers that
 * request code with a toast. Error responses are ignored.
 */
package com.brasazo.lovestargram.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.adapter.ChargeAdapter;
import com.brasazo.lovestargram.common.DataController;
import com.brasazo.lovestargram.common.Dictionary;
import com.brasazo.lovestargram.common.Global;
import com.brasazo.lovestargram.volley.ErrorListener;
import com.brasazo.lovestargram.volley.SuccessListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeFragment extends Fragment {
    private View v;
    private RecyclerView chargeRecyclerview;
    private ChargeAdapter chargeAdapter;
    private ImageView imgCharge;
    /**
     * Filled by the response callback and read by the click handler, so a position reported by the
     * adapter indexes this same list.
     */
    private ArrayList<Dictionary> arrayList = new ArrayList<Dictionary>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_charge, container, false);
        init(v);
        dataSetting();
        return v;
    }

    public void init(View v) {
        chargeRecyclerview = (RecyclerView) v.findViewById(R.id.list_charge);
        chargeRecyclerview.setHasFixedSize(true);
        imgCharge = (ImageView) v.findViewById(R.id.img_charge_main);
        // Glide.with(this) ties the image load to this fragment's lifecycle, so the load is
        // cancelled when the fragment is destroyed.
        Glide.with(this).load("http://app-server.example/photo/"+ Global.CHARGE_IMG).into(imgCharge);
    }

    public void dataSetting() {
        DataController.ChargeListRequest(getContext(), new SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                try {
                    arrayList.clear();

                    // Every entry needs all five keys; getString throws on a missing one, which
                    // leaves the earlier entries in the list and no adapter attached.
                    for(int i = 0; i < object.getJSONArray("list").length(); i++) {
                        Dictionary dic = new Dictionary();
                        dic.addString("idx", object.getJSONArray("list").getJSONObject(i).getString("idx"));
                        dic.addString("title", object.getJSONArray("list").getJSONObject(i).getString("title"));
                        dic.addString("contents", object.getJSONArray("list").getJSONObject(i).getString("contents"));
                        dic.addString("image", object.getJSONArray("list").getJSONObject(i).getString("image"));
                        dic.addString("url", object.getJSONArray("list").getJSONObject(i).getString("url"));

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
        // The adapter reports only a position, and the handler looks up the Dictionary itself.
        chargeAdapter = new ChargeAdapter(getContext(), arrayList, new ChargeAdapter.ClickListener() {
            @Override
            public void onItemClick(int position) {
                // The intent goes to whichever app handles the parsed "url", typically a browser
                // for an http link. The result comes back through onActivityResult below.
                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(arrayList.get(position).getString("url"))), Global.FREE_CASH);
            }
        });
        chargeRecyclerview.setAdapter(chargeAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, so the toast appears whenever the viewing app returns,
        // whatever resultCode or data it sends back.
        if(requestCode==Global.FREE_CASH) {
            Toast.makeText(getActivity(), "vip평생 무료이용권 지급이 완료되었습니다.", Toast.LENGTH_SHORT).show();
        }
    }
}
