/*
 * Callbacks for a view receiving parsed InquiryShow data and a separate raw ResponseBody result,
 * along with baseShow's shared states.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.InquiryShow;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public interface InquiryShowShow extends baseShow {
    void iniData(Call<InquiryShow> call, Response<InquiryShow> response);

    void iniDataSign(Call<ResponseBody> call, Response<ResponseBody> response);
}
