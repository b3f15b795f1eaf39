/*
 * Stand-in for the com.rain.crow photo-picker library, which no registry serves: receives the
 * pictures chosen in a picker started by PhotoPickConfig.Builder.build. Not called when the user
 * backs out.
 */
package com.rain.crow.impl;

import com.rain.crow.bean.MediaData;

import java.util.ArrayList;

public interface PhotoSelectCallback {

    void selectResult(ArrayList<MediaData> mediaItemList);
}
