/*
 * Plain stand-in for the Alibaba HA crash-reporting SDK (com.alibaba.ha), which no registry
 * serves. There is no report server: each report (a custom error, or with the crashreporter
 * plugin started, an uncaught exception) is written to the log with the custom info and the
 * error callback's pairs. An uncaught exception then goes on to the handler that was in place
 * before.
 */
package com.alibaba.ha.adapter;

import android.util.Log;

import com.alibaba.ha.protocol.crash.ErrorCallback;
import com.alibaba.ha.protocol.crash.ErrorInfo;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class AliHaAdapter {
    private static final String TAG = "AliHaAdapter";
    private static final AliHaAdapter INSTANCE = new AliHaAdapter();

    private final Set<Plugin> plugins = EnumSet.noneOf(Plugin.class);
    private final Map<String, String> customInfo = new LinkedHashMap<>();
    private ErrorCallback errorCallback;
    private AliHaConfig config;

    public static AliHaAdapter getInstance() {
        return INSTANCE;
    }

    public synchronized void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    public synchronized void addCustomInfo(String key, String value) {
        customInfo.put(key, value);
    }

    public synchronized void setErrorCallback(ErrorCallback callback) {
        errorCallback = callback;
    }

    /** Starts the added plugins; the crash reporter catches uncaught exceptions from then on. */
    public synchronized void start(AliHaConfig config) {
        if (this.config != null) {
            return;
        }
        this.config = config;
        Log.i(TAG, "start " + config.appKey + " " + config.appVersion + " channel " + config.channel + " plugins " + plugins);
        if (plugins.contains(Plugin.crashreporter)) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                report(new ErrorInfo(throwable, thread, true));
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            });
        }
    }

    public void reportCustomError(Throwable throwable) {
        report(new ErrorInfo(throwable, Thread.currentThread(), false));
    }

    private void report(ErrorInfo info) {
        Map<String, String> extra;
        ErrorCallback callback;
        synchronized (this) {
            extra = new LinkedHashMap<>(customInfo);
            callback = errorCallback;
        }
        if (callback != null) {
            Map<String, String> more = callback.onError(info);
            if (more != null) {
                extra.putAll(more);
            }
        }
        Log.e(TAG, (info.isCrash() ? "crash" : "custom error") + " on " + info.getThread().getName() + " " + extra,
                info.getThrowable());
    }
}
