/*
 * Declares a presenter contract with initData(Context), two operations that each take a Context
 * and a String-keyed Object map, and methods that attach and detach an AddressAddShow callback.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.AddressAddShow;

import java.util.Map;

public interface AddressAddPresenter {
    void initData(Context context);

    void addAddress(Context context, Map<String, Object> map);
    void editAddress(Context context, Map<String, Object> map);

    void registerCallBack(AddressAddShow addressAddShow);

    void unregisterCallBack(AddressAddShow addressAddShow);
}
