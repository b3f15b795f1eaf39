/*
 * Callbacks for a view fed by three requests, returning InquiryShow, QueryQualification and
 * QueryInquiry results, each with its own call and response, plus baseShow's shared states.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.InquiryShow;
import com.velreria.supplychain.Request.Data.QueryInquiry;
import com.velreria.supplychain.Request.Data.QueryQualification;

import retrofit2.Call;
import retrofit2.Response;

public interface InquirtOfferShow extends baseShow {
    void iniData(Call<InquiryShow> call, Response<InquiryShow> response);
    void iniDataQualification(Call<QueryQualification> call, Response<QueryQualification> response);
    void iniDataInquiry(Call<QueryInquiry> call, Response<QueryInquiry> response);
}
