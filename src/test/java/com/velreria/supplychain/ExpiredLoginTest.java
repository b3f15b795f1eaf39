/*
 * Logs a user in and then spoils the token in the store before opening the information screen. One
 * test checks that the refresh lets the screen's call through; the other checks that the screen
 * falls back to the not-logged-in view.
 */
package com.velreria.supplychain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import backend.Store;

import com.velreria.supplychain.UI.Activity.InformationActivity;
import com.velreria.supplychain.UI.Activity.SessionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An expired login: a 401 on a call made with the login refreshes the token once
 * (CustomAuthenticator); where the refresh fails, the screen shows the not-logged-in view.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpiredLoginTest extends AccountBase {

    @Test
    public void anExpiredTokenIsRefreshedOnceAndTheCallGoesThrough() {
        Store.User user = user();
        String old = logIn(user);
        // The token is expired rather than revoked, so a refresh can still be issued for it.
        backend.store.expireToken(old);
        InformationActivity screen = open(InformationActivity.class);
        TextView name = screen.findViewById(R.id.shop_name);
        await(() -> user.name.equals(name.getText().toString()));
        // The token saved on the device must have changed and still map to the same user. The old
        // token must also no longer be accepted for a refresh.
        assertNotEquals(old, token());
        assertSame(user, backend.store.userForToken(token()));
        assertNull(backend.store.refreshToken(old));
    }

    @Test
    public void whereTheRefreshFailsTheScreenAsksToLogIn() {
        Store.User user = user();
        // Revoking, unlike expiring, leaves nothing to refresh, so the 401 reaches the screen.
        backend.store.revokeToken(logIn(user));
        InformationActivity screen = open(InformationActivity.class);
        View notLoggedIn = screen.findViewById(R.id.not_login_view);
        await(() -> notLoggedIn.isShown());
        notLoggedIn.performClick();
        assertEquals(SessionActivity.class.getName(), opened(screen));
    }
}
