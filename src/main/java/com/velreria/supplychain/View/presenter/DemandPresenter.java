/*
 * Declares a presenter contract with two entry points, initData(Context) and initDataDetails,
 * which also takes a String id, plus attach and detach methods for a DemandShow callback.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.DemandShow;

public interface DemandPresenter {
    void initData(Context context);
    void initDataDetails(Context context, String id);

    void registerCallBack(DemandShow demand);

    void unregisterCallBack(DemandShow demand);
}
