/*
 * Checks start-up. The application, as Robolectric creates it, starts InitializeService with the
 * initApplication action. Running that service's command must then bring one-key verification up
 * and yield a push registration ID. Both results are polled for up to ten seconds, every 20 ms,
 * because the service's work is not awaited directly.
 */
package com.velreria.supplychain.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;

import com.velreria.supplychain.service.InitializeService;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** At start the app sets up push, chat, one-key login, hot fixes and crash reports. */
@RunWith(RobolectricTestRunner.class)
public class SetUpTest {

    @Test
    public void theAppSetsUpItsServicesAtStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(InitializeService.class.getName(), start.getComponent().getClassName());
        assertEquals("initApplication", start.getAction());

        // startCommand(0, 1) passes no flags and start id 1, as for a first start.
        Robolectric.buildService(InitializeService.class, start).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        // The loop stops when both conditions hold or the deadline passes. The asserts after it
        // then show which one failed. A 19-character registration ID counts as complete.
        while (!(JVerificationInterface.isInitSuccess() && JPushInterface.getRegistrationID(app).length() == 19)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(JVerificationInterface.isInitSuccess());
        assertEquals(19, JPushInterface.getRegistrationID(app).length());
    }
}
