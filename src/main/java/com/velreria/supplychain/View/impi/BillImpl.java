/*
 * Presenter that queries bills with a parameter map supplied by the caller and reports to one
 * registered BillShow. The same instance can be called repeatedly with different maps. The loading
 * signal is shown only until the first response is delivered to a registered view. Status 401 goes
 * to onNotLogin, any other response goes to iniData, and transport failures go to onNoticeError.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.Billlist;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.BillPresenter;
import com.velreria.supplychain.View.show.BillShow;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillImpl implements BillPresenter {
    private BillShow mCallBack = null;
    /**
     * Starts true and only ever changes to false, so loading is shown on the first query only, for
     * the life of this presenter instance.
     */
    private Boolean firstLoad = true;

    @Override
    public void initData(Context context, Map<String, Object> map) {
        if (mCallBack != null && firstLoad){
            mCallBack.onLoading();
        }
        RetrofitManager.getApi(context).queryBill(map).enqueue(new Callback<Billlist>() {
            @Override
            public void onResponse(Call<Billlist> call, Response<Billlist> response ) {
                if (response.code()==401){
                    if (mCallBack != null){
                        mCallBack.onNotLogin();
                    }
                }else if (mCallBack != null){
                    mCallBack.iniData(call,response);
                    // Cleared only when a non-401 response reached a registered view. A 401 or a
                    // failure leaves the flag true, so the next query shows loading again.
                    // Example: the first initData shows loading and gets status 200, so the flag
                    // becomes false; a second initData with a new map skips onLoading.
                    firstLoad = false;
                }
            }

            @Override
            public void onFailure(Call<Billlist> call, Throwable t) {
                if (mCallBack != null){
                    mCallBack.onNoticeError(t);
                }
            }
        });

    }

    @Override
    public void registerCallBack(BillShow callback) {
        this.mCallBack = callback;
    }

    @Override
    public void unregisterCallBack(BillShow view) {
        this.mCallBack = null;

    }
}
