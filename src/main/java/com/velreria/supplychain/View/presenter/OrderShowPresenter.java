/*
 * Declares a presenter contract with initData taking a Context and a String id, and iniLogistics
 * taking a Context plus String number and company, plus attach and detach methods for an
 * OrderShowShow callback.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.OrderShowShow;

public interface OrderShowPresenter {
    void initData(Context context, String id);

    void iniLogistics(Context context, String number, String company);

    void registerCallBack(OrderShowShow orderShowShow);

    void unregisterCallBack(OrderShowShow orderShowShow);
}
