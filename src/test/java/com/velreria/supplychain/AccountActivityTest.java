/*
 * Logs a new user in and opens the account screen. Checks that the phone is masked, the supplier
 * row is hidden and each link opens its own screen. Then confirms logout and checks that the
 * screen finishes, the token and chat login are gone and the result says so.
 */
package com.velreria.supplychain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import backend.Store;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.velreria.supplychain.UI.Activity.AccountActivity;
import com.velreria.supplychain.UI.Activity.InformationActivity;
import com.velreria.supplychain.UI.Activity.PhoneEditActivity;
import com.velreria.supplychain.UI.Activity.UpdatePwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Account and security: the masked phone, the links to the account screens, logging out. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest extends AccountBase {

    @Test
    public void showsThePhoneLinksOnAndLogsOut() {
        Store.User user = user();
        logIn(user);
        // Chat login here lets the later assertNull on getMyInfo show that logout ended a chat
        // session rather than one never started; the callback's result is ignored.
        JMessageClient.login("supply" + user.id, user.chatPassword, new BasicCallback() {
            @Override
            public void gotResult(int code, String desc) {
            }
        });
        ActivityController<AccountActivity> shown = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity screen = shown.get();
        // A phone such as 13900000001 from newPhone shows as 139****0001: the first three digits,
        // four stars, then the digits from index 7 on.
        assertEquals(user.phone.substring(0, 3) + "****" + user.phone.substring(7),
                ((TextView) screen.findViewById(R.id.shop_phone)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.supplier).getVisibility());
        // The screen opens one screen at a time: the next once it is back in front.
        int[] links = {R.id.update_pwd, R.id.personal_phone, R.id.personal_user};
        Class<?>[] screens = {UpdatePwdActivity.class, PhoneEditActivity.class, InformationActivity.class};
        for (int i = 0; i < links.length; i++) {
            tap(screen, links[i]);
            // opened takes the newest started intent off the queue, so each tap has to start
            // exactly its own screen.
            assertEquals(screens[i].getName(), opened(screen));
            shown.pause().resume();
        }

        tap(screen, R.id.logout);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否要退出当前账号？", shadowOf(ask).getMessage().toString());
        // Confirming starts the logout, which ends on its own time, hence the wait on isFinishing
        // before any checks.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(screen::isFinishing);
        // The token is gone from "prefs", so later screens find no login.
        assertNull(token());
        assertNull(JMessageClient.getMyInfo());
        assertEquals("logouts", shadowOf(screen).getResultIntent().getStringExtra("state"));
    }
}
