/*
 * Declares a presenter contract with iniDataProcessing and iniDataAddress, which take no
 * arguments, beside initData(Context), plus attach and detach methods for a SupplierShow callback.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.SupplierShow;

public interface SupplierPresenter {
    void iniDataProcessing();
    void iniDataAddress();

    void initData(Context context);

    void registerCallBack(SupplierShow inquiry);

    void unregisterCallBack(SupplierShow inquiry);
}
