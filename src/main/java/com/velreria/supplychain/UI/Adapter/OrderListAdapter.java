/*
 * Pages order summaries into a RecyclerView: addData appends each new page after the existing
 * rows, and clear empties them. A bound row shows the inquiry title, a relative time built from
 * created_at, the first inquiry image loaded by Glide, the order number, the price in yuan, the
 * cycle in days, and a status text chosen from the state code. Tapping a row opens
 * OrderShowActivity with that order's id.
 */
package com.velreria.supplychain.UI.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Lnquiry;
import com.velreria.supplychain.UI.Activity.OrderShowActivity;
import com.velreria.supplychain.UI.Help.RoundImageView;
import com.velreria.supplychain.Utils.TimesUtils.TimeConversion;
import com.velreria.supplychain.Utils.TimesUtils.TimeUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ProductViewHolder> {
    private Context mContext;
    private List<Lnquiry.DataBeanX.DataBean> mData;

    public OrderListAdapter(Context context) {
        this.mContext = context;
        this.mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_list, viewGroup, false);
        return new ProductViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder productViewHolder, int i) {

        Lnquiry.DataBeanX.DataBean dataBean = mData.get(i);
        productViewHolder.title.setText(dataBean.getInquiry().getTitle());
        Date date = null;
        try {
            // created_at must match yyyy-MM-dd HH:mm:ss. On a ParseException, date stays null.
            date = TimeConversion.stringToDate(dataBean.getCreated_at(), "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An unparsed date becomes 0 epoch milliseconds, and the shown text is whatever
        // TimeUtil.getNewChatTime makes of 0.
        Long time = date == null ? 0 : date.getTime();
        productViewHolder.time.setText(TimeUtil.getNewChatTime(time));

        // Only the first image is loaded; a null or empty list clears the picture. The load mipmap
        // shows while loading and the logo shows on error.
        if (dataBean.getInquiry().getImage() != null && !dataBean.getInquiry().getImage().isEmpty()) {
            Glide.with(mContext).load(dataBean.getInquiry().getImage().get(0))
                    .thumbnail(Glide.with(mContext).load(R.mipmap.load))
                    .error(R.mipmap.logo)
                    .into(productViewHolder.productImage);
        }else{
            Glide.with(mContext).clear(productViewHolder.productImage);
        }
        productViewHolder.orderNumber.setText(dataBean.getNo());

        // Price gets the 元 (yuan) suffix and the cycle gets 天 (days). A price of 120 shows as
        // 120元, and a day count of 15 shows as 15天.
        productViewHolder.price.setText(dataBean.getPrice()+"元");
        productViewHolder.cycle.setText(dataBean.getDay()+"天");
        // States 0 to 5 map, in order, to: awaiting contract signing, prepayment, in production,
        // final payment, in transit, and deal completed. Any other code leaves the status text as
        // it was.
        switch (dataBean.getState()) {
            case 0:
                productViewHolder.status.setText("等待签署合同");
                break;
            case 1:
                productViewHolder.status.setText("预付款");
                break;
            case 2:
                productViewHolder.status.setText("生产中");
                break;
            case 3:
                productViewHolder.status.setText("尾款");
                break;
            case 4:
                productViewHolder.status.setText("运输中");
                break;
            case 5:
                productViewHolder.status.setText("交易成功");
                break;
        }

        // The lambda captures this row's dataBean, so the id passed is the one bound here.
        productViewHolder.item.setOnClickListener(v -> OrderShowActivity.start(mContext,dataBean.getId()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView productImage;
        private TextView  title,orderNumber, price, cycle,time,status;
        private LinearLayout item;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            orderNumber = itemView.findViewById(R.id.order_number);
            status = itemView.findViewById(R.id.status);
            productImage = itemView.findViewById(R.id.product_image);
            title = itemView.findViewById(R.id.title);
            price = itemView.findViewById(R.id.price);
            cycle = itemView.findViewById(R.id.cycle);
            time = itemView.findViewById(R.id.time);
        }
    }

    /**
     * Appends at the end and notifies only the inserted range. For example, 10 existing rows plus
     * a page of 5 inserts positions 10 to 14 without rebinding earlier rows. The new elements are
     * added to the adapter's own list rather than replacing it.
     */
    public void addData(List<Lnquiry.DataBeanX.DataBean> data) {
        int size = mData.size();
        mData.addAll(size,data);
        notifyItemRangeInserted(size,data.size());
    }

    /**
     * Empties the list and forces a full refresh so no stale rows remain.
     */
    public void clear(){
        mData.clear();
        notifyDataSetChanged();
    }
}
