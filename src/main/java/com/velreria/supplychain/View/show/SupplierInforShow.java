/*
 * Hands the SupplierInfor call and response to a view that also handles baseShow states.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.SupplierInfor;

import retrofit2.Call;
import retrofit2.Response;

public interface SupplierInforShow extends baseShow{
    void iniData(Call<SupplierInfor> call, Response<SupplierInfor> response);
}
