/*
 * Declares a presenter contract: one initData(Context) call plus methods that attach and detach an
 * AddressListShow callback object.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.AddressListShow;

public interface AddressListPresenter {
    void initData(Context context);

    void registerCallBack(AddressListShow address);

    void unregisterCallBack(AddressListShow address);
}
