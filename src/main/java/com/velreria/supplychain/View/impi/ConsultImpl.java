/*
 * Presenter that fetches Consult data for a supply id and reports to one registered ConsultShow.
 * initData signals loading, then enqueues getConsult with the id as given. Status 401 goes to
 * onNotLogin, other responses go to iniData, and transport failures go to onNoticeError. The view
 * reference is the only state, and it is checked before each call because the view may detach
 * while the request runs.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.Consult;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.ConsultPresenter;
import com.velreria.supplychain.View.show.ConsultShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConsultImpl implements ConsultPresenter{
    private ConsultShow mCallBack = null;

    @Override
    public void initData(Context context, String supplyId) {
        if (mCallBack != null){
            mCallBack.onLoading();
        }
        // supplyId is not checked for null or empty here; whatever the caller passes goes straight
        // to the API method.
        RetrofitManager.getApi(context).getConsult(supplyId).enqueue(new Callback<Consult>() {
            @Override
            public void onResponse(Call<Consult> call, Response<Consult> response ) {
                if (response.code()==401){
                    if (mCallBack != null){
                        mCallBack.onNotLogin();
                    }
                }else if (mCallBack != null){
                    mCallBack.iniData(call,response);
                }
            }

            @Override
            public void onFailure(Call<Consult> call, Throwable t) {
                if (mCallBack != null){
                    mCallBack.onNoticeError(t);
                }
            }
        });
    }


    @Override
    public void registerCallBack(ConsultShow callback) {
        this.mCallBack = callback;
    }

    @Override
    public void unregisterCallBack(ConsultShow view) {
        // Sets the field to null regardless of the argument.
        this.mCallBack = null;

    }
}
