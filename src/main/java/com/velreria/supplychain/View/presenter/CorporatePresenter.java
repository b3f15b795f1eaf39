/*
 * Declares a presenter contract: one initData(Context) call plus methods that attach and detach a
 * CorporateShow callback object.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.CorporateShow;

public interface CorporatePresenter {
    void initData(Context context);

    void registerCallBack(CorporateShow corporate);

    void unregisterCallBack(CorporateShow corporate);
}
