/*
 * Displays a list of picture sources as image cells loaded with Glide, and opens a full-screen
 * preview of all of them when one is tapped. onBindViewHolder loads each source behind a loading
 * placeholder and wires the tap to lookImage. lookImage rebuilds the preview list from mPicture
 * and starts the preview at the tapped index. addData, addDatas, rem and clear change mPicture and
 * send the matching RecyclerView notifications.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.MyApp;
import com.velreria.supplychain.Utils.UserViewInfo;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

public class ImageShowAdapter extends RecyclerView.Adapter<ImageShowAdapter.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<String> mPicture = new ArrayList<>();
    /**
     * Reused for every preview; lookImage clears and refills it so it matches mPicture entry for
     * entry and in order.
     */
    private ArrayList<UserViewInfo> mThumbViewInfoList = new ArrayList<>();

    public ImageShowAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.picture, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The second image view is hidden in every cell.
        holder.imageView1.setVisibility(View.GONE);
        // The thumbnail request shows the local load image until the picture source finishes
        // loading.
        Glide.with(mContext).load(mPicture.get(position))
                .thumbnail(Glide.with(mContext).load(R.mipmap.load)).
                into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookImage(position);
            }
        });
    }

    private void lookImage(int position) {
        // The preview list is the pictures as they stand, so position indexes it.
        mThumbViewInfoList.clear();
        for (String picture : mPicture) {
            mThumbViewInfoList.add(new UserViewInfo(picture));
        }
        // The preview is launched from the activity returned by MyApp.getActivity rather than from
        // mContext.
        GPreviewBuilder.from( MyApp.getActivity())
                .setData( mThumbViewInfoList)
                .setCurrentIndex( position)
                .setSingleFling(true)//是否支持滑动销毁
                .setDrag(true) //是否支持拖动销毁
                .setType(GPreviewBuilder.IndicatorType.Number)//指示器类型
                .start();
    }

    @Override
    public int getItemCount() {
        return mPicture.size();
    }




    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        IconView imageView1;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView3);
            imageView1 = view.findViewById(R.id.imageView2);
        }
    }

    public List<String> getmPicture(){
        return mPicture;
    }

    //添加数据
    public void addData(String picture) {
        // The size before adding is the new item's index: with two pictures held, the new one is
        // inserted at 2.
        int positionStart = mPicture.size();
        mPicture.add(picture);

        notifyItemInserted(positionStart);
    }
    public void addDatas(List<String> pictures) {
        // Holds the caller's list itself, so later addData, rem and clear calls change that list.
        this.mPicture = pictures;
        notifyDataSetChanged();
    }

    public void rem(int position) {
        mPicture.remove(position);
        this.notifyItemRemoved(position);
        // Rows from position on are rebound so that their tap handlers capture the shifted
        // indexes.
        this.notifyItemRangeChanged(position,getItemCount());
    }
    /**
     * 清空数据
     */
    public void clear(){
        mPicture.clear();
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        public void onItemClick(View view, int postion);
    }


    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener=listener;
    }
}
