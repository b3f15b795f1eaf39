/*
 * Drives the home tab of MainActivity for a logged-in user and for a guest. It checks that the
 * news list, the live inquiry list, the two counters and the category grid fill from the backend
 * data, and that tapping each entry starts the matching screen. Each read of loaded data comes
 * after an awaitShown condition. Between taps the controller is paused and resumed, which brings
 * the home screen back before the next tap.
 */
package com.velreria.supplychain.browse;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvabex.gvp.widget.GridViewPager;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.InquiryShowActivity;
import com.velreria.supplychain.UI.Activity.JournalismShowActivity;
import com.velreria.supplychain.UI.Activity.MailActivity;
import com.velreria.supplychain.UI.Activity.MainActivity;
import com.velreria.supplychain.UI.Activity.SearchActivity;
import com.velreria.supplychain.UI.Activity.SessionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The home page of MainActivity with what the stand-in holds. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends BrowseTest {

    @Test
    public void homeShowsWhatTheStandInHoldsAndItsRowsOpenTheirScreens() {
        login("13900000001", "2", "1");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        RecyclerView news = main.findViewById(R.id.journalism);
        RecyclerView live = main.findViewById(R.id.service);
        // Both lists load after setup, so reading their adapters before this wait would see them
        // empty; the news list must hold exactly three rows.
        awaitShown(() -> news.getAdapter().getItemCount() == 3 && live.getAdapter().getItemCount() > 0);
        TextView inquiries = main.findViewById(R.id.order);
        // The inquiry counter is waited for, and only once it reads "6" is the enterprise counter
        // checked without a wait.
        awaitShown(() -> inquiries.getText().toString().equals("6"));
        assertEquals("3", ((TextView) main.findViewById(R.id.enterprise)).getText().toString());

        main.findViewById(R.id.mail_show).performClick();
        started(main, MailActivity.class);
        // Pausing and resuming returns to the home screen, as a user coming back from the started
        // screen would, before the next shortcut is tapped.
        home.pause().resume();
        main.findViewById(R.id.search_ll_search).performClick();
        started(main, SearchActivity.class);
        home.pause().resume();
        clickText(news, "第十届模具展将在宁波举办");
        // The news row passes its id as an int extra; the default of -1 makes a missing extra fail
        // the assertion instead of matching.
        assertEquals(1, started(main, JournalismShowActivity.class).getIntExtra("id", -1));
        home.pause().resume();
        clickText(live, "铝合金支架阳极氧化");
        started(main, InquiryShowActivity.class);

        // A category of the grid opens the inquiry tab on that category.
        GridViewPager grid = main.findViewById(R.id.grid_viewpager);
        // The grid gets its adapter only after the categories load, so clicking before this would
        // find no category text.
        awaitShown(() -> grid.getAdapter() != null);
        clickText(grid, "CNC加工");
        // Tab index 1 is the inquiry market tab, the same index MarketTest expects after tapping
        // tab_product.
        assertEquals(1, main.getCurrentTab());
        RecyclerView market = main.findViewById(R.id.product_recy);
        // The market filtered to the tapped category holds one inquiry, and the category label
        // shows the tapped name.
        awaitShown(() -> market.getAdapter().getItemCount() == 1);
        assertEquals("CNC加工", ((TextView) main.findViewById(R.id.text_category)).getText().toString());
    }

    @Test
    public void aGuestIsAskedToLogIn() {
        // No login call here, so the activity starts for a guest and the taps below meet the login
        // prompt.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mail_show).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.tab_user).performClick();
        assertEquals("登录/注册", ((TextView) main.findViewById(R.id.shop_name)).getText().toString());
        // Clearing the toast from the mail tap means the next assertion passes only if the
        // order-list tap raises its own toast.
        ShadowToast.reset();
        main.findViewById(R.id.personal_orderlist).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.login_lin).performClick();
        started(main, SessionActivity.class);
    }
}
