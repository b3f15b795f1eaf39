/*
 * Stand-in for the GridViewPager library (com.belvabex.gvp), which no registry serves (its R.java
 * is in this project): the adapter of a GridViewPager. It holds the items and the layout of one
 * grid cell; bind fills a cell's view with its item.
 */
package com.belvabex.gvp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class GVPAdapter<T> {
    private final int itemResource;
    private final List<T> data;

    public GVPAdapter(int itemResource, List<T> data) {
        this.itemResource = itemResource;
        this.data = data != null ? data : new ArrayList<>();
    }

    /** Fills view, a cell inflated from the item layout, with data, the item at position. */
    public abstract void bind(View view, int position, T data);

    public int getCount() {
        return data.size();
    }

    /** The cell of the item at position, inflated for parent and bound. */
    public View getView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemResource, parent, false);
        bind(view, position, data.get(position));
        return view;
    }
}
