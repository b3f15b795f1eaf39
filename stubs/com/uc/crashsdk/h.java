package com.uc.crashsdk;

/**
 * Stand-in for the settings of the UC crash SDK (not served): activity tracking is on.
 */
final class h {

    static boolean I() {
        return true;
    }
}
