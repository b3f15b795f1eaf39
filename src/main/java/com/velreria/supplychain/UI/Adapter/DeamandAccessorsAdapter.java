package com.velreria.supplychain.UI.Adapter;

import android.content.Context;

/**
 * 配件需求: the parts rows of a demand, shown like the material rows; the edit button posts an
 * Event "edit3" with the row's index.
 */
public class DeamandAccessorsAdapter extends DeamandMaterialAdapter {

    public DeamandAccessorsAdapter(Context context) {
        super(context, "edit3");
    }
}
