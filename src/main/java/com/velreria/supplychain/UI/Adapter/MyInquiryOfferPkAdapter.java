/*
 * Shows the supplier offers for one inquiry in one of three modes held in state. Mode 0 lists
 * first-round OfferBean entries, mode 1 lists NowBean entries with first and final price and days
 * side by side, and mode 2 lists NowBean entries as second-round offers. Each add method sets the
 * mode, replaces the matching list and redraws. getItemCount and onBindViewHolder then read from
 * the list that mode selects. Modes 0 and 2 show the score and button rows, and mode 1 shows the
 * end block instead.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.MyInquiryDate;
import com.velreria.supplychain.UI.Activity.SeeSupplierOfferActivity;
import com.velreria.supplychain.UI.Help.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class MyInquiryOfferPkAdapter extends RecyclerView.Adapter<MyInquiryOfferPkAdapter.ProductViewHolder> {

    /**
     * Rows for modes 1 and 2. The two modes share this list, so addDatas and addnowData replace
     * each other's rows.
     */
    private List<MyInquiryDate.NowBean> nowBean = new ArrayList<>();
    /**
     * Rows for mode 0 only.
     */
    private List<MyInquiryDate.DataBean.OfferBean> mData = new ArrayList<>();
    /**
     * Starts at 0, so a new adapter counts mData, which is empty, until one of the add methods is
     * called.
     */
    private int state ;
    private Context mContext;

    public MyInquiryOfferPkAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ProductViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_supplier_offer_pk,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder productViewHolder, int i) {

        switch (state) {
            case 0:{
                // The index is valid because getItemCount returned mData.size() in this mode.
                MyInquiryDate.DataBean.OfferBean dataBean = mData.get(i);
                // getUser() must be non-null here and in the other modes, since its name, avatar
                // and id are read without a check.
                productViewHolder.offerTitle.setText(dataBean.getUser().getName());
                productViewHolder.offerPrice.setText(dataBean.getPrice()+"元");
                productViewHolder.offerCycle.setText(dataBean.getDay()+"天");
                productViewHolder.offerNumber.setText("第一轮报价");
                productViewHolder.status.setText(dataBean.getScore()+"分");
                // A null score shows the placeholder text; a score of 85 shows "85分".
                if (dataBean.getScore()!=null){
                    productViewHolder.status.setText(dataBean.getScore()+"分");
                }else {
                    productViewHolder.status.setText("暂无推荐分");
                }
                // Visibility is set on every bind because a holder can be reused in a different
                // mode.
                productViewHolder.firstLin.setVisibility(View.VISIBLE);
                productViewHolder.btnLin.setVisibility(View.VISIBLE);
                productViewHolder.endLin.setVisibility(View.GONE);
                Glide.with(mContext).load(dataBean.getUser().getAvatar())
                        .thumbnail(Glide.with(mContext).load(R.mipmap.load))
                        .error(R.mipmap.logo)
                        .into(productViewHolder.productImage);
                // Passes the inquiry id and the supplier's user id; a rebind replaces the
                // listener.
                productViewHolder.seeOffer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SeeSupplierOfferActivity.start(mContext, dataBean.getInquiry_id(), dataBean.getUser().getId());
                    }
                });
                break;
            }


            // First-round values come from getFirst() and must be non-null. The final price or day
            // is written only when present; otherwise the view is cleared.
            case 1:{
                MyInquiryDate.NowBean nowBean1 = nowBean.get(i);
                productViewHolder.offerTitle.setText(nowBean1.getUser().getName());
                productViewHolder.firstPrice.setText(nowBean1.getFirst().getPrice()+"元");
                productViewHolder.firstCycle.setText(nowBean1.getFirst().getDay()+"天");
                // A price of 1200 is shown as "1200元"; when there is no final value, the view is
                // cleared so a recycled holder's old text does not stay.
                if (nowBean1.getPrice()!=null){
                    productViewHolder.endPrice.setText(nowBean1.getPrice()+"元");
                }else {
                    productViewHolder.endPrice.setText("");
                }
                if (nowBean1.getDay()!=null){
                    productViewHolder.endCycle.setText(nowBean1.getDay()+"天");
                }else {
                    productViewHolder.endCycle.setText("");
                }
                // Hides the first-round and button blocks and shows only the end block, so no
                // seeOffer listener is needed in this mode.
                productViewHolder.firstLin.setVisibility(View.GONE);
                productViewHolder.btnLin.setVisibility(View.GONE);
                productViewHolder.endLin.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(nowBean1.getUser().getAvatar())
                        .thumbnail(Glide.with(mContext).load(R.mipmap.load))
                        .error(R.mipmap.logo)
                        .into(productViewHolder.productImage);
                break;
            }

            case 2:{
                // Reads the same list as mode 1, but shows the current price and days as the
                // second-round offer with its score.
                MyInquiryDate.NowBean nowBean1 = nowBean.get(i);
                productViewHolder.offerTitle.setText(nowBean1.getUser().getName());
                productViewHolder.offerPrice.setText(nowBean1.getPrice()+"元");
                productViewHolder.offerCycle.setText(nowBean1.getDay()+"天");
                productViewHolder.offerNumber.setText("第二轮报价");
                if (nowBean1.getScore()!=null){
                    productViewHolder.status.setText(nowBean1.getScore()+"分");
                }else {
                    productViewHolder.status.setText("暂无推荐分");
                }
                productViewHolder.firstLin.setVisibility(View.VISIBLE);
                productViewHolder.btnLin.setVisibility(View.VISIBLE);
                productViewHolder.endLin.setVisibility(View.GONE);
                Glide.with(mContext).load(nowBean1.getUser().getAvatar())
                        .thumbnail(Glide.with(mContext).load(R.mipmap.load))
                        .error(R.mipmap.logo)
                        .into(productViewHolder.productImage);
                productViewHolder.seeOffer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SeeSupplierOfferActivity.start(mContext, nowBean1.getInquiry_id(), nowBean1.getUser().getId());
                    }
                });
                break;
            }

        }

        productViewHolder.reportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });




    }

    @Override
    public int getItemCount() {
        // Must count the same list that onBindViewHolder reads for this mode, or get(i) could run
        // past its end.
        if (state==0) {
            return mData.size();
        }else {
            return nowBean.size();
        }
    }

    /**
     * Switches to mode 1 and replaces the shared NowBean rows.
     */
    public void addDatas(List<MyInquiryDate.NowBean> data) {
        state = 1;
        nowBean.clear();
        nowBean.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Switches to mode 2 and replaces the shared NowBean rows.
     */
    public void addnowData(List<MyInquiryDate.NowBean> data) {
        state = 2;
        nowBean.clear();
        nowBean.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Switches to mode 0 and replaces the first-round rows.
     */
    public void addData(List<MyInquiryDate.DataBean.OfferBean> data) {
        state = 0;
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Empties both lists, so the rows go in every state.
     */
    public void clear(){
        mData.clear();
        nowBean.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes from mData only, the list shown in mode 0. position must be in range or remove
     * throws IndexOutOfBoundsException.
     */
    public void removeData(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Caches every view of the offer row. Each mode shows some of the three blocks and hides the
     * others.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout item;
        private RoundImageView productImage;
        private TextView status;
        private TextView offerNumber;
        private TextView offerTitle;
        private TextView offerPrice;
        private TextView offerCycle;
        private TextView endPrice;
        private TextView endCycle;
        private TextView firstPrice;
        private TextView firstCycle;
        private Button reportBtn;
        private Button seeOffer;
        private Button giveUp;

        private LinearLayout endLin;
        private LinearLayout btnLin;
        private LinearLayout firstLin;

        public ProductViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            productImage = itemView.findViewById(R.id.product_image);
            offerNumber =  itemView.findViewById(R.id.offer_number);
            status =  itemView.findViewById(R.id.status);
            offerTitle =  itemView.findViewById(R.id.title);
            offerPrice =  itemView.findViewById(R.id.price);
            offerCycle =  itemView.findViewById(R.id.cycle);
            endPrice =  itemView.findViewById(R.id.end_price);
            endCycle =  itemView.findViewById(R.id.end_cycle);
            firstPrice =  itemView.findViewById(R.id.first_price);
            firstCycle =  itemView.findViewById(R.id.first_cycle);
            reportBtn =  itemView.findViewById(R.id.report_btn);
            seeOffer =  itemView.findViewById(R.id.see_supplier);
            giveUp =  itemView.findViewById(R.id.give_up);
            endLin =  itemView.findViewById(R.id.end_lin);
            btnLin =  itemView.findViewById(R.id.btn_lin);
            firstLin =  itemView.findViewById(R.id.first_lin);

        }
    }
}
