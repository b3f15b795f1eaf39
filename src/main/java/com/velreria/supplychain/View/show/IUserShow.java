/*
 * Callbacks for a user screen that receives UserShow and Notice results through separate calls.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.Notice;
import com.velreria.supplychain.Request.Data.UserShow;

import retrofit2.Call;
import retrofit2.Response;

//显示层接口继承基类
public interface IUserShow extends baseShow{
    void initUser(Call<UserShow> call, Response<UserShow> response);

    void initNotice(Call<Notice> call, Response<Notice> response);

    void onLoading();

    void onEmpty();

    /**
     * Network errors come through here, while implementers must still provide baseShow's
     * onNoticeError as well.
     */
    void onNetworkError(Throwable throwable);
}
