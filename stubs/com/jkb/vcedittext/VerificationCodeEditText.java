/*
 * Stand-in for the vcedittext library (com.jkb.vcedittext), which no registry serves: an input
 * for an SMS code of a fixed number of digits, drawn as a row of boxes with one digit in each
 * (the box to be typed next outlined in the accent colour). It takes no more digits than it has
 * boxes: android:maxLength in the layout sets how many, else 4, and setFigures changes it.
 */
package com.jkb.vcedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class VerificationCodeEditText extends AppCompatEditText {
    private static final int ACCENT = 0xFF2A4877;
    private static final int BOX = 0xFFCCCCCC;

    private int figures = 4;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                figures = ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        setFigures(figures);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        digitPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The number of digits (and boxes) of the code. */
    public void setFigures(int figures) {
        this.figures = figures;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float gap = width / figures / 5;
        float side = Math.min((width - gap * (figures - 1)) / figures, height);
        float start = left + (width - side * figures - gap * (figures - 1)) / 2;
        float boxTop = top + (height - side) / 2;
        CharSequence code = getText() != null ? getText() : "";

        digitPaint.setColor(getCurrentTextColor());
        digitPaint.setTextSize(getTextSize());
        Paint.FontMetrics metrics = digitPaint.getFontMetrics();
        for (int i = 0; i < figures; i++) {
            float boxLeft = start + i * (side + gap);
            box.set(boxLeft, boxTop, boxLeft + side, boxTop + side);
            boxPaint.setColor(i == code.length() && isFocused() ? ACCENT : BOX);
            canvas.drawRect(box, boxPaint);
            if (i < code.length()) {
                float baseline = box.centerY() - (metrics.ascent + metrics.descent) / 2;
                canvas.drawText(String.valueOf(code.charAt(i)), box.centerX(), baseline, digitPaint);
            }
        }
    }
}
