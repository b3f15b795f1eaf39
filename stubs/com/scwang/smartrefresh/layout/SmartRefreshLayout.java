/*
 * Stand-in for the SmartRefreshLayout 1.x names (com.scwang.smartrefresh.layout), which no
 * registry serves: the pull-to-refresh layout is the served 2.x SmartRefreshLayout
 * (com.scwang.smart.refresh.layout), under its 1.x name, and it is the 1.x RefreshLayout that its
 * listeners receive.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
