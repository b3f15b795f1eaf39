/*
 * Shared helpers for the inquiry tests, built on BrowseTest's backend. They create a logged-in
 * buyer, named suppliers, inquiries in their published shape, and offers, writing straight into
 * backend.data and backend.trade. Phone numbers come from one static counter, so users differ from
 * one another within a run. After each test, every inquiry with a user_id is removed along with
 * its offers and orders.
 */
package com.velreria.supplychain.inquiry;

import android.app.Dialog;
import android.view.ViewGroup;

import backend.Store;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velreria.supplychain.browse.BrowseTest;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

/** Base of the buyer's inquiry tests: a verified buyer, inquiries and suppliers' offers in the stand-in. */
public abstract class InquiryTest extends BrowseTest {

    /**
     * Shared by buyer() and supplier(). For example, the first buyer gets the phone 13911000001,
     * and a supplier made next gets 13912000002.
     */
    private static int phones;

    /** The inquiries these tests publish (and their offers and orders) leave the market as it was seeded, for the browsing tests. */
    @After
    public void removeInquiries() {
        JsonArray inquiries = backend.data.getAsJsonArray("inquiries");
        // Walks backwards so that removing index i does not shift entries not yet visited.
        // inquiry() sets user_id on each inquiry it adds, and entries without one are kept.
        for (int i = inquiries.size() - 1; i >= 0; i--) {
            if (inquiries.get(i).getAsJsonObject().has("user_id")) {
                JsonElement id = inquiries.remove(i).getAsJsonObject().get("id");
                // Gson elements compare by value, so an offer or order whose inquiry_id was copied
                // from the inquiry matches it.
                backend.trade.offers.removeIf(offer -> offer.get("inquiry_id").equals(id));
                backend.trade.orders.removeIf(order -> order.get("inquiry_id").equals(id));
            }
        }
    }

    /** A new verified buyer (a company), logged in. */
    protected static Store.User buyer() {
        Store.User user = login(String.format("1391100%04d", ++phones), "2", "1");
        user.demand_active = "1";
        return user;
    }

    protected static Store.User supplier(String name) {
        // Suppliers are only added to the store, without a login, and marked with type 1.
        Store.User user = backend.store.addUser(String.format("1391200%04d", ++phones), "secret123");
        user.type = "1";
        user.name = name;
        return user;
    }

    /** An inquiry of the buyer, as publishing leaves it, at this stage. */
    protected static JsonObject inquiry(Store.User buyer, String title, int offerState, int demandState) {
        JsonArray inquiries = backend.data.getAsJsonArray("inquiries");
        // The new id is one more than the highest existing id, or 1 if the list is empty. For
        // example, ids 4 and 9 give 10, and the no field becomes XP910.
        int id = 0;
        for (JsonElement item : inquiries) {
            id = Math.max(id, item.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject inquiry = JsonParser.parseString("{\"no\": \"XP9" + (id + 1) + "\", \"nav_title\": \"华东采购\","
                + " \"technology\": \"注塑\", \"day\": \"30\", \"price\": \"50000\", \"created_at\": \"2026-12-01 10:00:00\","
                + " \"end_time\": \"2027-01-10 10:00:00\", \"pros\": \"1\", \"inquiry_number\": \"3\", \"image\": [\"inquiry-1.png\"],"
                + " \"remarks\": \"\", \"make_num\": \"2\", \"mould_life\": \"50万模次\", \"accreditation\": [],"
                + " \"material\": [{\"name\": \"PP\", \"brand\": \"巴斯夫\", \"remarks\": \"\"}], \"part\": [], \"equipment\": [],"
                + " \"choicene\": {\"enable\": \"0\", \"sum\": \"1\", \"day_orderBy\": \"0\", \"mes_orderBy\": \"0\","
                + " \"price_orderBy\": \"0\", \"credit_orderBy\": \"0\"}}").getAsJsonObject();
        // These fields are added after parsing, so the template fixes every other field of the
        // inquiry.
        inquiry.addProperty("id", id + 1);
        inquiry.addProperty("title", title);
        inquiry.addProperty("user_id", buyer.id);
        inquiry.addProperty("offer_state", offerState);
        inquiry.addProperty("demand_state", demandState);
        inquiries.add(inquiry);
        return inquiry;
    }

    /** A supplier's quote on the inquiry, as the quoting screens leave it. */
    protected static JsonObject offer(JsonObject inquiry, Store.User supplier, String price, String day) {
        JsonObject offer = new JsonObject();
        // The id is the list size plus one; the first offer in an empty list gets 1.
        offer.addProperty("id", backend.trade.offers.size() + 1);
        offer.add("inquiry_id", inquiry.get("id"));
        offer.addProperty("user_id", supplier.id);
        offer.addProperty("state", 1);
        offer.addProperty("price", price);
        offer.addProperty("day", day);
        offer.addProperty("remark", supplier.name + "的报价");
        backend.trade.offers.add(offer);
        return offer;
    }

    protected static String id(JsonObject inquiry) {
        return inquiry.get("id").getAsString();
    }

    /** Confirms the picker on show with what its wheels show. */
    protected static void pick() {
        // Takes the latest dialog's content view, then its first child, and that child's first
        // child. It clicks the third view there, the control that confirms the picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
    }
}
