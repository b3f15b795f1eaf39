/*
 * Passes the Consult result to a view that also implements baseShow's state callbacks.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.Consult;

import retrofit2.Call;
import retrofit2.Response;

public interface ConsultShow extends baseShow {
    void iniData(Call<Consult> call, Response<Consult> response);
}
