/*
 * Lists reputation changes, each with a time, a detail text and a signed score. The sign comes
 * from the reason text: a fixed deduction reason gives a minus sign, and any other reason gives a
 * plus sign. addData makes the caller's list the held list, and clear empties it in place; both
 * are followed by a full refresh.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Reputation;

import java.util.ArrayList;
import java.util.List;

public class ReputationAdapter extends RecyclerView.Adapter<ReputationAdapter.ViewHolder> {
    private static final String TAG = "ReputationAdapter";
    private Context mContext;
    /**
     * Starts as an empty list, so getItemCount returns 0 until addData is called.
     */
    private List<Reputation.DataBeanX.DataBean> mdata = new ArrayList<>();
    private String bustime;

    public ReputationAdapter(Context context) {
        this.mContext = context;

    }

    @NonNull
    @Override
    public ReputationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_reputation_list, parent, false);
        ReputationAdapter.ViewHolder holder = new ReputationAdapter.ViewHolder(view);
        return holder;


    }

    @Override
    public void onBindViewHolder(@NonNull ReputationAdapter.ViewHolder holder, int position) {
        Reputation.DataBeanX.DataBean familyBean = mdata.get(position);

        if (mdata != null) {

            holder.time.setText(familyBean.getCreated_at());
            holder.name.setText(familyBean.getReputation().getDetails());

            // The sign is chosen by exact text match on the reason, which must not be null. For
            // example, a score of 5 with the deduction reason shows "-5", and with any other
            // reason it shows "+5".
            if (familyBean.getReputation().getReason().equals("扣分")) {
                holder.branch.setText("-"+familyBean.getReputation().getScore());
            }else {
                holder.branch.setText("+"+familyBean.getReputation().getScore());
            }

        }


    }

    public void addData(List<Reputation.DataBeanX.DataBean> list) {
        // The caller's list is held by reference. A null list would make getItemCount throw on the
        // next layout.
        this.mdata = list;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return mdata.size();

    }

    //清空数据
    public void clear() {
        // Clears in place, so the list last passed to addData is emptied as well.
        mdata.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views, found once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView time, name, branch, footer_time;
        LinearLayout footer, centre;


        public ViewHolder(View itemView) {
            super(itemView);

            centre = itemView.findViewById(R.id.centre);
            footer = itemView.findViewById(R.id.reputation_footer);
            footer_time = itemView.findViewById(R.id.reputation_footer_time);

            time = itemView.findViewById(R.id.reputation_time);
            name = itemView.findViewById(R.id.reputation_name);
            branch = itemView.findViewById(R.id.reputation_branch);


        }

    }
}
