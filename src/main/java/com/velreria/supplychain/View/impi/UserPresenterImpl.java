/*
 * Loads the current user with the context-based client and a notice list with the context-free
 * client, and reports both to one registered view. The user load shows the loading hint only
 * before its first delivered reply; the notice load shows it on every call. A 401 on the user load
 * deletes the stored token instead of notifying the view. Requests from either load that fail
 * outright go to onNetworkError.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.Notice;
import com.velreria.supplychain.Request.Data.UserShow;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.TokenManager;
import com.velreria.supplychain.View.presenter.IUserPresenter;
import com.velreria.supplychain.View.show.IUserShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserPresenterImpl implements IUserPresenter {
    private IUserShow mCallBack = null;
    /**
     * Only initUser reads or clears this flag, so initNotice is not affected by it.
     */
    private Boolean firstLoad = true;
    @Override
    public void initUser(Context context) {
        if (mCallBack!=null&&firstLoad) {
            mCallBack.onLoading();
        }
        RetrofitManager.getApi(context).getUser().enqueue(new Callback<UserShow>() {
            @Override
            public void onResponse(Call<UserShow> call, Response<UserShow> response) {
                if (response.code()==401){
                    // Removes the token saved in the "prefs" shared preferences, using the Context
                    // captured from initUser. No view method is called in this branch, so the view
                    // gets no callback for a 401.
                    TokenManager.getInstance(context.getSharedPreferences("prefs", Context.MODE_PRIVATE)).deleteToken();
                }else if(mCallBack!=null){
                    mCallBack.initUser(call,response);
                    // Cleared only when the reply is delivered. A 401 or a failure leaves the hint
                    // enabled for the next call.
                    firstLoad = false;
                }
            }

            @Override
            public void onFailure(Call<UserShow> call, Throwable t) {
                if (mCallBack!=null) {
                    mCallBack.onNetworkError(t);
                }
            }
        });
    }

    @Override
    public void initNotice(Context context) {
        if (mCallBack!=null) {
            mCallBack.onLoading();
        }
        RetrofitManager.getNormalApi().getNotice().enqueue(new Callback<Notice>() {
            @Override
            public void onResponse(Call<Notice> call, Response<Notice> response) {
                if (mCallBack!=null){
                    // Every HTTP status reaches initNotice, because the notice load has no 401
                    // branch.
                    mCallBack.initNotice(call,response);
                }
            }

            @Override
            public void onFailure(Call<Notice> call, Throwable t) {
                if (mCallBack!=null) {
                    mCallBack.onNetworkError(t);
                }
            }
        });
    }

    @Override
    public void registerCallBack(IUserShow callBack) {
        mCallBack = callBack;
    }

    @Override
    public void unregisterCallBack(IUserShow callBack) {
        // The argument is not compared with the stored view. Any call clears it, and replies still
        // pending from both loads are then dropped.
        mCallBack=null;
    }
}
