/*
 * Delivers the Collection call and response to a view, with the shared baseShow state callbacks.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.Collection;

import retrofit2.Call;
import retrofit2.Response;

public interface CollectionShow extends baseShow {
    void iniData(Call<Collection> call, Response<Collection> response);
}
