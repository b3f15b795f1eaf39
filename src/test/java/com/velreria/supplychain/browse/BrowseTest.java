package com.velreria.supplychain.browse;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.velreria.supplychain.BackendTest;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitBuilder;
import com.velreria.supplychain.Utils.BaseUtil.TokenManager;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/** Base of the browsing tests and the later screens' tests: logs a user in without the login screen. */
public abstract class BrowseTest extends BackendTest {

    /**
     * The home page's live list scrolls on by itself for ever (AutoPollRecyclerView), so frames
     * are made to wait for the clock. A pending layout pass holds back the main thread's messages
     * (replies, dialog buttons) until its frame: so these tests wait with awaitShown, which moves
     * the clock, rather than with await.
     */
    @Before
    public void holdFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * A user with this phone (made once), logged in: a fresh token and the role saved as the login
     * screen saves them.
     */
    public static Store.User login(String phone, String type, String enterprise) {
        Store.User user = backend.store.userByPhone(phone);
        if (user == null) {
            user = backend.store.addUser(phone, "secret123");
        }
        user.type = type;
        user.individual_enterprise = enterprise;
        user.name = "用户" + phone.substring(7);
        TokenManager tokens = TokenManager.getInstance(
                RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE));
        tokens.saveToken(backend.store.issueToken(user));
        if (type != null) {
            tokens.saveType(type, enterprise, null, user.supplier);
        }
        return user;
    }

    /** Waits until the app's calls have been answered and their replies handled. */
    public static void replies() throws Exception {
        Field client = RetrofitBuilder.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        awaitShown(() -> calls.runningCallsCount() == 0);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** Like await, but lets the clock run on a little each time (see holdFrames). */
    public static void awaitShown(BooleanSupplier condition) {
        await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /**
     * Taps the view showing this text (laid out first, so that list rows exist): the nearest view
     * from it up that listens for clicks.
     */
    public static void clickText(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to tap shows " + text);
        }
        view.performClick();
    }

    /** The view under view that shows the text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen the activity started last, which must be of the type. */
    public static Intent started(Activity activity, Class<?> type) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the positive button of the dialog on show. */
    public static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** Lays the list out so that its rows exist as views. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }
}
