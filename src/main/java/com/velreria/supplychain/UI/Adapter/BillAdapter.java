/*
 * Shows virtual-account transaction records from bill_block. Each row has the amount with its sign
 * and colour set by direction, an icon chosen from memo and purpose, a title, the counterparty
 * name, a failure marker and a formatted time. addData replaces the rows with the caller's list,
 * and clear empties them. Tapping a row opens BillShowActivity with the record's transaction
 * sequence number.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Billlist;
import com.velreria.supplychain.UI.Activity.BillShowActivity;

import java.util.ArrayList;
import java.util.List;

public class BillAdapter extends RecyclerView.Adapter<BillAdapter.ViewHolder> {
    private Context mContext;

    private List<Billlist.DataBean.VirAccTranDetailQryRecListBean> mdata = new ArrayList<>();


    public BillAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Adopts the given list itself, so a later clear also empties it; a null argument would make
     * getItemCount throw.
     */
    public void addData(List<Billlist.DataBean.VirAccTranDetailQryRecListBean> billList){
        mdata=billList;
        notifyDataSetChanged();
    }
    public void clear(){
        mdata.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bill_block, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        Billlist.DataBean.VirAccTranDetailQryRecListBean data = mdata.get(i);
        // A null entry skips all binding, so the holder keeps whatever the previous row put in it.
        if (data != null) {
            // Direction 1 shows a minus sign in black, e.g. "-12.50元", and direction 2 a plus sign
            // in red. Any other value sets neither, so the view keeps its previous text and
            // colour.
            if(data.getTranDirection()==1){
                holder.price.setText("-"+data.getAmt()+"元");
                holder.price.setTextColor(Color.BLACK);
            }else if(data.getTranDirection()==2){
                holder.price.setText("+"+data.getAmt()+"元");
                holder.price.setTextColor(Color.RED);
            }
            // The checks run in order and the first match wins. No memo with a non-empty purpose,
            // or memo "平台服务费" with a non-null purpose, gives zhuanchu. Memo "转出" with no purpose
            // gives qianbao. Everything else, e.g. "转出" with a purpose, gives zhuanru.
            if (data.getMemo() == null&&data.getPurpose() != null&&!data.getPurpose().equals("")) {
                holder.icon.setImageResource(R.mipmap.zhuanchu);
                holder.icon.setBackgroundColor(Color.WHITE);
            }else if(data.getMemo() != null&&data.getPurpose() != null && data.getMemo().equals("平台服务费")){
                holder.icon.setImageResource(R.mipmap.zhuanchu);
                holder.icon.setBackgroundColor(Color.WHITE);
            }else if("转出".equals(data.getMemo())&& data.getPurpose() == null){
                holder.icon.setImageResource(R.mipmap.qianbao);
                holder.icon.setBackgroundColor(Color.WHITE);
            }else {
                holder.icon.setImageResource(R.mipmap.zhuanru);
                holder.icon.setBackgroundColor(Color.WHITE);
            }
            // The memo is the title; when the memo is null the purpose replaces it, and if that is
            // also null the title shows empty.
            holder.title.setText(data.getMemo());

            if(data.getMemo()==null){
                holder.title.setText(data.getPurpose());
            }
            // tranStat "2" shows the failure marker; getTranStat must not return null. The marker
            // is hidden explicitly otherwise so that recycled rows reset.
            if(data.getTranStat().equals("2")){
                holder.fail.setVisibility(View.VISIBLE);
            }else {
                holder.fail.setVisibility(View.GONE);
            }
            holder.type.setText(data.getOtherAccName());
            // tranTime must hold at least 12 digits in yyyyMMddHHmm order. The slices 0-4, 4-6,
            // 6-8, 8-10 and 10-12 become year, month, day, hour and minute. A shorter string
            // throws StringIndexOutOfBoundsException.
            String year = data.getTranTime().substring(0,4);
            String month = data.getTranTime().substring(4,6);
            String day = data.getTranTime().substring(6,8);
            String hour = data.getTranTime().substring(8,10);
            String minutes = data.getTranTime().substring(10,12);
            holder.time.setText(year+"年"+month+"月"+day+"日"+hour+"时"+minutes+"分");
            // data is effectively final, so the lambda keeps the record bound at this position and
            // passes its sequence number, not the index.
            holder.block.setOnClickListener(v -> BillShowActivity.start(mContext, data.getTranSeqNo()));
        }

    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView price;
        TextView time;
        TextView type;
        ImageView icon;
        TextView account;
        LinearLayout block;
        TextView fail;


        public ViewHolder(View itemView) {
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
