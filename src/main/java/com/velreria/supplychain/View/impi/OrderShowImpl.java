/*
 * Loads one record by id, and logistics info by id and type, through asynchronous Retrofit calls.
 * Each outcome goes to whichever view is registered when the reply arrives. initData shows the
 * loading hint first. It then sends a 401 to onNotLogin and any other status, raw, to iniData.
 * Requests that fail with no response go to onNoticeError. A view registered after a call starts
 * still gets its reply, because every callback reads the field again.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.LnquiryShow;
import com.velreria.supplychain.Request.Data.LogisticsDate;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.OrderShowPresenter;
import com.velreria.supplychain.View.show.OrderShowShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderShowImpl implements OrderShowPresenter {

    /**
     * The one view that receives results. While it is null, replies are dropped, so a screen can
     * unregister while calls are still in flight.
     */
    private OrderShowShow mCallBack = null;
    private Boolean firstLoad = true;
    @Override
    public void initData(Context context,String id) {
        if (mCallBack!=null) {
            mCallBack.onLoading();
        }
        RetrofitManager.getApi(context).getLnquiryShow(id).enqueue(new Callback<LnquiryShow>() {
            @Override
            public void onResponse(Call<LnquiryShow> call, Response<LnquiryShow> response) {
                // Retrofit reports every HTTP status through onResponse, so only 401 is singled
                // out here. A 404 or 500 still reaches iniData, which has to inspect the response
                // itself.
                if (response.code()==401){
                    if (mCallBack!=null){
                        mCallBack.onNotLogin();
                    }
                }else {
                    if (mCallBack!=null){
                        mCallBack.iniData(call,response);
                    }
                }

            }
            @Override
            public void onFailure(Call<LnquiryShow> call, Throwable t) {
                if (mCallBack!=null) {
                    mCallBack.onNoticeError(t);
                }
            }
        });
    }
    @Override
    public void iniLogistics(Context context,String id,String type){
        // This call shows no loading hint and has no 401 branch, so every status, 401 included,
        // goes straight to iniLogistics.
        RetrofitManager.getApi(context).logisticsInfo(id,type).enqueue(new Callback<LogisticsDate>() {
            @Override
            public void onResponse(Call<LogisticsDate> call, Response<LogisticsDate> response) {
                if (mCallBack!=null) {
                    mCallBack.iniLogistics(call,response);
                }
            }

            @Override
            public void onFailure(Call<LogisticsDate> call, Throwable t) {
                if (mCallBack!=null) {
                    mCallBack.onNoticeError(t);
                }
            }
        });
    }

    @Override
    public void registerCallBack(OrderShowShow OrderShowShow) {
        mCallBack = OrderShowShow;
    }

    @Override
    public void unregisterCallBack(OrderShowShow OrderShowShow) {
        mCallBack=null;
    }
}
