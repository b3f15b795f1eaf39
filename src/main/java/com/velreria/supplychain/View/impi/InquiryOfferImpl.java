/*
 * Backs an offer screen with three independent asynchronous requests that all report to one
 * registered InquirtOfferShow view: an inquiry fetched with a token, an inquiry query and a
 * qualification query, the last two each taking a single string argument. Only the query request
 * raises the loading state, and only the token request singles out a 401 status, routing it to
 * onNotLogin. All three send transport failures to the shared onNoticeError, so that callback does
 * not tell the view which request failed.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.InquiryShow;
import com.velreria.supplychain.Request.Data.QueryInquiry;
import com.velreria.supplychain.Request.Data.QueryQualification;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.InquirtOfferPresenter;
import com.velreria.supplychain.View.show.InquirtOfferShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InquiryOfferImpl implements InquirtOfferPresenter {

    private InquirtOfferShow mCallBack =null;

    @Override
    public void initData(Context tag, String token) {
        // No loading state is raised for this call, and 401 is the only status it handles
        // separately; other error codes arrive at iniData.
        RetrofitManager.getApi(tag).getInquiryShowToke(token).enqueue(new Callback<InquiryShow>() {
            @Override
            public void onResponse(Call<InquiryShow> call, Response<InquiryShow> response) {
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
            public void onFailure(Call<InquiryShow> call, Throwable t) {
                if (mCallBack !=null)
                    mCallBack.onNoticeError(t);
            }
        });
    }

    @Override
    public void iniDataInquiry(Context tag, String requestMap) {
        if (mCallBack !=null){
            mCallBack.onLoading();
        }

        RetrofitManager.getApi(tag).getQueryInquiry(requestMap).enqueue(new Callback<QueryInquiry>() {
            @Override
            public void onResponse(Call<QueryInquiry> call, Response<QueryInquiry> response) {
                // Every HTTP response, including 401, lands in iniDataInquiry, so the view must
                // detect an expired login here itself.
                if (mCallBack !=null)
                mCallBack.iniDataInquiry(call, response);
            }

            @Override
            public void onFailure(Call<QueryInquiry> call, Throwable t) {
                if (mCallBack !=null)
                mCallBack.onNoticeError(t);
            }
        });

    }

    @Override
    public void iniDataQualification(Context tag, String requestMap) {
        RetrofitManager.getApi(tag).getQueryQualification(requestMap).enqueue(new Callback<QueryQualification>() {
            @Override
            public void onResponse(Call<QueryQualification> call, Response<QueryQualification> response) {
                // Like the query call, this forwards every status code unchanged and raises no
                // loading state before it.
                if (mCallBack !=null)
                mCallBack.iniDataQualification(call, response);
            }

            @Override
            public void onFailure(Call<QueryQualification> call, Throwable t) {
                if (mCallBack !=null)
                mCallBack.onNoticeError(t);
            }
        });
    }

    @Override
    public void registerCallBack(InquirtOfferShow callback) {
        mCallBack=callback;
    }

    @Override
    public void unregisterCallBack(InquirtOfferShow callback) {
        mCallBack=null;
    }
}
