/*
 * Delivers the Information call and response to a view, with baseShow's shared state callbacks.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.Information;

import retrofit2.Call;
import retrofit2.Response;

public interface InformationShow extends baseShow {
    void iniData(Call<Information> call, Response<Information> response);
}
