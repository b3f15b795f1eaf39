/*
 * Notice view callbacks for loading, empty, error and the loaded Notice response; it stands apart
 * from baseShow.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.Notice;

import retrofit2.Call;
import retrofit2.Response;

public interface INoticeShow{

    void onLoading();

    void onEmpty();

    void onNoticeError(Throwable throwable);

    void onNoticeLoaded(Call<Notice> call, Response<Notice> response);


}
