/*
 * Declares a presenter contract with three entry points, initData and iniDataInquiry each taking a
 * Context and a String id, and iniDataQualification taking a Context and a String f_prod_name,
 * plus attach and detach methods for an InquirtOfferShow callback.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.InquirtOfferShow;

public interface InquirtOfferPresenter {
    void initData(Context context,String id);

    void iniDataInquiry(Context context,String id);
    void iniDataQualification(Context context,String f_prod_name);

    void registerCallBack(InquirtOfferShow inquirtOfferShow);

    void unregisterCallBack(InquirtOfferShow inquirtOfferShow);
}
