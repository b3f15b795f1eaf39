/*
 * Lists category names as plain text rows from a list handed in through addData. The adapter keeps
 * that list by reference. isState, readable through getState, is only set by its initializer
 * within this class.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Help.IconView;

import java.util.List;

public class  OrderCategoryAdapter extends RecyclerView.Adapter<OrderCategoryAdapter.ViewHolder> {
    public Context mContext;
    /**
     * Null until addData runs. getItemCount reads its size, so addData must be called before the
     * RecyclerView asks for the item count.
     */
    public List<String> mData;
    public boolean isState=true;
    public OrderCategoryAdapter(Context context) {
        this.mContext = context;
    }

    public void addData(List<String> categoryList) {
        // The list is stored by reference, not copied. Later changes the caller makes to it show
        // up after the next refresh.
        this.mData = categoryList;
        notifyDataSetChanged();
    }

    public boolean getState() {
        return isState;
    }

    @NonNull
    @Override
    public OrderCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cateory,parent,false);
        OrderCategoryAdapter.ViewHolder holder = new OrderCategoryAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull OrderCategoryAdapter.ViewHolder holder, int position) {
        // Each row shows the category string at its position exactly as given.
        final String data=mData.get(position);

        holder.text.setText(data);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the row's text, clickable container and check icon. They are looked up once per
     * inflated row instead of on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView text;
        LinearLayout item;
        IconView check;
        public ViewHolder(View v) {
            super(v);
            text = v.findViewById(R.id.text);
            item = v.findViewById(R.id.item);
            check = v.findViewById(R.id.check);
        }
    }
}
