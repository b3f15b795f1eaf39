package com.velreria.supplychain.Utils.EventUtil;

import com.velreria.supplychain.Request.Data.SupplierInfor;

/**
 * EventBus message from SupplierInformationActivity to its two tab fragments. supplier and
 * supplierInfor feed the archives page; good ("true" refresh, "false" next page) drives the goods
 * page. Fields not set stay null.
 */
public class SupplierEvent {
    private String supplier;
    private SupplierInfor supplierInfor;
    private String good;

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public SupplierInfor getSupplierInfor() {
        return supplierInfor;
    }

    public void setSupplierInfor(SupplierInfor supplierInfor) {
        this.supplierInfor = supplierInfor;
    }

    public String getGood() {
        return good;
    }

    public void setGood(String good) {
        this.good = good;
    }
}
