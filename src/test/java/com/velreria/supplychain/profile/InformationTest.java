/*
 * Follows the me tab to account and security and then to the information screen, uploads a new
 * avatar there, and checks that the me tab picks it up. Each screen is built from the intent the
 * screen before it started. The user record that login returns is read directly to learn the
 * stored avatar URL.
 */
package com.velreria.supplychain.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.Store;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.AccountActivity;
import com.velreria.supplychain.UI.Activity.InformationActivity;
import com.velreria.supplychain.UI.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The profile (me tab → account and security → information) and a new avatar. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest extends ProfileBase {

    @Test
    public void aNewAvatarShowsOnTheMeTab() throws Exception {
        Store.User user = login("13911070001", "2", "1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_user).performClick();
        // The display name appears once the user has loaded, and the information screen shows the
        // same name further on.
        awaitShown(() -> text(main.get().getWindow().getDecorView(), R.id.shop_name).equals("用户0001"));
        main.get().findViewById(R.id.personal_user).performClick();
        Intent account = started(main.get(), AccountActivity.class);
        AccountActivity security = Robolectric.buildActivity(AccountActivity.class, account).setup().get();
        security.findViewById(R.id.personal_user).performClick();

        InformationActivity screen = Robolectric.buildActivity(InformationActivity.class,
                started(security, InformationActivity.class)).setup().get();
        awaitShown(() -> text(screen.getWindow().getDecorView(), R.id.shop_name).equals("用户0001"));
        assertEquals("需求方信息", text(screen.getWindow().getDecorView(), R.id.header_title));
        screen.findViewById(R.id.editavatar).performClick();
        pickPhoto(screen, picture("avatar.png"));
        awaitShown(() -> "上传成功".equals(toast()));
        // The stored avatar must now be a URL under the backend's storage path.
        assertTrue(user.avatar, user.avatar.startsWith(backend.url() + "storage/"));

        // Back on the me tab, which reloads the user when it shows again.
        main.pause().stop().start().resume();
        // Tapping the user area starts an activity whose img extra holds the avatar URL. The tap
        // is retried, with a pause and resume between tries, until that URL matches the new
        // avatar.
        awaitShown(() -> {
            main.get().findViewById(R.id.personal_user).performClick();
            Intent next = org.robolectric.Shadows.shadowOf(main.get()).getNextStartedActivity();
            main.pause().resume();
            return next != null && user.avatar.equals(next.getStringExtra("img"));
        });
    }
}
