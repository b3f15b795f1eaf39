/*
 * Stand-in for the XTabLayout library (com.androidkun.xtablayout), which no registry serves: a
 * strip of tabs sharing its width, the selected one in the accent colour with a line under it.
 * Tapping a tab, or Tab.select(), selects it and tells the OnTabSelectedListener (reselected when
 * it already was). The first tab added is selected.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends LinearLayout {
    /**
     * Colours are fixed in this stub, and the indicator is always 2dp high (line drawn in onDraw);
     * the XTabLayout library reads tab text colours, indicator colour and indicator height from
     * its layout attributes, which the constructor here only passes to LinearLayout.
     */
    private static final int ACCENT = 0xFF2A4877;
    private static final int NORMAL = 0xFF666666;

    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private Tab selected;
    private OnTabSelectedListener listener;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(ACCENT);
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (selected == null) {
            selectTab(tab);
        } else {
            tab.view.setTextColor(NORMAL);
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    private void selectTab(Tab tab) {
        Tab previous = selected;
        if (previous == tab) {
            if (listener != null) {
                listener.onTabReselected(tab);
            }
            return;
        }
        selected = tab;
        for (Tab t : tabs) {
            t.view.setTextColor(t == tab ? ACCENT : NORMAL);
        }
        invalidate();
        if (listener != null) {
            if (previous != null) {
                listener.onTabUnselected(previous);
            }
            listener.onTabSelected(tab);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected != null && selected.view.getWidth() > 0) {
            float line = 2 * getResources().getDisplayMetrics().density;
            View v = selected.view;
            canvas.drawRect(v.getLeft(), getHeight() - line, v.getRight(), getHeight(), indicatorPaint);
        }
    }

    public class Tab {
        private final TextView view;
        private int position = -1;

        Tab() {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> select());
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        /** Where the tab stands in the strip; -1 before it is added. */
        public int getPosition() {
            return position;
        }

        public void select() {
            if (position >= 0) {
                selectTab(this);
            }
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
