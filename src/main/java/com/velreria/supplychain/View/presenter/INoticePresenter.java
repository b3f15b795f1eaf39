/*
 * Declares a presenter contract: a Notice(Context) call plus methods that attach and detach an
 * INoticeShow callback.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.INoticeShow;

public interface INoticePresenter {
    void Notice(Context context);

    void registerCallBack(INoticeShow noticeShow);

    void unregisterCallBack(INoticeShow noticeShow);
}
