/*
 * Shows and hides the soft keyboard through InputMethodManager, either at once for a given
 * EditText or, for an Activity, after a 100 ms delay on a Timer thread. Both isSoftInputShow
 * variants ask to hide the keyboard before reporting whether the input method is active with a
 * focused view.
 */
package com.velreria.supplychain.Utils.BaseUtil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class KeyBoardUtils {

    public static void openKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    public static boolean isSoftInputShow(Activity activity) {
        boolean tag = false;
        // peekDecorView returns null until the window's decor view exists. In that case the method
        // returns false without touching the keyboard.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            view.requestFocus();
            // The hide request is made before the check, so a call that finds the decor view also
            // asks to close the keyboard, whatever it returns.
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            if (inputmanger.isActive() && activity.getWindow().getCurrentFocus() != null) {
                tag = true;
            }
        }
        return tag;
    }

    public static boolean isSoftInputShow(Dialog activity, Activity context) {
        boolean tag = false;
        // The steps match the Activity version, but the dialog's own window supplies the view and
        // the focus, while the Activity only supplies the system service.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            view.requestFocus();
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            if (inputmanger.isActive() && activity.getWindow().getCurrentFocus() != null) {
                tag = true;
            }
        }
        return tag;
    }

    public static void hintKeyBoard(final Activity activity) {
        // Each call creates its own Timer, and run cancels it first so its thread ends after this
        // single task. run executes on the Timer thread, not the UI thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive() && activity.getCurrentFocus() != null) {
                    // The window token is checked as well, so a focused view that is not attached
                    // to a window is skipped.
                    if (activity.getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }, 100);

    }

    public static void openKeyBoard(final Activity activity) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggling opens the keyboard when it is hidden and closes it when it is shown, so
                // calling this while the keyboard is open hides it.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }
}
