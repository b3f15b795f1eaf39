/*
 * Declares a presenter contract whose only data call, initData, takes a Context and a String-keyed
 * Object map, plus attach and detach methods for a FactorySearchShow callback.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.FactorySearchShow;

import java.util.Map;

public interface FactorySearchPresenter {
    void initData(Context context, Map<String, Object> map);

    void registerCallBack(FactorySearchShow factorySearchShow);

    void unregisterCallBack(FactorySearchShow factorySearchShow);
}
