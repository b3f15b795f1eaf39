/*
 * Logs in through SessionActivity in three ways and checks that the token the app saved maps back
 * to the same user in the store. SMS-code mode is where the screen starts: again sends the code
 * and login_btn submits it. Tapping radioButton switches to password mode. One-key login takes the
 * device's number from the jverify.phone system property, which its test sets and clears in
 * finally. The other tests check refusals, and that Retrofit calls carrying passwords keep them
 * out of the URL.
 */
package com.velreria.supplychain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.widget.TextView;

import backend.Store;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.velreria.supplychain.Request.Api;
import com.velreria.supplychain.UI.Activity.MainActivity;
import com.velreria.supplychain.UI.Activity.SessionActivity;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import retrofit2.Call;

/** Logging in: with the password, with an SMS code, with the device's number (one key). */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AccountBase {

    private static SessionActivity passwordMode() {
        SessionActivity session = open(SessionActivity.class);
        tap(session, R.id.radioButton);
        return session;
    }

    private static void sendCode(SessionActivity session, String phone) {
        type(session, R.id.login_user, phone);
        tap(session, R.id.again);
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        Store.User user = user();
        SessionActivity session = passwordMode();
        type(session, R.id.login_user, user.phone);
        type(session, R.id.login_pass, PASSWORD);
        tap(session, R.id.login_btn);
        await(session::isFinishing);
        assertEquals(MainActivity.class.getName(), opened(session));
        // assertSame checks identity: the token belongs to this very user object.
        assertSame(user, backend.store.userForToken(token()));
        assertEquals(user.phone, prefs("login").getString("phone", null));
        // InitialJG logs the chat account in (user/chat/init).
        await(() -> JMessageClient.getMyInfo() != null && ("supply" + user.id).equals(JMessageClient.getMyInfo().getUserName()));
    }

    @Test
    public void passwordsTravelInTheBodyNotTheAddress() {
        // The calls are only built and never executed. request() assembles the HTTP request, whose
        // URL must not contain the password.
        Api api = RetrofitManager.getNormalApi();
        Map<String, Object> registration = new HashMap<>();
        registration.put("pass", PASSWORD);
        for (Call<?> call : Arrays.asList(api.login("13900000000", PASSWORD), api.setOldPws(PASSWORD, PASSWORD),
                api.changePassword("1234", "key", PASSWORD, PASSWORD), api.setRegistration(registration))) {
            // The URL is the failure message, so a failure shows which call leaked the password.
            assertFalse(call.request().url().toString(), call.request().url().toString().contains(PASSWORD));
        }
    }

    @Test
    public void logsInWithAnSmsCode() {
        Store.User user = user();
        SessionActivity session = open(SessionActivity.class);
        sendCode(session, user.phone);
        // The send button turning disabled marks that the code was sent.
        await(() -> !session.findViewById(R.id.again).isEnabled());
        type(session, R.id.code, sms(user.phone));
        tap(session, R.id.login_btn);
        await(session::isFinishing);
        assertEquals(MainActivity.class.getName(), opened(session));
        assertSame(user, backend.store.userForToken(token()));
    }

    @Test
    public void oneKeyLoginRegistersAnUnknownNumberThenLogsItIn() throws Exception {
        String phone = newPhone();
        // The one-key login reads this number as the device's own.
        System.setProperty("jverify.phone", phone);
        try {
            // Initialised after the property is set and before the screen opens.
            JVerificationInterface.init(RuntimeEnvironment.getApplication());
            SessionActivity session = open(SessionActivity.class);
            tap(session, R.id.test);
            // A saved token marks that the first one-key login, which registered the number, has
            // finished.
            await(() -> token() != null);
            Store.User user = backend.store.userByPhone(phone);
            assertSame(user, backend.store.userForToken(token()));
            assertEquals(MainActivity.class.getName(), opened(session));

            // Clearing the prefs file drops the saved token, so the second one-key login starts
            // logged out. The number is registered by now, and the same user must be logged in
            // again.
            prefs("prefs").edit().clear().commit();
            // The second tap follows the first within moments, so the double-tap guard is cleared.
            forgetLastTap();
            tap(open(SessionActivity.class), R.id.test);
            await(() -> token() != null);
            assertSame(user, backend.store.userForToken(token()));
        } finally {
            System.clearProperty("jverify.phone");
        }
    }

    @Test
    public void passwordLoginRefusesAnEmptyFieldAndAWrongPassword() {
        Store.User user = user();
        SessionActivity session = passwordMode();
        type(session, R.id.login_user, user.phone);
        tap(session, R.id.login_btn);
        Vibrator vibrator = (Vibrator) session.getSystemService(Context.VIBRATOR_SERVICE);
        // An empty password is refused by a one-second vibration, with no network call awaited.
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());

        type(session, R.id.login_pass, "abc99999");
        tap(session, R.id.login_btn);
        // The leading space is part of the toast text as the screen shows it.
        awaitToast(" 用户名密码错误");
        assertFalse(session.isFinishing());
        assertNull(token());
    }

    @Test
    public void codeLoginWantsARegisteredPhoneAndTheRightLiveCode() {
        Store.User user = user();
        SessionActivity session = open(SessionActivity.class);
        // Tapping login before any code has been sent is refused with a toast.
        tap(session, R.id.login_btn);
        awaitToast("请点击发送验证码");

        sendCode(session, newPhone());
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("该手机号未注册", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        TextView again = session.findViewById(R.id.again);
        sendCode(session, user.phone);
        await(() -> !again.isEnabled());
        type(session, R.id.code, "12");
        tap(session, R.id.login_btn);
        awaitToast("请输入完整的验证码");

        type(session, R.id.code, wrong(sms(user.phone)));
        tap(session, R.id.login_btn);
        awaitToast("验证码错误");

        type(session, R.id.code, sms(user.phone));
        // The right code is typed but expired before the tap, so only its age makes the login
        // fail.
        backend.store.expire(backend.store.lastCode(user.phone).key);
        tap(session, R.id.login_btn);
        awaitToast("验证码失效");
        assertNull(token());
    }
}
