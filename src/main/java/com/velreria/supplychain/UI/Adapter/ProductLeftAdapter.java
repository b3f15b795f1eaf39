/*
 * Shows processing options as a plain text list and passes taps to an optional
 * OnItemClickListener, with the tapped row's layout position. The adapter holds the caller's list
 * directly. addData swaps it for another list, and clear empties whichever list is held.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Processing;

import java.util.List;

/**
 * Plain text list of processing options whose taps are passed on to an optional listener.
 */
public class ProductLeftAdapter extends RecyclerView.Adapter<ProductLeftAdapter.ProductLeftViewHolder> {
    private Context mContext;
    private List<Processing.ModelBean> mData;
    /**
     * Stays null until setOnItemClickListener is called; rows bound before then get no click
     * handler.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public ProductLeftAdapter(Context mContext, List<Processing.ModelBean> data) {
        this.mContext = mContext;
        // Keeps the caller's list itself, so clear also empties the caller's list.
        this.mData = data;
    }

    @Override
    public ProductLeftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductLeftViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_product_left, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductLeftViewHolder holder, int position) {
        // Because getItemCount equals the list size, the modulo leaves each position unchanged,
        // e.g. 3 % 5 is 3.
        final Processing.ModelBean modelBean = mData.get(position % mData.size());
        holder.text.setText(modelBean.getProject());
        if (null != mOnItemClickListener) {
            holder.block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time so the value reported still matches after
                    // rows move.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void addData(List<Processing.ModelBean> data) {
        int curSize = mData.size();
        // Replaces the whole list rather than appending to it.
        mData  = data;
        notifyDataSetChanged();
    }

    //删除引起刷新
    public void clear(){
        mData.clear();
        notifyDataSetChanged();
    }

    class ProductLeftViewHolder extends RecyclerView.ViewHolder {
        private TextView text;
        private LinearLayout block;

        public ProductLeftViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.chidren_item);
            block = itemView.findViewById(R.id.item_block);
        }
    }

    /**
     * 设置条目的点击监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Must be set before rows are bound, since binding only attaches a click handler when a
        // listener exists.
        this.mOnItemClickListener = onItemClickListener;
    }
    /**
     * 选项点击监听
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
