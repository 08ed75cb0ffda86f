/*
 * Shows purchasable charge items as rows with a rounded image, a title and contents, all read from
 * the caller's Dictionary list. A tap on a row's charge button is reported to the listener given
 * to the constructor as that row's position; what happens next is left to the listener.
 */
package com.brasazo.lovestargram.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.common.Dictionary;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ChargeAdapter extends RecyclerView.Adapter<ChargeAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<Dictionary> mDic = new ArrayList<>();
    /**
     * Must not be null, since every charge button tap calls it directly.
     */
    private ClickListener clickListener;

    public interface ClickListener {
        void onItemClick(int position);
    }

    public ChargeAdapter(Context mContext, ArrayList<Dictionary> dics, ClickListener listener) {
        this.mContext = mContext;
        mDic = dics;
        clickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgCharge, btnCharge;
        private TextView txtTitle, txtContents;

        public ViewHolder(View view) {
            super(view);

            imgCharge = (ImageView) view.findViewById(R.id.img_charge);
            btnCharge = (ImageView) view.findViewById(R.id.btn_charge);
            txtTitle = (TextView) view.findViewById(R.id.txt_charge_title);
            txtContents = (TextView) view.findViewById(R.id.txt_charge_contents);
        }
    }

    @Override
    public ChargeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_charge, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The image is loaded from the photo base URL plus the item's "image" name, with a
        // 30-pixel corner radius and zero margin.
        Glide.with(mContext).load("http://app-server.example/photo/" + mDic.get(position).getString("image")).bitmapTransform(new RoundedCornersTransformation(mContext, 30, 0)).into(holder.imgCharge);
        holder.btnCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                clickListener.onItemClick(position);
            }
        });
        holder.txtTitle.setText(mDic.get(position).getString("title"));
        holder.txtContents.setText(mDic.get(position).getString("contents"));
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never shared between rows.
        return position;
    }

    @Override
    public int getItemCount() {
        return mDic.size();
    }
}
