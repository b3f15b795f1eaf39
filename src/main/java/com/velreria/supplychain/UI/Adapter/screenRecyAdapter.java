/*
 * A filter list of six fixed order stages, all checked at the start. Each stage is a StringClick
 * whose id equals its index, and each tap flips its check flag. Alongside mData the adapter keeps
 * number, a list of the ids of the checked stages as strings. getNmber hands that list to the
 * caller to build a filter. addData rebuilds both lists with all six checked again.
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
import com.velreria.supplychain.Request.Data.StringClick;
import com.velreria.supplychain.UI.Help.IconView;

import java.util.ArrayList;
import java.util.List;

public class screenRecyAdapter extends RecyclerView.Adapter<screenRecyAdapter.ViewHolder> {
    public List<StringClick> mData = new ArrayList<>();
    public Context mContext;
    private StringClick stringClick;
    private  Boolean is = false;
    /**
     * Index i gives both the label and the id of stage i, so the labels must stay in stage order.
     */
    private String[] nameStr = {"合同处理中","预付款","生产中","尾款 ",
            "运输中","交易完成"};
    private List<String> number = new ArrayList<>();
    public screenRecyAdapter(Context context){
        mContext =context;
        for (int i = 0;i<6;i++){
            stringClick = new StringClick(i,nameStr[i],true);
            mData.add(stringClick);
            // number starts as "0" to "5", matching the six checked rows.
            number.add(""+i);
        }

    }

    /**
     * Returns the adapter's own list, so changes made through it also change what is displayed.
     */
    public List<StringClick> getmData() {
        return mData;
    }

    /**
     * Despite the name this resets rather than appends. Both lists are cleared first so the six
     * stages and their ids are not duplicated.
     */
    public void addData(  ) {
        // 重置为全部选中
        number.clear();
        mData.clear();
        for (int i = 0;i<6;i++){
            stringClick = new StringClick(i,nameStr[i],true);
            mData.add(stringClick);
            number.add(""+i);
        }
        notifyDataSetChanged();
    }

    /**
     * Only mData shrinks; number still holds the removed stage's id if it was checked. After a
     * removal, positions no longer match ids, but taps still use the id stored in each
     * StringClick.
     */
    public void removeData(int position){
        mData.remove(position);
        notifyItemRemoved(position);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.order_screen,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
         // Bind sets the label, and the check mark and colour from getCheck.
         StringClick dataBean = mData.get(position);
        holder.text.setText(dataBean.getName());
        holder.check.setVisibility(dataBean.getCheck() ? View.VISIBLE : View.GONE);
        holder.text.setTextColor(mContext.getResources().getColor(dataBean.getCheck() ? R.color.theme : R.color.black));

        // The tap updates the views directly without notifying the adapter. number.remove takes a
        // String, so it removes the first equal element rather than an index. For example,
        // unchecking stage 2 and checking it again gives ["0","1","3","4","5","2"], so the list
        // order follows tap order.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBean.getCheck()){
                    dataBean.setCheck(false);
                    holder.check.setVisibility(View.GONE);
                    holder.text.setTextColor(mContext.getResources().getColor(R.color.black));
                    number.remove(""+dataBean.getId());
                } else {
                    dataBean.setCheck(true);
                    holder.check.setVisibility(View.VISIBLE);
                    holder.text.setTextColor(mContext.getResources().getColor(R.color.theme));
                    number.add(""+dataBean.getId());

                }
            }
        });
    }
    /**
     * Returns the live list rather than a copy, so the caller sees later taps and the clearing
     * done by addData.
     */
    public List<String> getNmber(){
        return number;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView text;
        LinearLayout item;
        IconView check;
        public ViewHolder(View view){
            super(view);
            text = (TextView) view.findViewById(R.id.text);
            item = (LinearLayout) view.findViewById(R.id.item);
            check = (IconView) view.findViewById(R.id.check);
        }
    }

}
