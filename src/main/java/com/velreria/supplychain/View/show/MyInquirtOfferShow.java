/*
 * Passes the InquiryOffer call and response to a view, together with baseShow's state callbacks.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.InquiryOffer;

import retrofit2.Call;
import retrofit2.Response;

public interface MyInquirtOfferShow extends baseShow{
    void iniData(Call<InquiryOffer> call, Response<InquiryOffer> response);
}
