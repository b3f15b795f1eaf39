package com.velreria.supplychain.UI.Help;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Bank card number field that shows the digits in groups of four, "6222 0200 1234 5678". It
 * takes digits only; getTextWithoutSpace gives the number to send.
 */
public class BankCardNumEditText extends AppCompatEditText {

    private boolean formatting = false;

    public BankCardNumEditText(Context context) {
        super(context);
        init();
    }

    public BankCardNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BankCardNumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String digits = s.toString().replaceAll("\\D", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        sb.append(' ');
                    }
                    sb.append(digits.charAt(i));
                }
                String formatted = sb.toString();
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    int digitsBeforeCursor = s.subSequence(0, Math.max(0, Math.min(getSelectionEnd(), s.length())))
                            .toString().replaceAll("\\D", "").length();
                    s.replace(0, s.length(), formatted);
                    // keep the cursor after the same digit
                    int cursor = digitsBeforeCursor + (digitsBeforeCursor > 0 ? (digitsBeforeCursor - 1) / 4 : 0);
                    setSelection(Math.min(cursor, formatted.length()));
                    formatting = false;
                }
            }
        });
    }

    /**
     * The card number without its spaces.
     */
    public String getTextWithoutSpace() {
        return getText() == null ? "" : getText().toString().replaceAll("\\s", "");
    }
}
