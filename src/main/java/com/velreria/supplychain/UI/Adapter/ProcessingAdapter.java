/*
 * Shows processing options as tappable blocks and lets the user select at most three. The selected
 * ids live in number, their project labels in name, and num counts selections. onBindViewHolder
 * paints each row by checking whether its id is in number, and a click toggles the bean's check
 * flag, the row's look and both lists together. addData swaps in new rows and rebuilds name from
 * the ids still held. addNmber swaps in a new id list and rebuilds name from the current rows, and
 * the getters hand out the live lists.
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
import com.velreria.supplychain.Request.Data.Processing;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.MyApp;
import com.mumu.dialog.MMToast;

import java.util.ArrayList;
import java.util.List;

public class ProcessingAdapter extends RecyclerView.Adapter<ProcessingAdapter.myViewHolder> {

    /**
     * Project labels of the selected rows, added and removed in step with number on each click.
     */
    private List<String> name = new ArrayList<>();
    /**
     * Ids of the selected rows; each bind reads this list to decide whether a row is drawn as
     * checked.
     */
    private List<String> number = new ArrayList<>();
    //加载进数据control判断
    private Boolean is = false;
    /**
     * Selections counted so far; the click handler refuses a new selection once this reaches 3.
     */
    private int num = 0;


    private Context mContext;
    private List<Processing.ModelBean> mData;


    /**
     * The row list starts empty, so getItemCount returns 0 until addData supplies rows.
     */
    public ProcessingAdapter(Context mContext) {
        this.mContext = mContext;
        mData = new ArrayList<>();
        notifyDataSetChanged();

    }

    //删除引起刷新
    public void clear(){
        // Resets the count along with the rows, while number and name keep their contents.
        num = 0;
        mData.clear();
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public void addData(List<Processing.ModelBean> afterFinding) {
        num = 0;
        // The field now refers to the caller's list itself, so later changes to that list by
        // either side are shared.
        mData = afterFinding;
        name.clear();
        for(int i =0 ;i < mData.size();i++){
            mData.get(i).setCheck(false);
            // Rebuilds name from rows whose id is already selected, so a selection survives a
            // reload of the rows; num, however, has just been set back to 0.
            if(number.contains(mData.get(i).getId())){
                name.add(mData.get(i).getProject());
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public myViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new myViewHolder(LayoutInflater.from(mContext).inflate(R.layout.key_word_os_block, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull myViewHolder holder, int position) {
        Processing.ModelBean data = mData.get(position);
        // When the project label is null, is keeps the value left by the previous bind, so the row
        // takes on that row's checked look.
        if(data.getProject() != null){
            is = number.contains(data.getId());
        }
        if(is){
            // Copies the checked state into the bean so the click handler below starts from what
            // is shown.
            data.setCheck(true);
            holder.check.setVisibility(View.VISIBLE);
            holder.item.setBackground(mContext.getResources().getDrawable(R.drawable.corner_view));
            holder.text.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            data.setCheck(false);
            holder.check.setVisibility(View.GONE);
            holder.item.setBackground(mContext.getResources().getDrawable(R.drawable.corner_view_op));
            holder.text.setTextColor(mContext.getResources().getColor(R.color.theme));
        }
        holder.text.setText(data.getProject());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking undoes all three records; List.remove(Object) drops only the first
                // matching id and label.
                if(data.getCheck()){
                    data.setCheck(false);
                    holder.check.setVisibility(View.GONE);
                    holder.item.setBackground(mContext.getResources().getDrawable(R.drawable.corner_view_op));
                    holder.text.setTextColor(mContext.getResources().getColor(R.color.theme));
                    num = num - 1;
                    number.remove(data.getId());
                    name.remove(data.getProject());
                }else {
                    // Example: with three rows selected, num is 3, so a fourth tap shows the toast
                    // and leaves that row unchecked.
                    if(num < 3){
                        data.setCheck(true);
                        holder.check.setVisibility(View.VISIBLE);
                        holder.item.setBackground(mContext.getResources().getDrawable(R.drawable.corner_view));
                        holder.text.setTextColor(mContext.getResources().getColor(R.color.white));
                        num = num + 1;
                        number.add(data.getId());
                        name.add(data.getProject());
                    }else {
                        new MMToast.Builder(MyApp.getActivity())
                                .setMessage("最多可选3种加工工艺")
                                .setSuccess(false)
                                .create()
                                .show();
                    }
                }


            }
        });



    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class myViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        LinearLayout item;
        IconView check;

        public myViewHolder(@NonNull View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.text);
            item = itemView.findViewById(R.id.item);
            check = itemView.findViewById(R.id.check);
        }
    }

    /**
     * Returns the live list rather than a copy, so a caller's edits change which rows bind as
     * checked.
     */
    public List<String> getNmber() {
        return number;
    }
    public List<String> getName(){
        return name;
    }

    /**
     * 刷新选中的数据
     */
    public void addNmber(List<String> s) {
        // Adopts the caller's list; each id then adds the label of every row with that id, and an
        // id with no matching row adds no label.
        number = s;
        name.clear();
        for(int i = 0 ;i < number.size();i++){
            //计入已选数量
            num++;
            for(Processing.ModelBean bean : mData){
                if(number.get(i).equals(bean.getId())){
                    name.add(bean.getProject());
                }
            }
        }
        notifyDataSetChanged();
    }

}
