/*
 * Callbacks for a supplier view fed by three separate requests returning Archives, Processing and
 * Address data, each with its own call and response, plus baseShow states.
 */
package com.velreria.supplychain.View.show;

import com.velreria.supplychain.Request.Data.Address;
import com.velreria.supplychain.Request.Data.Archives;
import com.velreria.supplychain.Request.Data.Processing;

import retrofit2.Call;
import retrofit2.Response;

public interface SupplierShow extends baseShow {
    void iniData(Call<Archives> call, Response<Archives> response);

    void iniDataProcessing(Call<Processing> call, Response<Processing> response);

    public void iniDataAddress(Call<Address> call, Response<Address> response);
}
