/*
 * Lists production issues, each with a reason, title, status text, a handling result and the
 * result's images in a nested list. Tapping a row folds or unfolds its result section. A button,
 * reported through OnItemClickListener with the issue id, appears only for pending issues when the
 * viewer's role is "supplier". The fold state lives in each bean's check flag: addData sets it to
 * false, so every row starts unfolded, and the click handler flips it so a rebind restores it.
 */
package com.velreria.supplychain.UI.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.LnquiryShow;
import com.velreria.supplychain.Utils.Manager.MyLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ProductionProblemsAdapter extends RecyclerView.Adapter<ProductionProblemsAdapter.ViewHolder> {
    public List<String> picture = new ArrayList<>();

    public Context mContext;
    public List<LnquiryShow.DataBean.IssueBean> mData = new ArrayList<>();
    /**
     * Role given at construction and compared with "supplier" on every bind, so it must not be
     * null.
     */
    public String state;
    private OnItemClickListener mOnBtnClickListener;

    public ProductionProblemsAdapter(Context context, String s) {
        mContext = context;
        state = s;
        notifyDataSetChanged();
    }

    public List<LnquiryShow.DataBean.IssueBean> getmData() {
        return mData;
    }

    public void addData(List<LnquiryShow.DataBean.IssueBean> list) {
        // Adopts the caller's list; removeData and clear then change that same list.
        mData = list;
        for(int i = 0 ;i < mData.size();i++){
            // Clearing each flag makes every issue start with its result section shown.
            mData.get(i).setCheck(false);
        }
        notifyDataSetChanged();

    }

    public void removeData(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    //删除引起刷新
    public void clear(){
        mData.clear();
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_production_problems, parent, false));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind builds a new image adapter and layout manager, so a recycled row never keeps
        // the previous issue's images.
        ImageShowAdapter imageAdapter = new ImageShowAdapter(mContext);
        MyLayoutManager myLayoutManager = new MyLayoutManager();
        myLayoutManager.setAutoMeasureEnabled(true);
        holder.picture.setLayoutManager(myLayoutManager);
        holder.picture.setAdapter(imageAdapter);
        LnquiryShow.DataBean.IssueBean issueBean = mData.get(position);
        holder.title.setText(issueBean.getReason());
        holder.number.setText(issueBean.getTitle());
        // The state is compared as a string and must not be null, since switch on a null String
        // throws; values other than "0", "1" and "2" leave whatever status text the view already
        // held.
        switch (issueBean.getState()) {
            case "0":
                holder.status.setText("等待处理");
                break;
            case "1":
                holder.status.setText("处理完成");
                break;
            case "2":
                holder.status.setText("处理失败");
                break;
        }
        // The action button is shown only for the supplier role with the issue still waiting,
        // state "0".
        if (state.equals("supplier") && issueBean.getState().equals("0")) {
            holder.btn.setVisibility(View.VISIBLE);
        } else {
            holder.btn.setVisibility(View.GONE);
        }

        // The result text is filled only when the image list is non-null; otherwise it is blanked
        // even if result text exists.
        if (issueBean.getResult_content_images() != null) {
            imageAdapter.addDatas(issueBean.getResult_content_images());
            holder.treatment.setText(issueBean.getResult_content());
        } else {
            holder.treatment.setText("");
        }
        // A true check flag means folded, so the section is hidden.
        holder.recyLin.setVisibility(issueBean.getCheck() ? View.GONE : View.VISIBLE);


        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes the flag and the view directly without notifying, so the stored flag
                // keeps the fold state across rebinding.
                if (issueBean.getCheck()){
                    issueBean.setCheck(false);
                    holder.recyLin.setVisibility(View.VISIBLE);
                } else {
                    issueBean.setCheck(true);
                    holder.recyLin.setVisibility(View.GONE);
                }
            }
        });
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnItemClickListener must run
                // before the button can be tapped.
                int pos = holder.getLayoutPosition();
                mOnBtnClickListener.onItemClick(holder.itemView, pos, issueBean.getId());
            }
        });
    }

    /**
     * 设置条目的点击监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnBtnClickListener = onItemClickListener;
    }

    /**
     * 选项点击监听
     */
    public interface OnItemClickListener {
        /**
         * 点击选项事件
         * @param view
         * @param position
         * @param issueid
         */
        void onItemClick(View view, int position, int issueid);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView status, number, title, treatment;
        LinearLayout item,recyLin;
        RecyclerView picture;
        Button btn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            status = itemView.findViewById(R.id.status);
            number = itemView.findViewById(R.id.num);
            title = itemView.findViewById(R.id.title);
            recyLin = itemView.findViewById(R.id.recy_lin);
            picture = itemView.findViewById(R.id.picture);
            treatment = itemView.findViewById(R.id.treatment);
            btn = itemView.findViewById(R.id.btn);

        }
    }
}
