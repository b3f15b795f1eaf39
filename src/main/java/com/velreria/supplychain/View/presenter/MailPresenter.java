/*
 * Declares a presenter contract: an iniMail call taking a Context and an int type, plus attach and
 * detach methods for a MailShow callback.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.MailShow;

public interface MailPresenter {
    void iniMail(Context context,int type);

    void registerCallBack(MailShow mailShow);

    void unregisterCallBack(MailShow mailShow);
}
