/*
 * Covers the forgotten-password flow on ChangePasswordActivity and the logged-in change on
 * UpdatePwdActivity, checking the user's password in the store afterwards. ChangePasswordActivity
 * uses the one button send_code_btn for every step: sending the code, checking it and submitting
 * the new password. The step a tap takes depends on what the screen shows, so each test waits for
 * vercode or pwd to become visible before the next tap. Each refusal test ends by asserting that
 * the password is still PASSWORD and that the screen has not finished.
 */
package com.velreria.supplychain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import backend.Store;

import com.velreria.supplychain.UI.Activity.ChangePasswordActivity;
import com.velreria.supplychain.UI.Activity.UpdatePwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Passwords: reset by SMS when forgotten, changed with the old one when logged in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AccountBase {

    /**
     * NEW differs from PASSWORD, so a changed user.password shows that the write went through.
     */
    private static final String NEW = "xyz98765";

    /** Forgotten password: the phone gets a code; with the screen's next step the code is checked. */
    private static ChangePasswordActivity codeSent(String phone) {
        ChangePasswordActivity screen = open(ChangePasswordActivity.class);
        type(screen, R.id.ph_edit, phone);
        tap(screen, R.id.send_code_btn);
        // vercode becoming visible marks that the send reply has been handled.
        await(() -> screen.findViewById(R.id.vercode).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static void newPassword(ChangePasswordActivity screen, String password, String again) {
        type(screen, R.id.new_pwd, password);
        type(screen, R.id.again_pwd, again);
        // This is the same button as the send and check steps; at this stage it submits the two
        // passwords.
        tap(screen, R.id.send_code_btn);
    }

    @Test
    public void resetsAForgottenPasswordBySms() {
        Store.User user = user();
        ChangePasswordActivity screen = codeSent(user.phone);
        type(screen, R.id.code, sms(user.phone));
        tap(screen, R.id.send_code_btn);
        // pwd becoming visible marks that the code was accepted.
        await(() -> screen.findViewById(R.id.pwd).getVisibility() == View.VISIBLE);
        newPassword(screen, NEW, NEW);
        awaitToast("密码修改成功");
        assertTrue(screen.isFinishing());
        assertEquals(NEW, user.password);
    }

    @Test
    public void resetWantsARegisteredPhoneTheRightLiveCodeAndTwoEqualPasswords() {
        ChangePasswordActivity unknown = open(ChangePasswordActivity.class);
        type(unknown, R.id.ph_edit, newPhone());
        tap(unknown, R.id.send_code_btn);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("该手机号未注册", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        Store.User user = user();
        ChangePasswordActivity screen = codeSent(user.phone);
        TextView message = screen.findViewById(R.id.send_code_msg);
        type(screen, R.id.code, wrong(sms(user.phone)));
        tap(screen, R.id.send_code_btn);
        await(() -> message.getText().toString().contains("验证码错误"));
        // The code is read before it is expired, so the typed code is the right one and only its
        // age makes it fail.
        String code = sms(user.phone);
        backend.store.expire(backend.store.lastCode(user.phone).key);
        type(screen, R.id.code, code);
        tap(screen, R.id.send_code_btn);
        await(() -> message.getText().toString().contains("验证码已失效"));

        // A fresh screen and a new code are used, since the previous code was expired.
        ChangePasswordActivity again = codeSent(user.phone);
        type(again, R.id.code, sms(user.phone));
        tap(again, R.id.send_code_btn);
        await(() -> again.findViewById(R.id.pwd).getVisibility() == View.VISIBLE);
        // Empty fields are refused first. After that, a second entry one character longer than the
        // first is refused as a mismatch.
        newPassword(again, "", "");
        awaitToast("请输入新密码");
        newPassword(again, NEW, NEW + "0");
        awaitToast("两次密码输入不一致");
        assertFalse(again.isFinishing());
        assertEquals(PASSWORD, user.password);
    }

    @Test
    public void changesThePasswordWhenLoggedIn() {
        Store.User user = user();
        logIn(user);
        UpdatePwdActivity screen = open(UpdatePwdActivity.class);
        type(screen, R.id.old_pwd, PASSWORD);
        type(screen, R.id.new_pwd, NEW);
        type(screen, R.id.confirm_pwd, NEW);
        tap(screen, R.id.post);
        awaitToast("更改成功");
        assertTrue(screen.isFinishing());
        assertEquals(NEW, user.password);
    }

    @Test
    public void changeWantsTheOldPasswordRight() {
        Store.User user = user();
        logIn(user);
        UpdatePwdActivity screen = open(UpdatePwdActivity.class);
        // The old password is left empty for the first refusal.
        type(screen, R.id.new_pwd, NEW);
        type(screen, R.id.confirm_pwd, NEW);
        tap(screen, R.id.post);
        awaitToast("请输入旧密码");
        // A wrong old password is refused with its own toast, and the stored password stays
        // unchanged.
        type(screen, R.id.old_pwd, "abc00000");
        tap(screen, R.id.post);
        awaitToast("旧密码错误");
        assertFalse(screen.isFinishing());
        assertEquals(PASSWORD, user.password);
    }
}
