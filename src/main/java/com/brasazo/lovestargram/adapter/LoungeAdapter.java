/*
 * Binds a list of member records to lounge rows in a RecyclerView. Each row shows a gender-styled
 * default avatar, optionally the member's circle-cropped photo, and the nickname, age, subject,
 * gender and address. Tapping a row opens ProfileActivity with the record's idx. Rows at positions
 * 5, 10, 15 and so on also load a banner picked at random from Global.adList, and tapping it opens
 * the banner's url with ACTION_VIEW.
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

public class LoungeAdapter extends RecyclerView.Adapter<LoungeAdapter.ViewHolder>{

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list by reference, so
     * getItemCount reflects whatever that list holds.
     */
    private ArrayList<Dictionary> mDic = new ArrayList<>();

    public class ViewHolder extends  RecyclerView.ViewHolder{

        private ImageView imgProfile;
        private TextView txtAge;
        private TextView txtGender;
        private TextView txtAddr;
        private ImageView imgAd;
        private LinearLayout llRow;
        private TextNotoSansBlack txtNick;
        private TextNotoSansBlack txtSubject;

        public ViewHolder(View view){
            super(view);
            llRow = (LinearLayout) view.findViewById(R.id.ll_lounge_row);
            imgProfile = (ImageView) view.findViewById(R.id.img_lounge_profile);
            txtNick = (TextNotoSansBlack) view.findViewById(R.id.txt_lounge_nick);
            txtAge = (TextView) view.findViewById(R.id.txt_lounge_age);
            txtSubject = (TextNotoSansBlack) view.findViewById(R.id.txt_lounge_subject);
            txtGender = (TextView)  view.findViewById(R.id.txt_lounge_gender);
            txtAddr = (TextView)  view.findViewById(R.id.txt_lounge_addr);
            imgAd = (ImageView) view.findViewById(R.id.img_lounge_ad);
        }
    }

    public LoungeAdapter(Context context, ArrayList<Dictionary> mDic){
        this.mContext = context;
        this.mDic = mDic;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_lounge, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A gender containing the fixed label tested here gets the man avatar, colour and box. Any
        // other value gets the girl styling. The avatar is set as the background so that a loaded
        // photo draws over it.
        if(mDic.get(position).getString("gender").contains("남자")){
            holder.imgProfile.setBackground(mContext.getResources().getDrawable(R.drawable.lobby_defaultm));
            holder.txtGender.setTextColor(mContext.getResources().getColor(R.color.man));
            holder.txtGender.setBackground(mContext.getResources().getDrawable(R.drawable.box_subject_man));
        }else{
            holder.imgProfile.setBackground(mContext.getResources().getDrawable(R.drawable.lobby_defaultf));
            holder.txtGender.setTextColor(mContext.getResources().getColor(R.color.girl));
            holder.txtGender.setBackground(mContext.getResources().getDrawable(R.drawable.box_subject_girl));
        }

        // Only a state of exactly "1" loads the profile photo by file name, cropped to a circle.
        // Other states keep just the default avatar.
        if(mDic.get(position).getString("state").equals("1")) {
            Glide.with(mContext).load("http://photos.example/photo/" + mDic.get(position).getString("profile")).bitmapTransform(new CropCircleTransformation(mContext)).into(holder.imgProfile);
        }
        holder.txtNick.setText(mDic.get(position).getString("nick"));
        holder.txtAge.setText("[" + mDic.get(position).getString("age") + "]");
        holder.txtSubject.setText(mDic.get(position).getString("subject"));
        holder.txtGender.setText(mDic.get(position).getString("gender"));
        holder.txtAddr.setText(mDic.get(position).getString("addr1") + " " + mDic.get(position).getString("addr2"));
        // The listener captures the bound position and looks up that record's idx when tapped.
        holder.llRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("idx", mDic.get(position).getString("idx")));
            }
        });

        // every fifth row shows a randomly chosen ad banner
        if(position != 0 && position % 5 == 0 && Global.adList.size() > 0){
            // A new index is drawn on every bind, so a row can show a different ad when it is
            // rebound. The same final index is used by the click listener, so the opened url
            // belongs to the banner shown.
            final int random = new Random().nextInt(Global.adList.size());

            Glide.with(mContext).load("http://photos.example/photo/" + Global.adList.get(random).getString("image")).into(holder.imgAd);
            holder.imgAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global.adList.get(random).getString("url"))));
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mDic.size();
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView hands a holder
     * back only for the position it was created for. onCreateViewHolder ignores the type and
     * always inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
