package com.velreria.supplychain.Utils.RetrofitUtil;

import com.velreria.supplychain.Request.Data.User;
import com.velreria.supplychain.Request.Data.UserShow;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.PUT;

/**
 * The RxJava endpoints of the backend, used where the app chains calls on schedulers.
 */
public interface ApiService {

    @GET("user")
    Observable<UserShow> getUser();

    @PUT("authorizations/current")
    Observable<User> refresh();
}
