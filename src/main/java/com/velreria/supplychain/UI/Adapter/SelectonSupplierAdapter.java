/*
 * Lets the user pick suppliers from quoted offers, in one of two modes. State 1 shows OfferBean
 * items from addData and caps the choice at three. State 2 shows NowBean items from addDatas with
 * no cap, and also records the user id of the last pick. A tap on the checkbox or on the row runs
 * the same toggle, which flips the bean's check flag, moves num up or down, and adds or removes
 * the offer id in number and the user name in userName. Callers read the picks back through
 * getNmber, getNumberName and getId. Each load resets the counters and every check flag before
 * refreshing.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.MyInquiryDate;
import com.velreria.supplychain.UI.Help.RoundImageView;
import com.velreria.supplychain.Utils.MyApp;
import com.mumu.dialog.MMToast;

import java.util.ArrayList;
import java.util.List;

public class SelectonSupplierAdapter extends RecyclerView.Adapter<SelectonSupplierAdapter.ProductViewHolder> {
    private Context mContext;
    /**
     * Offers shown in state 1. After addData this is the caller's list.
     */
    private List<MyInquiryDate.DataBean.OfferBean> mData = new ArrayList<>();
    /**
     * Items shown in state 2. After addDatas this is the caller's list.
     */
    private List<MyInquiryDate.NowBean> nowData = new ArrayList<>();
    /**
     * Ids of the checked items, as strings, in the order they were checked. getNmber hands out
     * this same list, so the caller sees later taps.
     */
    private List<String> number = new ArrayList<>();
    /**
     * Names of the checked suppliers, added and removed alongside number.
     */
    private List<String> userName = new ArrayList<>();
    /**
     * Set only in state 2, to the user id of the most recently checked item. Unchecking never
     * resets it.
     */
    private String userId;
    private Boolean is = false;
    /**
     * Count of checked items. In state 1 it enforces the cap of three, and both load methods reset
     * it to 0.
     */
    private int num = 0;
    //判断是加载默认的那个 （1.默认   切 2.选择的）
    private int state = 1;

    public SelectonSupplierAdapter(Context context) {
        this.mContext = context;
    }


    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_selecton_supplier, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {

        Log.d("TAG", "onBindViewHolder: +++++++++" + (state));
        // state decides which list and bean type feed the row. getItemCount reads the same flag,
        // so positions and counts match.
        switch (state) {
            case 1:
                MyInquiryDate.DataBean.OfferBean familyBean = mData.get(position);

                holder.offerTitle.setText(familyBean.getUser().getName());
                holder.offerPrice.setText(familyBean.getPrice() + "元");
                holder.offerCycle.setText(familyBean.getDay() + "天");
                Glide.with(mContext).load(familyBean.getUser().getAvatar()).thumbnail(Glide.with(mContext)
                        .load(R.mipmap.load)).error(R.mipmap.logo).into(holder.productImage);
                // The check state lives on the bean, not the view. Setting it on every bind keeps
                // a recycled holder from showing the previous item's tick.
                holder.checkbox.setChecked(familyBean.getCheck());
                holder.checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("onClick", "onClick: ++++++++++" + familyBean.getCheck());

                        if (familyBean.getCheck()) {
                            familyBean.setCheck(false);
                            holder.checkbox.setChecked(false);
                            num--;
                            // Ids are compared as text, for example id 12 becomes "12".
                            // List.remove(Object) drops the first equal entry.
                            number.remove("" + familyBean.getId());
                            userName.remove(familyBean.getUser().getName());
                        } else {
                            // The cap in state 1: after picks A, B and C, num is 3, so a tap on D
                            // only shows the toast and D's bean flag stays false.
                            if (num < 3) {
                                familyBean.setCheck(true);
                                holder.checkbox.setChecked(true);
                                num++;
                                number.add("" + familyBean.getId());
                                userName.add(familyBean.getUser().getName());
                            } else {
                                new MMToast.Builder(MyApp.getActivity()).setMessage("最多可选3位供应商").setSuccess(false).create().show();
                            }
                        }
                        // When num falls to 0, number is emptied outright. userName has already
                        // been emptied by its own removes.
                        if (num == 0) {
                            number.clear();
                        }
                        Log.d("onClick", "onClick: ++++++++++" + String.valueOf(userName));
                        Log.d("onClick", "onClick: ++++++++++++" + String.valueOf(number));


                    }
                });
                // The row tap repeats the checkbox logic step for step, so tapping anywhere on the
                // row toggles the same state.
                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("onClick", "onClick: ++++++++++" + familyBean.getCheck());

                        if (familyBean.getCheck()) {
                            familyBean.setCheck(false);
                            holder.checkbox.setChecked(false);
                            num--;
                            number.remove("" + familyBean.getId());
                            userName.remove(familyBean.getUser().getName());

                        } else {
                            if (num < 3) {
                                familyBean.setCheck(true);
                                holder.checkbox.setChecked(true);
                                num++;
                                number.add("" + familyBean.getId());
                                userName.add(familyBean.getUser().getName());

                            } else {
                                new MMToast.Builder(MyApp.getActivity()).setMessage("最多可选3位供应商").setSuccess(false).create().show();
                            }
                        }
                        if (num == 0) {
                            number.clear();
                        }
                        Log.d("onClick", "onClick: ++++++++++" + String.valueOf(userName));
                        Log.d("onClick", "onClick: ++++++++++++" + String.valueOf(number));

                    }
                });
                break;
            case 2:
                // State 2 uses the same row layout but reads NowBean fields from nowData.
                MyInquiryDate.NowBean nowBean = nowData.get(position);

                holder.offerTitle.setText(nowBean.getUser().getName());
                holder.offerPrice.setText(nowBean.getPrice() + "元");
                holder.offerCycle.setText(nowBean.getDay() + "天");
                Glide.with(mContext).load(nowBean.getUser().getAvatar()).thumbnail(Glide.with(mContext)
                        .load(R.mipmap.load)).error(R.mipmap.logo).into(holder.productImage);
                holder.checkbox.setChecked(nowBean.getCheck());
                holder.checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("onClick", "onClick: ++++++++++" + nowBean.getCheck());

                        if (nowBean.getCheck()) {
                            nowBean.setCheck(false);
                            holder.checkbox.setChecked(false);
                            num--;
                            number.remove("" + nowBean.getId());
                            userName.remove(nowBean.getUser().getName());

                        } else {
                            // There is no cap in this mode, so num and number can grow past three.
                            holder.checkbox.setChecked(true);
                            nowBean.setCheck(true);
                            num++;
                            number.add("" + nowBean.getId());
                            // Overwritten on each new pick, so getId returns the user of the last
                            // item checked.
                            userId = "" + nowBean.getUser().getId();
                            userName.add(nowBean.getUser().getName());
                        }
                        if (num == 0) {
                            number.clear();
                        }
                        Log.d("onClick", "onClick: ++++++++++" + num);
                        Log.d("onClick", "onClick: ++++++++++" + String.valueOf(userName));


                    }
                });
                // The row tap mirrors the state 2 checkbox handler, including the update of
                // userId.
                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("onClick", "onClick: ++++++++++" + nowBean.getCheck());

                        if (nowBean.getCheck()) {
                            nowBean.setCheck(false);
                            holder.checkbox.setChecked(false);
                            num--;
                            number.remove("" + nowBean.getId());
                            userName.remove(nowBean.getUser().getName());

                        } else {
                            nowBean.setCheck(true);
                            holder.checkbox.setChecked(true);
                            num++;
                            userId = "" + nowBean.getUser().getId();
                            number.add("" + nowBean.getId());
                            userName.add(nowBean.getUser().getName());
                        }
                        if (num == 0) {
                            number.clear();
                        }
                        Log.d("onClick", "onClick: ++++++++++" + num);
                        Log.d("onClick", "onClick: ++++++++++" + String.valueOf(userName));


                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        int number = 0;
        // The count follows the list of the current state. For example, after addDatas with 4
        // items it returns 4, whatever mData holds.
        if (state == 1) {
            number = mData.size();

        } else {
            number = nowData.size();
        }
        return number;
    }
    public List<String> getNmber(){
        // Returns the live list, not a copy.
        return number;
    }
    public String getId(){
        return userId;
    }
    public List<String> getNumberName(){
        return userName;
    }

    /**
     * Switches to state 1 and clears every offer's check flag, and resets num, number and
     * userName.
     */
    public void addData(List<MyInquiryDate.DataBean.OfferBean> list) {

        // Holds the caller's list itself, so the flag reset below also changes the caller's beans.
        this.mData = list;
        state = 1;
        num = 0;
        number.clear();
        userName.clear();
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setCheck(false);
        }
        notifyDataSetChanged();

    }

    public void addDatas(List<MyInquiryDate.NowBean> list) {

        // Mirrors addData for state 2. mData is kept, so clear still empties both lists.
        this.nowData = list;
        state = 2;
        num = 0;
        number.clear();
        userName.clear();
        for (int i = 0; i < nowData.size(); i++) {
            nowData.get(i).setCheck(false);
        }
        notifyDataSetChanged();

    }

    //清空数据
    public void clear() {
        // Empties both lists, which are the caller's lists after addData and addDatas.
        mData.clear();
        nowData.clear();
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        // position indexes mData, the state 1 list.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Caches the row views: the avatar image, the supplier name, the price, the cycle in days, the
     * checkbox and the tappable row.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView productImage;
        private TextView offerTitle, offerPrice, offerCycle;
        private AppCompatCheckBox checkbox;
        private LinearLayout item;

        public ProductViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.item);
            checkbox = view.findViewById(R.id.checkbox);
            productImage = view.findViewById(R.id.product_image);
            offerTitle = view.findViewById(R.id.title);
            offerPrice = view.findViewById(R.id.price);
            offerCycle = view.findViewById(R.id.cycle);
        }
    }
}
