/*
 * Declares a presenter contract: one initData(Context) call plus methods that attach and detach a
 * PreservationShow callback object.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.PreservationShow;

public interface PreservationPresenter {
    void initData(Context context);

    void registerCallBack(PreservationShow account);

    void unregisterCallBack(PreservationShow account);
}
