/*
 * Sends a query map to the context-based client and reports the reply to the registered view. It
 * shows onLoading on every call, then routes the reply: a 401 goes to onNotLogin, any other HTTP
 * status to iniData, and a request that fails outright to onNoticeError. Callbacks that arrive
 * while no view is registered are dropped.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;
import android.util.Log;

import com.velreria.supplychain.Request.Data.Reputation;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.ReputationPresenter;
import com.velreria.supplychain.View.show.ReputationShow;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReputationImpl implements ReputationPresenter {
    private ReputationShow mCallBack = null;
    @Override
    public void initData(Context context, Map<String, Object> map) {
        if (mCallBack!=null) {
            mCallBack.onLoading();
        }
        // Writes the whole query map to the debug log on every call, before the request starts.
        Log.d("sdgsdg", "initData: ++++++"+map);
        RetrofitManager.getApi(context).getReputation(map).enqueue(new Callback<Reputation>() {
            @Override
            public void onResponse(Call<Reputation> call, Response<Reputation> response) {
                // Only this status is treated as a missing login. Every other error status is
                // delivered as ordinary data.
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
            public void onFailure(Call<Reputation> call, Throwable t) {
                if (mCallBack!=null) {
                    mCallBack.onNoticeError(t);
                }
            }
        });
    }

    @Override
    public void registerCallBack(ReputationShow productShow) {
        mCallBack = productShow;
    }

    @Override
    public void unregisterCallBack(ReputationShow productShow) {
        // The passed view is not compared with the stored one, so any unregister call clears it.
        mCallBack=null;
    }

}
