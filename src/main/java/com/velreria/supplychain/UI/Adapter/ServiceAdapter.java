/*
 * Shows service inquiry entries in a list that appears endless. Once any data is loaded, the item
 * count is Integer.MAX_VALUE, and each position maps back onto the data by remainder. Each row
 * shows a title, a sub-title, a project type, a relative time built from the creation timestamp
 * and the number of people who inquired. Tapping a row opens the inquiry detail screen. addData
 * appends to the adapter's own list, and clear empties it.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Mould;
import com.velreria.supplychain.UI.Activity.InquiryShowActivity;
import com.velreria.supplychain.Utils.TimesUtils.TimeConversion;
import com.velreria.supplychain.Utils.TimesUtils.TimeUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {
    private Context mContext;
    /**
     * Owned by the adapter. addData appends to it rather than replacing it.
     */
    private List<Mould.MouldBean> mData;


    public ServiceAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_service_list, parent, false);
        ServiceViewHolder holder = new ServiceViewHolder(view);
        return holder;

    }

    // Positions wrap around the data so the list scrolls endlessly
    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
        // For example, with 3 items, position 7 shows item 7 % 3 = 1. Binding only happens when
        // the count is non-zero, so the remainder never divides by zero.
        Mould.MouldBean s = mData.get(position % mData.size());
        holder.title.setText(s.getTitle());
        holder.navTitle.setText(s.getNav_title());
        // The type text is set when a project is present and cleared otherwise.
        if (s.getProject()!=null){
          holder.type.setText(s.getProject().getProject());
        } else {
          holder.type.setText("");
        }

        // A creation time that fails to parse is logged, and a stays null.
        Date a = null;
        try {
           a=  TimeConversion.stringToDate(s.getCreated_at(),"yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Stays 0 when parsing fails, and that 0 is still passed to getNewChatTime.
        long time = 0;
        if (a!=null){
             time = a.getTime();
        }



        holder.time.setText(TimeUtil.getNewChatTime(time));
        // A null count is shown as 0. A present count is joined directly to the unit.
        if (s.getInquiry_number() == null){
            holder.peopleNum.setText("0 "+"人");
        }else {
            holder.peopleNum.setText(s.getInquiry_number()+"人");
        }


        // The lambda captures this row's entry, so a recycled row opens the id it currently shows.
        holder.item.setOnClickListener((v -> InquiryShowActivity.start(mContext,s.getId())));
    }

    @Override
    public int getItemCount() {
        if (mData.size()>0){
            // With at least one item the list reports Integer.MAX_VALUE rows. An empty list
            // reports 0.
            return Integer.MAX_VALUE;
        }
        return mData.size();
    }

    public void addData(List<Mould.MouldBean> list) {
        // Appends after the current items. A null list makes addAll throw.
        int position = mData.size();
        mData.addAll(position, list);
        notifyItemChanged(position, mData.size());
        notifyDataSetChanged();
    }
    //清空数据
    public void clear() {
        // Empties the list. getItemCount then returns 0, which stops the endless wrap.
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Caches the row views: the title, the sub-title, the project type, the count of people, the
     * time and the tappable row.
     */
    class ServiceViewHolder extends RecyclerView.ViewHolder {
        private ImageView product_image;
        private TextView title, navTitle, type, peopleNum, time;
        private LinearLayout item;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            navTitle = itemView.findViewById(R.id.nav_title);
            type = itemView.findViewById(R.id.type);
            peopleNum = itemView.findViewById(R.id.people_num);
            time = itemView.findViewById(R.id.time);
            item = itemView.findViewById(R.id.lists_item);

        }
    }
}
