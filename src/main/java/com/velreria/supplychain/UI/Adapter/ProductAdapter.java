/*
 * Lists inquiry entries as cards showing title, project type, a relative creation time, the first
 * image, order number, technology, cycle in days and bidding status. Tapping a card opens
 * InquiryShowActivity for that entry's id. Rows pile up through addData, which appends to what is
 * there, until clear empties them.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Inquiry.DataBeanX.DataBean;
import com.velreria.supplychain.UI.Activity.InquiryShowActivity;
import com.velreria.supplychain.UI.Help.RoundImageView;
import com.velreria.supplychain.Utils.TimesUtils.TimeConversion;
import com.velreria.supplychain.Utils.TimesUtils.TimeUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
    private Context mContext;
    /**
     * Rows in display order; addData appends to this list and clear empties it, and it is never
     * replaced.
     */
    private List<DataBean> mData;

    public ProductAdapter(Context mContext) {
        this.mContext = mContext;
        // Starts empty so getItemCount is 0 before the first addData.
        mData = new ArrayList<>();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_product_right, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        DataBean dataBean = mData.get(position);

        holder.title.setText(dataBean.getTitle());
        // The type text is set when a project is attached and cleared otherwise.
        if (dataBean.getProject()!=null){
            holder.type.setText(dataBean.getProject().getProject());
        }else{
            holder.type.setText("");
        }


        // Stays null when parsing throws, which drives the fallback below.
        Date date = null;

        //将String格式时间转换为常见的格式
        try {
            // The server time must match "yyyy-MM-dd HH:mm:ss"; any other shape throws
            // ParseException, which is only printed.
            date = TimeConversion.stringToDate(dataBean.getCreated_at(), "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //将date类型的日期转化为Long级别的毫秒数
        long sjc = 0;
        if (date!=null){
            // When parsing failed, sjc stays 0 and that 0 is what getNewChatTime formats.
            sjc = date.getTime();
        }

        String newChatTime = TimeUtil.getNewChatTime(sjc);
        holder.time.setText(newChatTime);
        // Only the first image is shown; for a null or empty list, clear cancels any pending load
        // and removes the picture a recycled card may still show.
        if (dataBean.getImage()!=null && !dataBean.getImage().isEmpty()){
            Glide.with(mContext).load(dataBean.getImage().get(0)).into(holder.productImage);
        }else{
            Glide.with(mContext).clear(holder.productImage);
        }
        holder.orderNumber.setText(dataBean.getNo());
        holder.technology.setText(dataBean.getTechnology());
        // The cycle is the day count plus 天, e.g. 15 gives "15天".
        holder.cycle.setText( dataBean.getDay()+"天");
        // A state of 1 shows bidding as under way; every other value shows bidding as ended.
        if (dataBean.getDemand_state()==1){
            holder.status.setText("正在竞价");
        }else{
            holder.status.setText("竞价结束");
        }
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the entry captured at this bind, so a rebind with new data replaces the
                // listener.
                InquiryShowActivity.start(mContext, dataBean.getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void addData(List<DataBean> data) {
        // New rows go after the existing ones; e.g. 10 rows plus 5 fills indexes 10 to 14.
        int curSize = mData.size();
        mData.addAll(curSize, data);
        notifyItemChanged(curSize, mData.size());
        // The full refresh redraws every row, covering the appended range as well.
        notifyDataSetChanged();
    }
    //删除引起刷新
    public void clear(){
        mData.clear();
        notifyDataSetChanged();
    }
    class ProductViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item;
        private TextView orderNumber;
        private TextView status;
        private RoundImageView productImage;
        private TextView title;
        private TextView technology;
        private TextView type;
        private TextView cycle;
        private TextView time;

        public ProductViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            orderNumber = itemView.findViewById(R.id.order_number);
            status = itemView.findViewById(R.id.status);
            productImage = itemView.findViewById(R.id.product_image);
            title = itemView.findViewById(R.id.title);
            technology = itemView.findViewById(R.id.technology);
            type = itemView.findViewById(R.id.type);
            cycle = itemView.findViewById(R.id.cycle);
            time = itemView.findViewById(R.id.time);
        }
    }
}
