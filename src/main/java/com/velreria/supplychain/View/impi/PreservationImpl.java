/*
 * Requests a dataset that takes no parameters and reports it to the registered view. The view sees
 * onLoading, then onNotLogin on a 401, iniData for any other HTTP reply, or onNoticeError when the
 * request fails outright. Each callback checks the view field again, so the view must stay
 * registered until the reply arrives.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.Preference;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.PreservationPresenter;
import com.velreria.supplychain.View.show.PreservationShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreservationImpl implements PreservationPresenter {
    private PreservationShow mCallBack = null;
    @Override
    public void initData(Context context) {
        if (mCallBack!=null) {
            mCallBack.onLoading();
        }
        // No id or query is sent, so every call asks for the same resource. Repeated calls each
        // start a new request and each show the loading hint.
        RetrofitManager.getApi(context).getPreservation().enqueue(new Callback<Preference>() {
            @Override
            public void onResponse(Call<Preference> call, Response<Preference> response) {
                if (response.code()==401){
                    if (mCallBack!=null){
                        mCallBack.onNotLogin();
                    }
                }else {
                    if (mCallBack!=null){
                        mCallBack.iniData(call,response);
                    }
                }

            }
            @Override
            public void onFailure(Call<Preference> call, Throwable t) {
                if (mCallBack!=null) {
                    mCallBack.onNoticeError(t);
                }
            }
        });
    }

    @Override
    public void registerCallBack(PreservationShow show) {
        mCallBack = show;
    }

    @Override
    public void unregisterCallBack(PreservationShow show) {
        // After this, replies still in flight are discarded rather than delivered to a view that
        // is gone.
        mCallBack=null;
    }
}
