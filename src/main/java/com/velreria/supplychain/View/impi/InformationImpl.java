/*
 * Loads the information data for one registered InformationShow view, showing a loading state
 * before each request and splitting the asynchronous result three ways: a 401 status goes to
 * onNotLogin, every other HTTP response goes to iniData, and transport failures go to
 * onNoticeError.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.Information;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.InformationPresenter;
import com.velreria.supplychain.View.show.InformationShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InformationImpl implements InformationPresenter {

    private InformationShow mCallBack = null;

    @Override
    public void initData(Context tag) {
        if (mCallBack !=null){
            mCallBack.onLoading();
        }
        RetrofitManager.getApi(tag).getInformation().enqueue(new Callback<Information>() {
            @Override
            public void onResponse(Call<Information> call, Response<Information> response) {
                // Only 401 is singled out; other non-success codes such as 403 or 500 still reach
                // iniData, so the view must check the response itself.
                if (response.code() == 401) {
                    //过期码

                    if (mCallBack != null)
                        mCallBack.onNotLogin();

                }else{
                    if (mCallBack != null)

                        mCallBack.iniData(call, response);

                }
            }

            @Override
            public void onFailure(Call<Information> call, Throwable t) {
                if (mCallBack !=null)
                    mCallBack.onNoticeError(t);
            }
        });
    }

    @Override
    public void registerCallBack(InformationShow callback) {
        mCallBack = callback;
    }

    @Override
    public void unregisterCallBack(InformationShow callback) {

        mCallBack = null;

    }
}
