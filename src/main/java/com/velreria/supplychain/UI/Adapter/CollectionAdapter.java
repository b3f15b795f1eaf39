/*
 * Shows one of two lists in a RecyclerView, all rows using the same item layout: saved factories
 * from Collection data, or factories from FactoryList data. The state field picks which list
 * getItemCount and onBindViewHolder read. addData switches to the first list and addDate to the
 * second, and each appends to its own list without touching the other. In the saved-factory mode
 * each row has a button that, after the user confirms, asks the server to end the saving and drops
 * the row locally once the reply has a success status. Tapping a row opens the supplier screen for
 * an id taken from that row's data.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Collection;
import com.velreria.supplychain.Request.Data.FactoryList;
import com.velreria.supplychain.UI.Activity.SupplierInformationActivity;
import com.velreria.supplychain.UI.Help.RoundImageView;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.GlideUtil.ImageUitls;
import com.mumu.dialog.MMAlertDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ProductViewHolder> {

    /**
     * Rows for mode 0. They are kept while mode 1 is shown, so switching back with addData appends
     * to whatever was already here.
     */
    private List<Collection.DataBeanX.DataBean> mData = new ArrayList<>();
    /**
     * Rows for mode 1, filled by addDate and emptied by clears.
     */
    private List<FactoryList.DateBean.DataBean> mDate = new ArrayList<>();
    /**
     * 0 shows mData and 1 shows mDate; any other value gives an empty list in getItemCount.
     */
    private int state = 0;
    Context mContext;

    public CollectionAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public CollectionAdapter.ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CollectionAdapter.ProductViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_collection_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CollectionAdapter.ProductViewHolder holder, int position) {
        // Holders are reused between rows, so each branch sets the visibility of status, price and
        // give_up itself instead of relying on the inflated defaults.
        switch (state) {
            case 0:
                Collection.DataBeanX.DataBean dataBean = mData.get(position);
                holder.title.setText(dataBean.getCollection().getName());
                holder.status.setText("已收藏");
                holder.status.setVisibility(View.VISIBLE);
                holder.give_up.setVisibility(View.VISIBLE);
                ImageUitls.setImages(holder.productImage, dataBean.getCollection().getLogo(), mContext);
                holder.item.setOnClickListener(v -> {
                    SupplierInformationActivity.start(mContext, dataBean.getCollection().getId());
                });
                holder.price.setVisibility(View.GONE);
                holder.give_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first listener belongs to the cancel button and only closes the
                        // dialog; the second runs when the user confirms.
                        MMAlertDialog.showDialog(mContext, "提示", "是否需要解除该工厂的收藏？", "取消", "确定", false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The numeric id is turned into text before it is sent.
                                RetrofitManager.getApi(mContext)
                                        .endCollection(dataBean.getCollection().getId() + "")
                                        .enqueue(new Callback<ResponseBody>() {
                                            @Override
                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                // Retrofit calls onResponse for any HTTP reply,
                                                // including error status codes, so the row is
                                                // removed locally only on a successful status. Only network or
                                                // conversion failures reach onFailure.
                                                if (response.isSuccessful()) {
                                                    // The row is looked up again in mData instead of
                                                    // using the bound position, because rows may have
                                                    // moved or been cleared while the request was in
                                                    // flight; indexOf then gives -1 and nothing is
                                                    // removed.
                                                    int index = mData.indexOf(dataBean);
                                                    if (index >= 0) {
                                                        remove(index);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                // A failed request leaves the row in place; only a
                                                // log line records it.
                                                Log.d("TAG", "onFailure: ++++++" + t);
                                            }
                                        });
                                // The dialog closes as soon as the request is queued, without
                                // waiting for the reply.
                                dialog.dismiss();
                            }
                        });
                    }
                });
                break;
            case 1:
                FactoryList.DateBean.DataBean listBean = mDate.get(position);
                holder.title.setText(listBean.getName());
                holder.status.setVisibility(View.GONE);
                holder.price.setVisibility(View.GONE);
                ImageUitls.setImages(holder.productImage, listBean.getAvatar(), mContext);
                // Opens the supplier page with the id from the item's examine data, not an id on
                // the item itself.
                holder.item.setOnClickListener(v -> SupplierInformationActivity.start(mContext, listBean.getExamine().getId()));
                holder.give_up.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        switch (state) {
            case 0:
                return mData.size();
            case 1:
                return mDate.size();
            default:
                return 0;
        }
    }

    /**
     * Switches to mode 0 and appends after the existing rows. For example, with 10 rows held and 5
     * given, the new rows take positions 10 to 14. The full refresh that follows redraws every
     * row, which also covers the switch of mode.
     */
    public void addData(List<Collection.DataBeanX.DataBean> data) {
        state = 0;
        int position = mData.size();
        mData.addAll(position, data);
        notifyItemChanged(position, mData.size());
        notifyDataSetChanged();
    }

    /**
     * Same steps as addData, but for mode 1 and mDate.
     */
    public void addDate(List<FactoryList.DateBean.DataBean> list) {
        state = 1;
        int position = mDate.size();
        mDate.addAll(position, list);
        notifyItemChanged(position, mDate.size());
        notifyDataSetChanged();
    }

    /**
     * Empties only mData and leaves state as it was.
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void clears() {
        mDate.clear();
        notifyDataSetChanged();
    }

    /**
     * Acts on mData whatever the current mode is; an index outside mData throws
     * IndexOutOfBoundsException.
     */
    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one item_collection_list row, looked up once when the holder is created.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item;

        private TextView status, title, price;

        private RoundImageView productImage;

        private Button give_up;

        public ProductViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            status = itemView.findViewById(R.id.status);
            productImage = itemView.findViewById(R.id.product_image);
            title = itemView.findViewById(R.id.title);
            give_up = itemView.findViewById(R.id.give_up);
            price = itemView.findViewById(R.id.price);
        }
    }
}
