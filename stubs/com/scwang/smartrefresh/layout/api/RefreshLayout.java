/*
 * Stand-in for the SmartRefreshLayout 1.x names (com.scwang.smartrefresh.layout), which no
 * registry serves: the 1.x RefreshLayout is the served 2.x one (finishRefresh, finishLoadMore,
 * setRefreshHeader, ...) under its 1.x name.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
