/*
 * Binds member records into lounge rows of a RecyclerView and places a random ad image in every
 * fifth row. Each Dictionary supplies gender, state, profile, nick, age, subject, addr1, addr2 and
 * idx. onBindViewHolder styles the row by gender, loads a circular profile photo when state is
 * "1", and opens ProfileActivity with the row's idx on tap. Ads come from the shared Global.adList
 * and open their "url" through an ACTION_VIEW intent.
 */
package com.brasazo.lovestargram.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.activity.ProfileActivity;
import com.brasazo.lovestargram.common.Dictionary;
import com.brasazo.lovestargram.common.Global;
import com.brasazo.lovestargram.widget.TextNotoSansBlack;

import java.util.ArrayList;
import java.util.Random;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class BestAdapter extends RecyclerView.Adapter<BestAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The constructor swaps in the caller's own list, so rows reflect that list's contents once
     * the adapter is notified.
     */
    private ArrayList<Dictionary> mDic = new ArrayList<>();

    public BestAdapter(Context mContext, ArrayList<Dictionary> dics) {
        this.mContext = mContext;
        mDic = dics;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llRow;
        private ImageView imgProfile;
        private TextNotoSansBlack txtNick, txtSubject;
        private TextView txtAge, txtGender, txtAddr;
        private ImageView imgAd;

        public ViewHolder(View view) {
            super(view);

            llRow = (LinearLayout) view.findViewById(R.id.ll_lounge_row);
            imgProfile = (ImageView) view.findViewById(R.id.img_lounge_profile);
            txtNick = (TextNotoSansBlack) view.findViewById(R.id.txt_lounge_nick);
            txtAge = (TextView) view.findViewById(R.id.txt_lounge_age);
            txtSubject = (TextNotoSansBlack) view.findViewById(R.id.txt_lounge_subject);
            txtGender = (TextView) view.findViewById(R.id.txt_lounge_gender);
            txtAddr = (TextView) view.findViewById(R.id.txt_lounge_addr);
            imgAd = (ImageView) view.findViewById(R.id.img_lounge_ad);
        }
    }

    @Override
    public BestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_lounge, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A gender containing "남자" gets the male placeholder, colour and badge; every other value,
        // including an empty one, gets the female styling.
        if (mDic.get(position).getString("gender").contains("남자")) {
            holder.imgProfile.setBackground(mContext.getResources().getDrawable(R.drawable.lobby_defaultm));
            holder.txtGender.setTextColor(mContext.getResources().getColor(R.color.man));
            holder.txtGender.setBackground(mContext.getResources().getDrawable(R.drawable.box_subject_man));
        } else {
            holder.imgProfile.setBackground(mContext.getResources().getDrawable(R.drawable.lobby_defaultf));
            holder.txtGender.setTextColor(mContext.getResources().getColor(R.color.girl));
            holder.txtGender.setBackground(mContext.getResources().getDrawable(R.drawable.box_subject_girl));
        }

        // The placeholder was set as background, so it still shows when state is not "1" and no
        // photo is loaded.
        if (mDic.get(position).getString("state").equals("1")) {
            Glide.with(mContext).load("http://app-server.example/photo/" + mDic.get(position).getString("profile")).bitmapTransform(new CropCircleTransformation(mContext)).into(holder.imgProfile);
        }

        holder.txtNick.setText(mDic.get(position).getString("nick"));
        // Age is wrapped in brackets, so "25" is shown as "[25]".
        holder.txtAge.setText("[" + mDic.get(position).getString("age") + "]");
        holder.txtSubject.setText(mDic.get(position).getString("subject"));
        holder.txtGender.setText(mDic.get(position).getString("gender"));
        holder.txtAddr.setText(mDic.get(position).getString("addr1") + " " + mDic.get(position).getString("addr2"));

        holder.llRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("idx", mDic.get(position).getString("idx")));
            }
        });

        // Ads go on rows 5, 10, 15 and so on; row 0 is excluded even though 0 % 5 is 0, and
        // nothing is shown while the ad list is empty.
        if (position != 0 && position % 5 == 0) {
            // 광고 노출
            if (Global.adList.size() > 0) {
                // The index falls in 0 to size minus one (for 3 ads: 0, 1 or 2), and the click
                // listener reuses it so the tapped ad is the one loaded.
                final int random = new Random().nextInt(Global.adList.size());
                Glide.with(mContext).load("http://app-server.example/photo/" + Global.adList.get(random).getString("image")).into(holder.imgAd);
                holder.imgAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global.adList.get(random).getString("url"))));
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a holder is only recycled
        // for the same position and an ad image bound at a multiple of five never appears on
        // another row.
        return position;
    }

    @Override
    public int getItemCount() {
        return mDic.size();
    }
}
