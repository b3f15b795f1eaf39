/*
 * Passes the Device call and response to a view that also handles baseShow states.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.Device;

import retrofit2.Call;
import retrofit2.Response;

public interface DeviceShow extends baseShow {
    void iniData(Call<Device> call, Response<Device> response);
}
