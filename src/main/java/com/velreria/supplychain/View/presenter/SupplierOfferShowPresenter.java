/*
 * Declares a presenter contract whose single data call, initData, takes a Context and a String
 * supply_id, plus methods that attach and detach a SupplierOfferShowShow callback.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.SupplierOfferShowShow;

public interface SupplierOfferShowPresenter {
    void initData(Context context, String supply_id);

    void registerCallBack(SupplierOfferShowShow supplierOfferShowShow);

    void unregisterCallBack(SupplierOfferShowShow supplierOfferShowShow);
}
