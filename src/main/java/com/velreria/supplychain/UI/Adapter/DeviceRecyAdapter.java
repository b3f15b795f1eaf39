/*
 * Shows a read-only list of devices, one row per Device.ModelBean, with name, number, model
 * number, manufacturer and acquired date. addData swaps in the caller's list object. getid maps a
 * row position back to that device's id.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Device;

import java.util.ArrayList;
import java.util.List;

public class DeviceRecyAdapter extends RecyclerView.Adapter<DeviceRecyAdapter.ViewHolder> {
    public Context mContext;
    public List<Device.ModelBean> mData = new ArrayList<>();

    public DeviceRecyAdapter(Context context) {
        this.mContext = context;
        notifyDataSetChanged();
    }
    public List<Device.ModelBean> getmData() {
        return mData;
    }
    /**
     * Throws for a position outside 0 to size-1.
     */
    public int getid(int positio) {
        return mData.get(positio).getId();
    }

    public void addData(List<Device.ModelBean> data){
        // Keeps the caller's list itself, so later removeData calls also remove from that list.
        this.mData=data;
        this.notifyDataSetChanged();
    }
    public void removeData(int position) {
        // Only the removed row is notified. Other rows keep their bound text, and none of it
        // depends on position.
        this.mData.remove(position);
        this.notifyItemRemoved(position);

    }


    @Override
    public DeviceRecyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new DeviceRecyAdapter.ViewHolder(LayoutInflater.from(
                mContext).inflate(R.layout.device_view, parent, false));
    }

    @Override
    public void onBindViewHolder(DeviceRecyAdapter.ViewHolder holder, final int position) {
        // The five getters' values are put into the row's text views as they are, with no
        // formatting.
        final Device.ModelBean data = mData.get(position);
        holder.name.setText(data.getName());
        holder.number.setText(data.getNumber());
        holder.model_number.setText(data.getModel_number());
        holder.factory.setText(data.getManufacturer());
        holder.time.setText(data.getAcquired_date());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name,number, model_number, factory, time;

        public ViewHolder(View itemView) {
            super(itemView);

            name = ((TextView) itemView.findViewById(R.id.name));
            number = ((TextView) itemView.findViewById(R.id.number));
            model_number = ((TextView) itemView.findViewById(R.id.model_number));
            factory = ((TextView) itemView.findViewById(R.id.factory));
            time = ((TextView) itemView.findViewById(R.id.time));
        }
    }
}
