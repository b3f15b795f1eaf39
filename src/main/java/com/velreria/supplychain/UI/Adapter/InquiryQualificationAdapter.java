/*
 * Shows a list of single text rows from one of five data sources, chosen by the code in state.
 * Each add method stores the given list as its source, sets state to a code from "0" to "4" and
 * refreshes. getItemCount and onBindViewHolder both switch on that same code, so they always read
 * the same list. Rows are inflated from key_word_os_block, and only their text view is filled.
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
import com.velreria.supplychain.Request.Data.InquiryOfferShow;
import com.velreria.supplychain.Request.Data.InquiryShow;
import com.velreria.supplychain.Request.Data.MyInquiryDate;
import com.velreria.supplychain.Request.Data.SupplierInfor;
import com.velreria.supplychain.UI.Help.IconView;

import java.util.ArrayList;
import java.util.List;

public class InquiryQualificationAdapter extends RecyclerView.Adapter<InquiryQualificationAdapter.myViewHolder> {
    private Context mContext;
    /**
     * There is one list per source. Only the list matching state is read when counting or binding;
     * the others keep whatever they last held.
     */
    private List<InquiryShow.DataBean.AccreditationBean> mData=new ArrayList<>();
    private List<MyInquiryDate.DataBean.AccreditationBean> mDatas=new ArrayList<>();
    private List<InquiryOfferShow.InquiryBean.AccreditationBean> mDataInquiry=new ArrayList<>();
    private List<SupplierInfor.ProjectBean> mDataSupplier=new ArrayList<>();
    private List<SupplierInfor.DateBean.UserBean.ShowEquipmentBean> mDataEquipment=new ArrayList<>();
    /**
     * Selects the active list: "0" is mData, "1" mDatas, "2" mDataInquiry, "3" mDataSupplier and
     * "4" mDataEquipment. The field is public. For any other value, getItemCount falls back to
     * mData while onBindViewHolder leaves the row text untouched.
     */
    public String state="0";
    public InquiryQualificationAdapter(Context mContext) {
        this.mContext=mContext;
    }

    /**
     * Empties all five lists, whatever the state. Add methods keep the caller's list object, so
     * this also empties lists the caller still holds.
     */
    public void clear() {
        mData.clear();
        mDatas.clear();
        mDataInquiry.clear();
        mDataSupplier.clear();
        mDataEquipment.clear();
        notifyDataSetChanged();
    }
    /**
     * Removes from mData only, so positions match the visible rows just while state is "0".
     */
    public void removeData(int pos) {
        mData.remove(pos);
        notifyItemRemoved(pos);
    }
    public void addData(List<InquiryShow.DataBean.AccreditationBean> tmpDetailBeans){
        this.state="0";
        // Keeps the given list object rather than a copy. The other add methods do the same.
        this.mData=tmpDetailBeans;
        this.notifyDataSetChanged();
    }
    public void addDatas(List<MyInquiryDate.DataBean.AccreditationBean> tmpDetailBeans){
        this.state="1";
        this.mDatas=tmpDetailBeans;
        this.notifyDataSetChanged();
    }
    public void addDataIn(List<InquiryOfferShow.InquiryBean.AccreditationBean> tmpDetailBeans){
        this.state="2";
        this.mDataInquiry=tmpDetailBeans;
        this.notifyDataSetChanged();
    }
    public void addDataSupplier(List<SupplierInfor.ProjectBean> tmpDetailBeans){
        this.state="3";
        this.mDataSupplier=tmpDetailBeans;
        this.notifyDataSetChanged();
    }
    public void addDataEquipment(List<SupplierInfor.DateBean.UserBean.ShowEquipmentBean> tmpDetailBeans){
        this.state="4";
        this.mDataEquipment=tmpDetailBeans;
        this.notifyDataSetChanged();
    }
    @NonNull
    @Override
    public myViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        return new myViewHolder(mInflater.inflate(R.layout.key_word_os_block, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull myViewHolder holder, int position) {
        switch (state){
            case "0":
                    InquiryShow.DataBean.AccreditationBean dataBean=mData.get(position);
                    holder.text.setText(dataBean.getSection());
                break;
            case "1":
                MyInquiryDate.DataBean.AccreditationBean dataBean1=mDatas.get(position);
                holder.text.setText(dataBean1.getSection());
                break;
            case "2":
                InquiryOfferShow.InquiryBean.AccreditationBean dataBean2=mDataInquiry.get(position);
                holder.text.setText(dataBean2.getSection());
                break;
            case "3":
                SupplierInfor.ProjectBean dataBean3=mDataSupplier.get(position);
                // Supplier projects show the nested main project name, so each ProjectBean needs a
                // non-null getMainproject().
                holder.text.setText(dataBean3.getMainproject().getProject());
                break;
            case "4":
                SupplierInfor.DateBean.UserBean.ShowEquipmentBean dataBean4=mDataEquipment.get(position);
                holder.text.setText(dataBean4.getManufacturer());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Example: after addDataSupplier with three projects, state is "3" and this returns 3,
        // even if mData still holds items from an earlier call.
        int number;
        switch (state){
            case "0":
                number=mData.size();
                break;
            case "1":
                number=mDatas.size();
                break;
            case "2":
                number=mDataInquiry.size();
                break;
            case "3":
                number=mDataSupplier.size();
                break;
            case "4":
                number=mDataEquipment.size();
                break;
            default:
                number=mData.size();
        }
        return number;
    }
    /**
     * Looks up text, item and check in the inflated row; binding writes only text.
     */
    class myViewHolder extends RecyclerView.ViewHolder{
        TextView text;
        LinearLayout item;
        IconView check;
        public myViewHolder(@NonNull View itemView) {
            super(itemView);
            text=itemView.findViewById(R.id.text);
            item=itemView.findViewById(R.id.item);
            check=itemView.findViewById(R.id.check);
        }
    }
}
