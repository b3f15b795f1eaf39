/*
 * Loads offer details for one id with the context-based client and shows the loading hint only
 * before the first delivered reply. A 401 goes to onNotLogin, any other HTTP status to iniData,
 * and a request that fails outright to onNoticeError. Each callback checks the registered view
 * again before using it.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.InquiryOfferShow;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.SupplierOfferShowPresenter;
import com.velreria.supplychain.View.show.SupplierOfferShowShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupplierOfferShowImpl implements SupplierOfferShowPresenter {

    private SupplierOfferShowShow mCallBack = null;
    /**
     * Starts true and turns false only after iniData has been called. For example, if the first
     * call gets a 401 and the second gets a 200, both calls show onLoading, and a third call does
     * not.
     */
    private Boolean firstLoad = true;
    @Override
    public void initData(Context context,String id) {
        if (mCallBack!=null&&firstLoad) {
            mCallBack.onLoading();
        }
        RetrofitManager.getApi(context).getInquiryOffer(id).enqueue(new Callback<InquiryOfferShow>() {
            @Override
            public void onResponse(Call<InquiryOfferShow> call, Response<InquiryOfferShow> response) {
                // A 401 does not clear firstLoad, so a retry after logging in still shows the
                // loading hint.
                if (response.code()==401){
                    if (mCallBack!=null){
                        mCallBack.onNotLogin();
                    }
                }else {
                    if (mCallBack!=null){
                        mCallBack.iniData(call,response);
                        firstLoad = false;
                    }
                }

            }

            @Override
            public void onFailure(Call<InquiryOfferShow> call, Throwable t) {
                if (mCallBack!=null) {
                    mCallBack.onNoticeError(t);
                }
            }
        });
    }

    @Override
    public void registerCallBack(SupplierOfferShowShow show) {
        mCallBack = show;
    }

    @Override
    public void unregisterCallBack(SupplierOfferShowShow show) {
        // Any unregister call clears the view, whatever argument it passes.
        mCallBack=null;
    }
}
