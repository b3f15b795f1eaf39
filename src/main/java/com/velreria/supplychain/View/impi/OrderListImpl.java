/*
 * Queries a list with a caller-built parameter map for one registered OrderListShow view, showing
 * the loading state only until a first response is delivered, so repeated queries refresh without
 * it.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.Lnquiry;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.OrderListPresenter;
import com.velreria.supplychain.View.show.OrderListShow;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderListImpl implements OrderListPresenter {

    private OrderListShow mCallBack = null;
    private Boolean firstLoad=true;

    @Override
    public void initData(Context tag, Map<String, Object> requestMap) {
        if (mCallBack !=null&&firstLoad){
            mCallBack.onLoading();
        }
        // The map is passed through unchanged, with whatever keys and values the caller supplied.
        RetrofitManager.getApi(tag).getLnquiry(requestMap).enqueue(new Callback<Lnquiry>() {
            @Override
            public void onResponse(Call<Lnquiry> call, Response<Lnquiry> response) {

                // A 401 goes to onNotLogin and keeps firstLoad set; any other status, for example
                // 500, is delivered to iniData and clears it.
                if (response.code() == 401) {
                    //过期码

                    if (mCallBack != null)
                        mCallBack.onNotLogin();

                } else {
                    if (mCallBack != null) {

                        mCallBack.iniData(call, response);

                        firstLoad=false;
                    }
                }

            }

            @Override
            public void onFailure(Call<Lnquiry> call, Throwable t) {
                if (mCallBack !=null)
                mCallBack.onNoticeError(t);
            }
        });
    }

    @Override
    public void registerCallBack(OrderListShow callback) {
        // A new registration replaces the previous view without resetting firstLoad, so a
        // re-registered view sees no loading state after the first delivery.
        mCallBack =callback;
    }

    @Override
    public void unregisterCallBack(OrderListShow callback) {
        mCallBack=null;
    }

}
