/*
 * Stand-in for the youth Banner 1.4 library (com.youth.banner), which no registry serves in its
 * 1.4 form: the page-change animations a Banner takes in setBannerAnimation. Default is the plain
 * slide of a ViewPager.
 */
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    /** Leaves the pages as the ViewPager slides them. */
    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
