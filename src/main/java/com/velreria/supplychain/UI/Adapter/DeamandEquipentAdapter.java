package com.velreria.supplychain.UI.Adapter;

import android.content.Context;

/**
 * 设备需求: the equipment rows of a demand, shown like the material rows; the edit button posts an
 * Event "edit2" with the row's index.
 */
public class DeamandEquipentAdapter extends DeamandMaterialAdapter {

    public DeamandEquipentAdapter(Context context) {
        super(context, "edit2");
    }
}
