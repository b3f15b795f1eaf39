package com.velreria.supplychain.order;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import backend.OrderRoutes;
import backend.Store;

import com.google.gson.JsonObject;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.OrderShowActivity;
import com.velreria.supplychain.browse.BrowseTest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Base of the order tests: a buyer, a supplier and the order that the award of an offer made. */
public abstract class OrderTest extends BrowseTest {

    private static int phones;

    protected Store.User buyer;
    protected Store.User supplier;
    protected JsonObject order;

    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    protected static String phone() {
        return String.format("1361100%04d", ++phones);
    }

    /** The order of a fresh buyer's award of a fresh supplier's offer on inquiry 1. */
    protected JsonObject awarded(String price, String day) {
        buyer = login(phone(), "2", "1");
        supplier = login(phone(), "1", null);
        supplier.supplier = 1;
        return award(price, day);
    }

    /** Another order between the same two. */
    protected JsonObject award(String price, String day) {
        JsonObject offer = new JsonObject();
        offer.addProperty("id", 1000 + phones);
        offer.addProperty("inquiry_id", 1);
        offer.addProperty("user_id", supplier.id);
        offer.addProperty("state", 1);
        offer.addProperty("price", price);
        offer.addProperty("day", day);
        synchronized (backend.store) {
            backend.trade.offers.add(offer);
            order = OrderRoutes.award(backend, offer, buyer.id);
        }
        return order;
    }

    /** Moves the order on as the earlier steps would have (state, then key/value pairs). */
    protected void at(String state, String... values) {
        synchronized (backend.store) {
            order.addProperty("state", state);
            for (int i = 0; i < values.length; i += 2) {
                order.addProperty(values[i], values[i + 1]);
            }
        }
    }

    protected String state(String key) {
        synchronized (backend.store) {
            return order.get(key).isJsonNull() ? null : order.get(key).getAsString();
        }
    }

    /** The order's page as the user sees it, opened as OrderShowActivity.start opens it, loaded. */
    protected OrderShowActivity show(Store.User user) {
        login(user.phone, user.type, user.individual_enterprise);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OrderShowActivity.start(from, order.get("id").getAsInt());
        Intent intent = started(from, OrderShowActivity.class);
        OrderShowActivity page = Robolectric.buildActivity(OrderShowActivity.class, intent).setup().get();
        awaitShown(() -> text(page, R.id.offer_number).equals(order.get("no").getAsString()));
        return page;
    }

    /** Waits for the page to show this state text after a reload. */
    protected static void awaitState(Activity page, String text) {
        awaitShown(() -> text(page, R.id.offer_state).equals(text));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Taps the negative button of the dialog on show. */
    protected static void refuse() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** The content of the popup shown last. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    protected static void awaitToast(String text) {
        awaitShown(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Turns the wheel of the picker on show to the index and confirms. */
    protected static void pick(int index) {
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        NumberPicker wheel = (NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, wheel.getValue(), index);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
    }

    /** The screen started for a result next, built and set up with its intent. */
    protected static <T extends Activity> T startedForResult(Activity from, Class<T> type) {
        // Waits for this screen: plain starts (the page's own) are on the same list, newest first.
        awaitShown(() -> shadowOf(from).peekNextStartedActivityForResult() != null
                && shadowOf(from).peekNextStartedActivityForResult().intent.getComponent().getClassName().equals(type.getName()));
        IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        if (asked == null || !asked.intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("not started: " + type.getSimpleName());
        }
        return Robolectric.buildActivity(type, asked.intent).setup().get();
    }

    /** Hands the result of the finished screen back to the one that asked for it. */
    protected static void returned(Activity from, Activity finished) {
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
