/*
 * Drives the order page of a fresh award as the buyer through two flows. In the first, the buyer
 * picks a delivery address on the address list screen, and that screen's result is handed back to
 * the page. In the second, the after-sales records of a closed order open in the consultation
 * screen. Each test edits the backend's shared data under its store lock before the page loads.
 */
package com.velreria.supplychain.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.ProfileRoutes;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.AddressListActivity;
import com.velreria.supplychain.UI.Activity.ConsultActivity;
import com.velreria.supplychain.UI.Activity.OrderShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The order's delivery address; a closed order's after-sales records. */
@RunWith(RobolectricTestRunner.class)
public class AddressAndAfterSalesTest extends OrderTest {

    @Test
    public void theBuyerChoosesTheDeliveryAddress() {
        awarded("12000", "30");
        // Added under the store lock before the page opens, so the list screen has exactly one row
        // to lay out.
        synchronized (backend.store) {
            ProfileRoutes.profile(backend).addresses(buyer).add(JsonParser.parseString("{\"id\": 7, \"name\": \"王工\", \"phone\": \"13611000000\","
                    + " \"province\": {\"name\": \"浙江省\"}, \"city\": {\"name\": \"宁波市\"}, \"address\": \"北仑区新碶街道1号\", \"is_check\": 1}")
                    .getAsJsonObject());
        }
        OrderShowActivity page = show(buyer);
        assertEquals("选择地址", text(page, R.id.receiving_address));
        tap(page, R.id.receiving_address);
        AddressListActivity addresses = startedForResult(page, AddressListActivity.class);
        RecyclerView rows = addresses.findViewById(R.id.recycler_view);
        awaitShown(() -> laidOut(rows).getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.choice).performClick();
        // Clicking choice is expected to finish the list screen; only then is its result handed
        // back to the page.
        awaitShown(addresses::isFinishing);
        returned(page, addresses);
        awaitShown(() -> text(page, R.id.receiving_address).equals("修改地址"));
        // The address text joins province, city and street, then puts the contact and the phone on
        // lines of their own.
        assertEquals("浙江省宁波市北仑区新碶街道1号\n联系人:王工\n联系电话:13611000000", text(page, R.id.address));
    }

    @Test
    public void theAfterSalesRecordsOfAClosedOrderAreRead() {
        awarded("12000", "30");
        // State 5 with received logistics and a quality price makes a closed order, which is when
        // after_sale is expected to show.
        at("5", "logistics_state", "received", "quality_price", "1200");
        JsonObject record = JsonParser.parseString("{\"content\": \"模具寿命不足\", \"price\": \"500\", \"state\": \"协商中\","
                + " \"created_at\": \"2026-12-10 09:00:00\"}").getAsJsonObject();
        synchronized (backend.store) {
            order.getAsJsonArray("apply").add(record);
        }
        OrderShowActivity page = show(buyer);
        assertTrue(shown(page, R.id.after_sale));
        tap(page, R.id.after_sale);
        // The consultation screen is opened by a plain start, not for a result, so it is built
        // from the intent the page started.
        ConsultActivity consult = Robolectric.buildActivity(ConsultActivity.class, started(page, ConsultActivity.class)).setup().get();
        RecyclerView records = consult.findViewById(R.id.consult_recy);
        awaitShown(() -> find(laidOut(records), "模具寿命不足") != null);
        assertEquals("协商中", text(records.getChildAt(0), R.id.bill_type));
        // With one record listed, the empty-list marker stays hidden.
        assertEquals(View.GONE, consult.findViewById(R.id.no_more).getVisibility());
    }
}
