/*
 * Turns a colour chosen in the picker dialog into a "#rrggbb" string, stores it in the given
 * OrderShowActivity's timeColor and paints that activity's editColor view with it.
 */
package com.velreria.supplychain.UI.Activity;

import android.graphics.Color;

import wang.relish.colorpicker.ColorPickerDialog;

class ColorPickedListener implements ColorPickerDialog.OnColorPickedListener{
    final  OrderShowActivity activity;

    ColorPickedListener(OrderShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorPicked(int pickedColor) {
        // Bits above the red byte, including alpha, are dropped. Each channel is padded to two hex
        // digits: 0xFF0A8000 gives red "0a", green "80" and blue "00", so "#0a8000".
        int mRed, mGreen , mBlue;
        mGreen =  (((pickedColor & 0xff00) >> 8));
        mBlue =  (pickedColor & 0xff);
        mRed =  (((pickedColor & 0xff0000) >> 16));
        String rTxt = String.valueOf(Integer.toHexString(mRed));
        if (rTxt.length() < 2){
            rTxt = "0" + rTxt;
        }
        String gTxt = String.valueOf(Integer.toHexString(mGreen));
        if (gTxt.length() < 2){
            gTxt = "0" + gTxt;
        }
        String bTxt = String.valueOf(Integer.toHexString(mBlue));
        if (bTxt.length() < 2){
            bTxt = "0" + bTxt;
        }
        String mColor = "#"+rTxt+gTxt+bTxt;

        activity.timeColor = mColor;
        activity.editColor.setBackgroundColor(Color.parseColor(mColor));
    }
}
