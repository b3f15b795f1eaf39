/*
 * Presenter that fetches Collection data for an integer argument and reports to one registered
 * CollectionShow. initData signals loading and passes returnMsg straight to getCollection. When
 * the asynchronous result arrives, status 401 goes to onNotLogin, any other response goes to
 * iniData, and a transport failure goes to onNoticeError. Every callback null-checks the view,
 * because the view can unregister before the result arrives.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.Collection;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.CollectionPresenter;
import com.velreria.supplychain.View.show.CollectionShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollectionImpl implements CollectionPresenter {
    private CollectionShow mCallBack = null;

    @Override
    public void initData(Context context, int returnMsg) {

        if (mCallBack != null) {
            mCallBack.onLoading();
        }
        // returnMsg is forwarded unchanged; no range check happens here.
        RetrofitManager.getApi(context).getCollection(returnMsg).enqueue(new Callback<Collection>() {
            @Override
            public void onResponse(Call<Collection> call, Response<Collection> response) {
                if (response.code() == 401) {
                    if (mCallBack != null) {
                        mCallBack.onNotLogin();
                    }
                } else if (mCallBack != null) {
                    mCallBack.iniData(call, response);
                }

            }

            @Override
            public void onFailure(Call<Collection> call, Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onNoticeError(t);
                }
            }
        });
    }


    @Override
    public void registerCallBack(CollectionShow callback) {
        this.mCallBack = callback;
    }

    @Override
    public void unregisterCallBack(CollectionShow view) {
        // Clears the field whichever view is passed, so pending responses are then ignored.
        this.mCallBack = null;

    }
}
