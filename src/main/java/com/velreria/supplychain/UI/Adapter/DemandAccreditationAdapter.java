/*
 * Shows qualification sections as tappable chips and keeps the selection in two parallel lists.
 * number holds ids as strings, numberName holds trimmed section names, and num counts selected
 * entries. A tap on a chip that has a section toggles it, adding or removing its id and name. Once
 * num reaches 5, a tap on an unselected chip shows a toast instead. addDatas and addNmber adopt
 * the caller's lists, and getNmber and getNumberName return the live lists, so caller and adapter
 * share the same objects. Each bind recomputes a row's check flag from number, so the flag cleared
 * in addData is only a starting value.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Demand;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.MyApp;
import com.mumu.dialog.MMToast;

import java.util.ArrayList;
import java.util.List;

public class DemandAccreditationAdapter extends RecyclerView.Adapter<DemandAccreditationAdapter.myViewHolder> {
    private Context mContext;
    private List<Demand.SectionBean.QualificationsBean> mData;
    private List<String> number = new ArrayList<>();
    private List<String> numberName = new ArrayList<>();
    /**
     * Scratch value for the row currently being bound, overwritten by every bind.
     */
    private Boolean is = false;
    /**
     * Number of selected entries. A tap can add a selection only while this is below 5.
     */
    private int num = 0;

    public DemandAccreditationAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
        notifyDataSetChanged();
    }
    /**
     * Empties only the rows; number, numberName and num keep the selection.
     */
    public void clear(){
        mData.clear();

        notifyDataSetChanged();
    }

    /**
     * Notifies only the removed row and leaves the selection lists untouched.
     */
    public void removeData(int i) {
        this.mData.remove(i);
        this.notifyItemRemoved(i);
    }
    public void addData(final List<Demand.SectionBean.QualificationsBean> data){
        // Keeps the caller's list object itself, and later check-flag changes are written into
        // those beans.
        this.mData = data;
        for (int i=0;i<mData.size();i++){
            mData.get(i).setCheck(false);
        }

        this.notifyDataSetChanged();

    }
    /**
     * Like addData, but also adopts the caller's number and numberName lists, so later taps change
     * those lists directly. num is set to the size of number.
     */
    public void addDatas(final List<Demand.SectionBean.QualificationsBean> data, List<String> number, List<String> numberName){
        this.mData = data;
        this.number=number;
        this.numberName=numberName;
        // With number holding "3" and "8", num starts at 2, so three more chips can be selected.
        this.num=number.size();
        for (int i=0;i<mData.size();i++){
            mData.get(i).setCheck(false);
        }

        this.notifyDataSetChanged();

    }
    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        myViewHolder holder = new myViewHolder(LayoutInflater.from(mContext).inflate(R.layout.key_word_os_block
                , parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final myViewHolder holder, final int position) {
        final Demand.SectionBean.QualificationsBean data = mData.get(position);
        // Ids are compared as strings, so id 7 is looked up as "7". When section is null,
        // is false, so the row is shown unselected.
        is = data.getSection() != null && number.contains("" + data.getId());
        holder.text.setText(data.getSection());
        if (is) {
            data.setCheck(true);
            holder.check.setVisibility(View.VISIBLE);
            holder.item.setBackground(mContext.getResources().getDrawable(R.drawable.corner_view));
            holder.text.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            data.setCheck(false);
            holder.check.setVisibility(View.GONE);
            holder.item.setBackground(mContext.getResources().getDrawable(R.drawable.corner_view_op));
            holder.text.setTextColor(mContext.getResources().getColor(R.color.theme));
        }

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.getSection() == null) {
                    return;
                }
                // The check flag set at bind time from number decides whether this tap deselects
                // or selects.
                if (data.getCheck()) {
                    data.setCheck(false);
                    holder.check.setVisibility(View.GONE);
                    holder.item.setBackground(mContext.getResources().getDrawable(R.drawable.corner_view_op));
                    holder.text.setTextColor(mContext.getResources().getColor(R.color.theme));
                    num--;
                    // remove(Object) drops the first equal string. The "" + id form here and
                    // String.valueOf(id) below give the same text, so added ids can be found
                    // again.
                    number.remove("" + data.getId());
                    numberName.remove(data.getSection().trim());
                } else if (num < 5) {
                    data.setCheck(true);
                    holder.check.setVisibility(View.VISIBLE);
                    holder.item.setBackground(mContext.getResources().getDrawable(R.drawable.corner_view));
                    holder.text.setTextColor(mContext.getResources().getColor(R.color.white));
                    num++;
                    number.add(String.valueOf(data.getId()));
                    numberName.add(data.getSection().trim());
                }else {
                    // The toast says at most five qualification types may be chosen; it is built
                    // on the activity from MyApp rather than on mContext.
                    new MMToast.Builder(MyApp.getActivity())
                            .setMessage("最多可选5种资格认证")
                            .setSuccess(false)
                            .create().show();
                }
                Log.d("TAG", "onClick: ++++++++++"+num);
                // When the count reaches zero, both lists are emptied as well, which also drops
                // any ids left in them that no shown row matched.
                if (num == 0) {
                    number.clear();
                    numberName.clear();
                }
                Log.d("TAG", "onClick: ++++++++++++" + String.valueOf(number));
            }
        });


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Returns the live list, so later taps keep changing what the caller holds.
     */
    public List<String> getNmber() {
        return number;
    }

    /**
     * Adopts both caller lists and adds their size to num without resetting it first. With num at
     * 2 and a list of 3, num becomes 5.
     */
    public void addNmber(List<String> number, List<String> numberName) {
        this.number = number;
        this.numberName=numberName;
        for (int i=0;i<this.number.size();i++){
            num++;
        }
        this.notifyDataSetChanged();
    }
    public List<String> getNumberName() {
        return numberName;
    }

    public List<Demand.SectionBean.QualificationsBean> getData(){
        return mData;
    }

    class myViewHolder extends RecyclerView.ViewHolder {

        TextView text;
        LinearLayout item;
        IconView check;

        public myViewHolder(View itemView) {
            super(itemView);
            text = ((TextView) itemView.findViewById(R.id.text));
            item = ((LinearLayout) itemView.findViewById(R.id.item));
            check = ((IconView) itemView.findViewById(R.id.check));

        }
    }
}
