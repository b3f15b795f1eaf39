/*
 * Lists the items of one plan version. Each row shows the item's title, start and end, and only
 * the first row shows the item_title header. PostPlanShowAdapter creates one of these per row and
 * fills it through addData.
 */
package com.velreria.supplychain.UI.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.LnquiryShow;

import java.util.ArrayList;
import java.util.List;

public class PostPlanShowListAdapter extends RecyclerView.Adapter<PostPlanShowListAdapter.ViewHolder> {
    public Context mContext;
    public List<LnquiryShow.ListBean.PlanBean> mData = new ArrayList<>();

    public PostPlanShowListAdapter(Context context) {
        this.mContext = context;
        notifyDataSetChanged();
    }

    public List<LnquiryShow.ListBean.PlanBean> getmData() {
        return mData;
    }

    public void addData(List<LnquiryShow.ListBean.PlanBean> data) {
        // Keeps the given list object rather than a copy, so removeData removes from that same
        // list.
        mData = data;
        notifyDataSetChanged();
    }


    public void removeData(int position) {
        mData.remove(position);
        // Notifies only the removed position, so the rows after it move up without a full refresh.
        notifyItemRemoved(position);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_post_plan_list_show, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final LnquiryShow.ListBean.PlanBean data = mData.get(position);
        holder.number.setText(data.getTitle());
        // The title view shows the start value and the number view shows the item title, following
        // the layout's ids.
        holder.title.setText(data.getStart());
        holder.time.setText(data.getEnd());
        // Both branches are needed because holders are recycled. Only the row at position 0 shows
        // the header.
        if (position == 0) {
            holder.item_title.setVisibility(View.VISIBLE);
        } else {
            holder.item_title.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, number, time;
        LinearLayout item_title;

        public ViewHolder(@NonNull View v) {
            super(v);
            number = v.findViewById(R.id.num);
            title = v.findViewById(R.id.title);
            item_title = v.findViewById(R.id.item_title);
            time = v.findViewById(R.id.time);
        }

    }
}
