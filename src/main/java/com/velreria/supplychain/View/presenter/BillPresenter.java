/*
 * Declares a presenter contract whose initData takes a Context and a String-keyed Object map, plus
 * attach and detach methods for a BillShow callback.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.BillShow;

import java.util.Map;

public interface BillPresenter {
    void initData(Context context,Map<String,Object> map);

    void registerCallBack(BillShow bill);

    void unregisterCallBack(BillShow bill);
}
