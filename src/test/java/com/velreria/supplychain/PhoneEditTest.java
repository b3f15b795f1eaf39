/*
 * Moves a logged-in user to another phone number in two stages. oldCodeTyped sends and types a
 * code for the current number. sendNewCode then asks for a code to the new number, and post
 * submits both codes. Success is read from the user object and from the phone saved in the login
 * prefs.
 */
package com.velreria.supplychain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import backend.Store;

import com.velreria.supplychain.UI.Activity.PhoneEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Moving the account to another phone number, with a code to each number. */
@RunWith(RobolectricTestRunner.class)
public class PhoneEditTest extends AccountBase {

    /** The code to the current number is sent and typed in. */
    private static PhoneEditActivity oldCodeTyped(Store.User user) {
        logIn(user);
        PhoneEditActivity screen = open(PhoneEditActivity.class);
        tap(screen, R.id.again);
        // The send button turning disabled marks that the code request for the current number went
        // through.
        await(() -> !screen.findViewById(R.id.again).isEnabled());
        type(screen, R.id.code, sms(user.phone));
        return screen;
    }

    private static void sendNewCode(PhoneEditActivity screen, String phone) {
        type(screen, R.id.new_phone, phone);
        tap(screen, R.id.new_again);
    }

    @Test
    public void changesThePhoneWithCodesToBothNumbers() {
        Store.User user = user();
        String phone = newPhone();
        PhoneEditActivity screen = oldCodeTyped(user);
        sendNewCode(screen, phone);
        await(() -> screen.findViewById(R.id.new_code).getVisibility() == View.VISIBLE);
        type(screen, R.id.new_code, sms(phone));
        tap(screen, R.id.post);
        await(screen::isFinishing);
        assertEquals(phone, user.phone);
        assertEquals(phone, prefs("login").getString("phone", null));
    }

    @Test
    public void wantsBothCodesRightAndANumberNotInUse() throws Exception {
        Store.User user = user();
        String old = user.phone;
        PhoneEditActivity screen = oldCodeTyped(user);
        // Another call to user() supplies a number that is already in use.
        sendNewCode(screen, user().phone);
        awaitToast("该手机号已被使用");

        String phone = newPhone();
        // The double-tap guard counts real time. Without clearing it, this quick second tap on
        // new_again could be ignored.
        forgetLastTap();
        sendNewCode(screen, phone);
        await(() -> screen.findViewById(R.id.new_code).getVisibility() == View.VISIBLE);
        tap(screen, R.id.post);
        awaitToast("请输入验证码");
        type(screen, R.id.new_code, wrong(sms(phone)));
        forgetLastTap();
        tap(screen, R.id.post);
        // A wrong new code brings no particular message here, so the test waits for the replies
        // and then checks that nothing changed.
        awaitReplies();
        assertFalse(screen.isFinishing());
        assertEquals(old, user.phone);
    }
}
