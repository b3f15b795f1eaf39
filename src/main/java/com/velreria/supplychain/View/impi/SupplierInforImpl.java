/*
 * Loads supplier details by id, choosing the request by whether a stored access token exists. With
 * a token it uses the context-based client and the token endpoint; without one, the context-free
 * client and the plain endpoint. Both paths report through the same view methods, so the view
 * handles a single result type. Only the token path treats a 401 as not logged in.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;
import android.util.Log;

import com.velreria.supplychain.Request.Data.SupplierInfor;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.TokenManager;
import com.velreria.supplychain.View.presenter.SupplierInforPresenter;
import com.velreria.supplychain.View.show.SupplierInforShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupplierInforImpl implements SupplierInforPresenter {
    private SupplierInforShow mCallBack = null;

    /**
     * Read again from the "prefs" shared preferences on each initData call. A token saved or
     * deleted between calls changes which path the next call takes.
     */
    private TokenManager tokenManager;

    @Override
    public void initData(Context context, String id) {
        if (mCallBack!=null) {
            mCallBack.onLoading();
        }
        tokenManager = TokenManager.getInstance(context.getSharedPreferences("prefs", Context.MODE_PRIVATE));
        // getToken() is dereferenced directly, so TokenManager has to return a token object even
        // when no user is stored. Only its access token field is checked for null.
        if (tokenManager.getToken().getAccess_token()!=null){
            RetrofitManager.getApi(context).getSupplierInforToken(id).enqueue(new Callback<SupplierInfor>() {
                @Override
                public void onResponse(Call<SupplierInfor> call, Response<SupplierInfor> response) {
                    if (response.code()==401){
                        if (mCallBack!=null){
                            mCallBack.onNotLogin();
                        }
                    }else {
                        if (mCallBack!=null){
                            // Logs the HTTP status at debug level before passing the reply on.
                            Log.d("TAG", "onResponse: +++++++++++"+response.code());
                            mCallBack.iniData(call,response);
                        }
                    }

                }

                @Override
                public void onFailure(Call<SupplierInfor> call, Throwable t) {
                    if (mCallBack!=null) {
                        Log.d("TAG", "getSupplierInforToken: +++++++++++"+t);
                        mCallBack.onNoticeError(t);
                    }
                }
            });
        }else {
            // Reached only when the stored access token is null.
            RetrofitManager.getNormalApi().getSupplierInfor(id).enqueue(new Callback<SupplierInfor>() {
                @Override
                public void onResponse(Call<SupplierInfor> call, Response<SupplierInfor> response) {

                            // There is no status check on this path. Without a token, any reply, a
                            // 401 included, goes to iniData.
                            if (mCallBack!=null){
                                mCallBack.iniData(call,response);
                            }

                }

                @Override
                public void onFailure(Call<SupplierInfor> call, Throwable t) {
                    if (mCallBack!=null) {
                        Log.d("TAG", "getSupplierInfor: +++++++++++"+t);
                        mCallBack.onNoticeError(t);
                    }
                }
            });
        }

    }

    @Override
    public void registerCallBack(SupplierInforShow show) {
        mCallBack = show;
    }

    @Override
    public void unregisterCallBack(SupplierInforShow show) {
        mCallBack=null;
    }
}
