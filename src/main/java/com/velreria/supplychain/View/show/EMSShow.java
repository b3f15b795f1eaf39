/*
 * Callbacks for a view that gets a parsed EMSList result and a second, raw ResponseBody result,
 * besides baseShow's shared states.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.EMSList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public interface EMSShow extends baseShow {
    void iniData(Call<EMSList> call, Response<EMSList> response);
    void setData(Call<ResponseBody> call, Response<ResponseBody> response);
}
