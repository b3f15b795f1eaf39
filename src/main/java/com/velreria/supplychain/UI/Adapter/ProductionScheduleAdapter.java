/*
 * Lists production progress steps with technology, equipment, operator and time, plus an optional
 * nested list of images. addData adopts the caller's list. Each bind builds a fresh image adapter
 * for its row's nested list.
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
import com.velreria.supplychain.Request.Data.LnquiryShow;
import com.velreria.supplychain.Utils.Manager.MyLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ProductionScheduleAdapter extends RecyclerView.Adapter<ProductionScheduleAdapter.ViewHolder> {
public Context mContext;
/**
 * Starts empty so the list can show before addData swaps in the server's steps.
 */
public List<LnquiryShow.DataBean.ProductionBean.SpeedBean> mData =new ArrayList<>();
    public int state = 0;

    public ProductionScheduleAdapter(Context context) {
        mContext = context;
        notifyDataSetChanged();
    }
    public List<LnquiryShow.DataBean.ProductionBean.SpeedBean> getmData() {
        return mData;
    }
    public void addData(List<LnquiryShow.DataBean.ProductionBean.SpeedBean> speed) {
        // Keeps the caller's list itself, so removeData and clear change that same list.
        mData= speed;
        notifyDataSetChanged();
    }
    public void removeData(int position){
        // notifyItemRemoved lets the rows below shift up by one without a full refresh.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    //删除引起刷新
    public void clear(){
        mData.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_production_schedule, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A new image adapter per bind keeps a recycled row from showing the images of the step it
        // held before.
        ImageShowAdapter imageAdapter = new ImageShowAdapter(mContext);
        MyLayoutManager myLayoutManager = new MyLayoutManager();
        myLayoutManager.setAutoMeasureEnabled(true);
        holder.image.setLayoutManager(myLayoutManager);
        holder.image.setAdapter(imageAdapter);
        LnquiryShow.DataBean.ProductionBean.SpeedBean speed = mData.get(position);
        holder.title.setText(speed.getTechnology());
        holder.equipment.setText(speed.getEquipment());
        holder.operator.setText(speed.getOperator());
        holder.time.setText(speed. getTime());
        // A null image list hides the nested list; a non-null empty list keeps it visible with no
        // items.
        if (speed. getImage()!= null) {
            holder.image.setVisibility(View.VISIBLE);
            imageAdapter.addDatas(speed. getImage());
        } else {
            holder.image.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView time,title,equipment,operator;
        LinearLayout item;
        RecyclerView image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            time = itemView.findViewById(R.id.time);
            title = itemView.findViewById(R.id.title);
            equipment = itemView.findViewById(R.id.equipment);
            operator = itemView.findViewById(R.id.operator);
            image = itemView.findViewById(R.id.image);
        }
    }
}
