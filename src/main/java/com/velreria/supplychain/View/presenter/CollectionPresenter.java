/*
 * Declares a presenter contract whose initData takes a Context and an int type, plus attach and
 * detach methods for a CollectionShow callback.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.CollectionShow;

public interface CollectionPresenter {
    void initData(Context context, int type);

    void registerCallBack(CollectionShow collectionShow);

    void unregisterCallBack(CollectionShow collectionShow);
}
