/*
 * Declares a presenter contract: one initData(Context) call plus methods that attach and detach a
 * DeviceShow callback.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.DeviceShow;

public interface DevicePresenter {

    void initData(Context context);

    void registerCallBack(DeviceShow deviceShow);

    void unregisterCallBack(DeviceShow deviceShow);
}
