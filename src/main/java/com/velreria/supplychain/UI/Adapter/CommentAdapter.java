/*
 * Shows at most the first two comments on a supplier in a RecyclerView. Each row has the comment
 * text, its formatted time, a fixed anonymous name and the app logo as avatar. Each bound row also
 * gets its own nested image list, driven by a new ImageShowAdapter that is filled with that
 * comment's images.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.SupplierInfor;
import com.velreria.supplychain.Utils.Manager.MyLayoutManager;
import com.velreria.supplychain.Utils.TimesUtils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    private List<SupplierInfor.CommentBean.DataBean> mData = new ArrayList<>();
    private Context mContext;

    public CommentAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public CommentAdapter.CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.template_product_content_comment_list, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {

        SupplierInfor.CommentBean.DataBean dataBean = mData.get(position);

        holder.mTvComment.setText(dataBean.getContent());
        holder.comment_time.setText(TimeUtil.getTime(dataBean.getCreated_at()));
        // The name and avatar are the same for every comment and are not read from the comment
        // data.
        holder.mTvName.setText("匿名用户");
        holder.mIvAvatar.setImageResource(R.mipmap.logo);

        // A new image adapter is made on every bind, so a recycled row never keeps the images of
        // the comment it showed before.
        ImageShowAdapter adapter = new ImageShowAdapter(mContext);
        MyLayoutManager layoutManager = new MyLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        holder.comment_all_images.setLayoutManager(layoutManager);
        holder.comment_all_images.setAdapter(adapter);

        // A comment without images leaves the nested list empty.
        if (dataBean.getImage() != null) {
            adapter.addDatas(dataBean.getImage());
        }
    }

    @Override
    public int getItemCount() {
        // Caps the row count at two: 0 comments give 0 rows, 1 gives 1, and 5 give 2. Only the
        // first two entries of mData are ever bound.
        int count = 0;
        if (mData.size() > 0) {
            count = 1;
            if (mData.size() > 1) {
                count = 2;
            }
        }
        return count;
    }

    public void addData(List<SupplierInfor.CommentBean.DataBean> data) {
        // Keeps the caller's list object itself rather than a copy, then redraws all rows.
        mData = data;
        notifyDataSetChanged();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvName;
        public TextView mTvComment;
        public ImageView mIvAvatar;
        public RecyclerView comment_all_images;
        public TextView comment_time;

        public CommentViewHolder(View view) {
            super(view);
            mIvAvatar = (ImageView) view.findViewById(R.id.iv_comment_avatar);
            mTvName = (TextView) view.findViewById(R.id.iv_comment_name);
            mTvComment = (TextView) view.findViewById(R.id.iv_comment_content);
            comment_time = view.findViewById(R.id.comment_time);
            comment_all_images = view.findViewById(R.id.comment_all_images);
        }
    }
}
