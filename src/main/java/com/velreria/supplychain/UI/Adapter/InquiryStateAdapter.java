/*
 * Shows a fixed five-row checklist for the result of a QueryInquiry, one row per check. addData
 * supplies the result. Each bind colours its row green and appends one icon-font entity when the
 * check passed, or uses the error colour and another entity when it failed. A failed check also
 * sets isState to false, which callers read through getState. The fourth row can reveal a button
 * that opens AccountOpenActivity. addData must run before the list is laid out, since binding
 * reads queryInquiry without a null check.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.QueryInquiry;
import com.velreria.supplychain.UI.Activity.AccountOpenActivity;
import com.velreria.supplychain.UI.Help.IconView;

import java.util.List;

public class InquiryStateAdapter extends RecyclerView.Adapter<InquiryStateAdapter.ViewHolder> {
    public Context mContext;
    /**
     * Starts true and is only set to false, during binding. getState therefore reflects only the
     * rows bound so far.
     */
    public boolean isState=true;
    public List<String> mData;
    public QueryInquiry queryInquiry;
    public InquiryStateAdapter(Context mContext) {
        this.mContext=mContext;
    }
    public void addData(QueryInquiry queryInquiry){
        this.queryInquiry=queryInquiry;
        notifyDataSetChanged();
    }
    public boolean getState(){return isState;}
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        return new ViewHolder(mInflater.inflate(R.layout.item_inquiry_state, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Starts the loading image on every bind, although each of the five cases below then hides
        // it.
        Glide.with(mContext).load(R.mipmap.loading).into(holder.imageView);
        // Hidden first so that a holder recycled from row 3 does not keep the button visible on
        // another row.
        holder.account_btn.setVisibility(View.GONE);

        // Position selects the check: rows 0 to 2 all follow queryInquiry.isState(), row 3 follows
        // isViracct() and row 4 follows isCraftsmanship().
        switch (position) {
            case 0:
                if (queryInquiry.isState()){
                    // Html.fromHtml turns the numeric character reference into a single character
                    // appended to the label.
                    holder.textView.setText(Html.fromHtml("正在检测询盘信息 &#xe8c3;"));
                    holder.textView.setTextColor(mContext.getResources().getColor(R.color.green));
                }else {
                    holder.textView.setText(Html.fromHtml("正在检测询盘信息 &#xe759;"));
                    holder.textView.setTextColor(mContext.getResources().getColor(R.color.error));
                    // The failure is recorded in the shared flag as a side effect of drawing the
                    // row.
                    isState=false;
                }
                holder.imageView.setVisibility(View.GONE);
                break;
            case 1:
                if (queryInquiry.isState()){
                    holder.textView.setText(Html.fromHtml("正在检测您的账户信息 &#xe8c3;"));
                    holder.textView.setTextColor(mContext.getResources().getColor(R.color.green));
                }else {
                    holder.textView.setText(Html.fromHtml("正在检测您的账户信息 &#xe759;"));
                    holder.textView.setTextColor(mContext.getResources().getColor(R.color.error));
                    isState=false;
                }
                holder.imageView.setVisibility(View.GONE);
                break;
            case 2:
                if (queryInquiry.isState()){
                    holder.textView.setText(Html.fromHtml("正在检测您是否已经询价 &#xe8c3;"));
                    holder.textView.setTextColor(mContext.getResources().getColor(R.color.green));
                }else {
                    holder.textView.setText(Html.fromHtml("正在检测您是否已经询价 &#xe759;"));
                    holder.textView.setTextColor(mContext.getResources().getColor(R.color.error));
                    isState=false;
                }
                holder.imageView.setVisibility(View.GONE);

                break;
            case 3:
                // This plain label is replaced by one of the two branches just below.
                holder.textView.setText("正在检测您是否开户激活");
                if (queryInquiry.isViracct()) {
                    holder.textView.setText(Html.fromHtml("正在检测您是否开户激活 &#xe8c3;"));
                    holder.textView.setTextColor(mContext.getResources().getColor(R.color.green));
                    holder.account_btn.setVisibility(View.GONE);
                } else {
                    holder.textView.setText(Html.fromHtml("正在检测您是否开户激活 &#xe759;"));
                    holder.textView.setTextColor(mContext.getResources().getColor(R.color.error));
                    // Only this row can show the account button; every other row leaves it hidden.
                    holder.account_btn.setVisibility(View.VISIBLE);
                    isState=false;
                }
                holder.imageView.setVisibility(View.GONE);

                break;
            case 4:
                holder.textView.setText("正在检测加工工艺是否匹配");
                if (queryInquiry.isCraftsmanship()) {
                    holder.textView.setText(Html.fromHtml("正在检测加工工艺是否匹配 &#xe8c3;"));
                    holder.textView.setTextColor(mContext.getResources().getColor(R.color.green));
                } else {
                    holder.textView.setText(Html.fromHtml("正在检测加工工艺是否匹配 &#xe759;"));
                    holder.textView.setTextColor(mContext.getResources().getColor(R.color.error));
                    isState=false;
                }
                holder.imageView.setVisibility(View.GONE);
                break;
        }
        // A fresh listener is set on every bind. It starts AccountOpenActivity with the adapter's
        // context.
        holder.account_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccountOpenActivity.start(mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always five rows, one per check, whatever the data.
        return 5;
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        IconView textView;
        ImageView imageView;
        Button account_btn;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            account_btn=itemView.findViewById(R.id.account_btn);
            textView=itemView.findViewById(R.id.text);
            imageView=itemView.findViewById(R.id.loading_img);
        }
    }
}
