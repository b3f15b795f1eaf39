/*
 * Renders the user's shipping addresses from item_address_list and turns each row's buttons into
 * actions. Edit opens AddressAddActivity with the address as JSON. The set-default button and an
 * optional choose button report the address id through OnClickListener, tagged "bank" or "choice".
 * Delete asks for confirmation, calls delAddress through RetrofitManager and drops the row on an
 * HTTP 201 reply. The step string given at construction decides whether the choose button shows.
 * Rows come in through addData, which appends, and leave through clear or removeData.
 */
package com.velreria.supplychain.UI.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.ShippingAddress;
import com.velreria.supplychain.UI.Activity.AddressAddActivity;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.mumu.dialog.MMAlertDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.ViewHolder> {
    Context mContext;

    private List<ShippingAddress.DataBean> mData = new ArrayList<>();

    private OnClickListener mListener;

    /**
     * Any non-empty value shows the choose button in every row; null or "" hides it.
     */
    private String step = null;

    /**
     * The listener is called without a null check when a row button is tapped, so one must be
     * supplied whenever rows can be tapped.
     */
    public AddressListAdapter(Context content, OnClickListener onClickListener, String step) {
        this.mContext = content;
        this.mListener = onClickListener;
        this.step = step;

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final ShippingAddress.DataBean dataBean = mData.get(position);

        // Province and city names are joined to the street with two spaces, e.g. "ProvinceA  CityB
        // Street 5"; getProvince and getCity must not return null.
        String addresslese = dataBean.getProvince().getName() + "  "
                + dataBean.getCity().getName() + "  " + dataBean.getAddress();
        holder.address.setText(addresslese);
        holder.name.setText(dataBean.getName());
        holder.phone.setText(dataBean.getPhone());
        // is_check 1 marks the default address: it shows the "默认" tag and hides the set-default
        // button. Any other value does the reverse. Both branches set both views because a
        // recycled holder keeps the previous row's visibility.
        if (dataBean.getIs_check() == 1) {
            holder.isDefault.setText("默认");
            holder.isDefault.setVisibility(View.VISIBLE);
            holder.bank_active_btn.setVisibility(View.GONE);
        } else {
            holder.isDefault.setVisibility(View.GONE);
            holder.bank_active_btn.setVisibility(View.VISIBLE);
        }

        holder.editAddress.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, AddressAddActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The whole bean is serialized under "address_info", so AddressAddActivity can prefill
            // its form from one string extra.
            Gson gson = new Gson();
            String str = gson.toJson(dataBean);
            intent.putExtra("address_info", str);

            // mContext must be an Activity, because the request-code 2 call casts it. Started once,
            // for the result, so that the list reloads after the edit.
            ((Activity) mContext).startActivityForResult(intent, 2);
        });

        // Passes the address id, not the adapter position, even though the listener's parameter is
        // named position; "bank" tells the owner which button was tapped.
        holder.bank_active_btn.setOnClickListener(v -> {
            mListener.onClick(dataBean.getId(), "bank");
        });

        if (step != null && step.length() > 0) {
            holder.choice.setVisibility(View.VISIBLE);
            // The listener is registered only when step is set; in the other branch the button is
            // GONE and cannot be tapped.
            holder.choice.setOnClickListener(v -> {
                mListener.onClick(dataBean.getId(), "choice");
            });
        } else {
            holder.choice.setVisibility(View.GONE);
        }

        holder.delete.setOnClickListener(v -> {
            // The cancel button ("取消") only dismisses the dialog; the confirm button ("确定") sends
            // the delete request.
            MMAlertDialog.showDialog(mContext, "确认", "是否要删除该地址", "取消", "确定", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The request is asynchronous and the list may change before it returns, so
                    // the row is found again by indexOf on the bean rather than by the bound
                    // position.
                    RetrofitManager.getApi(mContext)
                            .delAddress(dataBean.getId())
                            .enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    // Only status 201 counts as success. Any other status leaves
                                    // the row and the dialog as they are, with no message. A
                                    // transport failure goes to onFailure instead.
                                    if (response.code() == 201) {
                                        Toast.makeText(mContext, "删除地址成功", Toast.LENGTH_LONG).show();
                                        // indexOf uses DataBean's equals. A result of -1 means the
                                        // row is already gone, e.g. after clear, and then nothing
                                        // is removed.
                                        int index = mData.indexOf(dataBean);
                                        if (index >= 0) {
                                            removeData(index);
                                        }
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    Log.d("Constraints", "onFailure: +++++++++++" + t);
                                    Toast.makeText(mContext, "删除地址失败", Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                }
                            });
                }
            });

        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the current rows instead of replacing them, so reloading without calling clear
     * first would repeat rows; null or empty input changes nothing.
     */
    public void addData(List<ShippingAddress.DataBean> addressBeans) {
        if (addressBeans != null && !addressBeans.isEmpty()) {
            mData.addAll(addressBeans);
            notifyDataSetChanged();
        }

    }

    /**
     * position must be valid. notifyItemRemoved shifts later rows up by one: removing position 1
     * from [A, B, C] puts C at position 1.
     */
    public void removeData(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private Button choice;
        private TextView name;
        private TextView phone;
        private TextView address;
        private TextView isDefault;
        private IconView editAddress;
        private IconView delete;
        private TextView bank_active_btn;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            choice = itemView.findViewById(R.id.choice);
            name = itemView.findViewById(R.id.address_name);
            phone = itemView.findViewById(R.id.address_phone);
            address = itemView.findViewById(R.id.my_address);
            isDefault = itemView.findViewById(R.id.address_default);
            editAddress = itemView.findViewById(R.id.edit_address);
            delete = itemView.findViewById(R.id.delete);
            bank_active_btn = itemView.findViewById(R.id.bank_active_btn);
        }
    }


    public interface OnClickListener {
        void onClick(int position, String nextmessage);
    }

}
