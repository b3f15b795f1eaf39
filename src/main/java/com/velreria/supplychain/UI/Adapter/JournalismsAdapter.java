/*
 * Lists news items, each row showing a title, a creation time and an image loaded through
 * ImageUitls. addData swaps in the caller's list object, and clear empties it. Tapping a row
 * starts JournalismShowActivity.
 */
package com.velreria.supplychain.UI.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Jourmalism;
import com.velreria.supplychain.UI.Activity.JournalismShowActivity;
import com.velreria.supplychain.Utils.GlideUtil.ImageUitls;

import java.util.ArrayList;
import java.util.List;

public class JournalismsAdapter extends RecyclerView.Adapter<JournalismsAdapter.JournalismsHolder> {
    private Context mContext;
    private List<Jourmalism.NewsBean.DataBean> mData=new ArrayList<>();
    public JournalismsAdapter(Context mContext) {
        this.mContext=mContext;
    }

    @NonNull
    @Override
    public JournalismsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        return new JournalismsHolder(mInflater.inflate(R.layout.item_journalism,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull JournalismsHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Position indexes mData directly. The count and binding stay in step as long as the list
        // changes only through addData and clear.
        Jourmalism.NewsBean.DataBean dataBean =mData.get(position);
        holder.title.setText(dataBean.getNav_title());
        holder.content_time.setText(dataBean.getCreated_at());
        ImageUitls.setImage(holder.img,dataBean.getNews_img(),mContext);
        // The listener captures the row position at bind time and sends it under the extra key
        // "id". The receiving screen therefore gets a list index, not a field of the item.
        holder.LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, JournalismShowActivity.class);
                intent.putExtra("id",position);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
    public class JournalismsHolder extends RecyclerView.ViewHolder{
        TextView title;
        ImageView img;
        TextView content_time;
        LinearLayout LinearLayout;
        public JournalismsHolder(@NonNull View itemView) {
            super(itemView);
            LinearLayout=itemView.findViewById(R.id.content_linear);
            img=itemView.findViewById(R.id.img);
            title=itemView.findViewById(R.id.title);
            content_time=itemView.findViewById(R.id.content_time);
        }
    }
    /**
     * Stores the given list object itself, so a later clear() also empties that list for the
     * caller.
     */
    public void addData(List<Jourmalism.NewsBean.DataBean> tmpDetailBeans){
        this.mData=tmpDetailBeans;
        this.notifyDataSetChanged();
    }
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
}
