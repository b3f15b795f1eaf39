/*
 * Passes the SupplierOffer call and response to a view, with baseShow's shared state callbacks.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.SupplierOffer;

import retrofit2.Call;
import retrofit2.Response;

public interface SupplierOfferShow extends baseShow{
    void iniData(Call<SupplierOffer> call, Response<SupplierOffer> response);
}
