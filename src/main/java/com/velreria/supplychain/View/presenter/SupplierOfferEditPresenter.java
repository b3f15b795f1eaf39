/*
 * Declares a presenter contract whose initData takes a Context, a String supply_id and an int
 * type, plus methods that attach and detach a SupplierOfferShow callback object.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.SupplierOfferShow;

public interface SupplierOfferEditPresenter {
    void initData(Context context, String supply_id, int type);

    void registerCallBack(SupplierOfferShow supplierOfferShow);

    void unregisterCallBack(SupplierOfferShow supplierOfferShow);
}
