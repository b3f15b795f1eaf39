/*
 * Stand-in for the SwipeRecyclerView library (com.yanzhenjie.recyclerview.swipe), which no
 * registry serves: one button of a swipe menu, its text, colours and size (px).
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;

public class SwipeMenuItem {
    final Context context;
    String text;
    int backgroundColor = Color.GRAY;
    int textColor = Color.WHITE;
    int textSize = 14;
    int width = 200;
    /** 0: as tall as the row. */
    int height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public SwipeMenuItem setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /** In sp. */
    public SwipeMenuItem setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
