package com.velreria.supplychain.Utils.EventUtil;

/**
 * EventBus message from the demand row adapters to ReleaseDemandActivity: which list asks for an
 * edit ("edit1" material, "edit2" equipment, "edit3" parts) and the row's index in that list.
 */
public class Event {
    private String editMaterial;
    private int editMaterialId;

    public String getEditMaterial() {
        return editMaterial;
    }

    public void setEditMaterial(String editMaterial) {
        this.editMaterial = editMaterial;
    }

    public int getEditMaterialId() {
        return editMaterialId;
    }

    public void setEditMaterialId(int editMaterialId) {
        this.editMaterialId = editMaterialId;
    }
}
