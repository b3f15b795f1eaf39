/*
 * Feeds address search hits (name, address, coordinates, area code) to an AdapterView. Each row is
 * inflated from the layout id given at construction, and a tapped row's fields go to
 * OnClickListener. New hits replace the shown list through addData. The Filter it returns copies
 * the current list whenever the query is non-null and stores the copy in the separate data field.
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
import com.velreria.supplychain.Request.Data.AddressSearch;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchAdapter extends BaseAdapter implements Filterable {

    private Context mContext;
    /**
     * The list that getCount and getView read. It may be null after the constructor or addData,
     * and getCount treats that as zero rows.
     */
    private List<AddressSearch> mList = new ArrayList<>();
    /**
     * The layout inflated for every row; it must contain views with ids item, name and address, or
     * the setText and setOnClickListener calls below fail.
     */
    private int mResource;

    /**
     * Receives the filter's output in publishResults.
     */
    private List<AddressSearch> data = new ArrayList<>();

    private OnClickListener listener;


    public AddressSearchAdapter(Context context,
                                int resource, List<AddressSearch> objects, OnClickListener lis) {
        this.mContext = context;
        this.mList = objects;
        this.mResource = resource;
        this.listener = lis;
    }

    public void addData(List<AddressSearch> inputTips){
        mList = inputTips;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is not reused, so each row's
        // click listener always belongs to the item at this position.
        View item = LayoutInflater.from(mContext).inflate(mResource, null);
        final AddressSearch search = mList.get(position);

        LinearLayout itemView = (LinearLayout)item.findViewById(R.id.item);
        TextView name = (TextView) item.findViewById(R.id.name);
        TextView address = (TextView) item.findViewById(R.id.address);
        name.setText(search.getName());
        address.setText(search.getAddress());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands over all six fields at once, so the receiver needs no access to the list;
                // position is the row's index in mList.
                listener.onClick(search.getName(), search.getAddress(), position, search.getLatitude(), search.getLongitude(), search.getAdCode());
            }
        });
        return item;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();

                List<AddressSearch> allData = new ArrayList<>();
                if (charSequence != null) {
                    for (AddressSearch str : mList) {
                        allData.add(str);
                    }
                }
                results.count = allData.size();
                results.values = allData;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread; the unchecked cast matches the ArrayList built in
                // performFiltering.
                data = (List<AddressSearch>) filterResults.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    public interface OnClickListener{
        void onClick(String name, String address, int position, double latitude, double longitude, String adCode);
    }

}
