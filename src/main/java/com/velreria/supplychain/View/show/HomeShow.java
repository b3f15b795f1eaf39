/*
 * Callbacks for a home screen fed by four separate requests, Mould, Carousel, Jourmalism and
 * Processing, each passed in with its own call and response.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.Carousel;
import com.velreria.supplychain.Request.Data.Jourmalism;
import com.velreria.supplychain.Request.Data.Mould;
import com.velreria.supplychain.Request.Data.Processing;

import retrofit2.Call;
import retrofit2.Response;

public interface HomeShow {
    void onLoading();

    void onEmpty();

    void iniData(Call<Mould> call, Response<Mould> response);

    /**
     * One error callback serves all four requests, and it receives only the Throwable, not the
     * call that failed.
     */
    void onNoticeError(Throwable t);

    void initBanner(Call<Carousel> call, Response<Carousel> response);

    void initJourmalism(Call<Jourmalism> call, Response<Jourmalism> response);

    void initProcessing(Call<Processing> call, Response<Processing> response);
}
