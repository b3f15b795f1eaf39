/*
 * Opens the offer comparison from an inquiry's detail, then one offer from the comparison. An
 * offer on another user's inquiry is also written, so the list must hold exactly this inquiry's
 * two offers, in the order they were added. Opening row 1 must show that supplier's price,
 * delivery cycle and remark, each formatted as the screen shows it.
 */
package com.velreria.supplychain.inquiry;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.MyInquiryShowActivity;
import com.velreria.supplychain.UI.Activity.MyInquiryShowPkActivity;
import com.velreria.supplychain.UI.Activity.SeeSupplierOfferActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The offers on the inquiry side by side, and one supplier's current offer. */
@RunWith(RobolectricTestRunner.class)
public class CompareOffersTest extends InquiryTest {

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theBuyerComparesTheOffersOnTheInquiryAndOpensOne() throws Exception {
        JsonObject inquiry = inquiry(buyer(), "吸尘器外壳模具", 1, 2);
        offer(inquiry, supplier("宁波精工"), "48000", "40");
        offer(inquiry, supplier("台州恒达"), "52000", "35");
        // The other inquiry's owner is made with supplier(), since any user id can own an inquiry
        // in the backend data.
        offer(inquiry(supplier("别的买家"), "别的询盘", 1, 2), supplier("东莞永信"), "30000", "20");

        MyInquiryShowActivity detail = FollowInquiryTest.detail(inquiry);
        detail.findViewById(R.id.inquiry_pk).performClick();
        MyInquiryShowPkActivity pk = Robolectric.buildActivity(MyInquiryShowPkActivity.class,
                started(detail, MyInquiryShowPkActivity.class)).setup().get();
        RecyclerView offers = pk.findViewById(R.id.inquiry_offer_list);
        // Polls until both offers have arrived, because rows exist only after they are loaded and
        // laid out.
        awaitShown(() -> offers.getAdapter().getItemCount() == 2);
        laidOut(offers);
        assertEquals(Arrays.asList("宁波精工", "48000元", "台州恒达", "52000元"), Arrays.asList(
                text(offers.getChildAt(0), R.id.title), text(offers.getChildAt(0), R.id.price),
                text(offers.getChildAt(1), R.id.title), text(offers.getChildAt(1), R.id.price)));

        offers.getChildAt(1).findViewById(R.id.see_supplier).performClick();
        SeeSupplierOfferActivity offer = Robolectric.buildActivity(SeeSupplierOfferActivity.class,
                started(pk, SeeSupplierOfferActivity.class)).setup().get();
        // Waits on the price because the offer screen fills in after its load. The other fields
        // are read once the price is shown.
        awaitShown(() -> text(offer.getWindow().getDecorView(), R.id.price).equals("52000元"));
        assertEquals(Arrays.asList("台州恒达", "35天", "台州恒达的报价"), Arrays.asList(text(offer.getWindow().getDecorView(), R.id.title),
                text(offer.getWindow().getDecorView(), R.id.cycle), text(offer.getWindow().getDecorView(), R.id.remarks)));
    }
}
