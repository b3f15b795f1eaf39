/*
 * Builds a vertical box from two children made in code: a multi-line EditText and a grey counter
 * under it. init reads the layout attributes over the defaults, creates both children, then
 * attaches a text watcher that rewrites the counter on each change. It also attaches a touch
 * listener that stops ancestors from intercepting while the text can scroll. maxLength is shared
 * by the length filter and the counter, and setMaxLength updates both together.
 */
package com.velreria.supplychain.UI.Help;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Multi-line text box with a length limit and a counter under it ("12/100"). The text scrolls
 * inside the box, and while it can scroll the box keeps the touch from the page's ScrollView.
 * In a layout it takes android:hint, android:maxLength (200 when not given), android:textSize and
 * android:textColor.
 */
public class LimitScrollEditText extends LinearLayout {

    private EditText editText;
    private TextView countView;
    /**
     * The limit used by both the length filter and the counter text; a layout's android:maxLength
     * replaces it in init.
     */
    private int maxLength = 200;

    public LimitScrollEditText(Context context) {
        super(context);
        init(context, null);
    }

    public LimitScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LimitScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        CharSequence hint = null;
        // Default label size of 14sp in pixels, e.g. 42px at scaled density 3. It is kept in
        // pixels to match getDimensionPixelSize below.
        int textSize = (int) (14 * getResources().getDisplayMetrics().scaledDensity);
        int textColor = Color.BLACK;
        if (attrs != null) {
            // in ascending order, as obtainStyledAttributes needs: textSize 0x01010095,
            // textColor 0x01010098, hint 0x01010150, maxLength 0x01010160
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize,
                    android.R.attr.textColor, android.R.attr.hint, android.R.attr.maxLength});
            // Indexes 0 to 3 follow the order of the attribute array above, and each getter falls
            // back to the default when the layout leaves that attribute out.
            textSize = a.getDimensionPixelSize(0, textSize);
            textColor = a.getColor(1, textColor);
            hint = a.getText(2);
            maxLength = a.getInt(3, maxLength);
            a.recycle();
        }

        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // The box grows from 4 to 6 lines. Past 6 lines the text scrolls inside the box, which is
        // the case the touch listener below checks for.
        editText.setMinLines(4);
        editText.setMaxLines(6);
        editText.setVerticalScrollBarEnabled(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setTextColor(textColor);
        editText.setBackground(null);
        editText.setHint(hint);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        countView = new TextView(context);
        countView.setGravity(Gravity.END);
        countView.setTextColor(Color.GRAY);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int padding = (int) (4 * density);
        countView.setPadding(padding, 0, padding, padding);
        addView(countView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateCount();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, whether typed, pasted or from setText, so the counter
                // stays in step with the text.
                updateCount();
            }
        });
        editText.setOnTouchListener((v, event) -> {
            // 内容可以滚动时，不让外层ScrollView拦截
            if (editText.canScrollVertically(1) || editText.canScrollVertically(-1)) {
                // The flag passes up through each ancestor, so the page's ScrollView leaves the
                // drag to the EditText's own scrolling.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    // At the end of the gesture the ancestors may intercept again, so a later
                    // touch elsewhere can scroll the page.
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            // Returning false lets the EditText still handle the event itself, for the cursor,
            // selection and its inner scroll.
            return false;
        });
    }

    private void updateCount() {
        countView.setText(editText.length() + "/" + maxLength);
    }

    /**
     * The text typed, as a String.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    /**
     * Replaces the box's input filters (a length filter among them sets the limit until the next
     * setMaxLength).
     */
    public void setFilters(InputFilter[] filters) {
        editText.setFilters(filters);
    }

    /**
     * Limits the text to max characters, cutting any longer text, and shows it in the counter.
     */
    public void setMaxLength(int max) {
        maxLength = max;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        if (editText.length() > max) {
            // Keeps the first max characters: 150 characters with setMaxLength(100) leave 100, and
            // the counter reads "100/100".
            editText.setText(editText.getText().subSequence(0, max));
        }
        // Needed when nothing was cut: the watcher only runs on a text change, but the new limit
        // must still show in the counter.
        updateCount();
    }
}
