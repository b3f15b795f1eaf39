/*
 * Delivers the InquiryOfferShow call and response to a view, together with baseShow's state
 * callbacks.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.InquiryOfferShow;

import retrofit2.Call;
import retrofit2.Response;

public interface SupplierOfferShowShow extends baseShow {
    void iniData(Call<InquiryOfferShow> call, Response<InquiryOfferShow> response);
}
