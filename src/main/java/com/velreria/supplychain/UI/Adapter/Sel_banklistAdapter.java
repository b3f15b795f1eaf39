/*
 * Lists the bank accounts bound to a virtual account book so one can be chosen. Each row shows the
 * account name with the last four characters of the account, plus default and inactive markers.
 * Taps on an active row's button go to the MyClickListener passed to the constructor. The row
 * position is stored as the button's tag, so that listener can tell which account was picked. The
 * last row also shows an add-card entry that opens the corporate setup screen.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.CapitalAccount;
import com.velreria.supplychain.UI.Activity.CorporrateSetActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class Sel_banklistAdapter extends RecyclerView.Adapter<Sel_banklistAdapter.Sel_banklistViewHolder> implements View.OnClickListener {
    /**
     * Receives the tapped button view for active rows only. It must be non-null, because onClick
     * calls it directly.
     */
    private MyClickListener mListener;
    private Context mContext;
    private LayoutInflater sel_banklistlayoutInflater;
    private List<CapitalAccount.QueryBookcountBean.DataBeanX.DataBean.VirAcctBookInfoListBean.VirBindAcctInfoBean> mBank = new ArrayList<>();



    public Sel_banklistAdapter(Context context,MyClickListener listener) {
        this.mContext = context;
        this.sel_banklistlayoutInflater = LayoutInflater.from(context);
        this.mListener = listener;
    }
    public void addData(List<CapitalAccount.QueryBookcountBean.DataBeanX.DataBean.VirAcctBookInfoListBean.VirBindAcctInfoBean> list) {

        // Clears and refills the adapter's own list, so later changes to the caller's list do not
        // affect the rows. A null list makes addAll throw.
        mBank.clear();
        mBank.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * 刷新数据
     *
     * @param list
     */
    public void refreshData(List<CapitalAccount.QueryBookcountBean.DataBeanX.DataBean.VirAcctBookInfoListBean.VirBindAcctInfoBean> list) {
        // Unlike addData, this keeps the caller's list itself, so changes the caller makes later
        // show up on the next refresh. setNewData behaves the same way.
        this.mBank = list;
        notifyDataSetChanged();
    }

    public void setNewData(List<CapitalAccount.QueryBookcountBean.DataBeanX.DataBean.VirAcctBookInfoListBean.VirBindAcctInfoBean> list) {
        this.mBank = list;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public Sel_banklistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.banklist_block, parent, false);
        return new Sel_banklistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Sel_banklistViewHolder holder, int position) {



        CapitalAccount.QueryBookcountBean.DataBeanX.DataBean.VirAcctBookInfoListBean.VirBindAcctInfoBean virBindAcctInfo;
        virBindAcctInfo = mBank.get(position);
        // A null entry skips the account fields but still gets the add-card handling and the tag
        // below.
        if (virBindAcctInfo != null) {
            String account = virBindAcctInfo.getAccount();
            String lastfour = account;
            // Only the last four characters are kept: for example "12345678" becomes "5678". An
            // account of four characters or fewer is shown whole. A null account would throw here.
            if (account.length() > 4) {
                 lastfour = account.substring(account.length() - 4);
            }

            holder.banklist_id.setText(virBindAcctInfo.getAccountName()+"("+lastfour+")");

            // Only isPrimary equal to 1 shows the default marker. Any other value hides it, which
            // also clears a marker left on a recycled row.
            if (virBindAcctInfo.getIsPrimary() ==  1) {
                holder.default_bank.setVisibility(View.VISIBLE);
            } else {
                holder.default_bank.setVisibility(View.GONE);
            }
            // accountStat 0 counts as inactive: the mask is shown and the listener is removed, so
            // taps do nothing. Any other value re-attaches the adapter as listener. This has to
            // happen on every bind because recycled holders keep their previous listener.
            if (virBindAcctInfo.getAccountStat() == 0) {
                holder.not_active.setVisibility(View.VISIBLE);
                holder.maskLayer.setVisibility(View.VISIBLE);
                holder.banklist_btn.setOnClickListener(null);
            } else {
                holder.not_active.setVisibility(View.GONE);
                holder.maskLayer.setVisibility(View.GONE);
                holder.banklist_btn.setOnClickListener(this);
            }


        }
        // Only the final position shows the add-card entry; with 3 accounts that is position 2.
        // Every other row hides it, in case a recycled holder had it visible.
        if (position == mBank.size() - 1 ) {
            holder.new_card.setVisibility(View.VISIBLE);
            holder.new_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, CorporrateSetActivity.class);
                    mContext.startActivity(intent);
                }
            });

        } else {
            holder.new_card.setVisibility(View.GONE);
        }
        // The tag is set on every row, even for a null entry, so the listener can read the
        // position back from the view it receives.
        holder.banklist_btn.setTag(position);
    }

    @Override
    public int getItemCount() {

        return mBank.size();
    }

    @Override
    public void onClick(View v) {
        // Passes the tapped view to the listener unchanged. The listener reads the position from
        // the view's tag.
        mListener.clickListener(v);
    }


    /**
     * Caches the row's views: the account text, the default and inactive labels, the tappable
     * button, the add-card entry and the mask over inactive rows.
     */
    class Sel_banklistViewHolder extends RecyclerView.ViewHolder {
        CircleImageView bank_img;

        TextView banklist_id,default_bank,not_active;
        RelativeLayout banklist_btn;
        LinearLayout new_card;
        View  maskLayer;


        public Sel_banklistViewHolder(View view){
            super(view);
            not_active =  view.findViewById(R.id.not_active);
            default_bank =  view.findViewById(R.id.default_bank);

            bank_img = view.findViewById(R.id.bank_img);
            banklist_id = view.findViewById(R.id.banklist_id);
            banklist_btn = view.findViewById(R.id.banklist_btn);
            new_card = view.findViewById(R.id.new_card);
            maskLayer = view.findViewById(R.id.maskLayer);

        }
    }
    public interface MyClickListener {
        void clickListener(View v);
    }


}
