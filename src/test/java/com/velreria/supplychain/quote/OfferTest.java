/*
 * Follows a supplier's own quotes: the list under the me tab, one quote's page with its download
 * and edit, editing the price, the final round (accepted, and refused once a winner is chosen),
 * and the link from a won quote to its order. quoted() puts a quote for a user and an inquiry into
 * the backend and returns its JsonObject. Tests then set flags on that object, such as final_round
 * or winner, or read it back to see what the screens saved. follow() opens the quote page by
 * inquiry id and waits until a given field shows a given text, which marks the state the test
 * expects.
 */
package com.velreria.supplychain.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.google.gson.JsonObject;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.InquiryOfferEndActivity;
import com.velreria.supplychain.UI.Activity.MainActivity;
import com.velreria.supplychain.UI.Activity.OrderShowActivity;
import com.velreria.supplychain.UI.Activity.SupplierOfferActivity;
import com.velreria.supplychain.UI.Activity.SupplierOfferEditActivity;
import com.velreria.supplychain.UI.Activity.SupplierOfferShowActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The supplier's quotes, following one, editing it, the final round. */
@RunWith(RobolectricTestRunner.class)
public class OfferTest extends QuoteBase {

    /** A quote's page as SupplierOfferShowActivity.start opens it, once the quote is shown. */
    private static ActivityController<SupplierOfferShowActivity> follow(int inquiry, int field, String shows) {
        // The id extra is the inquiry id as a string.
        ActivityController<SupplierOfferShowActivity> controller = Robolectric.buildActivity(SupplierOfferShowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SupplierOfferShowActivity.class).putExtra("id", "" + inquiry)).setup();
        // field and shows let each test wait on the text that marks its state, such as the first
        // price or the final-round banner.
        awaitShown(() -> text(controller.get().findViewById(field)).equals(shows));
        return controller;
    }

    /** Fills the final-round form with its file, agreed, and submits it. */
    private static void submitFinal(InquiryOfferEndActivity end, String file) throws Exception {
        ((CompoundButton) end.findViewById(R.id.agree)).setChecked(true);
        ((EditText) end.findViewById(R.id.price)).setText("86000");
        ((EditText) end.findViewById(R.id.cycle)).setText("38");
        // The next line waits for the picked file's name to appear on the form, so the submit tap
        // comes only after the file is in place.
        pickFile(end, R.id.upload, file);
        awaitShown(() -> text(end.findViewById(R.id.file_name)).equals(file));
        tap(end.findViewById(R.id.post_detailed));
    }

    @Test
    public void theMeTabListsTheSupplierQuotes() throws Exception {
        Store.User user = supplier("13911000007", "3");
        // One quote for inquiry 2 at 99000, so the list must show exactly one row.
        quoted(user, 2, "99000", "q-2.xlsx");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_user).performClick();
        awaitShown(() -> text(main.findViewById(R.id.text_order)).equals("我的报价"));
        main.findViewById(R.id.personal_orderlist).performClick();
        SupplierOfferActivity offers = Robolectric.buildActivity(SupplierOfferActivity.class, started(main, SupplierOfferActivity.class)).setup().get();
        RecyclerView list = offers.findViewById(R.id.recylerview);
        awaitShown(() -> list.getAdapter().getItemCount() == 1);
        View row = laidOut(list).getChildAt(0);
        assertEquals("手机中框压铸模具", text(row.findViewById(R.id.title)));
        // The stored price string is shown with the yuan suffix.
        assertEquals("99000元", text(row.findViewById(R.id.first_price)));
        assertEquals("正在询价", text(row.findViewById(R.id.status)));
        row.findViewById(R.id.item).performClick();
        Intent follow = started(offers, SupplierOfferShowActivity.class);
        // The row opens the quote page with the inquiry id, 2, as a string.
        assertEquals("2", follow.getStringExtra("id"));
    }

    @Test
    public void aQuoteShowsWhereItStandsAndDownloadsItsFile() throws Exception {
        Store.User user = supplier("13911000008", "3");
        quoted(user, 2, "97000", "q-2b.xlsx");
        SupplierOfferShowActivity show = follow(2, R.id.first_price, "97000").get();
        assertEquals("正在询价", text(show.findViewById(R.id.inquiry_state)));
        assertEquals("下载报价单", text(show.findViewById(R.id.first_download)));

        show.findViewById(R.id.first_download).performClick();
        // The download finishes asynchronously, and this toast marks its end.
        awaitShown(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "zm/file/q-2b.xlsx").exists());
        // After the download, the same button changes its label from download to open.
        assertEquals("打开报价单", text(show.findViewById(R.id.first_download)));
        show.findViewById(R.id.edit_offer).performClick();
        assertEquals("2", started(show, SupplierOfferEditActivity.class).getStringExtra("id"));
    }

    @Test
    public void aSupplierEditsItsQuote() throws Exception {
        Store.User user = supplier("13911000009", "3");
        JsonObject offer = quoted(user, 2, "96000", "q-2c.xlsx");
        SupplierOfferShowActivity show = follow(2, R.id.first_price, "96000").get();
        show.findViewById(R.id.edit_offer).performClick();
        SupplierOfferEditActivity edit = Robolectric.buildActivity(SupplierOfferEditActivity.class,
                started(show, SupplierOfferEditActivity.class)).setup().get();
        EditText price = edit.findViewById(R.id.price);
        // Waits until the price field is visible and filled with the current price, 96000.
        awaitShown(() -> price.isShown() && text(price).equals("96000"));
        assertEquals("手机中框压铸模具", text(edit.findViewById(R.id.inquiry_name)));

        // The first tap turns the button into the submit label shown next. The second tap, after
        // the price change, sends the edit.
        tap(edit.findViewById(R.id.post_detailed));
        assertEquals("提交", text(edit.findViewById(R.id.post_detailed)));
        price.setText("93000");
        tap(edit.findViewById(R.id.post_detailed));
        // The edit screen finishes once the change is saved.
        awaitShown(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The backend updates the seeded offer object itself, so the new price, 93000, is read
        // straight from it.
        assertEquals("93000", offer.get("price").getAsString());
    }

    @Test
    public void aShortlistedSupplierQuotesAgainInTheFinalRound() throws Exception {
        Store.User user = supplier("13911000010", "1");
        JsonObject offer = quoted(user, 5, "88000", "q-5.xlsx");
        // Marks the quote for the final round before the page opens, so the final-round banner is
        // shown.
        offer.addProperty("final_round", 1);
        ActivityController<SupplierOfferShowActivity> controller = follow(5, R.id.toast_end_title, "您已入选终轮报价!");
        SupplierOfferShowActivity show = controller.get();
        assertTrue(show.findViewById(R.id.end_offer).isShown());
        // In the final round, the final quote button is shown and the normal edit button is
        // hidden.
        assertEquals(View.GONE, show.findViewById(R.id.edit_offer).getVisibility());
        show.findViewById(R.id.end_offer).performClick();
        IntentForResult asked = shadowOf(show).getNextStartedActivityForResult();
        InquiryOfferEndActivity end = Robolectric.buildActivity(InquiryOfferEndActivity.class, asked.intent).setup().get();
        submitFinal(end, "final-5.xlsx");
        awaitShown(end::isFinishing);
        assertEquals("报价成功", ShadowToast.getTextOfLatestToast());
        // Final-round values are stored under the offer's sheaves object, apart from the first
        // price of 88000.
        assertEquals("86000", offer.getAsJsonObject("sheaves").get("price").getAsString());

        back(controller, asked, end);
        // Back on the quote page, the second-round fields show what submitFinal sent: price 86000
        // and cycle 38.
        awaitShown(() -> show.findViewById(R.id.second_price).isShown() && text(show.findViewById(R.id.second_price)).equals("86000"));
        assertEquals("38", text(show.findViewById(R.id.second_cycle)));
    }

    @Test
    public void noFinalQuoteOnceTheWinnerIsChosen() throws Exception {
        Store.User user = supplier("13911000011", "2");
        JsonObject offer = quoted(user, 3, "70000", "q-3.xlsx");
        offer.addProperty("final_round", 1);
        Store.User rival = backend.store.addUser("13911000012", "secret123");
        // The rival's quote on the same inquiry is marked winner, so this supplier's page shows
        // the losing banner.
        quoted(rival, 3, "65000", "q-3r.xlsx").addProperty("winner", 1);
        follow(3, R.id.toast_end_title, "您本次询盘未中标!");

        // The final form is opened directly with the inquiry id, without going through the quote
        // page.
        InquiryOfferEndActivity end = Robolectric.buildActivity(InquiryOfferEndActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InquiryOfferEndActivity.class).putExtra("id", "3")).setup().get();
        submitFinal(end, "final-3.xlsx");
        // The backend refuses the submission, and the screen shows an error toast and stays open.
        awaitShown(() -> "报价错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(end.isFinishing());
        // A refused final quote leaves no sheaves object on the offer.
        assertFalse(offer.has("sheaves"));
    }

    @Test
    public void aWonQuoteLeadsToItsOrder() throws Exception {
        Store.User user = supplier("13911000013", "2");
        JsonObject offer = quoted(user, 3, "60000", "q-3w.xlsx");
        offer.addProperty("winner", 1);
        JsonObject order = new JsonObject();
        order.addProperty("id", 7001);
        // The order is linked to the quote through offer_id, copied from the offer's own id.
        order.add("offer_id", offer.get("id"));
        backend.trade.orders.add(order);
        SupplierOfferShowActivity show = follow(3, R.id.toast_end_title, "恭喜你已中标!").get();
        assertTrue(show.findViewById(R.id.go_order).isShown());
        show.findViewById(R.id.go_order).performClick();
        // The order button passes the order id, 7001, as the string extra "id".
        assertEquals("7001", started(show, OrderShowActivity.class).getStringExtra("id"));
    }
}
