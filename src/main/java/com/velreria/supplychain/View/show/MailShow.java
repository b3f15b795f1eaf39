/*
 * Delivers the MailList call and response to a view that also handles baseShow states.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.MailList;

import retrofit2.Call;
import retrofit2.Response;

public interface MailShow extends baseShow {
    void iniMail(Call<MailList> call, Response<MailList> response);
}
