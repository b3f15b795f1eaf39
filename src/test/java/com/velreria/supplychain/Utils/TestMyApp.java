package com.velreria.supplychain.Utils;

import backend.Backend;

import java.io.IOException;

/**
 * The application under Robolectric (which takes Test + the manifest's application class when
 * there is one). On a phone Retrofit hands each reply to the main thread, where the screens'
 * callbacks touch their views; it tells a phone by the VM name "Dalvik". Robolectric's JVM is
 * named otherwise, so Retrofit is set up here, before any screen, as on the phone; OkHttp, which
 * reads the same name, is left as on the JVM.
 * The backend stand-in starts here too, in-process on a free port, and the app is pointed at it
 * (supplychain.url) before any screen reads the address: Robolectric keeps one set of classes for
 * all test classes, so UrlUtils keeps the address the first screen of the run saw.
 */
public class TestMyApp extends MyApp {

    public static final Backend BACKEND;

    static {
        try {
            BACKEND = new Backend(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("supplychain.url", BACKEND.url());
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestMyApp.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
