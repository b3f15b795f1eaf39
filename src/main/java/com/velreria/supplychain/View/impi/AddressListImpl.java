/*
 * Presenter that fetches the shipping address list and reports to one registered AddressListShow.
 * The view registers itself and then calls initData. initData signals loading, enqueues the
 * request, and later routes the result: status 401 goes to onNotLogin, any other response goes to
 * iniData, and a transport failure goes to onNoticeError. Each callback checks that a view is
 * still registered, because unregistering can happen while the request is in flight.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.ShippingAddress;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.AddressListPresenter;
import com.velreria.supplychain.View.show.AddressListShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressListImpl implements AddressListPresenter {
    private AddressListShow mCallBack = null;

    @Override
    public void initData(Context context) {
        if (mCallBack != null){
            mCallBack.onLoading();
        }
        RetrofitManager.getApi(context).getShippingAddress().enqueue(new Callback<ShippingAddress>() {
            @Override
            public void onResponse(Call<ShippingAddress> call, Response<ShippingAddress> response ) {
                // Only status 401 is singled out; other error codes still reach iniData with the
                // raw response.
                if (response.code()==401){
                    if (mCallBack != null){
                        mCallBack.onNotLogin();
                    }
                }else if (mCallBack != null){
                    mCallBack.iniData(call,response);
                }
            }

            @Override
            public void onFailure(Call<ShippingAddress> call, Throwable t) {
                if (mCallBack != null){
                    mCallBack.onNoticeError(t);
                }
            }
        });
    }

    @Override
    public void registerCallBack(AddressListShow callback) {
        this.mCallBack = callback;
    }

    @Override
    public void unregisterCallBack(AddressListShow view) {
        // Sets the field to null whatever view is passed, so late responses are discarded.
        this.mCallBack = null;

    }
}
