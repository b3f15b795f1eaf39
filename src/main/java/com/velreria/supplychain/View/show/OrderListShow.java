/*
 * Hands the Lnquiry call and response to a view that also implements baseShow states.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.Lnquiry;

import retrofit2.Call;
import retrofit2.Response;

public interface OrderListShow extends baseShow{
    public void iniData(Call<Lnquiry> call, Response<Lnquiry> response);
}
