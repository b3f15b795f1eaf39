/*
 * Presenter that fetches the capital account data and reports to one registered
 * CapitalAccountShow. The view registers, then calls initData. initData signals loading and
 * enqueues the request. Status 401 goes to onNotLogin, any other status goes to iniData with the
 * raw response, and a transport failure goes to onNoticeError. The single view field is
 * null-checked before each use so that a view unregistered mid-request is not called.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.CapitalAccount;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.CapitalAccountPresenter;
import com.velreria.supplychain.View.show.CapitalAccountShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CapitalAccountImpl implements CapitalAccountPresenter{
    private CapitalAccountShow mCallBack = null;

    @Override
    public void initData(Context context) {
        if (mCallBack != null){
            mCallBack.onLoading();
        }
        RetrofitManager.getApi(context).getCapitalAccount().enqueue(new Callback<CapitalAccount>() {
            @Override
            public void onResponse(Call<CapitalAccount> call, Response<CapitalAccount> response ) {
                // Only 401 is diverted; other error statuses still arrive at iniData, which has to
                // check response success itself.
                if (response.code()==401){
                    if (mCallBack != null){
                        mCallBack.onNotLogin();
                    }
                }else if (mCallBack != null){
                    mCallBack.iniData(call,response);
                }
            }

            @Override
            public void onFailure(Call<CapitalAccount> call, Throwable t) {
                if (mCallBack != null){
                    mCallBack.onNoticeError(t);
                }
            }
        });
    }

    @Override
    public void registerCallBack(CapitalAccountShow callback) {
        this.mCallBack = callback;
    }

    @Override
    public void unregisterCallBack(CapitalAccountShow view) {
        // Clears the field regardless of which view is passed as the argument.
        this.mCallBack = null;

    }
}
