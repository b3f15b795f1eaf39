/*
 * Shows a grid of picked picture paths with a trailing add tile while fewer than mMaxAlbum
 * pictures are held. getItemViewType gives the add type to the position just past the last
 * picture, and getItemCount adds that extra cell only under the maximum. With a maximum of 6 and 4
 * pictures there are 5 cells, and cell 4 is the add tile. Picture cells load their path with Glide
 * and carry a remove icon that calls rem, while the add tile forwards clicks to the registered
 * OnItemClickListener. mPicture is the caller's list, taken in the constructor or addDatas and
 * returned by getmPicture.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Help.IconView;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes: 1 for a picture and 0 for the add tile. onCreateViewHolder receives them in
     * its second parameter.
     */
    private static int TYPE_COMMON = 1;
    private static int TYPE_ADD = 0;

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<String> mPicture = new ArrayList<>();
    /**
     * Default of 6, replaced by the constructor argument.
     */
    private int mMaxAlbum = 6;

    public FeedbackAdapter(Context context, List<String> picture, int maxAlbum) {
        mContext = context;
        mPicture = picture;
        mLayoutInflater = LayoutInflater.from(context);
        this.mMaxAlbum = maxAlbum;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The parameter named position here carries the view type from getItemViewType.
        if (position == TYPE_ADD) {
            return new ItemViewHolderAdd(mLayoutInflater.inflate(R.layout.item_album_selected_add,
                    viewGroup, false));
        } else {
            return new ItemViewHolderCommon(mLayoutInflater.inflate(R.layout.picture,
                    viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        View view = null;
        if (holder instanceof ItemViewHolderAdd) {
            ItemViewHolderAdd itemViewHolderAdd = (ItemViewHolderAdd) holder;
            // view stays null when the tile is hidden, so no click listener is attached to it
            // below.
            if (position >= mMaxAlbum) {
                itemViewHolderAdd.itemView.setVisibility(View.GONE);
            } else {
                itemViewHolderAdd.itemView.setVisibility(View.VISIBLE);
                view = itemViewHolderAdd.itemView;
            }
        } else if (holder instanceof ItemViewHolderCommon) {
            // Picture cells sit at positions below mPicture.size(), so position indexes the list
            // directly.
            Glide.with(mContext).load(mPicture.get(position)).into(((ItemViewHolderCommon) holder).imageView);
            ((ItemViewHolderCommon) holder).imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Uses the bind-time position. The range change in rem rebinds later
                            // cells so their captured positions follow the shift.
                            rem(position);
                        }
                    });
        }

        // Only the add tile sets view, so only it gets the item click. A listener set later takes
        // effect when the tile is bound again.
        if (mOnItemClickListener != null && view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at click time rather than the value captured at bind.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        //针对position展示视图类型
        if (position == mPicture.size()) {
            return TYPE_ADD;
        } else {
            return TYPE_COMMON;
        }
    }

    @Override
    public int getItemCount() {
        //当达到最大数量的时候，不再添加本地相册的
        if (mPicture.size() < mMaxAlbum) {
            // With 4 pictures and a maximum of 6 this returns 5, the extra cell being the add
            // tile. With 6 pictures it returns 6 and no tile shows.
            return mPicture.size() + 1;
        } else {
            return mPicture.size();
        }
    }

    public List<String> getmPicture() {
        return mPicture;
    }
    /**
     * Adds to the caller's shared list as well.
     */
    public void addData(String string) {
        this.mPicture.add(string);
        // The add tile's cell becomes a picture and the tile moves on or goes, so every cell is
        // refreshed.
        this.notifyDataSetChanged();
    }
    public void addDatas(List<String> string) {
        // Replaces the list with the caller's object; the add tile is then shown or dropped by
        // getItemCount.
        this.mPicture = string;
        this.notifyDataSetChanged();
    }

    public void rem(int position){
        // With a maximum of 6 and 6 pictures, removing position 2 leaves 5. The add tile is then
        // inserted at 5, and cells from 2 onward are rebound.
        mPicture.remove(position);
        notifyItemRemoved(position);
        // Below the maximum again, the add tile comes back at the end.
        if (mPicture.size() == mMaxAlbum - 1) {
            notifyItemInserted(mPicture.size());
        }
        // Rebinds from the removed position onward so the shifted pictures and their remove icons
        // use their new positions.
        notifyItemRangeChanged(position,getItemCount());

    }
    public void clear(){
        // Empties the caller's shared list too, leaving only the add tile when mMaxAlbum is above
        // zero.
        mPicture.clear();

            this.notifyDataSetChanged();
    }
    public static class ItemViewHolderAdd extends RecyclerView.ViewHolder {
        private ImageView tvNum;

        public ItemViewHolderAdd(View itemView) {
            super(itemView);
            tvNum =  itemView.findViewById(R.id.tv_album_selected_num);
        }
    }

    public static class ItemViewHolderCommon extends RecyclerView.ViewHolder {
        ImageView imageView;
        IconView imageView1;


        public ItemViewHolderCommon(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView3);
            imageView1 = itemView.findViewById(R.id.imageView2);
        }
    }

    /**
     * Null until setOnItemClickListener is called. Until then the add tile ignores clicks.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * pos is the add tile's layout position, which equals the number of pictures held.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

}
