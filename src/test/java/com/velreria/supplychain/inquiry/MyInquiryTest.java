/*
 * Opens the buyer's inquiry list from the main screen's user tab, checks each row's status, then
 * cancels the top row. states() lays out the list and reads the status of each laid-out row. A
 * second test opens the list directly for an inquiry whose image array is empty.
 */
package com.velreria.supplychain.inquiry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.MainActivity;
import com.velreria.supplychain.UI.Activity.MyInquiryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The buyer's own inquiries with their states, and cancelling one. */
@RunWith(RobolectricTestRunner.class)
public class MyInquiryTest extends InquiryTest {

    private static List<String> states(RecyclerView list) {
        List<String> states = new ArrayList<>();
        for (int i = 0; i < laidOut(list).getChildCount(); i++) {
            states.add(((TextView) list.getChildAt(i).findViewById(R.id.status)).getText().toString());
        }
        return states;
    }

    @Test
    public void theBuyerSeesItsInquiriesByStateAndCancelsOne() throws Exception {
        Store.User buyer = buyer();
        // Three inquiries of this buyer, cancelled, ended and open, plus one of another user, so
        // the list must hold three.
        inquiry(buyer, "已取消的模具", 0, 4);
        inquiry(buyer, "报价结束的模具", 1, 2);
        JsonObject open = inquiry(buyer, "正在询价的模具", 0, 1);
        inquiry(supplier("别的买家"), "别人的模具", 0, 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_user).performClick();
        replies();
        main.findViewById(R.id.personal_orderlist).performClick();
        MyInquiryActivity screen = Robolectric.buildActivity(MyInquiryActivity.class, started(main, MyInquiryActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recylerview);
        awaitShown(() -> list.getAdapter().getItemCount() == 3);
        // The rows appear in the reverse of the order the inquiries were added here.
        assertEquals(Arrays.asList("正在询价", "询价结束", "询价取消/失败"), states(list));

        // Cancelling row 0 through its more-menu sets that inquiry's demand_state to 4, the same
        // value as the seeded cancelled one. The row's status then changes in place.
        list.getChildAt(0).findViewById(R.id.product_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.delete_product).performClick();
        confirm();
        awaitShown(() -> "询盘取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("询价取消/失败", states(list).get(0));
        assertEquals(4, open.get("demand_state").getAsInt());
    }

    @Test
    public void anInquiryPublishedWithoutPicturesIsListed() {
        // add replaces the template's image array with an empty one after the inquiry is stored.
        inquiry(buyer(), "没有图片的模具", 0, 1).add("image", new JsonArray());
        MyInquiryActivity screen = Robolectric.buildActivity(MyInquiryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recylerview);
        // Only this inquiry is listed, because the base class's @After has removed those from
        // earlier tests.
        awaitShown(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("正在询价"), states(list));
    }
}
