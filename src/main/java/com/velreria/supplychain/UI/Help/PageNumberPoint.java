package com.velreria.supplychain.UI.Help;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of page dots under a pager (the home page's category grid): one dot per page, the current
 * page's dot wider and dark. It follows the pager it was given with addViewPager.
 */
public class PageNumberPoint extends LinearLayout {

    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public PageNumberPoint(Context context) {
        super(context);
        init();
    }

    public PageNumberPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageNumberPoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Makes one dot per page of pager's adapter, marks the page shown and follows page changes.
     * A pager with one page or none gets no dots.
     */
    public void addViewPager(ViewPager pager) {
        clear();
        viewPager = pager;
        PagerAdapter adapter = pager.getAdapter();
        int pages = adapter == null ? 0 : adapter.getCount();
        if (pages > 1) {
            for (int i = 0; i < pages; i++) {
                View dot = new View(getContext());
                addView(dot);
            }
            select(pager.getCurrentItem());
        }
        pager.addOnPageChangeListener(pageListener);
    }

    /**
     * Removes the dots and stops following the pager.
     */
    public void clear() {
        removeAllViews();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager = null;
        }
    }

    private void select(int position) {
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (6 * density);
        int margin = (int) (3 * density);
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            boolean current = i == position;
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(size / 2f);
            shape.setColor(current ? Color.parseColor("#2A4877") : Color.parseColor("#CCCCCC"));
            dot.setBackground(shape);
            LayoutParams lp = new LayoutParams(current ? size * 2 : size, size);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            dot.setLayoutParams(lp);
        }
    }
}
