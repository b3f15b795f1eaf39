/*
 * Fetches four independent home-screen data sets (mould, processing, carousel and jourmalism)
 * through the same API handle and forwards each result to one registered HomeShow view. Each init
 * method enqueues its own asynchronous Retrofit call, so the calls may start and finish in any
 * order. The view must register before the calls complete, because a response or failure that
 * arrives while no view is registered is dropped. All four failure paths report through the same
 * onNoticeError, so that callback alone does not tell the view which request failed.
 */
package com.velreria.supplychain.View.impi;

import android.content.Context;
import android.util.Log;

import com.velreria.supplychain.Request.Data.Carousel;
import com.velreria.supplychain.Request.Data.Jourmalism;
import com.velreria.supplychain.Request.Data.Mould;
import com.velreria.supplychain.Request.Data.Processing;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.presenter.HomePresenter;
import com.velreria.supplychain.View.show.HomeShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeImpl implements HomePresenter {
    private HomeShow mCallBack = null;
    /**
     * Stays true until a mould response has been delivered to a registered view, and gates the
     * loading state so that later initData calls refresh silently; a failed call leaves it true,
     * so a retry shows loading again.
     */
    private Boolean firstLoad=true;

    @Override
    public void initData(Context tag) {
        if (mCallBack !=null&&firstLoad){
            mCallBack.onLoading();
        }
        RetrofitManager.getNormalApi().getMould().enqueue(new Callback<Mould>() {
            @Override
            public void onResponse(Call<Mould> call, Response<Mould> response) {
                // HTTP error responses also arrive here rather than in onFailure, so the view
                // receives every status code and must check it itself.
                if (mCallBack !=null) {
                    mCallBack.iniData(call,response);
                    firstLoad = false;
                }
            }

            @Override
            public void onFailure(Call<Mould> call, Throwable t) {
                if (mCallBack !=null)
                    mCallBack.onNoticeError(t);
            }
        });
    }

    @Override
    public void initProcessing(Context tag) {
        RetrofitManager.getNormalApi().getProcessing().enqueue(new Callback<Processing>() {
            @Override
            public void onResponse(Call<Processing> call, Response<Processing> response) {
                if (mCallBack !=null)
                    mCallBack.initProcessing(call,response);
            }

            @Override
            public void onFailure(Call<Processing> call, Throwable t) {
                if (mCallBack !=null) {
                    Log.d("TAG", "initProcessing: +++++++" + t);
                    mCallBack.onNoticeError(t);
                }
            }
        });
    }

    @Override
    public void initBanner(Context tag) {
        RetrofitManager.getNormalApi().getCarousel().enqueue(new Callback<Carousel>() {
            @Override
            public void onResponse(Call<Carousel> call, Response<Carousel> response) {
                if (mCallBack !=null)
                    mCallBack.initBanner(call,response);
            }

            @Override
            public void onFailure(Call<Carousel> call, Throwable t) {
                if (mCallBack !=null) {
                    Log.d("TAG", "initBanner: +++++++" + t);
                    mCallBack.onNoticeError(t);
                }
            }
        });
    }

    @Override
    public void initJourmalism(Context tag) {
        RetrofitManager.getNormalApi().getJourmalism().enqueue(new Callback<Jourmalism>() {
            @Override
            public void onResponse(Call<Jourmalism> call, Response<Jourmalism> response) {
                if (mCallBack !=null)
                    mCallBack.initJourmalism(call,response);
            }

            @Override
            public void onFailure(Call<Jourmalism> call, Throwable t) {
                if (mCallBack !=null) {
                    Log.d("TAG", "initJourmalism: +++++++" + t);
                    mCallBack.onNoticeError(t);
                }
            }
        });
    }

    @Override
    public void registerCallBack(HomeShow callback) {
        // Only one view is held, and registering a second replaces the first without notice.
        mCallBack=callback;
    }

    @Override
    public void unregisterCallBack(HomeShow callback) {
        // Clears the view whichever callback is passed, so responses from calls still in flight
        // are discarded by the null checks.
        mCallBack=null;
    }
}
