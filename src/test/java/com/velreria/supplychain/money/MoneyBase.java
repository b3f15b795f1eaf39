package com.velreria.supplychain.money;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.MoneyRoutes;
import backend.Store;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.CheckbankActivity;
import com.velreria.supplychain.browse.BrowseTest;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Base of the money tests: a supplier whose escrow account the stand-in has opened, and its bound accounts. */
public abstract class MoneyBase extends BrowseTest {

    /** A verified supplier company logged in on this phone (the phone also in "login", as the login screen leaves it). */
    static Store.User supplier(String phone) {
        Store.User user = backend.store.userByPhone(phone);
        if (user == null) {
            user = backend.store.addUser(phone, "secret123");
        }
        user.supplier = 1;
        user.license = "91330200MA2AB3CD4E";
        login(phone, "1", null);
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("phone", phone).commit();
        return user;
    }

    /** The supplier with its escrow account opened at the stand-in and this much paid in. */
    static Store.User opened(String phone, String balance) {
        Store.User user = supplier(phone);
        post(user, "bank/send/code");
        post(user, "bank/open/account?acctBank=2&account=6222000011112222&code=" + code(user));
        MoneyRoutes.credit(backend, user, balance, "订单货款", "华东采购有限公司");
        return user;
    }

    /** Binds a corporate account at the stand-in; an active one has had its activation transfer made. */
    static void bind(Store.User user, String account, String bankId, boolean active) {
        post(user, "add/account?account=" + account + "&bank_id=" + bankId + "&primary=false&account_address=");
        if (active) {
            post(user, "active/account?id=&account=" + account);
            post(user, "active/account?id=&account=" + account);
        }
    }

    /** The SMS code the stand-in sent the user last. */
    static String code(Store.User user) {
        return backend.store.lastCode(user.phone).code;
    }

    /** Calls the stand-in as the app does, with a login of the user. */
    static void post(Store.User user, String path) {
        Request request = new Request.Builder().url(backend.url() + "api/" + path)
                .header("Authorization", "Bearer " + backend.store.issueToken(user))
                .post(RequestBody.create(null, new byte[0])).build();
        try {
            new OkHttpClient().newCall(request).execute().close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the bank row of the screen, picks the bank in the bank list and hands it back as the list does. */
    static void pickBank(Activity screen, int row, String bank) {
        screen.findViewById(row).performClick();
        IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        CheckbankActivity banks = Robolectric.buildActivity(CheckbankActivity.class, asked.intent).setup().get();
        awaitShown(() -> find(laidOut(banks.findViewById(R.id.banklist)), bank) != null);
        clickText(banks.findViewById(R.id.banklist), bank);
        Intent result = shadowOf(banks).getResultIntent();
        shadowOf(screen).receiveResult(asked.intent, shadowOf(banks).getResultCode(), result);
    }
}
