/*
 * Declares a presenter contract: one initData(Context) call plus methods that attach and detach an
 * AccountOpenShow callback object.
 */
package com.velreria.supplychain.View.presenter;

import android.content.Context;

import com.velreria.supplychain.View.show.AccountOpenShow;

public interface AccountOpenPresenter {
   void initData(Context context);

   void registerCallBack(AccountOpenShow account);

   void unregisterCallBack(AccountOpenShow account);
}
