/*
 * RecyclerView subclass whose three constructors pass their arguments straight to RecyclerView and
 * keep the given Context in mContext; it adds no other behaviour.
 */
package com.velreria.supplychain.UI.Help;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CustomeRecyclerView extends RecyclerView {
    private Context mContext;

    public CustomeRecyclerView(Context context) {
        super(context);
        mContext = context;
    }

    public CustomeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CustomeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }
}
