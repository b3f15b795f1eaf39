/*
 * Loads one page of mail for a registered MailShow view, showing the loading state only until a
 * page has been delivered, so later pages or refreshes load without it.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.MailList;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.MailPresenter;
import com.velreria.supplychain.View.show.MailShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MailImpl implements MailPresenter {

    private MailShow mCallBack = null;
    private Boolean firstLoad=true;

    @Override
    public void iniMail(Context tag, int page) {
        if (mCallBack !=null&&firstLoad){
            mCallBack.onLoading();
        }
        RetrofitManager.getApi(tag).getMail(page).enqueue(new Callback<MailList>() {
            @Override
            public void onResponse(Call<MailList> call, Response<MailList> response) {

                // A 401 goes to onNotLogin and leaves firstLoad untouched, so the next call after
                // logging in shows loading again; every other status is delivered to iniMail.
                if (response.code() == 401) {
                    //过期码

                    if (mCallBack != null)
                        mCallBack.onNotLogin();

                }else{
                    if (mCallBack != null) {
                        mCallBack.iniMail(call, response);

                        // Set only after delivery, so a failure, a 401 or a missing view keeps the
                        // next call showing the loading state.
                        firstLoad=false;
                    }
                }

            }

            @Override
            public void onFailure(Call<MailList> call, Throwable t) {
                if (mCallBack !=null)
                    mCallBack.onNoticeError(t);
            }
        });

    }

    @Override
    public void registerCallBack(MailShow callback) {

        mCallBack=callback;

    }

    @Override
    public void unregisterCallBack(MailShow callback) {

        mCallBack=null;

    }
}
