package com.velreria.supplychain.Utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.velreria.supplychain.service.InitializeService;

/**
 * The application: keeps the activity on top, holds the handlers that the chat and login screens
 * post to, and starts the SDK set-up of InitializeService.
 */
public class MyApp extends Application {

    private static Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Handler handlerLogin = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                activity = a;
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
                activity = a;
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (activity == a) {
                    activity = null;
                }
            }
        });
        InitializeService.start(this);
    }

    /**
     * The activity created or resumed last, or null once it is destroyed.
     */
    public static Activity getActivity() {
        return activity;
    }

    public Handler getHandler() {
        return handler;
    }

    public Handler getHandlerLogin() {
        return handlerLogin;
    }
}
