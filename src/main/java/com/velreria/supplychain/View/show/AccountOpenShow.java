/*
 * Delivers the Examine call and response to a view, plus baseShow's shared state callbacks.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.Examine;

import retrofit2.Call;
import retrofit2.Response;

public interface AccountOpenShow extends baseShow {
    public void iniData(Call<Examine> call, Response<Examine> response);
}
