/*
 * Presenter that loads the Examine record for the account-opening screen and passes the outcome to
 * one registered AccountOpenShow. A view calls registerCallBack and then initData. initData
 * signals loading and starts an asynchronous Retrofit call; the response or failure reaches the
 * view later through the callbacks. The view field is the only state and is null-checked before
 * each use, because the view may unregister before the request finishes.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.Examine;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.AccountOpenPresenter;
import com.velreria.supplychain.View.show.AccountOpenShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountOpenmpl implements AccountOpenPresenter{
    /**
     * Null until registerCallBack runs, and null again after unregisterCallBack; every use below
     * checks it first.
     */
    private AccountOpenShow mCallBack = null;


    @Override
    public void initData(Context context) {
        if (mCallBack != null){
            mCallBack.onLoading();
        }
        RetrofitManager.getApi(context).getExamine().enqueue(new Callback<Examine>() {
            @Override
            public void onResponse(Call<Examine> call, Response<Examine> response ) {
                // Status 401 goes to onNotLogin instead of iniData. Every other status, including
                // other error codes, is handed to iniData with the raw response, so the view must
                // check success itself.
                if (response.code()==401){
                    if (mCallBack != null){
                        mCallBack.onNotLogin();
                    }
                }else if (mCallBack != null){
                    mCallBack.iniData(call,response);
                }
            }

            @Override
            public void onFailure(Call<Examine> call, Throwable t) {
                if (mCallBack != null){
                    mCallBack.onNoticeError(t);
                }
            }
        });
    }

    @Override
    public void registerCallBack(AccountOpenShow callback) {
        this.mCallBack = callback;
    }

    @Override
    public void unregisterCallBack(AccountOpenShow view) {
        // Clears the field whichever view is passed in; the argument is not compared with the
        // registered one.
        this.mCallBack = null;

    }
}
