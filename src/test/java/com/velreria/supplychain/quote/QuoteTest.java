/*
 * Robolectric tests of the quote form, InquiryOfferActivity, run against the in-process backend
 * that the base classes share. Each test first makes a certified supplier with supplier() and adds
 * the inquiry to backend.trade.signed(user), and only then builds the form, because the form loads
 * its checks from the backend when it starts. The form is built with form(), then toPrices() moves
 * it to the price page, and every later tap on post_detailed submits. The first test goes all the
 * way through: the SMS code, the stored offer in backend.trade.offers, and back() to the inquiry
 * page.
 */
package com.velreria.supplychain.quote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.google.gson.JsonObject;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.InquiryOfferActivity;
import com.velreria.supplychain.UI.Activity.InquiryShowActivity;
import com.velreria.supplychain.UI.Adapter.InquiryStateAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** A quote with its file, and the rules of the quote form. */
@RunWith(RobolectricTestRunner.class)
public class QuoteTest extends QuoteBase {

    /** The quote form as the inquiry's page starts it, once its checks are in and shown. */
    private static InquiryOfferActivity form(Intent intent) {
        // setup() takes the activity through create, start and resume, so the form's backend
        // requests have already been started when this returns.
        InquiryOfferActivity form = Robolectric.buildActivity(InquiryOfferActivity.class, intent).setup().get();
        RecyclerView checks = form.findViewById(R.id.inquiry_view);
        // Both must hold before a test reads the form: the adapter has its inquiry, and the
        // qualification line holds its "当前您有 ..." summary rather than the layout's default text.
        awaitShown(() -> ((InquiryStateAdapter) checks.getAdapter()).queryInquiry != null
                && text(form.findViewById(R.id.qualification_text)).startsWith("当前您有"));
        laidOut(checks);
        return form;
    }

    private static InquiryOfferActivity form(int inquiry) {
        // The id goes in as a String extra, so inquiry 6 becomes "6".
        return form(new Intent(RuntimeEnvironment.getApplication(), InquiryOfferActivity.class).putExtra("id", inquiry + ""));
    }

    /** Past the checks and the qualifications to the price form. */
    private static void toPrices(InquiryOfferActivity form) {
        // The first tap leaves the checks and the second leaves the qualifications. Both go
        // through tap(), which clears the double-tap guard, so the second press is not dropped.
        tap(form.findViewById(R.id.post_detailed));
        tap(form.findViewById(R.id.post_detailed));
    }

    private static void fill(InquiryOfferActivity form, String price, String cycle) {
        ((EditText) form.findViewById(R.id.price)).setText(price);
        ((EditText) form.findViewById(R.id.cycle)).setText(cycle);
        ((EditText) form.findViewById(R.id.remark)).setText("含模流分析");
    }

    @Test
    public void aSupplierQuotesWithAFile() throws Exception {
        Store.User user = supplier("13911000004", "4");
        backend.trade.signed(user).add(4);
        ActivityController<InquiryShowActivity> controller = Robolectric.buildActivity(InquiryShowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InquiryShowActivity.class).putExtra("inquiry_id", "4")).setup();
        InquiryShowActivity show = controller.get();
        // The page starts the form only once this button reads "点击报价", which shows the inquiry and
        // the supplier's state have loaded.
        awaitShown(() -> text(show.findViewById(R.id.btn_offer)).equals("点击报价"));
        show.findViewById(R.id.btn_offer).performClick();
        IntentForResult asked = shadowOf(show).getNextStartedActivityForResult();
        // The form is built from the intent the page really started, so it gets exactly the extras
        // the page sends.
        InquiryOfferActivity form = form(asked.intent);
        // The new supplier has no qualifications, so both counts are 0.
        assertEquals("当前您有 0 项合格, 0 项不合格", text(form.findViewById(R.id.qualification_text)));

        toPrices(form);
        ((CompoundButton) form.findViewById(R.id.agree)).setChecked(true);
        fill(form, "128000", "45");
        pickFile(form, R.id.upload, "quote-4.xlsx");
        awaitShown(() -> text(form.findViewById(R.id.file_name)).equals("quote-4.xlsx"));
        // This first complete submit asks for an SMS code rather than saving the quote. The again
        // button reading "重新发送..." shows the code has been sent.
        tap(form.findViewById(R.id.post_detailed));
        awaitShown(() -> text(form.findViewById(R.id.again)).startsWith("重新发送"));
        ((EditText) form.findViewById(R.id.code)).setText(backend.store.lastCode("13911000004").code);
        // The second submit carries the code the backend last sent to this phone.
        tap(form.findViewById(R.id.post_detailed));
        awaitShown(form::isFinishing);
        assertEquals("报价成功", ShadowToast.getTextOfLatestToast());
        // The newest offer is appended last, so it sits at size() - 1.
        JsonObject offer = backend.trade.offers.get(backend.trade.offers.size() - 1);
        assertEquals(user.id, offer.get("user_id").getAsInt());
        assertEquals("128000", offer.get("price").getAsString());
        assertEquals("quote-4.xlsx", offer.getAsJsonObject("offer_url").get("name").getAsString());

        // back() pauses the page, hands it the form's result and resumes it; only then does the
        // button change to "你已报价".
        back(controller, asked, form);
        awaitShown(() -> text(show.findViewById(R.id.btn_offer)).equals("你已报价"));
    }

    @Test
    public void theQuoteNeedsTheAgreementAPriceACycleAndAFile() {
        Store.User user = supplier("13911000005", "5");
        backend.trade.signed(user).add(6);
        InquiryOfferActivity form = form(6);
        toPrices(form);
        // The checks run in a fixed order: agreement, price, cycle, file. Each tap shows only the
        // toast of the first check that fails.
        tap(form.findViewById(R.id.post_detailed));
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast());
        ((CompoundButton) form.findViewById(R.id.agree)).setChecked(true);
        tap(form.findViewById(R.id.post_detailed));
        assertEquals("请输入模具总价", ShadowToast.getTextOfLatestToast());
        fill(form, "56000", "");
        tap(form.findViewById(R.id.post_detailed));
        assertEquals("请输入生产周期", ShadowToast.getTextOfLatestToast());
        fill(form, "56000", "500");
        // A cycle of 500 is shown as 300, which is the largest value the field keeps.
        assertEquals("300", text(form.findViewById(R.id.cycle)));
        tap(form.findViewById(R.id.post_detailed));
        assertEquals("请输入报价单", ShadowToast.getTextOfLatestToast());
        // No submit got past the file check, so the code row never appears.
        assertEquals(View.GONE, form.findViewById(R.id.code_lin).getVisibility());
    }

    @Test
    public void anEmptyStoredPhoneStillOpensTheForm() {
        Store.User user = supplier("13911000007", "2");
        backend.trade.signed(user).add(3);
        // Storage gives back a string of its own, not the "" literal.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE)
                .edit().putString("phone", new String()).commit();
        // The test passes as long as form(3) returns, meaning the checks and the summary load even
        // though the stored phone is empty.
        form(3);
    }

    @Test
    public void aClosedInquiryTakesNoQuote() {
        Store.User user = supplier("13911000006", "2");
        backend.trade.signed(user).add(3);
        InquiryOfferActivity closed = form(3);
        TextView first = laidOut(closed.findViewById(R.id.inquiry_view)).getChildAt(0).findViewById(R.id.text);
        // Inquiry 3 is closed, and its first check row is drawn in the error colour.
        assertEquals(closed.getResources().getColor(R.color.error), first.getCurrentTextColor());
        tap(closed.findViewById(R.id.post_detailed));
        // The tap does not move a closed inquiry on: the checks stay visible and the
        // qualifications stay hidden.
        assertEquals(View.VISIBLE, closed.findViewById(R.id.inquiry_lin).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.qualification_lin).getVisibility());
    }
}
