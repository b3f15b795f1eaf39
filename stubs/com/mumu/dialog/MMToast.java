/*
 * Stand-in for the com.mumu.dialog library, which no registry serves: a short notice of success
 * or failure, made with MMToast.Builder and shown as an android.widget.Toast with the message in
 * the middle of the screen. The plain toast draws no success or failure icon.
 */
package com.mumu.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class MMToast {
    private final Toast toast;

    private MMToast(Toast toast) {
        this.toast = toast;
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }

    public static class Builder {
        private final Context context;
        private String message;
        private boolean success = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public MMToast create() {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            return new MMToast(toast);
        }
    }
}
