/*
 * Binds notice records to numbered rows that show the title and registration date. Tapping a row
 * starts NoticeDetailActivity with the record's title and contents passed as extras.
 */
package com.brasazo.lovestargram.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.activity.NoticeDetailActivity;
import com.brasazo.lovestargram.common.Dictionary;

import java.util.ArrayList;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list by reference, and
     * getItemCount reads that list.
     */
    private ArrayList<Dictionary> mDic = new ArrayList<>();

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView txtNo;
        private TextView txtTitle;
        private TextView txtDate;
        private LinearLayout llRow;

        public ViewHolder(View view) {
            super(view);

            llRow = view.findViewById(R.id.ll_row);
            txtNo = view.findViewById(R.id.txt_notice_no);
            txtTitle = view.findViewById(R.id.txt_notice_title);
            txtDate = view.findViewById(R.id.txt_notice_date);
        }
    }

    public NoticeAdapter(Context context, ArrayList<Dictionary> mDic){
        this.mContext = context;
        this.mDic = mDic;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notice, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.llRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when mContext is not an
                // Activity. The listener uses the captured bound position to pick the record.
                mContext.startActivity(new Intent(mContext, NoticeDetailActivity.class).putExtra("title", mDic.get(position).getString("title")).putExtra("contents", mDic.get(position).getString("contents")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        // Numbers are 1-based and come from the list position, so position 0 shows "1"; they
        // follow list order, not any field of the record.
        holder.txtNo.setText((position+1) +"");
        holder.txtTitle.setText(mDic.get(position).getString("title"));
        holder.txtDate.setText(mDic.get(position).getString("regdate"));
    }

    @Override
    public int getItemCount() {
        return mDic.size();
    }

    /**
     * Each position is its own view type, so a holder is reused only for the same row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
