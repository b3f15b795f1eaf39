/*
 * Callbacks for a view that receives LnquiryShow data and LogisticsDate data through two separate
 * calls, plus baseShow's shared states.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.LnquiryShow;
import com.velreria.supplychain.Request.Data.LogisticsDate;

import retrofit2.Call;
import retrofit2.Response;

public interface OrderShowShow extends baseShow{
    public void iniData(Call<LnquiryShow> call, Response<LnquiryShow> response);

    public void iniLogistics(Call<LogisticsDate> call, Response<LogisticsDate> response);
}
