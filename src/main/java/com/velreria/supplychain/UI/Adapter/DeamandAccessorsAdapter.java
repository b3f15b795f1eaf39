package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.DeamandMaterial;
import com.velreria.supplychain.Request.Data.Demand;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.EventUtil.Event;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 配件需求: the parts rows of a demand, shown like the material rows (deamand_material_view) with
 * the part's name, brand and remarks. Rows are appended or edited in place; the edit button posts
 * an Event "edit3" with the row's index.
 */
public class DeamandAccessorsAdapter extends RecyclerView.Adapter<DeamandAccessorsAdapter.ViewHolder> {
    public Context mContext;
    public List<DeamandMaterial> mData = new ArrayList<>();

    public DeamandAccessorsAdapter(Context context) {
        this.mContext = context;
        notifyDataSetChanged();
    }
    public List<DeamandMaterial> getmData() {
        return mData;
    }
    /**
     * Appends one DeamandMaterial per MaterialBean and keeps existing rows, so calling this twice
     * with the same list shows every item twice. Only brand goes through String.valueOf; name and
     * remarks are passed as given.
     */
    public void addDatas(List<Demand.MaterialBean> data){
        for (int i=0;i<data.size();i++){
            String brand = String.valueOf(data.get(i).getBrand());
            String remarks = data.get(i).getRemarks();
            String name = data.get(i).getName();
            DeamandMaterial deamandMaterial = new DeamandMaterial(brand, name, remarks);
            mData.add(deamandMaterial);

        }
        this.notifyDataSetChanged();
    }
    public void addData(DeamandMaterial data) {
        this.mData.add(data);
        this.notifyDataSetChanged();
    }

    /**
     * Copies the three fields into the object already at index i instead of replacing it, so other
     * holders of that object see the change. i must be within 0..size-1.
     */
    public void setData(int i, DeamandMaterial data) {
        this.mData.get(i).setBrand(data.getBrand());
        this.mData.get(i).setName(data.getName());
        this.mData.get(i).setRemarks(data.getRemarks());
        this.notifyDataSetChanged();
    }

    /**
     * The full refresh after the removal rebinds every row, so the positions captured by the click
     * listeners match the shortened list again.
     */
    public void removeData(final int position) {
        this.mData.remove(position);
        this.notifyItemRemoved(position);
        this.notifyDataSetChanged();


    }


    @Override
    public DeamandAccessorsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new DeamandAccessorsAdapter.ViewHolder(LayoutInflater.from(
                mContext).inflate(R.layout.deamand_material_view, parent, false));
    }

    @Override
    public void onBindViewHolder(DeamandAccessorsAdapter.ViewHolder holder, final int position) {
        final DeamandMaterial data = this.mData.get(position);
        // Row numbers are 1-based: position 0 shows "1".
        holder.num.setText(position+1+"");
        holder.science.setText(data.getName());
        holder.brand.setText(data.getBrand());
        holder.remarks.setText(data.getRemarks());
        holder.deamandDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeData(position);
            }
        });

        holder.deamandEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Editing is not done here. An Event carrying "edit3" and the row's index in mData
                // is posted on the default EventBus for a subscriber to handle.
                Event event =new Event();
                event.setEditMaterial("edit3");
                event.setEditMaterialId(position);
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView num, science, brand, remarks;
        IconView deamandDel, deamandEdit;

        public ViewHolder(View itemView) {
            super(itemView);

            num = ((TextView) itemView.findViewById(R.id.num));
            science = ((TextView) itemView.findViewById(R.id.science));
            brand = ((TextView) itemView.findViewById(R.id.brand));
            remarks = ((TextView) itemView.findViewById(R.id.remarks));
            deamandDel = ((IconView) itemView.findViewById(R.id.deamand_del));
            deamandEdit = ((IconView) itemView.findViewById(R.id.deamand_edit));
        }
    }
}
