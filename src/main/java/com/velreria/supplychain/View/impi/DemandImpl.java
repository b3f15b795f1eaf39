/*
 * Presenter that backs a demand screen with two independent requests and reports both to one
 * registered DemandShow. initData signals loading and fetches the Demand list; status 401 goes to
 * onNotLogin and other responses go to iniData. initDataDetails fetches one inquiry by id without
 * a loading signal or a 401 check, and every response goes to iniDataDetails. Transport failures
 * from either request are logged under the tag "TAG" and sent to onNoticeError.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;
import android.util.Log;

import com.velreria.supplychain.Request.Data.Demand;
import com.velreria.supplychain.Request.Data.InquiryDetails;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.DemandPresenter;
import com.velreria.supplychain.View.show.DemandShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DemandImpl implements DemandPresenter {
    private DemandShow mCallBack = null;

    @Override
    public void initData(Context context) {
        if (mCallBack != null){
            mCallBack.onLoading();
        }
        // The list request goes through getObtain; its result is delivered as a Demand object.
        RetrofitManager.getApi(context).getObtain().enqueue(new Callback<Demand>() {
            @Override
            public void onResponse(Call<Demand> call, Response<Demand> response ) {
                if (response.code()==401){
                    if (mCallBack != null){
                        mCallBack.onNotLogin();
                    }
                }else if (mCallBack != null){
                    mCallBack.iniData(call,response);
                }
            }

            @Override
            public void onFailure(Call<Demand> call, Throwable t) {
                // Logged before the null check, so the failure is recorded even if no view is
                // registered.
                Log.d("TAG", "iniData: ++++++++"+t);
                if (mCallBack != null){
                    mCallBack.onNoticeError(t);
                }
            }
        });

    }

    @Override
    public void initDataDetails(Context context, String InquiryID) {
        // The id is forwarded unchanged. Because no onLoading precedes this call, the view gets no
        // loading signal for the details request.
        RetrofitManager.getApi(context).getInquiryDetails(InquiryID).enqueue(new Callback<InquiryDetails>() {
            @Override
            public void onResponse(Call<InquiryDetails> call, Response<InquiryDetails> response ) {
                if (mCallBack != null){
                    // Every status, including 401, lands here; the view has to check the response
                    // itself.
                    mCallBack.iniDataDetails(call,response);
                }
            }

            @Override
            public void onFailure(Call<InquiryDetails> call, Throwable t) {
                if (mCallBack != null){
                    mCallBack.onNoticeError(t);
                }
                Log.d("TAG", "initDataDetails: ++++++++"+t);
            }
        });
    }

    @Override
    public void registerCallBack(DemandShow callback) {
        this.mCallBack = callback;
    }

    @Override
    public void unregisterCallBack(DemandShow view) {
        // Clears the field regardless of the argument, which drops both pending results.
        this.mCallBack = null;

    }
}
