/*
 * Gives a view the CapitalAccount response, together with baseShow's empty, loading, login and
 * error callbacks.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.CapitalAccount;

import retrofit2.Call;
import retrofit2.Response;

public interface CapitalAccountShow extends baseShow {
    void iniData(Call<CapitalAccount> call, Response<CapitalAccount> response);
}
