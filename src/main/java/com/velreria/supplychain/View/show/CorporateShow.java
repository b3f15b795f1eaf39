/*
 * Hands an AccountList call and response to a view, in addition to baseShow's state callbacks.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.AccountList;

import retrofit2.Call;
import retrofit2.Response;

public interface CorporateShow extends baseShow {
    public void iniData(Call<AccountList> call, Response<AccountList> response);
}
