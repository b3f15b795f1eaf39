/*
 * Declares a presenter contract whose initData takes a Context, a String id and an int type, plus
 * methods that attach and detach a MyInquirtOfferShow callback.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.MyInquirtOfferShow;

public interface MyInquirtOfferPresenter {
    void initData(Context context, String id, int type);

    void registerCallBack(MyInquirtOfferShow myInquirtOfferShow);

    void unregisterCallBack(MyInquirtOfferShow myInquirtOfferShow);
}
