/*
 * Lists suppliers found by a search, each with name, phone, avatar, a link to its details screen
 * and a switch that marks it chosen. The choice is held in number, ids as strings, and in name,
 * the matching supplier names, with num counting switched-on rows. addData appends pages of
 * results and fills in names for ids already chosen. addNmber adopts an id list from the caller
 * and rebuilds names from the rows loaded so far. getNumber and getName return the live lists.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.SupplierSearch;
import com.velreria.supplychain.UI.Activity.SupplierInformationActivity;

import java.util.ArrayList;
import java.util.List;

public class DemandSupplierAdapter extends RecyclerView.Adapter<DemandSupplierAdapter.myViewHolder> {
    private Context mContext;
    private List<SupplierSearch.UserBean.DataBean> mData;
    private List<String> number = new ArrayList<>();
    private List<String> name = new ArrayList<>();
    private Boolean is = false;
    /**
     * Count of switched-on rows. When it drops to zero, both selection lists are cleared.
     */
    private int num = 0;

    public DemandSupplierAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
    public void removeData(int i) {
        this.mData.remove(i);
        this.notifyItemRemoved(i);
    }

    /**
     * Appends to the current rows and does not replace them. Selected rows not yet named add their
     * name.
     */
    public void addData(final List<SupplierSearch.UserBean.DataBean> data) {
        // Later pages of search results accumulate here, and clear empties them for a new search.
        mData.addAll(data);
        for (SupplierSearch.UserBean.DataBean bean : data) {
            // The name check keeps two chosen rows with the same name from adding it twice. "" +
            // id gives the text form that number stores.
            if (number.contains("" + bean.getId()) && !name.contains(bean.getName())) {
                name.add(bean.getName());
            }
        }

        this.notifyDataSetChanged();

    }


    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        myViewHolder holder = new myViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_demand_supplier
                , parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final myViewHolder holder, final int position) {
        final SupplierSearch.UserBean.DataBean data = mData.get(position);
        if (data != null) {
            is = number.contains("" + data.getId());
        }
        // Detach the listener of a recycled row so restoring the state does not touch the previous item
        holder.on_off.setOnCheckedChangeListener(null);
        // setChecked runs while no listener is attached, so restoring the switch here neither adds
        // to nor removes from the selection.
        if (is) {
            holder.on_off.setChecked(true);

        } else {
            holder.on_off.setChecked(false);
        }
        holder.name.setText(data.getName());
        holder.phone.setText(data.getPhone());
        // Glide shows R.mipmap.load while the avatar loads and R.mipmap.logo if loading fails.
        Glide.with(mContext).load(data.getAvatar()).thumbnail(Glide.with(mContext).load(R.mipmap.load)).error(R.mipmap.logo).into(holder.logo);
        holder.see_supplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the details screen with the id of the supplier's examine record, not the
                // supplier's own id.
                SupplierInformationActivity.start(mContext,data.getExamine().getId());
            }
        });
        // Attached only after the switch state is restored, so only user toggles reach this
        // listener.
        holder.on_off.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // Switching on appends the id and the name, and switching off removes the
                    // first equal entry of each.
                    number.add("" + data.getId());
                    name.add(data.getName());
                    num++;
                } else {
                    number.remove("" + data.getId());
                    name.remove(data.getName());
                    num--;
                }
                // Reaching zero empties both lists, including any ids that no loaded row matched.
                if (num == 0) {
                    number.clear();
                    name.clear();

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class myViewHolder extends RecyclerView.ViewHolder {

        TextView name, phone;
        ImageView logo;
        LinearLayout see_supplier;
        SwitchButton on_off;

        public myViewHolder(View itemView) {
            super(itemView);
            name = ((TextView) itemView.findViewById(R.id.supplier_name));
            phone = ((TextView) itemView.findViewById(R.id.supplier_phone));
            logo = ((ImageView) itemView.findViewById(R.id.supplier_logo));
            see_supplier = ((LinearLayout) itemView.findViewById(R.id.see_supplier));
            on_off = ((SwitchButton) itemView.findViewById(R.id.on_off));

        }
    }

    /**
     * Both getters return the live lists, so the caller sees later switch changes.
     */
    public List<String> getNumber() {
        return number;
    }
    public List<String> getName() {
        return name;
    }

    /**
     * Adopts the caller's list as the selection, so switch changes write into it. num is set to
     * its size and name to the names of the loaded rows it holds.
     */
    public void addNmber(List<String> number) {
        this.number = number;
        // If the caller passes "4" and "9", num becomes 2. name holds the names of rows 4 and 9
        // only if those rows are already loaded, and ids not loaded get their names in a later
        // addData.
        this.num = number.size();
        name.clear();
        for (SupplierSearch.UserBean.DataBean bean : mData) {
            if (number.contains("" + bean.getId())) {
                name.add(bean.getName());
            }
        }
        this.notifyDataSetChanged();
    }
}
