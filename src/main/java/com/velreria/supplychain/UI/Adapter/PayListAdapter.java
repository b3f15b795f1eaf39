/*
 * Shows payment records as rows with a radio button and keeps a single selection. states maps each
 * position to its checked flag. Tapping a row, or checking its button, clears every flag, sets the
 * chosen one and reports the position to the OnClickListener given to the constructor. After a
 * user action, notifyDataSetChanged redraws every button so the old choice unchecks.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.OrderPayInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayListAdapter extends RecyclerView.Adapter<PayListAdapter.ViewHolder> {

    private Context mContext;
    private List<OrderPayInfo.DataBean> mData;
    private OnClickListener mListener;
    /**
     * Position to checked flag. clearState writes an entry for every current position, and
     * onBindViewHolder relies on that when it unboxes the value for setChecked.
     */
    private HashMap<Integer, Boolean> states = new HashMap<>();
    private boolean isBind;

    public PayListAdapter(Context context, OnClickListener listener) {
        this.mContext = context;
        mData = new ArrayList<>();
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.template_pay_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderPayInfo.DataBean data = mData.get(position);
        // isBind is true for the rest of this bind. A check change fired by setChecked below then
        // updates states and calls the listener, but does not call notifyDataSetChanged from
        // inside a bind.
        isBind = true;
        holder.mCardNo.setText(data.getOtherAccNo());
        holder.mAmount.setText(data.getAmt());
        holder.mDate.setText(data.getCreated_at());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all flags first keeps at most one position true.
                clearState();
                setCheckedState(position);
                if (!isBind) {
                    notifyDataSetChanged();
                }
            }
        });

        // Only a change to checked acts. Unchecking, including setChecked(false) on a rebind, is
        // ignored.
        holder.mBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    clearState();
                    setCheckedState(position);
                    if (!isBind) {
                        notifyDataSetChanged();
                    }
                }
            }
        });

        // Runs after the listener is attached, so this call can fire onCheckedChanged itself. With
        // isBind still true, that path runs setCheckedState and reports the position again,
        // without a refresh.
        holder.mBtn.setChecked(states.get(position));
        isBind = false;
    }

    private void clearState() {
        for (int i = 0; i < getItemCount(); i++) {
            states.put(i, false);
        }
    }

    private void setCheckedState(int position) {
        states.put(position, true);
        mListener.onClick(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void clear(){
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Null or empty pages are ignored. After appending, every flag is reset to false, including an
     * earlier selection. For example, 3 rows plus 2 new ones gives false flags for positions 0 to
     * 4, while only positions 3 and 4 are announced as inserted.
     */
    public void addData(List<OrderPayInfo.DataBean> data) {
        if (data != null && !data.isEmpty()) {
            int positionStart = mData.size();
            mData.addAll(data);
            clearState();
            notifyItemRangeInserted(positionStart, data.size());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mCardNo;
        private RadioButton mBtn;
        private TextView mAmount;
        private TextView mDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mCardNo=itemView.findViewById(R.id.payList_pay_card_No);
            mBtn=itemView.findViewById(R.id.payList_btn);
            mAmount=itemView.findViewById(R.id.payList_amount);
            mDate=itemView.findViewById(R.id.payList_date);
        }
    }

    /**
     * Receives the position of the newly selected payment row.
     */
    public interface OnClickListener {
        void onClick(int position);
    }
}
