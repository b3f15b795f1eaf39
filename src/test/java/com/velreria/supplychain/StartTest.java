/*
 * Builds SplashActivity, runs out its countdown and reads which screen it starts next. That is
 * welcome on a first start, and home once a token is stored or welcome has been passed.
 */
package com.velreria.supplychain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velreria.supplychain.UI.Activity.MainActivity;
import com.velreria.supplychain.UI.Activity.SplashActivity;
import com.velreria.supplychain.UI.Activity.WelcomeActivity;
import com.velreria.supplychain.browse.BrowseTest;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The start from the launcher: the splash countdown, then the welcome screen or the home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTest {

    private static String afterCountdown() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Four seconds of main-looper time lets the countdown finish so that the next screen is
        // started.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void firstStartShowsWelcome() {
        assertEquals(WelcomeActivity.class.getName(), afterCountdown());
    }

    @Test
    public void aStoredTokenGoesStraightHome() {
        // Stores a token and a role as the login screen would, without going through it.
        BrowseTest.login("13911079001", "2", "1");
        assertEquals(MainActivity.class.getName(), afterCountdown());
    }

    @Test
    public void passingWelcomeLeadsHomeFromThenOn() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Tapping enter both starts home and, as the next line shows, is remembered.
        welcome.findViewById(R.id.welcome_enter).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // A new splash in the same test now goes straight home.
        assertEquals(MainActivity.class.getName(), afterCountdown());
    }
}
