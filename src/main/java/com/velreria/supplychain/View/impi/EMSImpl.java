/*
 * Presenter that loads an EMS list and submits EMS data, reporting both to one registered EMSShow.
 * initData signals loading, fetches the list, sends status 401 to onNotLogin and passes other
 * responses to iniData. setData posts the caller's map without a loading signal or a 401 check,
 * and the raw ResponseBody goes to the view's setData. Transport failures from either request go
 * to onNoticeError.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.EMSList;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.EMSPresenter;
import com.velreria.supplychain.View.show.EMSShow;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EMSImpl implements EMSPresenter{
    private EMSShow mCallBack = null;

    @Override
    public void initData(Context context) {
        if (mCallBack != null){
            mCallBack.onLoading();
        }
        RetrofitManager.getApi(context).getEMSList().enqueue(new Callback<EMSList>() {
            @Override
            public void onResponse(Call<EMSList> call, Response<EMSList> response ) {
                // Only the list request singles out 401; other statuses reach iniData unchanged.
                if (response.code()==401){
                    if (mCallBack != null){
                        mCallBack.onNotLogin();
                    }
                }else if (mCallBack != null){
                    mCallBack.iniData(call,response);
                }
            }
            @Override
            public void onFailure(Call<EMSList> call, Throwable t) {
                if (mCallBack != null){
                    mCallBack.onNoticeError(t);
                }
            }
        });

    }

    @Override
    public void setData(Context context,Map<String, Object> map) {
        // The map is passed through as the request parameters. Nothing here validates its keys or
        // values.
        RetrofitManager.getApi(context).setEMSList(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (mCallBack != null){
                    // Every status reaches this handler, so the view must read the body and judge
                    // success itself.
                    mCallBack.setData(call,response);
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
    public void registerCallBack(EMSShow callback) {
        this.mCallBack = callback;
    }

    @Override
    public void unregisterCallBack(EMSShow view) {
        // Clears the field regardless of the argument, so results of either request arriving later
        // are dropped.
        this.mCallBack = null;

    }
}
