package com.uc.crashsdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the state holder of the UC crash SDK (part of the crash-report service, which is
 * not served): it keeps the activity states that ActivityLifecycleTracker records.
 */
final class b {

    static final Map<Activity, Integer> R = new HashMap<>();
    static boolean foreground;

    static void a(boolean visible) {
        foreground = visible;
    }

    static void t() {
        foreground = false;
    }
}
