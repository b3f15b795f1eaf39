/*
 * Tests bank-transfer payment on an awarded 12000 order. The buyer opens the pay screen from the
 * order page and names the paying account. Once the screen finishes, its result is handed back so
 * the page reloads. The advance is paid first, then the balance.
 */
package com.velreria.supplychain.order;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.OrderShowActivity;
import com.velreria.supplychain.UI.Activity.OrderShowPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The buyer pays the advance and then the balance by bank transfer. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends OrderTest {

    /** Names the paying account on the payment screen (the button takes no second tap within 2 s of the clock). */
    private static void payFrom(OrderShowPayActivity pay, String account) throws InterruptedException {
        // 2100 ms clears the 2 s guard with a margin, so the tap of every call is taken, not just
        // the first.
        Thread.sleep(2100);
        ((EditText) pay.findViewById(R.id.order_pay_card_No)).setText(account);
        tap(pay, R.id.pay_btn);
    }

    /** The payment screen closes on the transfer's confirmation and hands that back to the order. */
    private static void paid(OrderShowActivity page, OrderShowPayActivity pay) {
        awaitShown(pay::isFinishing);
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        returned(page, pay);
    }

    private OrderShowPayActivity payScreen(OrderShowActivity page, int button, String amount) {
        tap(page, button);
        OrderShowPayActivity pay = startedForResult(page, OrderShowPayActivity.class);
        // The account number is 62260000 followed by the order id in eight digits; id 5 gives
        // 6226000000000005.
        awaitShown(() -> text(pay, R.id.account_num).equals(String.format("62260000%08d", order.get("id").getAsInt())));
        assertEquals(amount, text(pay, R.id.account_price));
        return pay;
    }

    @Test
    public void theBuyerPaysTheAdvanceAndTheBalanceFromANamedAccount() throws InterruptedException {
        awarded("12000", "30");
        at("1");
        OrderShowActivity page = show(buyer);
        OrderShowPayActivity pay = payScreen(page, R.id.advance_payment, "3600元");
        // An empty account and an eight-digit one are refused by toast, while sixteen digits pass.
        payFrom(pay, "");
        awaitToast("请打款后输入付款账号！");
        payFrom(pay, "62220202");
        awaitToast("请输入正确的付款账号！");
        payFrom(pay, "6222020200112233");
        paid(page, pay);
        // Paying the advance starts production, with production_state -1.
        awaitState(page, "等待供应商上传生产进度");
        assertEquals("-1", state("production_state"));

        at("3");
        page = show(buyer);
        // The balance is 8400, the 70 percent left after the 3600 advance.
        pay = payScreen(page, R.id.pay_balance, "8400元");
        payFrom(pay, "6222020200112233");
        paid(page, pay);
        awaitState(page, "等待供应商发货");
        synchronized (backend.store) {
            // The balance is the second entry in payments, after the advance.
            assertEquals("6222020200112233", order.getAsJsonArray("payments").get(1).getAsJsonObject().get("otherAccNo").getAsString());
        }
    }
}
