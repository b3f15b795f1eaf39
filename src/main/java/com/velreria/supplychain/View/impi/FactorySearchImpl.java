/*
 * Presenter that searches factories with a caller-supplied parameter map and reports to one
 * registered FactorySearchShow. The request goes through getNormalApi, which takes no Context.
 * Loading is shown only until the first response reaches a registered view. Every response status
 * goes to iniData, with no 401 branch, and transport failures go to onNoticeError.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.FactoryList;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.FactorySearchPresenter;
import com.velreria.supplychain.View.show.FactorySearchShow;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FactorySearchImpl implements FactorySearchPresenter{
    private FactorySearchShow mCallBack = null;
    /**
     * Starts true and is never reset to true, so repeated searches from the same instance skip the
     * loading signal after the first delivered response.
     */
    private Boolean firstLoad = true;

    @Override
    public void initData(Context context, Map<String, Object> map) {
        if (mCallBack != null && firstLoad){
            mCallBack.onLoading();
        }
        RetrofitManager.getNormalApi().getFactory(map).enqueue(new Callback<FactoryList>() {
            @Override
            public void onResponse(Call<FactoryList> call, Response<FactoryList> response ) {
                if (mCallBack != null){
                    mCallBack.iniData(call,response);
                    // Cleared after any delivered response, including error statuses. Example: the
                    // first search shows loading and the server answers with status 500; the flag
                    // still becomes false, and the next search shows no loading. A transport
                    // failure leaves the flag true.
                    firstLoad = false;
                }
            }

            @Override
            public void onFailure(Call<FactoryList> call, Throwable t) {
                if (mCallBack != null){
                    mCallBack.onNoticeError(t);
                }
            }
        });

    }

    @Override
    public void registerCallBack(FactorySearchShow callback) {
        this.mCallBack = callback;
    }

    @Override
    public void unregisterCallBack(FactorySearchShow view) {
        // Clears the field whichever view is passed in.
        this.mCallBack = null;

    }
}
