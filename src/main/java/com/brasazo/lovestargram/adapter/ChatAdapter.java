/*
 * Lists chat rooms. Each row shows the other member's placeholder or photo, the nickname, an
 * unread-count badge, the last message and its date, all taken from the Dictionary list passed in.
 * Taps on the row and on its delete button go to the two ClickListener callbacks with the row
 * index, so opening and deleting a room is left to the caller.
 */
package com.brasazo.lovestargram.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.common.Dictionary;
import com.brasazo.lovestargram.widget.TextNotoSansBlack;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<Dictionary> mDic = new ArrayList<>();
    private ClickListener clickListener;

    /**
     * Both callbacks receive the adapter position of the row; onItemClick is for the row and
     * onDelClick for its delete button.
     */
    public interface ClickListener {
        void onItemClick(int position);

        void onDelClick(int position);
    }

    public ChatAdapter(Context mContext, ArrayList<Dictionary> dics, ClickListener listener) {
        this.mContext = mContext;
        mDic = dics;
        clickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llRow;
        private ImageView imgProfile, btnDel;
        private TextView txtCnt, txtContents, txtDate;
        private TextNotoSansBlack txtNick;

        public ViewHolder(View view) {
            super(view);

            llRow = (LinearLayout) view.findViewById(R.id.ll_chat_row);
            imgProfile = (ImageView) view.findViewById(R.id.img_chat_profile);
            btnDel = (ImageView) view.findViewById(R.id.btn_chat_del);
            txtNick = (TextNotoSansBlack) view.findViewById(R.id.txt_chat_nick);
            txtCnt = (TextView) view.findViewById(R.id.txt_chat_cnt);
            txtContents = (TextView) view.findViewById(R.id.txt_chat_contents);
            txtDate = (TextView) view.findViewById(R.id.txt_chat_date);
        }
    }

    @Override
    public ChatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Any gender not containing "남자" gets the female placeholder, which is set as background
        // so it stays visible when no photo loads.
        if (mDic.get(position).getString("gender").contains("남자")) {
            holder.imgProfile.setBackground(mContext.getResources().getDrawable(R.drawable.lobby_defaultm));
        } else {
            holder.imgProfile.setBackground(mContext.getResources().getDrawable(R.drawable.lobby_defaultf));
        }

        // Only state "1" loads the profile photo, cropped to a circle, over the placeholder.
        if (mDic.get(position).getString("state").equals("1")) {
            Glide.with(mContext).load("http://app-server.example/photo/" + mDic.get(position).getString("profile")).bitmapTransform(new CropCircleTransformation(mContext)).into(holder.imgProfile);
        }

        // The badge shows only for a positive cnt, so cnt 3 shows "3" and 0 hides it.
        if (mDic.get(position).getInt("cnt") > 0) {
            holder.txtCnt.setVisibility(View.VISIBLE);
            holder.txtCnt.setText(mDic.get(position).getString("cnt"));
        } else {
            holder.txtCnt.setVisibility(View.GONE);
        }
        holder.txtNick.setText(mDic.get(position).getString("nick"));
        holder.txtCnt.setText(mDic.get(position).getString("cnt"));
        holder.txtContents.setText(mDic.get(position).getString("contents"));
        holder.txtDate.setText(mDic.get(position).getString("regdate"));

        // The delete button is a separate view with its own listener, so a tap on it reports
        // onDelClick rather than onItemClick.
        holder.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onDelClick(position);
            }
        });

        holder.llRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only rebound at the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return mDic.size();
    }
}
