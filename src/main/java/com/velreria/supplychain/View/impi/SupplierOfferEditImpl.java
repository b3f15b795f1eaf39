/*
 * Fetches an offer using a caller-supplied token string and a numeric id. The loading hint shows
 * only until the first non-401 reply reaches a registered view. After that, a 401 goes to
 * onNotLogin, any other status to iniData, and a request that fails outright to onNoticeError.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.SupplierOffer;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.SupplierOfferEditPresenter;
import com.velreria.supplychain.View.show.SupplierOfferShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupplierOfferEditImpl implements SupplierOfferEditPresenter {
    private SupplierOfferShow mCallBack = null;
    /**
     * Only the iniData branch clears this. A 401 or a failure leaves it true, so a retry after
     * either shows the loading hint again.
     */
    private Boolean firstLoad = true;
    @Override
    public void initData(Context context,String token,int id) {
        if (mCallBack!=null&&firstLoad) {
            mCallBack.onLoading();
        }
        // Token and id go into the request unchanged. Neither is checked for null or empty here,
        // so validating them is up to the caller or the server.
        RetrofitManager.getApi(context).getSupplierOffer(token,id).enqueue(new Callback<SupplierOffer>() {
            @Override
            public void onResponse(Call<SupplierOffer> call, Response<SupplierOffer> response) {
                if (response.code()==401){
                    if (mCallBack!=null){
                        mCallBack.onNotLogin();
                    }
                }else {
                    if (mCallBack!=null){
                        mCallBack.iniData(call, response);
                        firstLoad = false;
                    }
                }

            }

            @Override
            public void onFailure(Call<SupplierOffer> call, Throwable t) {
                if (mCallBack!=null) {
                    mCallBack.onNoticeError(t);
                }
            }
        });
    }

    @Override
    public void registerCallBack(SupplierOfferShow show) {
        mCallBack = show;
    }

    @Override
    public void unregisterCallBack(SupplierOfferShow show) {
        // Clearing the view also stops firstLoad from being cleared by replies that arrive
        // afterwards.
        mCallBack=null;
    }
}
