/*
 * Declares a presenter contract with four Context-taking entry points (initData, initJourmalism,
 * initBanner and initProcessing) plus methods that attach and detach a HomeShow callback object.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.HomeShow;

public interface HomePresenter {

    void initData(Context context);

    void initJourmalism(Context context);
    void initBanner(Context context);

    void initProcessing(Context context);

    void registerCallBack(HomeShow homeShow);

    void unregisterCallBack(HomeShow homeShow);
}
