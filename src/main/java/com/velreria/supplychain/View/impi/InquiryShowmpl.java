/*
 * Loads an inquiry for a single registered InquiryShowShow view in two ways: by id through the API
 * handle obtained without a context, or by token through the context-based handle. It also sends a
 * sign request by token. Both loads raise the loading state and deliver an InquiryShow through
 * iniData, so the view handles them alike, but only the token load routes a 401 to onNotLogin. The
 * sign request raises no loading state and passes its raw response body to iniDataSign.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.InquiryShow;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.InquiryShowPresenter;
import com.velreria.supplychain.View.show.InquiryShowShow;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InquiryShowmpl implements InquiryShowPresenter {

    private InquiryShowShow mCallBack = null;

    @Override
    public void initData(Context tag, String id) {
        if (mCallBack !=null){
            mCallBack.onLoading();
        }
        RetrofitManager.getNormalApi().getInquiryShow(id).enqueue(new Callback<InquiryShow>() {
            @Override
            public void onResponse(Call<InquiryShow> call, Response<InquiryShow> response) {
                // There is no 401 branch here, so every HTTP status, including 401, goes straight
                // to iniData.
                if (mCallBack !=null)
                    mCallBack.iniData(call,response);
            }

            @Override
            public void onFailure(Call<InquiryShow> call, Throwable t) {
                if (mCallBack !=null)
                    mCallBack.onNoticeError(t);
            }
        });
    }

    @Override
    public void initDataToken(Context tag, String token) {
        if (mCallBack !=null){
            mCallBack.onLoading();
        }
        RetrofitManager.getApi(tag).getInquiryShowToke(token).enqueue(new Callback<InquiryShow>() {
            @Override
            public void onResponse(Call<InquiryShow> call, Response<InquiryShow> response) {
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
            public void onFailure(Call<InquiryShow> call, Throwable t) {
                if (mCallBack !=null)
                    mCallBack.onNoticeError(t);
            }
        });
    }

    @Override
    public void initDataSign(Context tag, String token) {
        // The result is an unparsed ResponseBody, and every status code goes to iniDataSign, so
        // both the success check and the login check are left to the view.
        RetrofitManager.getApi(tag).getInquirySign(token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (mCallBack !=null)
                    mCallBack.iniDataSign(call,response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mCallBack !=null)
                    mCallBack.onNoticeError(t);
            }
        });
    }

    @Override
    public void registerCallBack(InquiryShowShow callback) {
        mCallBack=callback;
    }

    @Override
    public void unregisterCallBack(InquiryShowShow callback) {
        // Clearing the field makes pending responses from any of the three requests fall through
        // their null checks.
        mCallBack=null;
    }
}
