/*
 * Declares a presenter contract with initData(Context) and setData, which also takes a
 * String-keyed Object map, plus attach and detach methods for an EMSShow callback.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.EMSShow;

import java.util.Map;

public interface EMSPresenter {
    void initData(Context context);

    void setData(Context context,Map<String,Object> map);

    void registerCallBack(EMSShow ems);

    void unregisterCallBack(EMSShow ems);
}
