/*
 * Shows notices in a RecyclerView. Each row shows the title, the creation date rewritten as month
 * and day, and a label that only the first row shows. addData swaps in a whole new list and clear
 * empties it, each followed by a full refresh. Tapping a row opens NoticeShowActivity with the
 * notice id passed as a string extra named "id".
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Notice;
import com.velreria.supplychain.UI.Activity.NoticeShowActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeHolder> {
    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 before addData. addData then stores the caller's
     * list object itself rather than a copy.
     */
    private List<Notice.ResBean.DataBean> mData;

    public NoticeAdapter(Context context) {
        this.mContext = context;
        this.mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public NoticeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.notice_content, parent, false);
        return new NoticeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeAdapter.NoticeHolder holder, int position) {
        final Notice.ResBean.DataBean data = mData.get(position);

        holder.textView.setText(data.getTitle());
        Date date = null;
        try {
            // parse(String) reads from the start and ignores trailing text, so only the leading
            // yyyy-MM-dd part of created_at counts. A date followed by a time parses to midnight
            // of that day.
            date = new SimpleDateFormat("yyyy-MM-dd").parse(data.getCreated_at());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Prints the two-digit month and day, each followed by the Chinese month and day
        // characters.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        String time = format.format(date);
        holder.timeText.setText(time);
        // Both branches are needed because holders are recycled. A holder first bound at position
        // 0 would otherwise keep the label visible on a later row.
        if (position == 0) {
            holder.label.setVisibility(View.VISIBLE);
        } else {
            holder.label.setVisibility(View.GONE);
        }
        // data is final, so the listener keeps this row's notice. A new listener is attached on
        // every bind and replaces the one left from the holder's previous row.
        holder.LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NoticeShowActivity.class);
                intent.putExtra("id", String.valueOf(data.getId()));
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class NoticeHolder extends RecyclerView.ViewHolder {
        TextView textView, timeText, label;
        LinearLayout LinearLayout;

        public NoticeHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.new_contents);
            timeText = itemView.findViewById(R.id.content_time);
            LinearLayout = itemView.findViewById(R.id.content_linear);
            label = itemView.findViewById(R.id.label);
        }
    }

    /**
     * Keeps the given list by reference, so a later clear() empties the caller's list as well.
     */
    public void addData(List<Notice.ResBean.DataBean> repList) {
        mData = repList;
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
}
