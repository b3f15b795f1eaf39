/*
 * Runs a query built from a caller-supplied map through the context-free client and passes each
 * reply to the registered view. There is no 401 branch, so every HTTP status reaches iniData, and
 * only requests that fail outright go to onNoticeError.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.Inquiry;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.ProductPresenter;
import com.velreria.supplychain.View.show.ProductShow;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductImpl implements ProductPresenter {
    private ProductShow mCallBack = null;
    /**
     * Per instance, not per call. It stays true if no view is registered when a reply lands, so in
     * that case the hint keeps showing on later calls.
     */
    private Boolean firstLoad = true;
    @Override
    public void initData(Context context, Map<String, Object> map) {
        // firstLoad is cleared once a reply reaches the view, so later calls skip onLoading.
        if (mCallBack!=null&&firstLoad) {
            mCallBack.onLoading();
        }
        // getNormalApi takes no Context, so the context parameter goes unused in this method.
        RetrofitManager.getNormalApi().getInquiry(map).enqueue(new Callback<Inquiry>() {
            @Override
            public void onResponse(Call<Inquiry> call, Response<Inquiry> response) {
                if (mCallBack!=null){
                    mCallBack.iniData(call,response);
                    firstLoad = false;
                }
            }

            @Override
            public void onFailure(Call<Inquiry> call, Throwable t) {
                if (mCallBack!=null) {
                    // A failure leaves firstLoad as it was. After a failed first attempt, the next
                    // call shows the loading hint again.
                    mCallBack.onNoticeError(t);
                }
            }
        });
    }

    @Override
    public void registerCallBack(ProductShow productShow) {
        mCallBack = productShow;
    }

    @Override
    public void unregisterCallBack(ProductShow productShow) {
        mCallBack=null;
    }

}
