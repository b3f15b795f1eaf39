/*
 * Shows a supplier's goods as a list that grows page by page. The adapter owns an ArrayList that
 * starts empty; addData appends a page and clear empties it, each followed by a full refresh. Each
 * row shows the name, technology and material id. It also loads the cover URL through Glide with
 * rounded corners, and shows a circle-cropped loading image as the thumbnail while the cover
 * arrives.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.SupplierGood;
import com.velreria.supplychain.Utils.GlideUtil.GlideRound1Transform;

import java.util.ArrayList;
import java.util.List;

public class SupplierGoodAdapter extends RecyclerView.Adapter<SupplierGoodAdapter.ProductViewHolder> {
    //定义共有对象
    private Context mContext;
    private List<SupplierGood.DataBeanX.DataBean> mData;
    public   SupplierGoodAdapter(Context context){
        mContext=context;
        this.mData=new ArrayList<SupplierGood.DataBeanX.DataBean>();
    }



    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_supplier_good, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        SupplierGood.DataBeanX.DataBean mdata=mData.get(position);
        holder.name.setText(mdata.getName());
        holder.technology.setText(mdata.getTechnology());
        holder.material.setText(mdata.getMaterial_id());

        // The options are rebuilt on every bind. DiskCacheStrategy.ALL keeps both the source and
        // the transformed image on disk. Skipping the memory cache means each bind reads from disk
        // or the network.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true);

        RequestOptions options1 = options.transform(new GlideRound1Transform(10));

        // A null cover cancels any pending Glide request on the view and blanks it. Otherwise a
        // recycled row would keep the previous item's picture.
        if (mdata.getCover()!=null){
            Glide.with(mContext)
                    .load(mdata.getCover())
                    .apply(options1)
                    .thumbnail(Glide.with(mContext).load(R.mipmap.load)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())))
                    .dontAnimate()
                    .into(holder.image);
        } else {
            Glide.with(mContext).clear(holder.image);
            holder.image.setImageDrawable(null);
        }



    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    //追加数据
    public void addData(List<SupplierGood.DataBeanX.DataBean> data) {
        // Appending at the old size puts the new page after the existing rows. The
        // notifyDataSetChanged that follows rebinds every row. A null page makes addAll throw
        // NullPointerException.
        int cource_start = mData.size();
        mData.addAll(cource_start,  data);
        notifyItemChanged(cource_start, mData.size());
        // 让整个界面的Item都发生改变
        notifyDataSetChanged();
    }
    //清空
    public void clear(){
        // Empties the list in place; the adapter keeps the same list object.
        mData.clear();
        notifyDataSetChanged();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout item;
        private ImageView image;
        private TextView name;
        private TextView technology;
        private TextView material;
        public ProductViewHolder(View itemView) {
            super(itemView);
            item=itemView.findViewById(R.id.item);
            image=itemView.findViewById(R.id.image);
            name=itemView.findViewById(R.id.name);
            technology=itemView.findViewById(R.id.technology);
            material=itemView.findViewById(R.id.material);
        }
    }
}
