/*
 * Stand-in for the sidebar library (com.lzj.sidebar), which no registry serves: an A-Z index
 * bar, a column of letters (and # for the rest). Touching or sliding over a letter highlights it
 * and tells the OnSideBarLayoutListener; OnItemScrollUpdateText highlights the letter of what a
 * list shows.
 */
package com.lzj.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SideBarLayout extends LinearLayout {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private static final int ACCENT = 0xFF2A4877;

    private OnSideBarLayoutListener listener;
    private String current;

    public SideBarLayout(Context context) {
        this(context, null);
    }

    public SideBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String letter : LETTERS) {
            TextView view = new TextView(context);
            view.setText(letter);
            view.setTextSize(11);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.GRAY);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    public void setSideBarLayout(OnSideBarLayoutListener listener) {
        this.listener = listener;
    }

    /** Highlights word's letter (nothing when it is not one of the bar's). */
    public void OnItemScrollUpdateText(String word) {
        current = word;
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            boolean on = LETTERS[i].equals(word);
            view.setTextColor(on ? Color.WHITE : Color.GRAY);
            view.setBackgroundColor(on ? ACCENT : Color.TRANSPARENT);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            index = Math.max(0, Math.min(index, LETTERS.length - 1));
            String letter = LETTERS[index];
            if (!letter.equals(current)) {
                OnItemScrollUpdateText(letter);
                if (listener != null) {
                    listener.onSideBarScrollUpdateItem(letter);
                }
            }
            return true;
        }
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || super.onTouchEvent(event);
    }

    public interface OnSideBarLayoutListener {
        void onSideBarScrollUpdateItem(String word);
    }
}
