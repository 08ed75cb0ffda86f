/*
 * Renders one conversation's messages. Each row holds both a "my" layout and a "user" layout and
 * shows only one. A message is drawn as mine when its idx equals the "idx" value read through
 * Util.loadSharedPreferences. Either side shows text or, when "image" is non-empty, an image that
 * opens PhotoActivity with the full photo URL on tap. The other member's side also gets a gender
 * placeholder and, for state "1", a circular profile photo.
 */
package com.brasazo.lovestargram.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.activity.PhotoActivity;
import com.brasazo.lovestargram.common.Dictionary;
import com.brasazo.lovestargram.common.Util;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ChatDetailAdapter extends RecyclerView.Adapter<ChatDetailAdapter.ViewHolder> {
    private Context mContext;
    /**
     * This is the caller's list, used without copying; row i shows element i.
     */
    private ArrayList<Dictionary> mDic = new ArrayList<>();

    public ChatDetailAdapter(Context mContext, ArrayList<Dictionary> dics) {
        this.mContext = mContext;
        mDic = dics;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llMy, llUser;
        private TextView txtMyContents, txtMyDate, txtUserContents, txtUserDate;
        private ImageView imgMy, imgUserProfile, imgUser;

        public ViewHolder(View view) {
            super(view);

            llMy = (LinearLayout) view.findViewById(R.id.ll_chat_my);
            llUser = (LinearLayout) view.findViewById(R.id.ll_chat_user);
            txtMyContents = (TextView) view.findViewById(R.id.txt_chat_my_contents);
            txtMyDate = (TextView) view.findViewById(R.id.txt_chat_my_date);
            txtUserContents = (TextView) view.findViewById(R.id.txt_chat_user_contents);
            txtUserDate = (TextView) view.findViewById(R.id.txt_chat_user_date);
            imgMy = (ImageView) view.findViewById(R.id.img_chat_my_image);
            imgUserProfile = (ImageView) view.findViewById(R.id.img_chat_user_profile);
            imgUser = (ImageView) view.findViewById(R.id.img_chat_user_image);
        }
    }

    @Override
    public ChatDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The stored idx is read again on every bind, and any message whose idx differs from it is
        // drawn on the other member's side.
        if (mDic.get(position).getString("idx").equals(Util.loadSharedPreferences(mContext, "idx"))) {
            // Both layouts get an explicit visibility on every bind, because all rows share one
            // view type and a recycled holder may still show the other side from its previous
            // message.
            holder.llMy.setVisibility(View.VISIBLE);
            holder.llUser.setVisibility(View.GONE);

            // An empty image name means a text message; otherwise the image replaces the text, and
            // visibilities are set both ways for the same recycling reason.
            if (mDic.get(position).getString("image").isEmpty()) {
                holder.imgMy.setVisibility(View.GONE);
                holder.txtMyContents.setVisibility(View.VISIBLE);
                holder.txtMyContents.setText(mDic.get(position).getString("contents"));
            } else {
                holder.imgMy.setVisibility(View.VISIBLE);
                holder.txtMyContents.setVisibility(View.GONE);
                Glide.with(mContext).load("http://app-server.example/photo/" + mDic.get(position).getString("image")).into(holder.imgMy);
                holder.imgMy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                        // Activity, such as an application context.
                        mContext.startActivity(new Intent(mContext, PhotoActivity.class)
                                .putExtra("url", "http://app-server.example/photo/" + mDic.get(position).getString("image"))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
            }
            // The date is shown for both text and image messages.
            holder.txtMyDate.setText(mDic.get(position).getString("regdate"));
        } else {
            holder.llMy.setVisibility(View.GONE);
            holder.llUser.setVisibility(View.VISIBLE);

            // Same rule as the room list: anything not containing "남자" gets the female placeholder
            // as background.
            if (mDic.get(position).getString("gender").contains("남자")) {
                holder.imgUserProfile.setBackground(mContext.getResources().getDrawable(R.drawable.lobby_defaultm));
            } else {
                holder.imgUserProfile.setBackground(mContext.getResources().getDrawable(R.drawable.lobby_defaultf));
            }

            // Only state "1" loads the circular profile photo; otherwise the placeholder
            // background is what shows.
            if (mDic.get(position).getString("state").equals("1")) {
                Glide.with(mContext).load("http://app-server.example/photo/" + mDic.get(position).getString("profile")).bitmapTransform(new CropCircleTransformation(mContext)).into(holder.imgUserProfile);
            }

            if (mDic.get(position).getString("image").isEmpty()) {
                holder.imgUser.setVisibility(View.GONE);
                holder.txtUserContents.setVisibility(View.VISIBLE);
                holder.txtUserContents.setText(mDic.get(position).getString("contents"));
            } else {
                holder.imgUser.setVisibility(View.VISIBLE);
                holder.txtUserContents.setVisibility(View.GONE);
                Glide.with(mContext).load("http://app-server.example/photo/" + mDic.get(position).getString("image")).into(holder.imgUser);
                holder.imgUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, PhotoActivity.class)
                                .putExtra("url", "http://app-server.example/photo/" + mDic.get(position).getString("image"))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
            }
            holder.txtUserDate.setText(mDic.get(position).getString("regdate"));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // One constant type lets any holder be reused for any row, which is why onBindViewHolder
        // resets visibility in both branches.
        return 1;
    }

    @Override
    public int getItemCount() {
        return mDic.size();
    }
}
