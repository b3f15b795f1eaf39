/*
 * Tests the me tab's order counts and the order list it opens, for one supplier with two awarded
 * orders. Row prices are read from the laid-out list and compared in sequence, so sorting and
 * filtering are checked by the order of the prices shown.
 */
package com.velreria.supplychain.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.MainActivity;
import com.velreria.supplychain.UI.Activity.OrderListActivity;
import com.velreria.supplychain.UI.Activity.OrderShowActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The me tab counts one's orders; the order list sorts, filters and opens them. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends OrderTest {

    /**
     * Reads the price text of each laid-out row, top to bottom.
     */
    private static List<String> prices(OrderListActivity list) {
        RecyclerView rows = laidOut(list.findViewById(R.id.order_list));
        List<String> prices = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            prices.add(text(rows.getChildAt(i), R.id.price));
        }
        return prices;
    }

    private static void awaitPrices(OrderListActivity list, String... prices) {
        awaitShown(() -> prices(list).equals(List.of(prices)));
    }

    @Test
    public void theMeTabCountsOrdersAndOpensTheSortedAndFilteredList() {
        awarded("12000", "30");
        award("8000", "20");
        // Only the later 8000 order is moved to state 5; the counts then expect two orders and one
        // sale.
        at("5");
        login(supplier.phone, "1", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_user).performClick();
        awaitShown(() -> text(main, R.id.order_num).equals("2"));
        assertEquals("2", text(main, R.id.amount));
        assertEquals("1", text(main, R.id.sale_num));

        main.findViewById(R.id.to_statistics).performClick();
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, started(main, OrderListActivity.class)).setup().get();
        // By default the 8000 row comes first; the first price tap puts 12000 on top, and the
        // second tap restores the first order.
        awaitPrices(list, "8000元", "12000元");
        assertEquals("交易成功", text(laidOut(list.findViewById(R.id.order_list)).getChildAt(0), R.id.status));
        tap(list, R.id.text_price);
        awaitPrices(list, "12000元", "8000元");
        tap(list, R.id.text_price);
        awaitPrices(list, "8000元", "12000元");

        tap(list, R.id.text_state);
        // Filtering on 交易完成 leaves only the 12000 row.
        clickText(popup(), "交易完成");
        popup().findViewById(R.id.determine).performClick();
        awaitPrices(list, "12000元");
        laidOut(list.findViewById(R.id.order_list)).getChildAt(0).findViewById(R.id.item).performClick();
        Intent opened = started(list, OrderShowActivity.class);
        // The opened page must carry the id of the second-to-last backend order, which the test
        // takes to be the 12000 award.
        assertEquals(String.valueOf(backend.trade.orders.get(backend.trade.orders.size() - 2).get("id").getAsInt()),
                opened.getStringExtra("id"));
    }

    @Test
    public void someoneWithNoOrdersSeesTheEmptyList() {
        // A fresh buyer with no orders; the list is expected to hide and the empty marker to show.
        login(phone(), "2", "2");
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        awaitShown(() -> list.findViewById(R.id.no_more).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.order_list).getVisibility());
    }
}
