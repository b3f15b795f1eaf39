/*
 * Stand-in for the com.mumu.dialog library, which no registry serves: static helpers that build
 * and show an android.app.AlertDialog.
 */
package com.mumu.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MMAlertDialog {

    /**
     * A title, a message and up to two buttons. A null button text leaves that button out; a
     * button's listener may be null, and the dialog closes after the click either way.
     */
    public static AlertDialog showDialog(Context context, String title, String message,
                                         String negativeText, String positiveText, boolean cancelable,
                                         DialogInterface.OnClickListener negativeListener,
                                         DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * An agreement dialog: the agreement (a web page when content is an http(s) address, else
     * text), a check box with checkText whose changes go to checkListener (which 0), and one button
     * with buttonText for positiveListener. Cancelling (back or outside, when cancelable) goes to
     * negativeListener as BUTTON_NEGATIVE.
     */
    public static AlertDialog showDialogXieYi(Context context, String title, String content,
                                              String buttonText, String checkText, boolean cancelable,
                                              final DialogInterface.OnClickListener negativeListener,
                                              DialogInterface.OnClickListener positiveListener,
                                              final DialogInterface.OnMultiChoiceClickListener checkListener) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(padding, padding, padding, 0);
        if (content != null && (content.startsWith("http://") || content.startsWith("https://"))) {
            WebView page = new WebView(context);
            page.loadUrl(content);
            body.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (context.getResources().getDisplayMetrics().heightPixels * 0.5f)));
        } else {
            TextView text = new TextView(context);
            text.setText(content);
            body.addView(text);
        }
        CheckBox check = new CheckBox(context);
        check.setText(checkText);
        body.addView(check);

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(body)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, positiveListener)
                .create();
        check.setOnCheckedChangeListener((button, isChecked) -> {
            if (checkListener != null) {
                checkListener.onClick(dialog, 0, isChecked);
            }
        });
        dialog.setOnCancelListener(d -> {
            if (negativeListener != null) {
                negativeListener.onClick(d, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }
}
