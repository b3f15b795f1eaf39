/*
 * Fetches the notice data through the context-free API handle and hands it to one registered
 * INoticeShow view, raising the loading state before every request.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;

import com.velreria.supplychain.Request.Data.Notice;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.INoticePresenter;
import com.velreria.supplychain.View.show.INoticeShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeImpl implements INoticePresenter {

    private INoticeShow mCallBack = null;

    @Override
    public void Notice(Context tag) {
        if (mCallBack !=null){
            mCallBack.onLoading();
        }
        RetrofitManager.getNormalApi().getNotice().enqueue(new Callback<Notice>() {
            @Override
            public void onResponse(Call<Notice> call, Response<Notice> response) {
                // There is no status check, so error replies such as 401 or 500 reach
                // onNoticeLoaded like successful ones; only transport failures go to
                // onNoticeError.
                if (mCallBack!=null)
                    mCallBack.onNoticeLoaded(call,response);
            }

            @Override
            public void onFailure(Call<Notice> call, Throwable t) {
                if (mCallBack !=null)
                    mCallBack.onNoticeError(t);
            }
        });
    }

    @Override
    public void registerCallBack(INoticeShow callback) {
        mCallBack=callback;
    }

    @Override
    public void unregisterCallBack(INoticeShow callback) {
        // Responses that arrive after this are dropped.
        mCallBack=null;
    }
}
