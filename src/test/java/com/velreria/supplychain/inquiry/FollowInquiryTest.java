/*
 * Tests the buyer's inquiry detail at different stages. detail() opens the screen with an
 * inquiry_id extra and lets replies() run before returning it; it is static so CompareOffersTest
 * reuses it. Each test seeds an inquiry at chosen offer_state and demand_state values and acts on
 * the screen. It then checks both the text shown and the values the actions wrote back into the
 * inquiry JSON.
 */
package com.velreria.supplychain.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.MyInquiryShowActivity;
import com.velreria.supplychain.UI.Activity.OrderShowActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Following one inquiry: its stage, offers and requirements, ending a round, platform pick, cancelling, its order. */
@RunWith(RobolectricTestRunner.class)
public class FollowInquiryTest extends InquiryTest {

    /** The detail as a row of "my inquiries" opens it. */
    static MyInquiryShowActivity detail(JsonObject inquiry) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyInquiryShowActivity.class).putExtra("inquiry_id", id(inquiry));
        MyInquiryShowActivity screen = Robolectric.buildActivity(MyInquiryShowActivity.class, open).setup().get();
        replies();
        return screen;
    }

    static String text(MyInquiryShowActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theBuyerEndsTheFirstRoundEarlyAndSeesTheOffersAndRequirements() throws Exception {
        Store.User buyer = buyer();
        JsonObject inquiry = inquiry(buyer, "电视后壳模具", 0, 1);
        offer(inquiry, supplier("宁波精工"), "48000", "40");
        offer(inquiry, supplier("台州恒达"), "52000", "35");
        MyInquiryShowActivity screen = detail(inquiry);
        assertEquals("首轮报价中", text(screen, R.id.offer_state));
        // In the first round only the end-round button shows; supplier selection and the offer
        // list are hidden.
        assertEquals(Arrays.asList(true, false, false), Arrays.asList(screen.findViewById(R.id.end_inquiry).isShown(),
                screen.findViewById(R.id.supplier_selection).isShown(), screen.findViewById(R.id.inquiry_offer_list).isShown()));

        screen.findViewById(R.id.material_btn).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The materials popup's first row shows the seeded material name PP.
        assertEquals("PP", ((TextView) laidOut(popup.findViewById(R.id.os_key_word)).getChildAt(0).findViewById(R.id.science)).getText().toString());

        // After confirmation, ending the round moves offer_state from 0 to 1 and demand_state from
        // 1 to 2. It also shows both offers, with 48000 first.
        screen.findViewById(R.id.end_inquiry).performClick();
        confirm();
        awaitShown(() -> text(screen, R.id.offer_state).equals("首轮报价结束"));
        RecyclerView offers = screen.findViewById(R.id.inquiry_offer_list);
        assertEquals(2, offers.getAdapter().getItemCount());
        assertEquals("48000元", ((TextView) laidOut(offers).getChildAt(0).findViewById(R.id.price)).getText().toString());
        assertEquals(Arrays.asList(1, 2), Arrays.asList(inquiry.get("offer_state").getAsInt(), inquiry.get("demand_state").getAsInt()));
    }

    @Test
    public void theBuyerSetsThePlatformPickAndCancelsTheInquiry() throws Exception {
        JsonObject inquiry = inquiry(buyer(), "遥控器模具", 0, 1);
        MyInquiryShowActivity screen = detail(inquiry);
        ((SwitchButton) screen.findViewById(R.id.on_off)).setChecked(true);
        // Switching the platform pick on asks for confirmation and saves it on its own. The count
        // and the price ordering are saved afterwards by the edit button.
        confirm();
        awaitShown(() -> "平台精选修改成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.screen_number)).setText("3");
        ((SwitchButton) screen.findViewById(R.id.choiceness_price)).setChecked(true);
        // The count 3 and price ordering are saved together. choicene then holds enable 1, sum 3
        // and price_orderBy 1, all as strings.
        screen.findViewById(R.id.choiceness_edit).performClick();
        confirm();
        awaitShown(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject choicene = inquiry.getAsJsonObject("choicene");
        assertEquals(Arrays.asList("1", "3", "1"), Arrays.asList(choicene.get("enable").getAsString(),
                choicene.get("sum").getAsString(), choicene.get("price_orderBy").getAsString()));

        // Cancelling goes through the more-menu popup's delete entry and a confirmation. The stage
        // then reads as failed, and the cancel reason is shown.
        screen.findViewById(R.id.show_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.delete_product).performClick();
        confirm();
        awaitShown(() -> text(screen, R.id.offer_state).equals("询盘失败"));
        assertEquals("买家已取消询盘", text(screen, R.id.apply_text));
        assertTrue(screen.findViewById(R.id.apply_text).isShown());
    }

    @Test
    public void anAwardedInquiryLeadsToItsOrder() throws Exception {
        Store.User buyer = buyer();
        // offer_state 3 with demand_state 3 is the awarded stage. An order pointing at the inquiry
        // is added by hand so that go_order has a target.
        JsonObject inquiry = inquiry(buyer, "插座面板模具", 3, 3);
        JsonObject order = new JsonObject();
        // The id comes from the current order count; for example, it is 900 when the list is
        // empty.
        order.addProperty("id", 900 + backend.trade.orders.size());
        order.add("inquiry_id", inquiry.get("id"));
        backend.trade.orders.add(order);
        MyInquiryShowActivity screen = detail(inquiry);
        assertEquals("询价成功", text(screen, R.id.offer_state));
        assertTrue(screen.findViewById(R.id.go_order).isShown());
        screen.findViewById(R.id.go_order).performClick();
        // The order screen receives the order id as a string under the key id.
        assertEquals(order.get("id").getAsString(), started(screen, OrderShowActivity.class).getStringExtra("id"));
    }
}
