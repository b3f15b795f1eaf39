/*
 * Fetches payment details for one id without blocking and forwards the result to the registered
 * view. The order is: onLoading first, then onNotLogin for a 401, iniData with the raw call and
 * response for any other status, and onNoticeError when no response arrives. Nothing is delivered
 * while no view is registered.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.OrderPayShow;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.OrderShowPayPresenter;
import com.velreria.supplychain.View.show.OrderShowPayShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderShowPayImpl implements OrderShowPayPresenter {
    private OrderShowPayShow mCallBack = null;
    @Override
    public void initData(Context context,String id) {
        if (mCallBack!=null) {
            mCallBack.onLoading();
        }
        RetrofitManager.getApi(context).getOrderPay(id).enqueue(new Callback<OrderPayShow>() {
            @Override
            public void onResponse(Call<OrderPayShow> call, Response<OrderPayShow> response) {
                // Only 401 gets its own branch. Statuses such as 403 or 500 still reach iniData
                // unchanged.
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
            public void onFailure(Call<OrderPayShow> call, Throwable t) {
                if (mCallBack!=null) {
                    mCallBack.onNoticeError(t);
                }
            }
        });
    }

    @Override
    public void registerCallBack(OrderShowPayShow OrderShowShow) {
        mCallBack = OrderShowShow;
    }

    @Override
    public void unregisterCallBack(OrderShowPayShow OrderShowShow) {
        // The argument is ignored. Any call clears the current view, even when it passes a
        // different view from the one registered.
        mCallBack=null;
    }
}
