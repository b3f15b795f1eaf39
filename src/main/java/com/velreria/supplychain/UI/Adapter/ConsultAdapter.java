/*
 * Lists order-application records in a RecyclerView. Each row uses the bill_block layout and shows
 * the record's content, price, creation time and state as text. addData swaps in a new list and
 * clear empties the current one; each is followed by a full redraw.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Consult;

import java.util.ArrayList;
import java.util.List;

public class ConsultAdapter extends RecyclerView.Adapter<ConsultAdapter.ViewHolder> {

    private List<Consult.DataBean.OrderApplyRecordBean> mdata = new ArrayList<>();
    private Context mContext;

    public ConsultAdapter(Context context){
        this.mContext = context;
    }

    public void addData(List<Consult.DataBean.OrderApplyRecordBean> ls){
        // Keeps the caller's list object, so changes the caller makes to it later appear on the
        // next redraw.
        this.mdata = ls;
        notifyDataSetChanged();
    }

    public void clear(){
        // Clears in place, so after addData this empties the very list the caller passed in.
        mdata.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.bill_block, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Consult.DataBean.OrderApplyRecordBean dataBean = mdata.get(position);
        holder.title.setText(dataBean.getContent());
        // Price, time and state are shown exactly as the data object returns them, with no
        // formatting.
        holder.price.setText(dataBean.getPrice());
        holder.time.setText(dataBean.getCreated_at());
        holder.type.setText(dataBean.getState());

    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    /**
     * Looks up the bill_block views once per holder so that each bind only sets text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout block;
        ImageView icon;
        TextView account,title,price,time,type,fail;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.bill_title);
            price = itemView.findViewById(R.id.bill_price);
            time = itemView.findViewById(R.id.bill_time);
            type = itemView.findViewById(R.id.bill_type);
            icon = itemView.findViewById(R.id.bill_icon);
            block = itemView.findViewById(R.id.bill_block);
            fail = itemView.findViewById(R.id.fail);
        }
    }
}
