/*
 * Stand-in for the SmartRefreshLayout 1.x names (com.scwang.smartrefresh.layout), which no
 * registry serves: the 1.x spinner styles (those the app uses), each the served 2.x style of the
 * same name.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** The footer grows with the pull. */
    Scale(com.scwang.smart.refresh.layout.constant.SpinnerStyle.Scale);

    /** The served 2.x style this one is. */
    public final com.scwang.smart.refresh.layout.constant.SpinnerStyle style;

    SpinnerStyle(com.scwang.smart.refresh.layout.constant.SpinnerStyle style) {
        this.style = style;
    }
}
