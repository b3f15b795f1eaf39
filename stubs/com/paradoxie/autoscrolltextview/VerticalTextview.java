/*
 * Stand-in for the autoscrolltextview library (com.paradoxie.autoscrolltextview), which no
 * registry serves: a one-line ticker that shows the strings of its list in turn, each held for
 * the still time and then pushed up by the next. A tap tells the OnItemClickListener which string
 * was showing.
 */
package com.paradoxie.autoscrolltextview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class VerticalTextview extends FrameLayout {
    private final List<String> textList = new ArrayList<>();
    private int index = -1;
    private long stillTime = 3000;
    private long animTime = 300;
    private boolean scrolling;
    /** The line on show and the one the next string comes in on; they swap at each change. */
    private TextView shown;
    private TextView incoming;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!textList.isEmpty()) {
                index = (index + 1) % textList.size();
                show(textList.get(index));
            }
            postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        shown = line(context);
        incoming = line(context);
        incoming.setVisibility(GONE);
        addView(shown);
        addView(incoming);
    }

    private static TextView line(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextColor(Color.BLACK);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private void show(String text) {
        incoming.setText(text);
        incoming.setVisibility(VISIBLE);
        shown.setVisibility(GONE);
        if (animTime > 0 && !TextUtils.isEmpty(shown.getText())) {
            incoming.startAnimation(slide(1, 0));
            shown.startAnimation(slide(0, -1));
        }
        TextView old = shown;
        shown = incoming;
        incoming = old;
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(animTime);
        return animation;
    }

    public void setTextList(List<String> titles) {
        textList.clear();
        if (titles != null) {
            textList.addAll(titles);
        }
        index = -1;
    }

    /** The look of the lines: text size in sp, padding in px, colour. */
    public void setText(float textSize, int padding, int textColor) {
        for (TextView view : new TextView[]{shown, incoming}) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            view.setPadding(padding, padding, padding, padding);
            view.setTextColor(textColor);
        }
    }

    /** How long each string stays, in ms. */
    public void setTextStillTime(long time) {
        this.stillTime = time;
    }

    /** How long one string takes to push the other out, in ms. */
    public void setAnimTime(long animDuration) {
        this.animTime = animDuration;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setOnClickListener(listener == null ? null : v -> {
            if (index >= 0 && index < textList.size()) {
                listener.onItemClick(index);
            }
        });
    }

    /** Shows the first string now and the next after each still time. */
    public void startAutoScroll() {
        scrolling = true;
        removeCallbacks(next);
        next.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            removeCallbacks(next);
            postDelayed(next, stillTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
