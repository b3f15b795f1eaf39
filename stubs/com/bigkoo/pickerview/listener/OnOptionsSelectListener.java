/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry serves:
 * told the picked indices when the options picker is confirmed.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The index picked on each wheel (0 for a wheel the picker does not show); v is the confirm button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
