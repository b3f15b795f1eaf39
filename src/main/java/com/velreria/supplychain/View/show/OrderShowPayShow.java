/*
 * Delivers the OrderPayShow call and response to a view, alongside baseShow's state callbacks.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.OrderPayShow;

import retrofit2.Call;
import retrofit2.Response;

public interface OrderShowPayShow extends baseShow {
    void iniData(Call<OrderPayShow> call, Response<OrderPayShow> response);
}
