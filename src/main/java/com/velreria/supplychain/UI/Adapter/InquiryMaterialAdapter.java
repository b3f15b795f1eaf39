/*
 * Shows one of ten bean lists at a time as numbered read-only rows with three text columns. Each
 * add method stores its list and sets state to a code from "0" to "9". getItemCount and
 * onBindViewHolder both switch on that code, so the last add method called decides which list is
 * counted and drawn. Rows from every list map into the same science, brand and remarks views; only
 * qualification rows add a tap that opens an attachment preview. The lists are public fields and
 * hold the callers' lists by reference.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.DeamandMaterial;
import com.velreria.supplychain.Request.Data.InquiryOfferShow;
import com.velreria.supplychain.Request.Data.InquiryShow;
import com.velreria.supplychain.Request.Data.MyInquiryDate;
import com.velreria.supplychain.Request.Data.SupplierInfor;
import com.velreria.supplychain.UI.Activity.PicturePreviewActivity;
import com.velreria.supplychain.UI.Help.IconView;

import java.util.ArrayList;
import java.util.List;

public class InquiryMaterialAdapter extends RecyclerView.Adapter<InquiryMaterialAdapter.ViewHolder> {

    public Context mContext;
    /**
     * "0", "8" and "9" select InquiryShow materials, equipment and parts; "1", "2" and "3" select
     * MyInquiryDate materials, equipment and parts. "4", "5" and "6" select InquiryOfferShow
     * materials, parts and equipment, and "7" selects supplier qualifications.
     */
    public String state="0";//表示当前展示的是哪组数据

    public List<InquiryShow.DataBean.MaterialBean> mData =new ArrayList<>();
    public List<InquiryShow.OrderequipmentBean> mDataEquipment =new ArrayList<>();
    public List<InquiryShow.InquirypartBean> mDataPart =new ArrayList<>();//零件
    public List<MyInquiryDate.DataBean.MaterialBean> mDatas=new ArrayList<>();
    public List<MyInquiryDate.DataBean.PartBean> paDatas=new ArrayList<>();//零件
    public List<MyInquiryDate.DataBean.EquipmentBean> eqData=new ArrayList<>();

    public List<InquiryOfferShow.MaterialrequirementsBean> maInquiry=new ArrayList<>();
    public List<InquiryOfferShow.InquirypartBean> paInquiry=new ArrayList<>();//零件
    public List<InquiryOfferShow.OrderequipmentBean> eqInquiry=new ArrayList<>();
    public List<SupplierInfor.SectionIdBean> qualificationData=new ArrayList<>();



    /**
     * State starts at "0" with mData empty, so nothing is shown until an add method supplies a
     * list.
     */
    public InquiryMaterialAdapter(Context context) {
        this.mContext = context;
        notifyDataSetChanged();
    }

    /**
     * Each add method sets the state before notifying, so the rebind reads the list just stored;
     * switching to another list leaves earlier lists in place.
     */
    public void addData(List<InquiryShow.DataBean.MaterialBean> list){
        state="0";
        mData =list;
        notifyDataSetChanged();
    }
    public void addDataEquipment(List<InquiryShow.OrderequipmentBean> list){
        state="8";
        mDataEquipment =list;
        notifyDataSetChanged();
    }
    public void addDataParts(List<InquiryShow.InquirypartBean> list){
        state="9";
        mDataPart =list;
        notifyDataSetChanged();
    }
    public void addDatas(List<MyInquiryDate.DataBean.MaterialBean> list){
        state="1";
        mDatas =list;
        notifyDataSetChanged();
    }

    public void addDataPa(List<MyInquiryDate.DataBean.PartBean> list){
        state="3";
        paDatas =list;
        notifyDataSetChanged();
    }

    public void addDataEq(List<MyInquiryDate.DataBean.EquipmentBean> list){
        state="2";
        eqData =list;
        notifyDataSetChanged();
    }

    public void addOfferMa(List<InquiryOfferShow.MaterialrequirementsBean> list){
        state="4";
        maInquiry =list;
        notifyDataSetChanged();
    }

    public void addOfferPa(List<InquiryOfferShow.InquirypartBean> list){
        state="5";
        paInquiry =list;
        notifyDataSetChanged();
    }
    public void addOfferEq(List<InquiryOfferShow.OrderequipmentBean> list){
        state="6";
        eqInquiry =list;
        notifyDataSetChanged();
    }
    public void addDataQualification(List<SupplierInfor.SectionIdBean> list){
        state="7";
        qualificationData =list;
        notifyDataSetChanged();
    }

    /**
     * Edits only mData, the list shown under state "0", copying brand, name and remarks from the
     * given DeamandMaterial into the existing entry.
     */
    public void setData(int position, DeamandMaterial data) {
        mData.get(position).setBrand(data.getBrand());
        mData.get(position).setName(data.getName());
        mData.get(position).setRemarks(data.getRemarks());
        notifyDataSetChanged();
    }
    /**
     * Acts only on mData, whatever the current state.
     */
    public void removeData(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }




    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.deamand_material_view, parent
                , false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each case reads the item at position from the list its code selects; getItemCount uses
        // the same codes to bound position to that list.
        switch (state){
            case "0":
                InquiryShow.DataBean.MaterialBean data = mData.get(position);
                holder.science.setText(data.getName());
                holder.brand.setText(data.getBrand());
                holder.remarks.setText(data.getRemarks());

                break;
            case "1":
                MyInquiryDate.DataBean.MaterialBean datas = mDatas.get(position);
                holder.science.setText(datas.getName());
                holder.brand.setText(datas.getBrand());
                holder.remarks.setText(datas.getRemarks());
                break;
            // Equipment rows put the model name in the first column and the type name in the
            // second, and state "6" reverses this order.
            case "2":
                MyInquiryDate.DataBean.EquipmentBean datas2 = eqData.get(position);
                holder.science.setText(datas2.getModel_name());
                holder.brand.setText(datas2.getType_name());
                holder.remarks.setText(datas2.getRemarks());
                break;
            case "3":
                MyInquiryDate.DataBean.PartBean datas3 = paDatas.get(position);
                holder.science.setText(datas3.getName());
                holder.brand.setText(datas3.getBrand());
                holder.remarks.setText(datas3.getRemarks());
                break;
            case "4":
                InquiryOfferShow.MaterialrequirementsBean datas4 = maInquiry.get(position);
                holder.science.setText(datas4.getName());
                holder.brand.setText(datas4.getBrand());
                holder.remarks.setText(datas4.getRemarks());
                break;
            case "5":
                InquiryOfferShow.InquirypartBean datas5 = paInquiry.get(position);
                holder.science.setText(datas5.getName());
                holder.brand.setText(datas5.getBrand());
                holder.remarks.setText(datas5.getRemarks());
                break;
            case "6":
                InquiryOfferShow.OrderequipmentBean datas6 = eqInquiry.get(position);
                holder.science.setText(datas6.getType_name());
                holder.brand.setText(datas6.getModel_name());
                holder.remarks.setText(datas6.getRemarks());
                break;
            case "7":
                // Qualification rows show the section name and validity, and the remarks column
                // shows a fixed attachment label whose tap opens PicturePreviewActivity with the
                // attachment path as the "url" extra.
                SupplierInfor.SectionIdBean datas7 = qualificationData.get(position);
                holder.science.setText(datas7.getSection().getSection());
                holder.brand.setText(datas7.getValidity());
                holder.remarks.setText("查看附件");
                holder.remarks.setOnClickListener((view) -> {
                    // FLAG_ACTIVITY_CLEAR_TOP makes an existing PicturePreviewActivity in the task
                    // clear the activities above it and receive this intent.
                    Intent intent = new Intent(mContext, PicturePreviewActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("url", datas7.getUrl().getPath());
                    mContext.startActivity(intent);
                });
                break;
            case "8":
                InquiryShow.OrderequipmentBean datas8 =mDataEquipment.get(position);
                holder.science.setText(datas8.getModel_name());
                holder.brand.setText(datas8.getType_name());
                holder.remarks.setText(datas8.getRemarks());
                break;
            case "9":
                InquiryShow.InquirypartBean datas9 =mDataPart.get(position);
                holder.science.setText(datas9.getName());
                holder.brand.setText(datas9.getBrand());
                holder.remarks.setText(datas9.getRemarks());
                break;
        }
        // Row numbers are 1-based, so position 0 shows "1".
        holder.num.setText(""+(position+1));
        // The delete, edit and extra row controls are hidden in every state, so this adapter only
        // displays rows.
        holder.deamandDel.setVisibility(View.GONE);
        holder.deamandEdit.setVisibility(View.GONE);
        holder.deamandLin.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        switch (state){
            case "0":
                return mData.size() ;
            case "1":
                return mDatas.size() ;
            case "2":
                return eqData.size() ;
            case "3":
                return paDatas.size() ;
            case "4":
                return maInquiry.size() ;
            case "5":
                return paInquiry.size() ;
            case "6":
                return eqInquiry.size() ;
            case "7":
                return qualificationData.size() ;
            case "8":
                return mDataEquipment.size() ;
            case "9":
                return mDataPart.size() ;
            // An unknown code falls back to mData's size, the same count as state "0".
            default:
                return   mData.size() ;
        }

    }

    /**
     * Holds the row's number, its three text columns and its edit controls, found once per
     * inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView science;
        TextView brand;
        TextView remarks;
        TextView num;
        LinearLayout deamandLin;
        IconView deamandDel;
        IconView deamandEdit;
        
        public ViewHolder(View view) {
            super(view);
            deamandLin=view.findViewById(R.id.deamand_lin);
            num=view.findViewById(R.id.num);
            science=view.findViewById(R.id.science);
            brand=view.findViewById(R.id.brand);
            remarks=view.findViewById(R.id.remarks);
            remarks=view.findViewById(R.id.remarks);

            deamandDel=view.findViewById(R.id.deamand_del);
            deamandEdit=view.findViewById(R.id.deamand_edit);

        }
    }

}
