/*
 * Passes the Billlist call and response to a view that also handles baseShow states.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.Billlist;

import retrofit2.Call;
import retrofit2.Response;

public interface BillShow extends baseShow {
    void iniData(Call<Billlist> call, Response<Billlist> response);
}
