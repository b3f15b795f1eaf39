/*
 * Presenter that fetches Device data and reports to one registered DeviceShow. The view registers,
 * then calls initData, which signals loading and enqueues the request. When the result arrives,
 * status 401 goes to onNotLogin, any other response goes to iniData, and a transport failure goes
 * to onNoticeError. Each callback checks the single view field first, since the view can
 * unregister before the result arrives.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.Device;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.DevicePresenter;
import com.velreria.supplychain.View.show.DeviceShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeviceImpl implements DevicePresenter {
    private DeviceShow mCallBack = null;

    @Override
    public void initData(Context context) {
        if (mCallBack != null){
            mCallBack.onLoading();
        }
        RetrofitManager.getApi(context).getDevice().enqueue(new Callback<Device>() {
            @Override
            public void onResponse(Call<Device> call, Response<Device> response ) {
                // Other error statuses are not separated from success; iniData receives them with
                // the raw response.
                if (response.code()==401){
                    if (mCallBack != null){
                        mCallBack.onNotLogin();
                    }
                }else if (mCallBack != null){
                    mCallBack.iniData(call,response);
                }
            }

            @Override
            public void onFailure(Call<Device> call, Throwable t) {
                if (mCallBack != null){
                    mCallBack.onNoticeError(t);
                }
            }
        });

    }

    @Override
    public void registerCallBack(DeviceShow callback) {
        this.mCallBack = callback;
    }

    @Override
    public void unregisterCallBack(DeviceShow view) {
        // Sets the field to null whatever view is passed.
        this.mCallBack = null;

    }
}
