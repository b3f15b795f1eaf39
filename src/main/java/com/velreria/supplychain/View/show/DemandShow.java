/*
 * Callbacks for a view fed by two separate requests, a Demand list and InquiryDetails, each
 * delivered with its own call and response, plus baseShow states.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.Demand;
import com.velreria.supplychain.Request.Data.InquiryDetails;

import retrofit2.Call;
import retrofit2.Response;

public interface DemandShow extends baseShow {
    public void iniData(Call<Demand> call, Response<Demand> response);
    public void iniDataDetails(Call<InquiryDetails> call, Response<InquiryDetails> response);
}
