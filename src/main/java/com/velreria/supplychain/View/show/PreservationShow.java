/*
 * Passes the Preference call and response to a view, with baseShow's empty, loading, login and
 * error callbacks.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.Preference;

import retrofit2.Call;
import retrofit2.Response;

public interface PreservationShow extends baseShow {
    void iniData(Call<Preference> call, Response<Preference> response);
}
