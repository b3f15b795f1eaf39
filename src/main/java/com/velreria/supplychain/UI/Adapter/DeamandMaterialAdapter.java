/*
 * Shows a numbered list of demand material rows, each with name, brand and remarks plus delete and
 * edit buttons. Rows arrive in bulk from two response shapes through addDatas and addDataDetails.
 * Both copy brand, name and remarks into new DeamandMaterial objects appended to mData. Rows can
 * also arrive one at a time through addData. Delete changes the list inside the adapter, while
 * edit only posts an Event carrying editKey and the row index. setData lets a caller overwrite the
 * row at an index in place. mData is public and getmData returns that same list, so changes made
 * outside show only after a notify call.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.DeamandMaterial;
import com.velreria.supplychain.Request.Data.Demand;
import com.velreria.supplychain.Request.Data.InquiryDetails;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.EventUtil.Event;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeamandMaterialAdapter extends RecyclerView.Adapter<DeamandMaterialAdapter.ViewHolder> {
    public Context mContext;
    public List<DeamandMaterial> mData = new ArrayList<>();

    /**
     * Fixed at construction and posted as the Event's edit value for every row of this adapter.
     */
    private final String editKey;

    public DeamandMaterialAdapter(Context context) {
        // The public constructor always uses edit1, so another key can only be chosen through the
        // protected constructor.
        this(context, "edit1");
    }

    /**
     * editKey is the Event value that the edit button posts, which tells ReleaseDemandActivity the
     * list to edit (edit1 materials, edit2 equipment, edit3 parts).
     */
    protected DeamandMaterialAdapter(Context context, String editKey) {
        this.mContext = context;
        this.editKey = editKey;
        // mData is still empty at this point, so this notify has nothing to redraw.
        notifyDataSetChanged();
    }
    public List<DeamandMaterial> getmData() {
        return mData;
    }
    /**
     * Appends and never replaces: calling it twice with the same two-item list leaves four rows.
     */
    public void addDatas(List<Demand.MaterialBean> data){
        for (int i=0;i<data.size();i++){
            // String.valueOf turns the brand into text whatever its type, and a null object
            // reference becomes the word null. Name and remarks are passed on as they are.
            String brand = String.valueOf(data.get(i).getBrand());
            String remarks = data.get(i).getRemarks();
            String name = data.get(i).getName();
            DeamandMaterial deamandMaterial = new DeamandMaterial(brand, name, remarks);
            mData.add(deamandMaterial);

        }
        this.notifyDataSetChanged();
    }
    /**
     * Same copy as addDatas, reading from the inquiry-details bean type instead.
     */
    public void addDataDetails(List<InquiryDetails.DataBean.MaterialBean> data){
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
     * Copies the three fields into the existing object at index i rather than replacing the
     * object, so anything holding that object sees the change. An index outside 0 to size-1
     * throws.
     */
    public void setData(int i, DeamandMaterial data) {
        this.mData.get(i).setBrand(data.getBrand());
        this.mData.get(i).setName(data.getName());
        this.mData.get(i).setRemarks(data.getRemarks());
        this.notifyDataSetChanged();
    }

    /**
     * notifyItemRemoved starts the removal animation, and notifyDataSetChanged then rebinds every
     * row. The rebind renumbers the remaining rows, so deleting row 2 of 4 makes old rows 3 and 4
     * show as 2 and 3. It also refreshes the positions captured by the click listeners.
     */
    public void removeData(final int position) {
        this.mData.remove(position);
        this.notifyItemRemoved(position);
        this.notifyDataSetChanged();


    }


    @Override
    public DeamandMaterialAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new DeamandMaterialAdapter.ViewHolder(LayoutInflater.from(
                mContext).inflate(R.layout.deamand_material_view, parent, false));
    }

    @Override
    public void onBindViewHolder(DeamandMaterialAdapter.ViewHolder holder, final int position) {
        final DeamandMaterial data = this.mData.get(position);
        // Shows a 1-based number, so position 0 displays 1. Adding the empty string turns the int
        // into text, because setText with a bare int would be read as a resource id.
        holder.num.setText(position+1+"");
        holder.science.setText(data.getName());
        holder.brand.setText(data.getBrand());
        holder.remarks.setText(data.getRemarks());
        holder.deamandDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "onClick: ++++++++"+position);
                // Uses the position captured when this row was last bound; the full rebind in
                // removeData renews that value after each delete.
                removeData(position);
            }
        });

        holder.deamandEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Editing is not done here. An Event carrying editKey and the row's index in mData
                // is posted on the default EventBus for a subscriber to handle.
                Event event =new Event();
                // The index posted is the row's position in mData, which setData expects as its
                // first argument.
                event.setEditMaterial(editKey);
                event.setEditMaterialId(position);
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Caches the row's views once per inflated layout so binds do not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView num, science, brand, remarks;
        IconView deamandDel, deamandEdit;

        public ViewHolder(View itemView) {
            super(itemView);

            num = ((TextView) itemView.findViewById(R.id.num));
            science = ((TextView) itemView.findViewById(R.id.science));
            brand = ((TextView) itemView.findViewById(R.id.brand));
            remarks = ((TextView) itemView.findViewById(R.id.remarks));
            remarks = ((TextView) itemView.findViewById(R.id.remarks));
            deamandDel = ((IconView) itemView.findViewById(R.id.deamand_del));
            deamandEdit = ((IconView) itemView.findViewById(R.id.deamand_edit));
        }
    }
}
