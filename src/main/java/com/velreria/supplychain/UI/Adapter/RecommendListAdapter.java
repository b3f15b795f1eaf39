/*
 * Shows recommended inquiries as rows with a title, a creation time and the first image, and opens
 * the inquiry detail screen when a row is tapped. The adapter starts with its own empty list.
 * addData swaps in the caller's list, and clear empties whatever list is currently held. Each
 * change sends a refresh notice, so RecyclerView rebinds the visible rows through
 * onBindViewHolder.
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

import com.bumptech.glide.Glide;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.InquiryShow;
import com.velreria.supplychain.UI.Activity.InquiryShowActivity;

import java.util.ArrayList;
import java.util.List;

public class RecommendListAdapter extends RecyclerView.Adapter<RecommendListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Items in display order. The position given to onBindViewHolder indexes straight into this
     * list, and getItemCount reports its size.
     */
    private List<InquiryShow.RecommendationsBean> mData;

    public RecommendListAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();

    }

    /**
     * Finds the four row views once per inflated row, so binding a recycled row does not repeat
     * the findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView recommend_img;
        private TextView recommend_name;
        private TextView recommend_time;
        private LinearLayout item;

        public ViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            recommend_time = itemView.findViewById(R.id.recommend_time);
            recommend_name = itemView.findViewById(R.id.recommend_name);
            recommend_img = itemView.findViewById(R.id.recommend_img);
        }
    }


    @NonNull
    @Override
    public RecommendListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_inquiry_recommend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendListAdapter.ViewHolder holder, int position) {

        InquiryShow.RecommendationsBean familyBean = mData.get(position);
        holder.recommend_time.setText(familyBean.getCreated_at());
        holder.recommend_name.setText(familyBean.getTitle());
        // Only the first image is loaded; an entry without images clears the picture. The load
        // placeholder shows until it arrives.
        if (familyBean.getImage() != null && !familyBean.getImage().isEmpty()) {
            Glide.with(mContext).load(familyBean.getImage().get(0)).thumbnail(Glide.with(mContext).load(R.mipmap.load)).into(holder.recommend_img);
        } else {
            Glide.with(mContext).clear(holder.recommend_img);
        }
        // A new listener is set on every bind and captures this entry, so a recycled row opens the
        // id of the entry it currently shows rather than an earlier one.
        holder.item.setOnClickListener((v ->
                InquiryShowActivity.start(mContext,familyBean.getId())
         ));

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
    //清空数据
    public void clear() {
        // Empties the held list in place. After addData, that list is the caller's own list.
        mData.clear();
        notifyDataSetChanged();
    }
    public void addData(List<InquiryShow.RecommendationsBean> list) {
        // A null or empty list is ignored, and the current rows stay on screen.
        if (list == null || list.isEmpty()) {
            return;
        }
        // position is the row count before the swap. The caller's list is then held by reference,
        // not copied.
        int position = mData.size();
        mData = list;
        notifyDataSetChanged();
        notifyItemRangeInserted(position, mData.size());
    }

    public void removeData(int position) {
        // position must be between 0 and size minus 1, or List.remove throws
        // IndexOutOfBoundsException. notifyItemRemoved updates only that row instead of redrawing
        // the whole list.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public interface OnClickListener {
        public abstract void onClick(int source);
    }

}
