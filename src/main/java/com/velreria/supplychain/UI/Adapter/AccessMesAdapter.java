/*
 * Shows a list of EMSList.DataBean entries as cards from item_inquiry_recommend. Each card has the
 * fixed label "MES系统商", the entry's name and its logo, which ImageUitls loads. The owner fills the
 * list through addData and empties it with clear. Tapping a card opens EmsListShowActivity with
 * the card's adapter position, not any field of the bean.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.EMSList;
import com.velreria.supplychain.UI.Activity.EmsListShowActivity;
import com.velreria.supplychain.Utils.GlideUtil.ImageUitls;

import java.util.ArrayList;
import java.util.List;

public class AccessMesAdapter extends RecyclerView.Adapter<AccessMesAdapter.ViewHolder> {
    private Context mContext;

    /**
     * Starts empty, so getItemCount returns 0 before any data arrives; addData may later replace
     * this reference with the caller's own list.
     */
    private List<EMSList.DataBean> mData = new ArrayList<>();

    private OnClickListener mListener;

    public AccessMesAdapter(Context context) {
        mContext = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_inquiry_recommend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // position is captured as final so the click lambda can pass it on; the next screen
        // receives an index into the list, not the bean.
        final EMSList.DataBean dataBean = mData.get(position);

        holder.time.setText("MES系统商");
        holder.text.setText(dataBean.getName());
        ImageUitls.setImage((holder.img), dataBean.getLogo(), mContext);

        holder.item.setOnClickListener(v->{
            EmsListShowActivity.start(mContext, position);
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Empties the backing list in place; after addData this is the list the caller passed in, so
     * that list is emptied too.
     */
    public void clear(){
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored, so an empty page never wipes what is shown. Otherwise the
     * given list becomes the whole backing list rather than being appended: with 5 rows shown,
     * passing 3 leaves 3.
     */
    public void addData(List<EMSList.DataBean> data){

        if (data==null || data.isEmpty())return;

        int positionStart = mData.size();
        mData = data;
        notifyDataSetChanged();
        notifyItemRangeInserted(positionStart, mData.size());
    }

    /**
     * position must lie in 0..size-1 or List.remove throws IndexOutOfBoundsException; only that
     * one slot is animated out.
     */
    public void removeData(int position){
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout item;
        private TextView time;
        private ImageView img;
        private TextView text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            item = itemView.findViewById(R.id.item);
            time = itemView.findViewById(R.id.recommend_time);
            img = itemView.findViewById(R.id.recommend_img);
            text = itemView.findViewById(R.id.recommend_name);

        }
    }

    public interface  OnClickListener{
        void onClick(int position, String nextmessage);
    }

}
