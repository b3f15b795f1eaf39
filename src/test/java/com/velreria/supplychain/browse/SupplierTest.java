/*
 * Opens supplier profiles and the favourite factories screen. The tests check the profile text,
 * the goods tab, loading past the last page of goods, who may collect a factory, and adding and
 * removing favourites. open builds the profile the way its launcher does and waits until the name
 * and the pager's first page show. favourites reads the backend's set for a user; tests seed that
 * set before opening the list and assert on it after taps.
 */
package com.velreria.supplychain.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BrowseRoutes;
import backend.Store;

import com.androidkun.xtablayout.XTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.FactoryCollectionActivity;
import com.velreria.supplychain.UI.Activity.SupplierInformationActivity;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A supplier's profile with its goods, and the favourite factories. */
@RunWith(RobolectricTestRunner.class)
public class SupplierTest extends BrowseTest {

    private static SupplierInformationActivity open(int id) {
        // As SupplierInformationActivity.start puts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupplierInformationActivity.class)
                .putExtra("id", id + "");
        SupplierInformationActivity profile = Robolectric.buildActivity(SupplierInformationActivity.class, intent).setup().get();
        // A user taps a tab once the screen shows, its pager laid out with the first page.
        ViewGroup pages = (ViewGroup) ((ViewGroup) profile.findViewById(R.id.products_pagers)).getChildAt(0);
        // The name arrives from the backend and the pager's first page is added later; selecting
        // the goods tab before both would find no page to switch to.
        awaitShown(() -> !text(profile, R.id.supplier_name).isEmpty() && pages.getChildCount() > 0);
        return profile;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The backend's own set is returned, so adding to it seeds a favourite and reading it after a
     * tap shows what the screen stored.
     */
    private static Set<Integer> favourites(Store.User user) {
        return BrowseRoutes.browse(backend).favourites(user);
    }

    @Test
    public void aBuyerSeesTheProfileAndGoodsAndAddsAndRemovesTheFavourite() {
        Store.User buyer = login("13900000007", "2", "1");
        SupplierInformationActivity profile = open(1);
        assertEquals("宁波精工模具有限公司", text(profile, R.id.supplier_name));
        // The introduction fills in after the name, so it is waited for on its own.
        awaitShown(() -> text(profile, R.id.supplier_introduce).equals("专注汽车注塑模具二十年。"));

        ((XTabLayout) profile.findViewById(R.id.products)).getTabAt(1).select();
        // The goods list view exists only once its page is shown, so the null check comes first;
        // supplier 1 has three goods.
        awaitShown(() -> profile.findViewById(R.id.goods_recy) != null
                && ((RecyclerView) profile.findViewById(R.id.goods_recy)).getAdapter().getItemCount() == 3);

        // The button reads "收藏" before the tap and "已收藏" once the backend holds the favourite.
        assertEquals("收藏", text(profile, R.id.collection));
        profile.findViewById(R.id.collection).performClick();
        awaitShown(() -> text(profile, R.id.collection).equals("已收藏"));
        assertTrue(favourites(buyer).contains(1));
        // Removing calls confirm before the label changes back, while adding needed no confirm;
        // afterwards the backend set is empty.
        profile.findViewById(R.id.collection).performClick();
        confirm();
        awaitShown(() -> text(profile, R.id.collection).equals("收藏"));
        assertTrue(favourites(buyer).isEmpty());
    }

    @Test
    public void pullingPastTheLastPageOfGoodsKeepsThemShown() {
        SupplierInformationActivity profile = open(1);
        ((XTabLayout) profile.findViewById(R.id.products)).getTabAt(1).select();
        awaitShown(() -> profile.findViewById(R.id.goods_recy) != null
                && ((RecyclerView) profile.findViewById(R.id.goods_recy)).getAdapter().getItemCount() == 3);
        ((SmartRefreshLayout) profile.findViewById(R.id.refresh)).autoLoadMore();
        awaitShown(() -> "到底了".equals(ShadowToast.getTextOfLatestToast()));
        awaitShown(() -> ((RecyclerView) profile.findViewById(R.id.goods_recy)).getAdapter().getItemCount() == 3);
    }

    @Test
    public void onlyBuyersMayCollectAndASupplierWithoutGoodsShowsNone() {
        // No login yet, so the profile opens for a guest, who gets no collect button.
        SupplierInformationActivity asGuest = open(3);
        assertEquals(View.GONE, asGuest.findViewById(R.id.collection).getVisibility());
        ((XTabLayout) asGuest.findViewById(R.id.products)).getTabAt(1).select();
        // Supplier 3 has no goods, so the goods page shows its empty view instead of a list.
        awaitShown(() -> asGuest.findViewById(R.id.no_more_text) != null
                && asGuest.findViewById(R.id.no_more).getVisibility() == View.VISIBLE);

        // Type "1" is a supplier, which also gets no collect button; only buyers, type "2", see
        // it.
        login("13900000008", "1", null);
        assertEquals(View.GONE, open(3).findViewById(R.id.collection).getVisibility());
    }

    @Test
    public void favouritesListAndRemoveFactories() {
        Store.User buyer = login("13900000009", "2", "2");
        // Seeds factory 2 straight into the backend set, so the list opens with it without going
        // through a profile.
        favourites(buyer).add(2);
        FactoryCollectionActivity collection = Robolectric.buildActivity(FactoryCollectionActivity.class).setup().get();
        RecyclerView list = collection.findViewById(R.id.recy_list);
        awaitShown(() -> list.getAdapter().getItemCount() == 1);
        clickText(list, "深圳华成精密模具有限公司");
        assertEquals("2", started(collection, SupplierInformationActivity.class).getStringExtra("id"));

        // The remove button sits in the first row; after confirm the list empties and so does the
        // backend set.
        list.getChildAt(0).findViewById(R.id.give_up).performClick();
        confirm();
        awaitShown(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(favourites(buyer).isEmpty());
    }
}
