/*
 * Shows a list of attached files in a RecyclerView, followed by one add cell while there is room.
 * getItemCount and getItemViewType together put the add cell at the position equal to the file
 * count, and only while fewer than mMaxAlbum files are held. onBindViewHolder fills each file row
 * with its name and an icon chosen by extension, and wires the row's delete control to rem. It
 * sends taps on the add cell to the OnItemClickListener. The file list is the same object the
 * caller passes in or reads back through getFile.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.FileUrl;
import com.velreria.supplychain.UI.Help.FileIcon;
import com.velreria.supplychain.UI.Help.IconView;

import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Left at the int default of 0, so it differs from TYPE_COMMON and marks the add cell in
     * getItemViewType and onCreateViewHolder.
     */
    private static int TYPE_ADD;
    private static int TYPE_COMMON = 1;

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private int mMaxAlbum = 3;
    private List<FileUrl> fileUrls = new ArrayList<>();
    /**
     * The given list replaces the empty one from the field initializer; maxAlbum is the file count
     * at which the add cell stops being offered.
     */
    public FileAdapter(Context context, List<FileUrl> lists, int maxAlbum) {
        mContext = context;
        fileUrls = lists;
        mLayoutInflater = LayoutInflater.from(context);
        mMaxAlbum = maxAlbum;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD){
            return  new ItemViewHolderAdd(mLayoutInflater.inflate(R.layout.item_album_selected_add,parent,false));
        }
        return new ItemViewHolderCommon(mLayoutInflater.inflate(R.layout.file_enclosure,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Stays null except for a visible add cell, so only that cell gets the item click listener
        // below.
        View view = null;

        if (holder instanceof ItemViewHolderAdd){
            ItemViewHolderAdd viewHolderAdd = (ItemViewHolderAdd)holder;
            //如果大于最大值则不显示添加按钮,否则显示
            if(position >= mMaxAlbum){
                viewHolderAdd.itemView.setVisibility(View.GONE);
            }else{
                viewHolderAdd.itemView.setVisibility(View.VISIBLE);
                view = viewHolderAdd.itemView;
            }
        }else if (holder instanceof ItemViewHolderCommon){
            String url = fileUrls.get(position).getUrlName();
            // Names without a dot give an empty extension. The extension keeps the dot and is
            // lowercased, e.g. "Plan.PDF" gives ".pdf" for FileIcon.
            int pos = url.lastIndexOf(".");
            String type = pos < 0 ? "" : url.substring(pos, url.length()).toLowerCase();
            ItemViewHolderCommon commonHolder = (ItemViewHolderCommon)holder;

            commonHolder.supplierName.setText(url);
            commonHolder.supplierLogo.setImageResource(FileIcon.getIcon(type));
            // The delete handler removes the file at the position this row was bound with.
            commonHolder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rem(position);
                }
            });
        }

        if(mOnItemClickListener!=null && view!=null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 提供adapter的position
                    int layoutPosition = holder.getLayoutPosition();
                    Log.d("TAG", "onClick: ++++++++++"+layoutPosition);
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The index one past the last file is the add cell and every other index is a file row;
        // with 2 files, position 2 is TYPE_ADD.
        return position == fileUrls.size()?TYPE_ADD:TYPE_COMMON;
    }

    @Override
    public int getItemCount() {
        // An extra slot for the add cell exists only below the cap: with mMaxAlbum 3, two files
        // give 3 items, and three files also give 3 items with no add cell.
        if (fileUrls.size() < mMaxAlbum) {
            return fileUrls.size() + 1;
        }else{
            return fileUrls.size();
        }
    }


    public static class ItemViewHolderAdd extends RecyclerView.ViewHolder{

        private ImageView tvNum;

        public ItemViewHolderAdd(@NonNull View itemView) {
            super(itemView);
            tvNum = (ImageView)itemView.findViewById(R.id.tv_album_selected_num);
        }
    }

    public static class ItemViewHolderCommon extends RecyclerView.ViewHolder{

        TextView supplierName;
        ImageView supplierLogo;
        IconView del;

        public ItemViewHolderCommon(@NonNull View view) {
            super(view);

            supplierName = view.findViewById(R.id.supplier_name);
            supplierLogo = view.findViewById(R.id.supplier_logo);
            del = view.findViewById(R.id.del);
        }
    }

    /**
     * Returns the adapter's live list, so changes made through it bring no RecyclerView
     * notification.
     */
    public List<FileUrl> getFile(){
        return fileUrls;
    }

    //添加数据
    public void addData(FileUrl mFileUrl) {
        fileUrls.add(mFileUrl);
        notifyDataSetChanged();
    }
    /**
     * Stores the caller's list itself rather than copying its entries.
     */
    public void addDatas(List<FileUrl> list) {
        this.fileUrls = list;
        notifyDataSetChanged();
    }

    /**
     * The entry is removed before notifying, so rows from position on rebind with their new
     * indexes and delete handlers.
     */
    public void rem(int position) {
        fileUrls.remove(position);
        this.notifyItemRemoved(position);
        this.notifyDataSetChanged();
        this.notifyItemRangeChanged(position,getItemCount());
    }
    /**
     * 清空数据
     */
    public void clear(){

        // Clears the held list itself, which may be a list the caller passed in.
        fileUrls.clear();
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
