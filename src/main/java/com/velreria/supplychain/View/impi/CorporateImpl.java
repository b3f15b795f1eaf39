/*
 * Presenter that fetches the account list and hands the result to one registered CorporateShow.
 * initData signals loading and enqueues the request. Every response, whatever its status, goes to
 * iniData, and a transport failure goes to onNoticeError. The view field is null-checked before
 * each call so that results arriving after unregistering are dropped.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.AccountList;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.CorporatePresenter;
import com.velreria.supplychain.View.show.CorporateShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CorporateImpl implements CorporatePresenter {
    private CorporateShow mCallBack = null;

    @Override
    public void initData(Context context) {
        if (mCallBack != null){
            mCallBack.onLoading();
        }
        RetrofitManager.getApi(context).getAccountlist().enqueue(new Callback<AccountList>() {
            @Override
            public void onResponse(Call<AccountList> call, Response<AccountList> response ) {
                // No 401 branch here, so a not-logged-in reply reaches iniData like any other
                // response, and the view must detect it.
                if (mCallBack != null){
                    mCallBack.iniData(call,response);
                }
            }

            @Override
            public void onFailure(Call<AccountList> call, Throwable t) {
                if (mCallBack != null){
                    mCallBack.onNoticeError(t);
                }
            }
        });
    }

    @Override
    public void registerCallBack(CorporateShow callback) {
        this.mCallBack = callback;
    }

    @Override
    public void unregisterCallBack(CorporateShow view) {
        // Clears the field whichever view is passed in.
        this.mCallBack = null;

    }
}
