/*
 * Stand-in for the youth Banner 1.4 library (com.youth.banner), which no registry serves in its
 * 1.4 form: the style and indicator-position constants a Banner takes (callers also pass the
 * numbers themselves: style 1, gravity 6).
 */
package com.youth.banner;

public class BannerConfig {
    /** setBannerStyle: a row of dots, one per image, the current one highlighted. */
    public static final int CIRCLE_INDICATOR = 1;
    /** setIndicatorGravity: the dots centred at the bottom (any other value puts them at the bottom right). */
    public static final int CENTER = 6;
}
