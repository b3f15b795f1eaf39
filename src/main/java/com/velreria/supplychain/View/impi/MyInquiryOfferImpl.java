/*
 * Loads a page of inquiry offers, by token and page number, for one registered MyInquirtOfferShow
 * view. The loading state is shown only before the first delivered page, and later paging requests
 * update silently.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.InquiryOffer;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.MyInquirtOfferPresenter;
import com.velreria.supplychain.View.show.MyInquirtOfferShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyInquiryOfferImpl implements MyInquirtOfferPresenter {

    private MyInquirtOfferShow mCallBack = null;
    /**
     * Stays true through failures and 401 replies, because it is cleared only after iniData has
     * received a response.
     */
    private Boolean firstLoad=true;

    @Override
    public void initData(Context tag, String token, int page) {
        if (mCallBack !=null&&firstLoad){
            mCallBack.onLoading();
        }
        RetrofitManager.getApi(tag).getInquiry(token,page).enqueue(new Callback<InquiryOffer>() {
            @Override
            public void onResponse(Call<InquiryOffer> call, Response<InquiryOffer> response) {


                // Only 401 is singled out; a 500 reply, for example, still reaches iniData and
                // also clears firstLoad.
                if (response.code() == 401) {
                    //过期码

                    if (mCallBack != null)
                        mCallBack.onNotLogin();

                } else {
                    if (mCallBack != null) {

                        mCallBack.iniData(call, response);

                        firstLoad=false;
                    }
                }
            }

            @Override
            public void onFailure(Call<InquiryOffer> call, Throwable t) {
                if (mCallBack !=null)
                mCallBack.onNoticeError(t);
            }
        });
    }

    @Override
    public void registerCallBack(MyInquirtOfferShow callback) {
     mCallBack=callback;
    }

    @Override
    public void unregisterCallBack(MyInquirtOfferShow callback) {
        // Ignores its argument and drops the held view.
        mCallBack =null;
    }


}
