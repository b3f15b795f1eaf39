/*
 * Fetches one inquiry's detail by id for a single registered InquiryDetailsShow view. The loading
 * state is shown before every request. When the call completes, a 401 goes to onNotLogin, any
 * other response to iniData, and network or conversion errors to onNoticeError, each only if a
 * view is still registered at that moment.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.MyInquiryDate;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.InquiryDetailsPresenter;
import com.velreria.supplychain.View.show.InquiryDetailsShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InquiryDetailImpl implements InquiryDetailsPresenter {

    private InquiryDetailsShow mCallBack = null;

    @Override
    public void initData(Context tag, String id) {
        if (mCallBack !=null){
            mCallBack.onLoading();
        }
        RetrofitManager.getApi(tag).getInquiryDate(id).enqueue(new Callback<MyInquiryDate>() {
            @Override
            public void onResponse(Call<MyInquiryDate> call, Response<MyInquiryDate> response) {
                // Only 401 is treated as a lost login; a 404, for example, is passed to iniData
                // unchanged.
                if (response.code() == 401) {
                    //过期码

                    if (mCallBack != null)
                        mCallBack.onNotLogin();

                } else {
                    if (mCallBack != null)

                        mCallBack.iniData(call, response);

                }
            }

            @Override
            public void onFailure(Call<MyInquiryDate> call, Throwable t) {
                if (mCallBack !=null)
                    mCallBack.onNoticeError(t);
            }
        });
    }

    @Override
    public void registerCallBack(InquiryDetailsShow callback) {
        mCallBack=callback;
    }

    @Override
    public void unregisterCallBack(InquiryDetailsShow callback) {
        // The argument is ignored, and whatever view is held is cleared.
        mCallBack=null;
    }


}
