/*
 * Declares a presenter contract whose single data call, initData, takes a Context and a String id,
 * plus methods that attach and detach a SupplierInforShow callback.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.SupplierInforShow;

public interface SupplierInforPresenter {
    void initData(Context context,String id);

    void registerCallBack(SupplierInforShow supplierInforShow);

    void unregisterCallBack(SupplierInforShow supplierInforShow);
}
