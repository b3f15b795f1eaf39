/*
 * Backs a list widget with company search results. Each row shows a company's name and credit code
 * and is inflated from a layout resource given by the caller. A tap on a row reports the name,
 * credit code and position to the OnClickListener passed to the constructor. The filter hands back
 * the current results unchanged whenever a constraint is given.
 */
package com.velreria.supplychain.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.CompanySeach;

import java.util.ArrayList;
import java.util.List;

public class CompanySearchAdapter extends BaseAdapter implements Filterable {

    private Context mContext;
    private int mResource;
    /**
     * Rows read by getCount, getItem and getView. addData replaces this list whole, and it may be
     * null, which getCount treats as empty.
     */
    private List<CompanySeach.DataBean.ResultBean> mList = new ArrayList<>();
    private List<CompanySeach.DataBean.ResultBean> data = new ArrayList<>();
    private OnClickListener listener;

    public CompanySearchAdapter(Context context, int resource,
                                List<CompanySeach.DataBean.ResultBean> result,
                                OnClickListener listener) {
        mContext = context;
        mList = result;
        mResource = resource;
        this.listener = listener;
    }

    /**
     * Receives the name, credit code and list position of the row that was tapped.
     */
    public interface OnClickListener{
        abstract void onClick(String name,String creditCode,int position);
    }

    /**
     * 添加模糊搜索数据
     */
    public void addData(List<CompanySeach.DataBean.ResultBean> data) {
        // Replaces the list by reference instead of appending to it.
        mList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(mContext).inflate(mResource,null);
        CompanySeach.DataBean.ResultBean result = mList.get(position);
        LinearLayout item = view.findViewById(R.id.item);
        TextView name = view.findViewById(R.id.name);
        TextView address = view.findViewById(R.id.address);
        name.setText(result.getName());
        // The second line of the row shows the credit code, not an address.
        address.setText(result.getCreditCode());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the row's index in mList at the time getView ran.
                listener.onClick(result.getName(),result.getCreditCode(),position);
            }
        });
        return view;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter(){

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // With a non-null constraint, every entry of mList is copied into the result
                // whatever the text is; a null constraint gives an empty result with a count of 0.
                FilterResults filterResults = new FilterResults();
                List<CompanySeach.DataBean.ResultBean> filterData = new ArrayList<>();
                if(constraint != null){
                    for (CompanySeach.DataBean.ResultBean detail : mList){
                        filterData.add(detail);
                    }
                }
                //一定要赋值！不然在publishResults方法中results.values就会为空
                filterResults.count = filterData.size();
                filterResults.values = filterData;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                data = (List<CompanySeach.DataBean.ResultBean>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }
}
