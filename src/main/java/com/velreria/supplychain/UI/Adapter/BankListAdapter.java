/*
 * Lists banks from bank_list_block inside CheckbankActivity, grouped under initial-letter headers
 * from PinYinStringHelper.getAlpha. A row shows its letter only when it differs from the row
 * above. Tapping a bank returns its name, id and code as result code 2 and finishes
 * CheckbankActivity. Rows arrive through addData, which appends, or through refreshData and
 * setNewData, which both swap in the given list.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Account;
import com.velreria.supplychain.UI.Activity.CheckbankActivity;
import com.velreria.supplychain.UI.Activity.CorporrateSetActivity;
import com.velreria.supplychain.Utils.PinYinStringHelper;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.BanklistViewHolder> {
    /**
     * The constructor replaces this with the caller's list, so addData grows that list itself; the
     * list must not be null.
     */
    private List<Account.BankBeanX> mBank=new ArrayList<>();
    /**
     * Typed as CheckbankActivity rather than Context because the click handler calls setResult and
     * finish on it.
     */
    private CheckbankActivity mContext;
    private LayoutInflater banklistlayoutInflater;
    //构造器


    public BankListAdapter(CheckbankActivity mContext, List<Account.BankBeanX> mBank) {
        this.mContext = mContext;
        banklistlayoutInflater=LayoutInflater.from(mContext);
        this.mBank = mBank;
    }

    //加载更多
    public void addData(List<Account.BankBeanX> bankx){
        // New items go after the last one, e.g. 20 rows plus 10 new gives an insert at 20 of 10
        // items, so only those rows bind; bankx must not be null.
        int contentSize=mBank.size();
        mBank.addAll(contentSize,bankx);
        //通知插入指定位置,开始的位置contentSize,插入新增的条数
        notifyItemRangeInserted(contentSize,bankx.size());
    }

    //刷新数据
    public void  refreshData(List<Account.BankBeanX> bankx){
        // Behaves the same as setNewData: the caller's list becomes the backing list, and every
        // row binds again.
        mBank= bankx;
        notifyDataSetChanged();
    }

    public void setNewData(List<Account.BankBeanX> bankx){
        mBank=bankx;
        notifyDataSetChanged();
    }

    @Override
    public BanklistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BanklistViewHolder(banklistlayoutInflater.inflate(R.layout.bank_list_block,parent,false));
    }

    @Override
    public void onBindViewHolder(final BanklistViewHolder holder, int position) {
        final Account.BankBeanX dataBean =mBank.get(position);

        // Headers group correctly only when the list is ordered by initial. Row 0 always shows its
        // letter, and later rows compare with the row just above, e.g. initials A, A, B show
        // headers on rows 0 and 2.
        if(holder.getLayoutPosition()==0){//当前位置

            holder.tv_key.setVisibility(View.VISIBLE);

        }else{


            if(PinYinStringHelper.getAlpha(mBank.get(holder.getLayoutPosition()).getBankName()).equals(PinYinStringHelper.getAlpha(mBank.get(holder.getLayoutPosition() - 1).getBankName())))  {//与上一条首字母相同
                holder.tv_key.setVisibility(View.GONE);//隐藏

            }else{
                holder.tv_key.setVisibility(View.VISIBLE);
            }
        }
        // The letter is set on every bind, even when the header is hidden, so a recycled header
        // never shows a stale letter once it becomes visible.
        holder.tv_key.setText(PinYinStringHelper.getAlpha(mBank.get(holder.getLayoutPosition()).getBankName()));

        holder.bank_name.setText(dataBean.getBankName());

        holder.bank_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value is turned into a string with "" +, so the receiver reads every extra
                // as a string whatever its original type.
                Intent intent =new Intent(mContext, CorporrateSetActivity.class);
                intent.putExtra("bankname",""+dataBean.getBankName());
                intent.putExtra("bank_id",""+dataBean.getId());
                intent.putExtra("bank_code",""+dataBean.getBankCode());
                // Result code 2 carries these extras back to the screen that started
                // CheckbankActivity for a result.
                mContext.setResult(2,intent);
                mContext.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBank.size();
    }

    class BanklistViewHolder extends RecyclerView.ViewHolder {


        private TextView bank_name;
        private LinearLayout bank_btn;
        private TextView tv_key;

        public BanklistViewHolder(View itemView) {
            super(itemView);
            bank_name=itemView.findViewById(R.id.bank_name);
            bank_btn= itemView.findViewById(R.id.bank_btn);
            tv_key= itemView.findViewById(R.id.tv_key);
        }
    }
}
