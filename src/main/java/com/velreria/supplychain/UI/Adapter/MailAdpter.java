/*
 * Lists notification messages and opens a related screen when one is tapped. Each row shows a
 * relative time computed from the created_at string, the raw timestamp, a title, a fixed greeting
 * and the message content. The item's jump code decides whether a tap prompt is added to the
 * content and which activity the tap starts, with jump_id passed as the argument. addData appends
 * rather than replaces, so clear is needed before a full reload.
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

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.MailList;
import com.velreria.supplychain.UI.Activity.InquiryShowActivity;
import com.velreria.supplychain.UI.Activity.MyInquiryShowActivity;
import com.velreria.supplychain.UI.Activity.OrderShowActivity;
import com.velreria.supplychain.UI.Activity.SupplierOfferShowActivity;
import com.velreria.supplychain.Utils.TimesUtils.TimeConversion;
import com.velreria.supplychain.Utils.TimesUtils.TimeUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MailAdpter extends RecyclerView.Adapter<MailAdpter.MailHolder> {
    private Context mContext;
    private List<MailList.NotificationsBean.DataBeanX> mData=new ArrayList<>();
    public MailAdpter(Context mContext) {
        this.mContext=mContext;
    }

    @NonNull
    @Override
    public MailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater=LayoutInflater.from(mContext);
        return new MailHolder(mInflater.inflate(R.layout.mail_list,parent,false));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull MailHolder holder, int position) {
        MailList.NotificationsBean.DataBeanX dataBeanX=mData.get(position);
        Date date=null;
        try {
            // Parses with the pattern yyyy-MM-dd HH:mm:ss. On ParseException the stack trace is
            // printed and date stays null.
            date=TimeConversion.stringToDate(dataBeanX.getCreated_at(),"yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A null date falls back to 0 milliseconds, so a malformed created_at still gives a string
        // from getTimeString instead of throwing here.
        String time=TimeUtil.getTimeString(date==null?0:date.getTime());
        holder.time.setText(time);
        holder.title.setText(dataBeanX.getData().getTitle());
        holder.title_time.setText(dataBeanX.getCreated_at());
        holder.busName.setText("尊敬的用户:");
        // Every jump value other than 1 gets the sentence prompting the user to tap through; jump
        // 1 is the case the click handler ignores.
        if (dataBeanX.getJump()!=1){
            holder.content.setText(dataBeanX.getData().getContent()+"请点击前往处理。");

        }else {
            holder.content.setText(dataBeanX.getData().getContent());
        }
        holder.LinearLayout.setOnClickListener(view -> {
            // Example: jump 3 with xunpan 1 opens InquiryShowActivity for jump_id, while jump 3
            // with any other xunpan opens SupplierOfferShowActivity. Jump 1 and values outside 2
            // to 4 do nothing.
            switch (dataBeanX.getJump()){
                case 1:
                    break;
                case 2:
                    //订单
                    OrderShowActivity.start(mContext,dataBeanX.getJump_id());
                    break;
                case 3:
                    //询价
                    if (dataBeanX.getXunpan()==1){
                        InquiryShowActivity.start(mContext,dataBeanX.getJump_id());
                    }else {
                        SupplierOfferShowActivity.start(mContext,dataBeanX.getJump_id());
                    }
                    break;
                case 4:
                    MyInquiryShowActivity.start(mContext, dataBeanX.getJump_id());
                    break;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
    public class MailHolder extends RecyclerView.ViewHolder{
        TextView time;
        TextView title;
        TextView busName;
        TextView content;
        LinearLayout LinearLayout;
        TextView title_time;
        public MailHolder(@NonNull View itemView) {
            super(itemView);
            time=itemView.findViewById(R.id.time);
            title=itemView.findViewById(R.id.notice_title);
            busName=itemView.findViewById(R.id.content_bus);
            content=itemView.findViewById(R.id.content);
            LinearLayout=itemView.findViewById(R.id.layout);
            title_time=itemView.findViewById(R.id.title_time);
        }
    }
    public void addData(List<MailList.NotificationsBean.DataBeanX> dataBeanXES){
        // Appends to the adapter's own list, keeping earlier entries. A null argument would throw
        // from ArrayList.addAll.
        mData.addAll(dataBeanXES);
        this.notifyDataSetChanged();
    }
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
}
