/*
 * Draws a row of steps from a list of StepBean, all in onDraw. The width between the paddings is
 * split into one equal cell per step, with each icon centred in its cell and its label under it.
 * setComplectingPosition rewrites the states stored in the StepBean objects, and the icon, line
 * colour and label colour are all chosen from those states at draw time. Each setter stores its
 * value and invalidates; setStepViewTexts and setTextSize also request a new layout.
 */
package com.velreria.supplychain.UI.Help;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal progress of a multi-step flow: one icon per step joined by lines, each step's label
 * under its icon. Done steps get the complete icon, the current step the attention icon, later
 * steps the default icon; lines and labels up to the current step use the "completed" colours.
 * The setters return the view so they can be chained.
 */
public class StepView extends View {

    /**
     * This is the list passed to setStepViewTexts itself, so setComplectingPosition changes the
     * caller's StepBean objects too.
     */
    private List<StepBean> steps = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float density;
    private float textSizePx;
    /**
     * Multiplied by the icon radius in onDraw to give the gap at each end of a line; 0 lets the
     * lines touch the icons.
     */
    private float linePadding;
    private int completedLineColor = Color.WHITE;
    private int unCompletedLineColor = Color.GRAY;
    private int completedTextColor = Color.BLACK;
    private int unCompletedTextColor = Color.GRAY;
    private Drawable completeIcon;
    private Drawable defaultIcon;
    private Drawable attentionIcon;

    public StepView(Context context) {
        super(context);
        init();
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        textSizePx = 12 * scaled;
        linePadding = 0;
        linePaint.setStrokeWidth(2 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The steps, in order. The states they carry are shown until setComplectingPosition is called.
     */
    public StepView setStepViewTexts(List<StepBean> stepsBeanList) {
        steps = stepsBeanList == null ? new ArrayList<>() : stepsBeanList;
        requestLayout();
        invalidate();
        return this;
    }

    /**
     * Marks the steps before position as done, the step at position as current and the rest as
     * not reached.
     */
    public StepView setComplectingPosition(int position) {
        // A position out of range still works: a negative one marks every step not reached, and
        // one at or past the size marks every step done.
        for (int i = 0; i < steps.size(); i++) {
            if (i < position) {
                steps.get(i).setState(StepBean.STEP_COMPLETED);
            } else if (i == position) {
                steps.get(i).setState(StepBean.STEP_CURRENT);
            } else {
                steps.get(i).setState(StepBean.STEP_UNDO);
            }
        }
        invalidate();
        return this;
    }

    /**
     * Label size in sp.
     */
    public StepView setTextSize(int textSize) {
        textSizePx = textSize * getResources().getDisplayMetrics().scaledDensity;
        requestLayout();
        invalidate();
        return this;
    }

    /**
     * Gap between an icon and the line beside it, in multiples of the icon's radius.
     */
    public StepView setLinePadding(float padding) {
        linePadding = padding;
        invalidate();
        return this;
    }

    public StepView setStepsViewIndicatorCompletedLineColor(int color) {
        completedLineColor = color;
        invalidate();
        return this;
    }

    public StepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        unCompletedLineColor = color;
        invalidate();
        return this;
    }

    public StepView setStepViewComplectedTextColor(int color) {
        completedTextColor = color;
        invalidate();
        return this;
    }

    public StepView setStepViewUnComplectedTextColor(int color) {
        unCompletedTextColor = color;
        invalidate();
        return this;
    }

    public StepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        completeIcon = icon;
        invalidate();
        return this;
    }

    public StepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        invalidate();
        return this;
    }

    public StepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        attentionIcon = icon;
        invalidate();
        return this;
    }

    /**
     * Icons are always 20dp square, which is 40px at density 2.
     */
    private float iconSize() {
        return 20 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The paint's size is set here as well, because the label height is measured before onDraw
        // first runs.
        textPaint.setTextSize(textSizePx);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Height is the icon, an 8dp gap and one line of label text, plus the paddings.
        // resolveSize lets an exact parent size, or a smaller limit, win.
        int desiredHeight = (int) (getPaddingTop() + iconSize() + 8 * density
                + (fm.descent - fm.ascent) + getPaddingBottom());
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = steps.size();
        if (count == 0) {
            return;
        }
        float size = iconSize();
        float radius = size / 2;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // For example, 400px wide with no padding and 4 steps gives 100px cells centred at 50,
        // 150, 250 and 350.
        float cellWidth = contentWidth / count;
        float centerY = getPaddingTop() + radius;
        float gap = radius * linePadding;

        // 连接线
        for (int i = 0; i < count - 1; i++) {
            // With density 2 the radius is 20px, and linePadding 0.5 gives a 10px gap, so the
            // first line runs from 80 to 120.
            float startX = getPaddingLeft() + cellWidth * i + cellWidth / 2 + radius + gap;
            float endX = getPaddingLeft() + cellWidth * (i + 1) + cellWidth / 2 - radius - gap;
            // Cells too narrow for both icons and their gaps get no line.
            if (endX <= startX) {
                continue;
            }
            // A line takes the completed colour once the step it leads to is current or done. At
            // position 2 of 4 steps, the first two lines are completed and the last one is not.
            boolean done = steps.get(i + 1).getState() != StepBean.STEP_UNDO;
            linePaint.setColor(done ? completedLineColor : unCompletedLineColor);
            canvas.drawLine(startX, centerY, endX, centerY, linePaint);
        }

        textPaint.setTextSize(textSizePx);
        // ascent is negative, so subtracting it places the baseline where the label's top sits 8dp
        // below the icon.
        float textY = centerY + radius + 8 * density - textPaint.getFontMetrics().ascent;
        for (int i = 0; i < count; i++) {
            StepBean step = steps.get(i);
            float centerX = getPaddingLeft() + cellWidth * i + cellWidth / 2;
            Drawable icon;
            if (step.getState() == StepBean.STEP_COMPLETED) {
                icon = completeIcon;
            } else if (step.getState() == StepBean.STEP_CURRENT) {
                icon = attentionIcon;
            } else {
                icon = defaultIcon;
            }
            // When the state's icon is null, a dot of half the icon's radius is drawn instead,
            // using the line colours.
            if (icon != null) {
                icon.setBounds((int) (centerX - radius), (int) (centerY - radius),
                        (int) (centerX + radius), (int) (centerY + radius));
                icon.draw(canvas);
            } else {
                linePaint.setColor(step.getState() == StepBean.STEP_UNDO ? unCompletedLineColor : completedLineColor);
                canvas.drawCircle(centerX, centerY, radius / 2, linePaint);
            }
            textPaint.setColor(step.getState() == StepBean.STEP_UNDO ? unCompletedTextColor : completedTextColor);
            canvas.drawText(step.getName() == null ? "" : step.getName(), centerX, textY, textPaint);
        }
    }
}
