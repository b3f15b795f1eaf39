/*
 * Declares a presenter contract with three entry points, initData, initDataToken and initDataSign,
 * each taking a Context and a String id, plus attach and detach methods for an InquiryShowShow
 * callback.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.InquiryShowShow;

public interface InquiryShowPresenter {
    void initData(Context context,String id);

    void initDataToken(Context context,String id);

    void initDataSign(Context context,String id);

    void registerCallBack(InquiryShowShow inquiryShowShow);

    void unregisterCallBack(InquiryShowShow inquiryShowShow);
}
