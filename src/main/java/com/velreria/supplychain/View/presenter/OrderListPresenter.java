/*
 * Declares a presenter contract whose single data call, initData, takes a Context and a
 * String-keyed Object map, plus attach and detach methods for an OrderListShow callback.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.OrderListShow;

import java.util.Map;

public interface OrderListPresenter {
    void initData(Context context, Map<String, Object> map);

    void registerCallBack(OrderListShow orderListShow);

    void unregisterCallBack(OrderListShow orderListShow);
}
