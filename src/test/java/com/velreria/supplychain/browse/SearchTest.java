/*
 * Searches from SearchActivity and checks the inquiry and factory result pages of
 * SearchListActivity, then the history the next search screen shows. search types the text, taps
 * search and builds the results screen from the intent that tap started. page selects a tab and
 * then pulls the list out of the ViewPager2's current page. That page view exists only once the
 * pager has laid it out and added its content.
 */
package com.velreria.supplychain.browse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.androidkun.xtablayout.XTabLayout;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.SearchActivity;
import com.velreria.supplychain.UI.Activity.SearchListActivity;
import com.velreria.supplychain.UI.Activity.SupplierInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching inquiries and factories, with a local history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends BrowseTest {

    /** Searches for the text; answers the results screen the search opened. */
    private static SearchListActivity search(String text) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search_content)).setText(text);
        search.findViewById(R.id.btn_search).performClick();
        // The results screen is not started for real; its captured intent is built into an
        // activity, so the extras checked here are all it receives.
        Intent results = started(search, SearchListActivity.class);
        assertEquals(text, results.getStringExtra("search"));
        return Robolectric.buildActivity(SearchListActivity.class, results).setup().get();
    }

    /** The list of the results page on show (0 inquiries, 1 factories). */
    private static RecyclerView page(SearchListActivity results, int index) {
        ((XTabLayout) results.findViewById(R.id.tl_search_tab)).getTabAt(index).select();
        ViewPager2 pager = results.findViewById(R.id.vp_search_container);
        // Selecting a tab moves the pager later and the page content is added after that, so both
        // the index and a non-empty page are waited for.
        awaitShown(() -> pager.getCurrentItem() == index && pageView(pager) != null);
        return pageView(pager).findViewById(R.id.product_recy);
    }

    private static View pageView(ViewPager2 pager) {
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child, where each page
        // is a view holder at its adapter position.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(pager.getCurrentItem());
        // A holder whose view has no children is a page whose content is not yet added; returning
        // null keeps the awaitShown condition false.
        return holder == null || ((ViewGroup) holder.itemView).getChildCount() == 0 ? null : holder.itemView;
    }

    @Test
    public void searchFindsInquiriesAndFactoriesAndKeepsTheText() {
        SearchListActivity results = search("宁波");
        RecyclerView inquiries = page(results, 0);
        // The searched text matches one inquiry and, on the second tab, one factory.
        awaitShown(() -> inquiries.getAdapter().getItemCount() == 1);
        RecyclerView factories = page(results, 1);
        awaitShown(() -> factories.getAdapter().getItemCount() == 1);
        clickText(factories, "宁波精工模具有限公司");
        // The factory id reaches the profile screen as a string.
        assertEquals("1", started(results, SupplierInformationActivity.class).getStringExtra("id"));

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The earlier search is listed in the history on a new search screen, and tapping it
        // starts a search with the same text.
        clickText(again.findViewById(R.id.search_list), "宁波");
        assertEquals("宁波", started(again, SearchListActivity.class).getStringExtra("search"));
    }

    @Test
    public void anEmptySearchListsAllAndIsNotKeptAndNoMatchShowsNone() {
        SearchListActivity all = search("");
        RecyclerView inquiries = page(all, 0);
        // An empty text matches every inquiry, all four of the market.
        awaitShown(() -> inquiries.getAdapter().getItemCount() == 4);
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The empty search was not added to the history, so the history box stays hidden.
        assertEquals(View.GONE, again.findViewById(R.id.history_box).getVisibility());

        SearchListActivity none = search("钛合金");
        // The no-results view sits beside the list in its parent, so the parent is searched for
        // it.
        View inquiryPage = (View) page(none, 0).getParent();
        awaitShown(() -> inquiryPage.findViewById(R.id.no_more).getVisibility() == View.VISIBLE);
        View factoryPage = (View) page(none, 1).getParent();
        awaitShown(() -> factoryPage.findViewById(R.id.no_more).getVisibility() == View.VISIBLE);
    }
}
