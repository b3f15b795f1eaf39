/*
 * Hands the shipping address list call and response to a view, alongside baseShow's state
 * callbacks.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.ShippingAddress;

import retrofit2.Call;
import retrofit2.Response;

public interface AddressListShow extends baseShow {
    void iniData(Call<ShippingAddress> call, Response<ShippingAddress> response);
}
