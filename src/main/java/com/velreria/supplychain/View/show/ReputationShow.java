/*
 * Delivers the Reputation call and response to a view, alongside baseShow's state callbacks.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.Reputation;

import retrofit2.Call;
import retrofit2.Response;

public interface ReputationShow extends baseShow{
    void iniData(Call<Reputation> call, Response<Reputation> response);
}
