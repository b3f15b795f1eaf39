/*
 * Exercises the inquiry market tab of MainActivity: the state and category filters shown in popup
 * windows, sorting by the cycle header, loading past the last page, and an inquiry lacking its
 * image field. openMarket sets the shared main and list fields that firstTitle and the tests read,
 * so each test calls it first. The unfiltered market always opens with four inquiries, and each
 * filter is checked against that count.
 */
package com.velreria.supplychain.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The inquiry market tab, its filters, sorting and paging. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest extends BrowseTest {

    /**
     * Null until openMarket runs; openMarket replaces it with a fresh activity in each test.
     */
    private MainActivity main;
    private RecyclerView list;

    private MainActivity openMarket() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_product).performClick();
        list = main.findViewById(R.id.product_recy);
        // Four is the whole unfiltered market, the baseline the filter and sort checks compare
        // against.
        awaitShown(() -> list.getAdapter().getItemCount() == 4);
        return main;
    }

    private String firstTitle() {
        // Row 0 of the laid-out list is the top inquiry; an empty list gives "" so awaitShown
        // conditions can compare titles without a null check.
        View row = laidOut(list).getChildAt(0);
        return row == null ? "" : ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    private static View latestPopup() {
        // The filters show their choices in a PopupWindow, so their views are looked up in the
        // latest popup's content, not in the activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void filtersNarrowTheMarket() {
        openMarket();
        assertEquals(1, main.getCurrentTab());

        main.findViewById(R.id.lin_state).performClick();
        ((RadioButton) latestPopup().findViewById(R.id.end)).setChecked(true);
        // Checking the radio button alone applies the filter; this state keeps two of the four
        // inquiries, and the header label changes to match.
        awaitShown(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("竞价结束", ((TextView) main.findViewById(R.id.text_state)).getText().toString());

        main.findViewById(R.id.text_category).performClick();
        View categories = latestPopup();
        // The category list loads into the popup after it opens, so it must show its five entries
        // before one is tapped.
        awaitShown(() -> ((RecyclerView) categories.findViewById(R.id.recy_list)).getAdapter().getItemCount() == 5);
        clickText(categories, "注塑模具");
        awaitShown(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("玩具外壳注塑模具", firstTitle());
    }

    /** An inquiry without pictures lists like the others. */
    @Test
    public void anInquiryWithoutPicturesIsListed() {
        // The data object is edited in place and backend is static, so the edit would outlive this
        // test without the finally block below.
        JsonObject inquiry = backend.data.getAsJsonArray("inquiries").get(0).getAsJsonObject();
        JsonElement image = inquiry.remove("image");
        try {
            openMarket();
            assertNotNull(find(laidOut(list), "汽车门板注塑模具"));
        } finally {
            // Restores the field even when the assertion fails, so later tests see the first
            // inquiry with its image again.
            inquiry.add("image", image);
        }
    }

    @Test
    public void sortingOrdersAndPagingStopsAtTheEnd() {
        openMarket();
        main.findViewById(R.id.lin_cycle).performClick();
        // Each tap on the cycle header changes the order, so the first and second taps put
        // different inquiries on top while the count stays four.
        awaitShown(() -> list.getAdapter().getItemCount() == 4 && firstTitle().equals("铝合金支架阳极氧化"));
        main.findViewById(R.id.lin_cycle).performClick();
        awaitShown(() -> list.getAdapter().getItemCount() == 4 && firstTitle().equals("手机中框压铸模具"));

        ((SmartRefreshLayout) main.findViewById(R.id.refrsh)).autoLoadMore();
        // All four inquiries fit on the first page, so loading more raises this toast and the list
        // keeps its four rows.
        awaitShown(() -> "没有更多询盘了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, list.getAdapter().getItemCount());
    }
}
