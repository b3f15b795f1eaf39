/*
 * Declares a presenter contract whose initData takes a Context and a String id, plus attach and
 * detach methods for a ConsultShow callback.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.ConsultShow;

public interface ConsultPresenter {
    void initData(Context context, String id);

    void registerCallBack(ConsultShow consultShow);

    void unregisterCallBack(ConsultShow consultShow);
}
