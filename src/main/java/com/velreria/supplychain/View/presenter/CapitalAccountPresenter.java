/*
 * Declares a presenter contract: one initData(Context) call plus methods that attach and detach a
 * CapitalAccountShow callback object.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.CapitalAccountShow;

public interface CapitalAccountPresenter {
    void initData(Context context);

    void registerCallBack(CapitalAccountShow account);

    void unregisterCallBack(CapitalAccountShow account);
}
