/*
 * Drives one view through three independent asynchronous loads. initData uses the context-based
 * client, shows the loading hint and checks for 401. iniDataProcessing and iniDataAddress use the
 * context-free client with neither a hint nor a 401 check. Each successful reply goes to its own
 * view method. All three share onNoticeError for failures, so that callback alone does not say
 * which request failed. The calls can be issued in any order and their replies can arrive in any
 * order.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.Address;
import com.velreria.supplychain.Request.Data.Archives;
import com.velreria.supplychain.Request.Data.Processing;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.SupplierPresenter;
import com.velreria.supplychain.View.show.SupplierShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupplierImpl implements SupplierPresenter {
    private SupplierShow mCallBack = null;
    @Override
    public void initData(Context context) {
        if (mCallBack!=null) {
            mCallBack.onLoading();
        }
        RetrofitManager.getApi(context).getArchives().enqueue(new Callback<Archives>() {
            @Override
            public void onResponse(Call<Archives> call, Response<Archives> response) {
                // Only this load tells a 401 apart. The other two forward every status as it
                // comes.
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
            public void onFailure(Call<Archives> call, Throwable t) {
                if (mCallBack!=null) {
                    mCallBack.onNoticeError(t);
                }
            }
        });
    }

    @Override
    public void iniDataProcessing() {
        // No onLoading is called here, so this reply can arrive without any loading hint having
        // been shown.
        RetrofitManager.getNormalApi().getProcessing().enqueue(new Callback<Processing>() {
            @Override
            public void onResponse(Call<Processing> call, Response<Processing> response) {
                if (mCallBack!=null) {
                    mCallBack.iniDataProcessing(call,response);
                }
            }

            @Override
            public void onFailure(Call<Processing> call, Throwable t) {
                if (mCallBack!=null) {
                    mCallBack.onNoticeError(t);
                }
            }
        });
    }

    @Override
    public void iniDataAddress() {
        // Same pattern as the processing load: there is no Context, no hint and no 401 branch, and
        // any HTTP reply goes to iniDataAddress.
        RetrofitManager.getNormalApi().getAddress().enqueue(new Callback<Address>() {
            @Override
            public void onResponse(Call<Address> call, Response<Address> response) {
                if (mCallBack!=null) {
                    mCallBack.iniDataAddress(call,response);
                }
            }

            @Override
            public void onFailure(Call<Address> call, Throwable t) {
                if (mCallBack!=null) {
                    mCallBack.onNoticeError(t);
                }
            }
        });
    }

    @Override
    public void registerCallBack(SupplierShow show) {
        mCallBack = show;
    }

    @Override
    public void unregisterCallBack(SupplierShow show) {
        // Clears the view for all three loads at once. Replies from any of them that are still
        // pending are then dropped.
        mCallBack=null;
    }
}
