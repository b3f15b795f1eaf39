package com.velreria.supplychain;

import static org.junit.Assert.fail;

import androidx.core.content.FileProvider;

import backend.Backend;

import com.velreria.supplychain.Utils.BaseUtil.CustomAuthenticator;
import com.velreria.supplychain.Utils.BaseUtil.OnClickUtils;
import com.velreria.supplychain.Utils.BaseUtil.TokenManager;
import com.velreria.supplychain.Utils.TestMyApp;
import com.velreria.supplychain.Utils.RetrofitUtil.ApiRetrofit;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base of the tests that run screens against the backend stand-in, started in-process on a free
 * loopback port; the app is pointed at it through the supplychain.url property.
 */
public abstract class BackendTest {

    protected static Backend backend;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = TestMyApp.BACKEND;
        }
        // The app's singletons keep the SharedPreferences of the application they first saw;
        // Robolectric makes a new application for each test.
        for (Class<?> type : new Class<?>[]{TokenManager.class, CustomAuthenticator.class, ApiRetrofit.class}) {
            Field field = type.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            field.set(null, null);
        }
        // So does FileProvider with the folders of the phone it first served.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    /** OnClickUtils' double-tap guard is static and counts real time: an earlier tap must not swallow the next one. */
    @Before
    public void forgetLastTap() {
        forgetTaps();
    }

    public static void forgetTaps() {
        try {
            Field last = OnClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting");
    }
}
