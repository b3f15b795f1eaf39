/*
 * Tests the consultation flow on an awarded order. One side proposes a change through the page's
 * popup, choosing its type and value on picker wheels, and the other side agrees to or refuses the
 * listed proposal. A last test checks which action buttons each side sees as the order moves from
 * payment through production to shipping.
 */
package com.velreria.supplychain.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.OrderShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Following an order and negotiating its terms; which side sees which action. */
@RunWith(RobolectricTestRunner.class)
public class NegotiationTest extends OrderTest {

    /** Proposes a change through the page's consultation popup: the type's index, then its value. */
    private static void propose(OrderShowActivity page, int type, Runnable value) {
        // Each call opens a new popup, so popup() reaches the form just opened.
        tap(page, R.id.consultation);
        popup().findViewById(R.id.consult_type).performClick();
        pick(type);
        value.run();
        popup().findViewById(R.id.create_btn).performClick();
        awaitToast("提交成功");
    }

    /**
     * Reads the first proposal under the store lock; each test makes only one.
     */
    private JsonObject consult() {
        synchronized (backend.store) {
            return order.getAsJsonArray("consult").get(0).getAsJsonObject();
        }
    }

    @Test
    public void theBuyerAgreesToTheSuppliersPaymentRatio() {
        awarded("12000", "30");
        OrderShowActivity supplierPage = show(supplier);
        assertEquals("合同处理中", text(supplierPage, R.id.offer_state));
        // The frozen amount here is a tenth of the 12000 price.
        assertEquals("1200.0元", text(supplierPage, R.id.frozen_gold));
        propose(supplierPage, 2, () -> {
            // Type 2 sets the payment ratio; index 1 on the advance wheel gives the four-to-six
            // split asserted below.
            popup().findViewById(R.id.advance_text).performClick();
            pick(1);
        });
        assertEquals("预付款4成，尾款6成", consult().get("content").getAsString());

        OrderShowActivity buyerPage = show(buyer);
        assertTrue(find(laidOut(buyerPage.findViewById(R.id.consult_recy)), "等待处理") != null);
        clickText(buyerPage.findViewById(R.id.consult_recy), "同意");
        confirm();
        awaitState(buyerPage, "等待需求方付款");
        assertTrue(shown(buyerPage, R.id.advance_payment));
        // After agreement the 12000 price splits 40/60, giving a 4800 advance and a 7200 balance,
        // and state becomes 1.
        assertEquals("4800元", text(buyerPage, R.id.payment_advance_price));
        assertEquals("7200元", text(buyerPage, R.id.balance));
        assertEquals("1", state("state"));
    }

    @Test
    public void aRefusedProposalKeepsTheTermsAndATypeMustBeChosen() {
        awarded("12000", "30");
        OrderShowActivity buyerPage = show(buyer);
        tap(buyerPage, R.id.consultation);
        // Submitting without a type is refused by toast.
        popup().findViewById(R.id.create_btn).performClick();
        awaitToast("请选择协商类型");
        propose(buyerPage, 0, () -> ((EditText) popup().findViewById(R.id.numerical_value)).setText("400"));
        assertEquals("300天", consult().get("content").getAsString());

        OrderShowActivity supplierPage = show(supplier);
        clickText(supplierPage.findViewById(R.id.consult_recy), "拒绝");
        // Refusing asks for a reason in a dialog; the reason then shows in the proposal list, and
        // the terms and state stay as they were.
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.content_edit)).setText("工期不够");
        reason.findViewById(R.id.btn_alert_ok).performClick();
        awaitShown(() -> find(supplierPage.findViewById(R.id.consult_recy), "拒绝理由：工期不够") != null);
        assertEquals("30天", text(supplierPage, R.id.production_cycle));
        assertEquals("0", state("state"));
    }

    @Test
    public void eachSideSeesItsOwnActionsInEachState() {
        awarded("12000", "30");
        // Only the state is moved here; the supplier then sees the payment notice and not the
        // buyer's pay button.
        at("1");
        OrderShowActivity page = show(supplier);
        assertTrue(shown(page, R.id.demand_pay_lin));
        assertFalse(shown(page, R.id.advance_payment));

        at("2", "production_state", "-1");
        page = show(supplier);
        assertTrue(shown(page, R.id.add_production) && shown(page, R.id.submit_production));
        assertFalse(shown(page, R.id.urge_production));
        // show logs in as the given user each time, so the same order is seen from the other side.
        page = show(buyer);
        assertTrue(shown(page, R.id.urge_production));
        assertFalse(shown(page, R.id.add_production));

        at("4", "logistics_state", "pending");
        page = show(supplier);
        assertTrue(shown(page, R.id.deliver_goods));
        page = show(buyer);
        assertEquals("等待供应商发货", text(page, R.id.offer_state));
        assertFalse(shown(page, R.id.deliver_goods));
    }
}
