/*
 * Receives FactoryList search results plus its own loading, empty and error callbacks; it has no
 * not-logged-in callback.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.FactoryList;

import retrofit2.Call;
import retrofit2.Response;

public interface FactorySearchShow {
    void onLoading();

    void onEmpty();

    void iniData(Call<FactoryList> call, Response<FactoryList> response);

    void onNoticeError(Throwable t);
}
