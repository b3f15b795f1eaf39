/*
 * Declares a presenter contract: one initData(Context) call plus methods that attach and detach an
 * InformationShow callback object.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.InformationShow;

public interface InformationPresenter {
    void initData(Context context);

    void registerCallBack(InformationShow informationShow);

    void unregisterCallBack(InformationShow informationShow);
}
