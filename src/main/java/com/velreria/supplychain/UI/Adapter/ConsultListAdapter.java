package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.Request.Data.LnquiryShow;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单协商列表 on the order page: one row per proposed change with its type, value, time and
 * state ("0" waiting, "1" agreed, "2" refused, with the reason). The agree and refuse buttons show
 * only on a waiting proposal made by the other party: state holds the viewer's role ("supplier" or
 * "demand") and is compared with the proposal's initiator. The rows are built in code.
 */
public class ConsultListAdapter extends RecyclerView.Adapter<ConsultListAdapter.ViewHolder> {

    private Context mContext;
    private String state;
    private List<LnquiryShow.DataBean.ConsultBean> mData = new ArrayList<>();
    private OnAgreeClickListener agreeClickListener;
    private OnRefuseClickListener refuseClickListener;

    public ConsultListAdapter(Context context, String state) {
        this.mContext = context;
        this.state = state;
    }

    /**
     * Shows list in place of the rows shown so far.
     */
    public void addData(List<LnquiryShow.DataBean.ConsultBean> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setAgreeClickListener(OnAgreeClickListener listener) {
        this.agreeClickListener = listener;
    }

    public void setRefuseClickListener(OnRefuseClickListener listener) {
        this.refuseClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(buildRow());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LnquiryShow.DataBean.ConsultBean consult = mData.get(position);
        holder.type.setText(consult.getConsult());
        holder.content.setText(consult.getContent());
        holder.time.setText(consult.getCreated_at());
        String consultState = consult.getState() == null ? "" : consult.getState();
        holder.reason.setVisibility(View.GONE);
        switch (consultState) {
            case "1":
                holder.status.setText("已同意");
                holder.status.setTextColor(Color.parseColor("#4CAF50"));
                break;
            case "2":
                holder.status.setText("已拒绝");
                holder.status.setTextColor(Color.parseColor("#F44336"));
                if (consult.getFail_reason() != null && consult.getFail_reason().length() > 0) {
                    holder.reason.setVisibility(View.VISIBLE);
                    holder.reason.setText("拒绝理由：" + consult.getFail_reason());
                }
                break;
            default:
                holder.status.setText("等待处理");
                holder.status.setTextColor(Color.parseColor("#FF9800"));
                break;
        }
        // 对方发起且未处理的协商才可同意或拒绝
        boolean canHandle = consultState.equals("0") && state != null
                && !state.equals(consult.getInitiator());
        holder.buttons.setVisibility(canHandle ? View.VISIBLE : View.GONE);
        holder.agree.setOnClickListener(v -> {
            if (agreeClickListener != null) {
                agreeClickListener.onAgreeClick(v, consult.getId());
            }
        });
        holder.refuse.setOnClickListener(v -> {
            if (refuseClickListener != null) {
                refuseClickListener.onRefuseClick(v, consult.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private View buildRow() {
        int pad = dp(12);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout head = new LinearLayout(mContext);
        head.setOrientation(LinearLayout.HORIZONTAL);
        head.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(head);
        TextView type = text(15, Color.BLACK, "type");
        head.addView(type, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        head.addView(text(13, Color.GRAY, "status"));

        row.addView(text(14, Color.DKGRAY, "content"));
        row.addView(text(13, Color.GRAY, "reason"));
        row.addView(text(12, Color.GRAY, "time"));

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.setTag("buttons");
        row.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Button refuse = new Button(mContext);
        refuse.setText("拒绝");
        refuse.setTag("refuse");
        buttons.addView(refuse);
        Button agree = new Button(mContext);
        agree.setText("同意");
        agree.setTag("agree");
        buttons.addView(agree);
        return row;
    }

    private TextView text(int sp, int color, String tag) {
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        textView.setTag(tag);
        return textView;
    }

    private int dp(int dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnAgreeClickListener {
        /**
         * @param consultId id of the proposal agreed to
         */
        void onAgreeClick(View view, int consultId);
    }

    public interface OnRefuseClickListener {
        /**
         * @param consultId id of the proposal refused
         */
        void onRefuseClick(View view, int consultId);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView type, status, content, reason, time;
        LinearLayout buttons;
        Button agree, refuse;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            type = itemView.findViewWithTag("type");
            status = itemView.findViewWithTag("status");
            content = itemView.findViewWithTag("content");
            reason = itemView.findViewWithTag("reason");
            time = itemView.findViewWithTag("time");
            buttons = itemView.findViewWithTag("buttons");
            agree = itemView.findViewWithTag("agree");
            refuse = itemView.findViewWithTag("refuse");
        }
    }
}
