package com.velreria.supplychain.UI.Help;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Pop-up window of the inquiry page. InquiryShowActivity keeps a field of this type but never
 * builds or shows one: it covers the hidden content with its blurring view instead.
 */
public class MoreWindow extends PopupWindow {

    public MoreWindow(Context context) {
        super(context);
    }
}
