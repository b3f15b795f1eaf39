/*
 * Declares a presenter contract with two Context-taking entry points, initUser and initNotice,
 * plus methods that attach and detach an IUserShow callback object.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.IUserShow;

public interface IUserPresenter {

    void initUser(Context context);

    void registerCallBack(IUserShow userShow);

    void unregisterCallBack(IUserShow userShow);

    void initNotice(Context mContext);
}
