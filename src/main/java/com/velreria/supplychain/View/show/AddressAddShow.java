/*
 * View callbacks for adding or editing an address, with its own loading, empty and error states
 * and no not-logged-in callback.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.Autonomous;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public interface AddressAddShow {
    void onLoading();

    void onEmpty();

    void iniData(Call<Autonomous> call, Response<Autonomous> response);

    void onNoticeError(Throwable t);

    /**
     * The edit result arrives as a raw body, which the view reads and parses itself.
     */
    void editAddress(Call<ResponseBody> call, Response<ResponseBody> response);

    void addAddress(Call<ResponseBody> call, Response<ResponseBody> response);
}
