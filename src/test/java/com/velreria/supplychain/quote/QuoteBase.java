package com.velreria.supplychain.quote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.Store;

import com.google.gson.JsonObject;
import com.velreria.supplychain.browse.BrowseTest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

/** Base of the quoting tests: a certified supplier, its quotes, the file picker's answer. */
public abstract class QuoteBase extends BrowseTest {

    /**
     * A certified mould supplier of the inquiry's category, logged in, with its phone where the
     * login screen keeps it and storage allowed.
     */
    static Store.User supplier(String phone, String category) {
        Store.User user = backend.store.userByPhone(phone);
        if (user == null) {
            user = backend.store.addUser(phone, "secret123");
        }
        user.supplier = 1;
        user.processes.add(category);
        login(phone, "1", null);
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE)
                .edit().putString("phone", phone).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return user;
    }

    /**
     * A first-round quote the supplier made on the inquiry, its file uploaded to the stand-in, as
     * the stand-in keeps it.
     */
    static JsonObject quoted(Store.User user, int inquiry, String price, String file) throws IOException {
        RequestBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("folder", "offer")
                .addFormDataPart("file", file, RequestBody.create(MediaType.parse("application/octet-stream"), "price sheet"))
                .build();
        JsonObject url = new JsonObject();
        url.addProperty("name", file);
        try (Response uploaded = new OkHttpClient().newCall(
                new Request.Builder().url(backend.url() + "api/upload").post(upload).build()).execute()) {
            url.addProperty("url", uploaded.body().string());
        }
        JsonObject offer = new JsonObject();
        offer.addProperty("id", backend.trade.offers.size() + 1);
        offer.addProperty("inquiry_id", inquiry);
        offer.addProperty("user_id", user.id);
        offer.addProperty("state", 1);
        offer.addProperty("price", price);
        offer.addProperty("day", "40");
        offer.addProperty("remark", "含模流分析");
        offer.add("offer_url", url);
        offer.addProperty("created_at", "2024-05-02 10:00:00");
        offer.addProperty("updated_at", "2024-05-02 10:00:00");
        backend.trade.signed(user).add(inquiry);
        backend.trade.offers.add(offer);
        return offer;
    }

    /** Taps the view as a user would after the screens' double-tap guard (2 s, wall clock) has passed. */
    static void tap(View view) {
        forgetTaps();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Taps upload and answers the file picker with a new non-empty .xlsx file. */
    static void pickFile(Activity activity, int upload, String name) throws IOException {
        activity.findViewById(upload).performClick();
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1000, picker.requestCode);
        File file = new File(Files.createTempDirectory("pick").toFile(), name);
        Files.writeString(file.toPath(), "price sheet");
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
    }

    /**
     * Back on the screen from the one it started (which may hand a result back): the screens
     * start nothing more until they are resumed (BaseActivity's guard).
     */
    static void back(ActivityController<? extends Activity> starter, IntentForResult asked, Activity started) {
        starter.pause();
        if (asked != null) {
            shadowOf(starter.get()).receiveResult(asked.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        }
        starter.resume();
    }
}
