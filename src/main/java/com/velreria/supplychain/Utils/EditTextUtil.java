package com.velreria.supplychain.Utils;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Makes an EditText a price field: decimal input with at most two places after the point. A
 * leading "." becomes "0." and a leading zero before another digit is dropped, so "05" reads "5".
 */
public class EditTextUtil {

    public static void setEditText(final EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int point = text.indexOf('.');
                if (point >= 0 && text.length() - point - 1 > 2) {
                    // 小数点后最多两位
                    s.delete(point + 3, s.length());
                } else if (text.startsWith(".")) {
                    s.insert(0, "0");
                } else if (text.length() > 1 && text.startsWith("0") && text.charAt(1) != '.') {
                    s.delete(0, 1);
                }
            }
        });
    }
}
