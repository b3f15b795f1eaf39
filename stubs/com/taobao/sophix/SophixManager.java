/*
 * Plain stand-in for the Sophix hot-fix SDK (com.taobao.sophix), which no registry serves. There
 * is no patch server, so a query finds no patch and nothing is loaded; the query is logged.
 */
package com.taobao.sophix;

import android.util.Log;

public class SophixManager {
    private static final String TAG = "SophixManager";
    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void queryAndLoadNewPatch() {
        Log.i(TAG, "queryAndLoadNewPatch: no patch server, no patch loaded");
    }
}
