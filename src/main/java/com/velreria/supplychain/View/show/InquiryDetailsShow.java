/*
 * Hands the MyInquiryDate call and response to a view, alongside baseShow's state callbacks.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.MyInquiryDate;

import retrofit2.Call;
import retrofit2.Response;

public interface InquiryDetailsShow extends baseShow{
    void iniData(Call<MyInquiryDate> call, Response<MyInquiryDate> response);
}
