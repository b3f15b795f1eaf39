/*
 * Shows plan versions; each row can expand to a nested list of that version's plan items. In mode
 * 0, set by addData, it lists every version with its number, creation time and review status. In
 * mode 1, set by addDatas, it shows a single row for the version whose state is success, labelled
 * as the final version. The check flag on each ListBean means collapsed: true hides the nested
 * list, and tapping the row toggles it. getItemCount and onBindViewHolder both switch on state, so
 * the mode must be set before binding.
 */
package com.velreria.supplychain.UI.Adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.LnquiryShow;

import java.util.ArrayList;
import java.util.List;

public class PostPlanShowAdapter extends RecyclerView.Adapter<PostPlanShowAdapter.ViewHolder> {
    public Context mContext;
    public List<LnquiryShow.ListBean> mData = new ArrayList<>();
    /**
     * The approved version shown in mode 1. If several entries have state success, addDatas keeps
     * the last one.
     */
    public LnquiryShow.ListBean mDatas;
    /**
     * 0 lists every version in mData; 1 shows only mDatas.
     */
    public int state = 0;

    public PostPlanShowAdapter(Context context) {
        this.mContext = context;
        notifyDataSetChanged();
    }

    public List<LnquiryShow.ListBean> getmData() {
        return mData;
    }

    public void addData(List<LnquiryShow.ListBean> data) {
        // Keeps the given list itself and marks every version expanded (check false) before
        // refreshing.
        state = 0;
        mData = data;
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setCheck(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Leaves mData untouched. The chosen version starts collapsed (check true).
     */
    public void addDatas(List<LnquiryShow.ListBean> data) {
        state = 1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getState().equals("success")) {
                mDatas = data.get(i);
                mDatas.setCheck(true);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Only matters in mode 0, because mode 1 ignores mData when counting rows.
     */
    public void removeData(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_post_plan_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        // A new layout manager and nested adapter are created on every bind, so a recycled row
        // never shows the previous version's items.
        holder.recyList.setLayoutManager(new LinearLayoutManager(mContext));
        PostPlanShowListAdapter adapters = new PostPlanShowListAdapter(mContext);
        holder.recyList.setAdapter(adapters);
        switch (state) {
            case 1:
                holder.time.setText("通过");
                if (mDatas.getCreated_at() != null) {
                    holder.title.setText(mDatas.getCreated_at());
                }
                // Expanding slides the nested list down into view. Collapsing slides it up and
                // hides it only when the animation ends, and only if the version is still
                // collapsed then. A tap that re-expands it mid-animation therefore keeps it
                // visible.
                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDatas.getCheck()) {
                            mDatas.setCheck(false);
                            holder.RecyLin.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.SlideInDown)
                                    .duration(500)
                                    .playOn(holder.RecyLin);
                        } else {
                            mDatas.setCheck(true);
                            YoYo.with(Techniques.SlideOutUp)
                                    .duration(500)
                                    .withListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            if (mDatas.getCheck()) {
                                                holder.RecyLin.setVisibility(View.GONE);
                                            }
                                        }
                                    })
                                    .playOn(holder.RecyLin);
                        }
                    }
                });
                holder.number.setText("最终版");
                // Applies the stored flag so a rebound row matches its last toggle. The item list
                // is then filled from the approved version's plan.
                holder.RecyLin.setVisibility(mDatas.getCheck() ? View.GONE : View.VISIBLE);
                adapters.addData(mDatas.getPlan());
                break;
            case 0:
                final LnquiryShow.ListBean data = mData.get(position);
                holder.title.setText(data.getCreated_at());
                // Produces a label such as 第2版 for version 2.
                holder.number.setText("第" + data.getVersions() + "版");

                // Review states wait, success and fail map to waiting, approved and rejected. Any
                // other value leaves the text unchanged.
                switch (data.getState()) {
                    case "wait":
                        holder.time.setText("等待中");
                        break;
                    case "success":
                        holder.time.setText("通过");
                        break;
                    case "fail":
                        holder.time.setText("驳回");
                        break;
                }

                // Mode 0 toggles visibility at once, with no animation. The flag lives on the
                // ListBean, so the choice survives recycling.
                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.getCheck()) {
                            data.setCheck(false);
                            holder.RecyLin.setVisibility(View.VISIBLE);
                        } else {
                            data.setCheck(true);
                            holder.RecyLin.setVisibility(View.GONE);
                        }
                    }
                });
                holder.RecyLin.setVisibility(data.getCheck() ? View.GONE : View.VISIBLE);
                adapters.addData(data.getPlan());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Any state other than 0 or 1 yields no rows.
        int data = 0;
        switch (state) {
            case 0:
                data = mData.size();
                break;
            case 1:
                data = 1;
                break;
        }

        return data;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, number, time;
        LinearLayout item,RecyLin;
        RecyclerView recyList;

        public ViewHolder(@NonNull View v) {
            super(v);
            number = v.findViewById(R.id.num);
            title = v.findViewById(R.id.title);
            item = v.findViewById(R.id.item);
            time = v.findViewById(R.id.time);
            RecyLin = v.findViewById(R.id.recy_lin);
            recyList = v.findViewById(R.id.recy_list);
        }

    }
}
