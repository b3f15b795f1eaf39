/*
 * Requests a comparison of several offers within one inquiry and hands the raw response body to a
 * registered InquiryShowPkShow view. The offer ids are wrapped in a map and sent together with the
 * inquiry id. A 401 reply goes to onNotLogin, any other reply to iniData, and transport failures
 * to onNoticeError.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.InquiryShowPkPresenter;
import com.velreria.supplychain.View.show.InquiryShowPkShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InquiryShowPkImpl implements InquiryShowPkPresenter {

    private InquiryShowPkShow mCallBack = null;

    @Override
    public void initData(Context tag, String offerInquiryId, ArrayList<String> offerIds) {

        if (mCallBack !=null){
            mCallBack.onLoading();
        }

        // The ids go under the single key "userArr". The list is passed as given, so an empty or
        // null list is not checked here.
        Map<String, Object>map=new HashMap<>();

        map.put("userArr",offerIds);

        RetrofitManager.getApi(tag).getInquiryOfferPk(offerInquiryId,map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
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
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mCallBack !=null)
                mCallBack.onNoticeError(t);
            }
        });
    }

    @Override
    public void registerCallBack(InquiryShowPkShow callback) {
        mCallBack=callback;
    }

    @Override
    public void unregisterCallBack(InquiryShowPkShow callback) {
        mCallBack=null;
    }

}
