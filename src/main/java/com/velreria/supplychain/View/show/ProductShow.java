/*
 * Receives Inquiry results plus its own loading, empty and error callbacks; unlike baseShow views,
 * it has no not-logged-in callback.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.Inquiry;

import retrofit2.Call;
import retrofit2.Response;

public interface ProductShow {
    public void onLoading();

    public void onEmpty();

    public void iniData(Call<Inquiry> call, Response<Inquiry> response);

    public void onNoticeError(Throwable t);
}
