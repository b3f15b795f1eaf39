/*
 * Declares a presenter contract whose initData takes a Context and a String id, plus methods that
 * attach and detach an OrderShowPayShow callback.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.OrderShowPayShow;

public interface OrderShowPayPresenter {
    void initData(Context context,String id);

    void registerCallBack(OrderShowPayShow orderShowPayShow);

    void unregisterCallBack(OrderShowPayShow orderShowPayShow);
}
