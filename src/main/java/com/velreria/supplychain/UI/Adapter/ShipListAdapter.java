/*
 * Binds the logistics entries of one LogisticsDate response to timeline rows. Each row shows the
 * entry text, plus a time and a date cut from fixed positions of its timestamp string. The row at
 * position 0 is painted in the theme colour. Every other row gets back the colours and backgrounds
 * its ViewHolder recorded from the freshly inflated layout, so a recycled holder does not keep the
 * highlight. Both the count and the binding read mData.getData().getLogistics(), so the response
 * must carry that list before the adapter is attached.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.LogisticsDate;
import com.velreria.supplychain.UI.Help.IconView;

/**
 *
 * 物流信息recyclerview的适配器
 * */
public class ShipListAdapter extends RecyclerView.Adapter<ShipListAdapter.ViewHolder> {

    //定义对象
    private Context mContext;
    private LogisticsDate mData;
    public ShipListAdapter (Context context,LogisticsDate data){
        mContext=context;
        mData=data;
    }



    @Override
    public ShipListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ShipListAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ship_list_block, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position indexes straight into the logistics list, so row order is the order the
        // response gives.
        LogisticsDate.DataBean.LogisticsBean data = mData.getData().getLogistics().get(position);
        holder.info.setText(data.getContext());
        // For a "yyyy-MM-dd HH:mm:ss" string, characters 11–15 give "HH:mm" and characters 5–9
        // give "MM-dd". A timestamp shorter than 16 characters throws
        // StringIndexOutOfBoundsException here.
        holder.time.setText(data.getTime().substring(11,16));
        holder.date.setText(data.getTime().substring(5,10));
        //设置第一个的字体颜色
        if (position==0){
            holder.info.setTextColor(mContext.getResources().getColor(R.color.theme));
            holder.time.setTextColor(mContext.getResources().getColor(R.color.theme));
            holder.date.setTextColor(mContext.getResources().getColor(R.color.theme));
            holder.top.setBackgroundColor(mContext.getResources().getColor(R.color.theme));
            holder.bottom.setBackgroundColor(mContext.getResources().getColor(R.color.theme));
            holder.icon.setTextColor(mContext.getResources().getColor(R.color.theme));

        }else {
            // This branch is required because a holder that once showed position 0 can be reused
            // for a later position. Without it, that row would keep the theme colour.
            holder.info.setTextColor(holder.infoColor);
            holder.time.setTextColor(holder.timeColor);
            holder.date.setTextColor(holder.dateColor);
            restoreBackground(holder.top, holder.topBg);
            restoreBackground(holder.bottom, holder.bottomBg);
            holder.icon.setTextColor(holder.iconColor);
        }

    }

    @Override
    public int getItemCount() {
        return mData.getData().getLogistics().size();
    }

    /**
     * Stores the ConstantState rather than the Drawable so each restore can build a new Drawable.
     * A view with no background yields null.
     */
    private static Drawable.ConstantState backgroundState(View view) {
        Drawable background = view.getBackground();
        return background == null ? null : background.getConstantState();
    }

    /**
     * A null state clears the background, which matches a layout that had none.
     */
    private static void restoreBackground(View view, Drawable.ConstantState state) {
        view.setBackground(state == null ? null : state.newDrawable());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView info;
        TextView time;
        TextView date;
        LinearLayout top,bottom;
        IconView icon;
        ColorStateList infoColor,timeColor,dateColor,iconColor;
        Drawable.ConstantState topBg,bottomBg;
        public ViewHolder(View itemView) {
            super(itemView);
            date=itemView.findViewById(R.id.ship_data);
            time=itemView.findViewById(R.id.ship_times);
            info=itemView.findViewById(R.id.ship_infos);
            top=itemView.findViewById(R.id.parting_top);
            bottom=itemView.findViewById(R.id.parting_bottom);
            icon=itemView.findViewById(R.id.parting_icon);
            // These defaults are captured in the constructor, before any bind has changed them, so
            // they always reflect the layout's own colours.
            infoColor=info.getTextColors();
            timeColor=time.getTextColors();
            dateColor=date.getTextColors();
            iconColor=icon.getTextColors();
            topBg=backgroundState(top);
            bottomBg=backgroundState(bottom);
        }
    }
}
