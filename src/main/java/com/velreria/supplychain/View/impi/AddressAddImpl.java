/*
 * Presenter for the address form that runs three independent asynchronous requests and reports
 * each to one registered AddressAddShow. initData loads Autonomous data through getNormalApi,
 * which takes no Context. editAddress and addAddress send the caller's parameter map through
 * getApi(context) and show loading first. Each success goes to the view method named after its
 * request, and each transport failure goes to onNoticeError. None of these responses is checked
 * for status 401, so every HTTP status reaches the view's handler.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;
import android.util.Log;

import com.velreria.supplychain.Request.Data.Autonomous;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.AddressAddPresenter;
import com.velreria.supplychain.View.show.AddressAddShow;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressAddImpl implements AddressAddPresenter {
    private AddressAddShow mCallBack = null;

    @Override
    public void initData(Context context) {
        // No onLoading call comes before this request, so the view gets no loading signal for it.
        RetrofitManager.getNormalApi().getAutonomous().enqueue(new Callback<Autonomous>() {
            @Override
            public void onResponse(Call<Autonomous> call, Response<Autonomous> response ) {
                if (mCallBack != null){
                    mCallBack.iniData(call,response);
                }
            }

            @Override
            public void onFailure(Call<Autonomous> call, Throwable t) {
                if (mCallBack != null){
                    mCallBack.onNoticeError(t);
                }
            }
        });

    }

    @Override
    public void editAddress(Context context, Map<String, Object> map) {
        if (mCallBack != null){
            mCallBack.onLoading();
        }
        // Writes the whole parameter map to the debug log under the tag "TAG" before sending.
        Log.d("TAG", "saveAddress: ++++++"+map);
        RetrofitManager.getApi(context).editAddress(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (mCallBack != null){
                    // The view receives the raw ResponseBody, so reading and interpreting the
                    // server's reply is left entirely to it.
                    mCallBack.editAddress(call,response);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mCallBack != null){
                    mCallBack.onNoticeError(t);
                }
            }
        });
    }

    @Override
    public void addAddress(Context context, Map<String, Object> map) {
        if (mCallBack != null){
            mCallBack.onLoading();
        }
        Log.d("TAG", "saveAddress: ++++++"+map);
        RetrofitManager.getApi(context).addAddress(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (mCallBack != null){
                    mCallBack.addAddress(call,response);
                }            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mCallBack != null){
                    mCallBack.onNoticeError(t);
                }
            }
        });
    }

    @Override
    public void registerCallBack(AddressAddShow callback) {
        this.mCallBack = callback;
    }

    @Override
    public void unregisterCallBack(AddressAddShow view) {
        // Clears the field whichever view is passed in. Responses that arrive afterwards are
        // dropped by the null checks.
        this.mCallBack = null;
    }
}
