/*
 * Shows a list of qualification entries as rows that give only each entry's name. addData replaces
 * the held list with the caller's list and redraws everything. clear empties the held list, and
 * removeData drops one entry and announces that single removal.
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
import com.velreria.supplychain.Request.Data.QueryQualification;
import com.velreria.supplychain.UI.Help.IconView;

import java.util.ArrayList;
import java.util.List;

public class InquiryOfferQualificationAdapter extends RecyclerView.Adapter<InquiryOfferQualificationAdapter.myViewHolder> {


    private List<QueryQualification.DataBean> mData;
    private Context mContext;
    public InquiryOfferQualificationAdapter(Context context){

        this.mContext = context;
        mData =new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Clears the list currently held, which after addData is the caller's own list.
     */
    public void clear() {
        this.mData.clear();
        notifyDataSetChanged();
    }
    public void removeData(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public void addData(List<QueryQualification.DataBean> mData) {
        // The parameter shadows the field, so this.mData is needed to store the caller's list.
        this.mData = mData;
        notifyDataSetChanged();
    }
    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new myViewHolder(LayoutInflater.from(mContext).inflate(R.layout.key_word_os_block,parent,false));
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {

        // Only the entry's name is shown in the row.
        QueryQualification.DataBean supplier=mData.get(position);

        holder.text.setText(supplier.getName());

    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Finds the row's text, check and container views once per inflated row.
     */
    class myViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        IconView check;
        LinearLayout item;

        public myViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
            item = view.findViewById(R.id.item);
            check = view.findViewById(R.id.check);
        }
    }
}
