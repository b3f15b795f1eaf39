/*
 * Declares a presenter contract whose single data call, initData, takes a Context and a
 * String-keyed Object map, plus attach and detach methods for a ReputationShow callback.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.ReputationShow;

import java.util.Map;

public interface ReputationPresenter {
    void initData(Context context,Map<String,Object>  map);

    void registerCallBack(ReputationShow reputation);

    void unregisterCallBack(ReputationShow reputation);
}
