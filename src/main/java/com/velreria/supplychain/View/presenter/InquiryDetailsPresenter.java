/*
 * Declares a presenter contract whose single data call, initData, takes a Context and a String id,
 * plus attach and detach methods for an InquiryDetailsShow callback.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.InquiryDetailsShow;

public interface InquiryDetailsPresenter {
    void initData(Context context, String id);

    void registerCallBack(InquiryDetailsShow inquiryDetailsShow);

    void unregisterCallBack(InquiryDetailsShow inquiryDetailsShow);
}
