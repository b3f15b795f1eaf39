/*
 * Drives the supplier chooser opened from a buyer's inquiry detail, against inquiries and offers
 * written into the backend data by the base class. choose() opens the detail, taps supplier
 * selection, takes the for-result request and builds the chooser from its intent. answered() hands
 * the chooser's result back to the detail, cycles it through pause and resume, and waits for the
 * stage text to match. One test covers the first-round shortlist with its limit of three, the
 * suggestions and the technical standard upload. The other covers picking a single final-round
 * winner and the order created for it.
 */
package com.velreria.supplychain.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.google.gson.JsonObject;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.MyInquiryShowActivity;
import com.velreria.supplychain.UI.Activity.OrderShowActivity;
import com.velreria.supplychain.UI.Activity.SelectonSupplierActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Choosing at most three suppliers for the final round, then the winner, whose order follows. */
@RunWith(RobolectricTestRunner.class)
public class ChooseSuppliersTest extends InquiryTest {

    /**
     * Set by choose() and read by answered(). They hold the detail's controller, for the
     * pause/resume cycle, the detail itself, and the request whose intent is passed back with the
     * result.
     */
    private ActivityController<MyInquiryShowActivity> controller;
    private MyInquiryShowActivity detail;
    private IntentForResult asked;

    /** The choice as the inquiry's detail opens it. */
    private SelectonSupplierActivity choose(JsonObject inquiry) throws Exception {
        controller = Robolectric.buildActivity(MyInquiryShowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyInquiryShowActivity.class).putExtra("inquiry_id", id(inquiry))).setup();
        detail = controller.get();
        replies();
        detail.findViewById(R.id.supplier_selection).performClick();
        started(detail, SelectonSupplierActivity.class);
        // Takes the for-result request off the queue. Its intent carries the state extra checked
        // in the first test, and answered() passes it back as the request.
        asked = shadowOf(detail).getNextStartedActivityForResult();
        SelectonSupplierActivity screen = Robolectric.buildActivity(SelectonSupplierActivity.class, asked.intent).setup().get();
        replies();
        // The list is laid out after replies(), so getChildAt returns row views for tapRow.
        laidOut(screen.findViewById(R.id.supplier_list));
        return screen;
    }

    /**
     * Only laid-out rows exist as children, so row must be below the laid-out count or getChildAt
     * returns null.
     */
    private static void tapRow(SelectonSupplierActivity screen, int row) {
        ((RecyclerView) screen.findViewById(R.id.supplier_list)).getChildAt(row).performClick();
    }

    /**
     * Taps post and returns the latest toast text. If the tap shows no new toast, this is the text
     * of the previous one in the test.
     */
    private static String toast(SelectonSupplierActivity screen) {
        screen.findViewById(R.id.post_detailed).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The chooser's answer back on the detail, which loads the inquiry again. */
    private void answered(SelectonSupplierActivity screen, String stage) {
        // Waits until the chooser is finishing, so its result code and intent are set before they
        // are read.
        awaitShown(screen::isFinishing);
        shadowOf(detail).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Cycles the detail through pause and resume. The stage text is then polled until it reads
        // the expected stage.
        controller.pause().resume();
        awaitShown(() -> ((TextView) detail.findViewById(R.id.offer_state)).getText().toString().equals(stage));
    }

    @Test
    public void theBuyerShortlistsAtMostThreeSuppliersForTheFinalRound() throws Exception {
        // Storage permissions are granted before the technical standard file is picked further
        // down.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // offer_state 1 and demand_state 2. At this stage the test expects the chooser to be asked
        // with state 1 and the first-round title.
        JsonObject inquiry = inquiry(buyer(), "冰箱门模具", 1, 2);
        JsonObject first = offer(inquiry, supplier("宁波精工"), "48000", "40");
        JsonObject second = offer(inquiry, supplier("台州恒达"), "52000", "35");
        offer(inquiry, supplier("东莞永信"), "50000", "30");
        offer(inquiry, supplier("昆山铭德"), "55000", "28");
        SelectonSupplierActivity screen = choose(inquiry);
        assertEquals(1, asked.intent.getIntExtra("state", 0));
        assertEquals("初选供应商", ((TextView) screen.findViewById(R.id.header_title)).getText().toString());
        assertEquals("请至少选择一位供应商", toast(screen));

        // Rows 0, 1 and 2 are selected, and the fourth tap is refused with the limit toast.
        // Tapping row 2 again deselects it, leaving rows 0 and 1, whose two names the choice text
        // then lists.
        for (int row = 0; row < 4; row++) {
            tapRow(screen, row);
        }
        assertEquals("最多可选3位供应商", ShadowToast.getTextOfLatestToast());
        tapRow(screen, 2);
        // The first post with a valid selection hides the list and shows the suggestions field
        // instead of submitting.
        screen.findViewById(R.id.post_detailed).performClick();
        assertEquals("宁波精工, 台州恒达", ((TextView) screen.findViewById(R.id.choice_text)).getText().toString());
        assertEquals(Arrays.asList(false, true), Arrays.asList(screen.findViewById(R.id.supplier_list).isShown(),
                screen.findViewById(R.id.demand_suggestions).isShown()));
        assertEquals("请填写建议及意见", toast(screen));
        ((EditText) screen.findViewById(R.id.demand_suggestions)).setText("按附件公差报价");
        assertEquals("请上传技术标准", toast(screen));

        // A three-byte temporary file is enough for the upload. Its path comes back through the
        // picker's result as a one-element paths list.
        File standard = File.createTempFile("standard", ".pdf");
        Files.write(standard.toPath(), new byte[]{1, 2, 3});
        screen.findViewById(R.id.create_technical_standard).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("paths", new ArrayList<>(Collections.singletonList(standard.getPath()))));
        replies();
        screen.findViewById(R.id.post_detailed).performClick();
        confirm();
        answered(screen, "终轮报价中");
        // Only the two shortlisted offers gain final_round. offer_state becomes 2, and the
        // suggestion text is stored as the inquiry's desc.
        assertEquals(Arrays.asList(true, true, 2, "按附件公差报价"), Arrays.asList(first.has("final_round"), second.has("final_round"),
                inquiry.get("offer_state").getAsInt(), inquiry.get("desc").getAsString()));
        assertEquals(2, backend.trade.offers.stream().filter(offer -> offer.has("final_round")).count());
    }

    @Test
    public void theBuyerChoosesOneWinnerWhoseOrderFollows() throws Exception {
        Store.User buyer = buyer();
        JsonObject inquiry = inquiry(buyer, "微波炉面板模具", 3, 2);
        JsonObject winner = offer(inquiry, supplier("宁波精工"), "48000", "40");
        JsonObject other = offer(inquiry, supplier("台州恒达"), "52000", "35");
        offer(inquiry, supplier("东莞永信"), "50000", "30");
        // Both finalists are marked final_round and given a second quote under sheaves. The
        // winner's 46000 is what row 0 must show and what the order's price must be.
        for (JsonObject finalist : new JsonObject[]{winner, other}) {
            finalist.addProperty("final_round", 1);
            JsonObject again = new JsonObject();
            again.addProperty("price", finalist == winner ? "46000" : "50000");
            again.addProperty("day", "38");
            finalist.add("sheaves", again);
        }
        SelectonSupplierActivity screen = choose(inquiry);
        assertEquals("终轮报价结束", ((TextView) detail.findViewById(R.id.offer_state)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.supplier_list);
        // Only the two finalists are listed; the third offer, which has no final_round, is left
        // out.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("46000元", ((TextView) list.getChildAt(0).findViewById(R.id.price)).getText().toString());

        // Two selected rows are refused on post, because this round allows one. Tapping row 1
        // again deselects it, leaving only the winner.
        tapRow(screen, 0);
        tapRow(screen, 1);
        assertEquals("最多可选择一位供应商", toast(screen));
        tapRow(screen, 1);
        screen.findViewById(R.id.post_detailed).performClick();
        confirm();
        answered(screen, "询价成功");
        // The newest order is the last one appended to the list.
        JsonObject order = backend.trade.orders.get(backend.trade.orders.size() - 1);
        assertTrue(winner.has("winner") && !other.has("winner"));
        // The order links the inquiry, the winning offer, the buyer and the supplier, and carries
        // the second-round price. The inquiry's demand_state becomes 3.
        assertEquals(Arrays.asList(inquiry.get("id"), winner.get("id"), buyer.id, winner.get("user_id").getAsInt(), "46000", 3),
                Arrays.asList(order.get("inquiry_id"), order.get("offer_id"), order.get("buyer_id").getAsInt(),
                        order.get("supplier_id").getAsInt(), order.get("price").getAsString(), inquiry.get("demand_state").getAsInt()));
        detail.findViewById(R.id.go_order).performClick();
        assertEquals(order.get("id").getAsString(), started(detail, OrderShowActivity.class).getStringExtra("id"));
    }
}
