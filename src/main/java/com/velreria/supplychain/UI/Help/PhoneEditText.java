/*
 * Keeps the field's text as up to 11 digits split 3-4-4 by spaces, rewriting it after every edit.
 * The watcher strips every non-digit, cuts the result to 11 digits and formats it. It replaces the
 * text only when the result differs, and the formatting flag lets the watcher's own replace pass
 * through untouched. After each edit outside that replace, the listener, if set, gets the bare
 * digits and whether all 11 are there.
 */
package com.velreria.supplychain.UI.Help;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Mobile number field that shows the number in groups, "138 1234 5678". It takes digits only, at
 * most 11, and tells its listener after each change whether a full 11-digit number is there.
 */
public class PhoneEditText extends AppCompatEditText {

    private static final int PHONE_LENGTH = 11;
    private OnPhoneEditTextChangeListener listener;
    private boolean formatting = false;

    public PhoneEditText(Context context) {
        super(context);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_PHONE);
        // 11 digits and the two spaces
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PHONE_LENGTH + 2)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s.replace below fires this watcher again. The flag ends that inner call at once,
                // so the listener is told once per edit.
                if (formatting) {
                    return;
                }
                String digits = s.toString().replaceAll("\\D", "");
                if (digits.length() > PHONE_LENGTH) {
                    digits = digits.substring(0, PHONE_LENGTH);
                }
                String formatted = format(digits);
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    // The cursor keeps its place among the digits.
                    int digitsBeforeCursor = s.subSequence(0, Math.max(0, Math.min(getSelectionEnd(), s.length())))
                            .toString().replaceAll("\\D", "").length();
                    s.replace(0, s.length(), formatted);
                    // Typing the fourth digit after "138" gives "138 1" with 4 digits before the
                    // cursor, and cursorFor puts the cursor at 5, the end.
                    setSelection(cursorFor(formatted, digitsBeforeCursor));
                    formatting = false;
                }
                if (listener != null) {
                    listener.onTextChange(digits, digits.length() == PHONE_LENGTH);
                }
            }
        });
    }

    /**
     * The number without its spaces.
     */
    public String getPhoneText() {
        return getText() == null ? "" : getText().toString().replaceAll("\\s", "");
    }

    public void setOnPhoneEditTextChangeListener(OnPhoneEditTextChangeListener listener) {
        this.listener = listener;
    }

    private static String format(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before the 4th and the 8th digit, so "13812345678" gives "138 1234
            // 5678".
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    private static int cursorFor(String formatted, int digits) {
        int count = 0;
        for (int i = 0; i < formatted.length(); i++) {
            // Returns the first index that has the wanted number of digits before it. The cursor
            // therefore lands just after that digit and before any following space: cursorFor("138
            // 1234", 3) gives 3.
            if (count == digits) {
                return i;
            }
            if (Character.isDigit(formatted.charAt(i))) {
                count++;
            }
        }
        // Reached when the wanted count equals or exceeds the digits present, so the cursor goes
        // to the end.
        return formatted.length();
    }

    public interface OnPhoneEditTextChangeListener {
        /**
         * @param text  the digits typed, without spaces
         * @param state true when all 11 digits are there
         */
        void onTextChange(String text, boolean state);
    }
}
