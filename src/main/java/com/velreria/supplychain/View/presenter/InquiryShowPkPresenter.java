/*
 * Declares a presenter contract whose initData takes a Context, a String id and an ArrayList of
 * String ids, plus attach and detach methods for an InquiryShowPkShow callback.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.InquiryShowPkShow;

import java.util.ArrayList;

public interface InquiryShowPkPresenter {
    void initData(Context context, String id, ArrayList<String> listId);

    void registerCallBack(InquiryShowPkShow inquiryShowPkShow);

    void unregisterCallBack(InquiryShowPkShow inquiryShowPkShow);
}
