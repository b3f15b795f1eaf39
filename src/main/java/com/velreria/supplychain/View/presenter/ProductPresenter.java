/*
 * Declares a presenter contract whose initData takes a Context and a String-keyed Object map, plus
 * methods that attach and detach a ProductShow callback.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.ProductShow;

import java.util.Map;

public interface ProductPresenter {
    void initData(Context context,Map<String,Object> map);

    void registerCallBack(ProductShow product);

    void unregisterCallBack(ProductShow product);
}
