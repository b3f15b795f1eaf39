/*
 * Passes a raw ResponseBody reply to a view, which must parse it, plus baseShow states.
 */
package com.velreria.supplychain.View.show;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public interface InquiryShowPkShow extends baseShow{
    void iniData(Call<ResponseBody> call, Response<ResponseBody> response);
}
