/*
 * Opens the news article, the user's mail and the platform notices, checking what they list and
 * which screens their rows start. page reads the HTML handed to a screen's WebView, whichever of
 * the two load methods the screen called. The mail test adds a message to the backend's per-user
 * mail list, then refreshes to see it. The empty-mail test deletes the token afterwards to open
 * the same screen as a guest.
 */
package com.velreria.supplychain.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BrowseRoutes;
import backend.Store;

import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.InquiryShowActivity;
import com.velreria.supplychain.UI.Activity.JournalismShowActivity;
import com.velreria.supplychain.UI.Activity.MailActivity;
import com.velreria.supplychain.UI.Activity.NoticeActivity;
import com.velreria.supplychain.UI.Activity.NoticeShowActivity;
import com.velreria.supplychain.Utils.BaseUtil.TokenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A news article, the system notifications, the platform announcements. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest extends BrowseTest {

    private static String page(android.app.Activity activity) {
        WebView web = activity.findViewById(R.id.textView8);
        // A screen may call loadDataWithBaseURL or loadData, so waiting for either lets one helper
        // serve both the article and the notice.
        awaitShown(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null || shadowOf(web).getLastLoadData() != null);
        // When both loads were recorded, the base-URL one is read.
        return shadowOf(web).getLastLoadDataWithBaseURL() != null
                ? shadowOf(web).getLastLoadDataWithBaseURL().data : shadowOf(web).getLastLoadData().data;
    }

    @Test
    public void aNewsArticleIsShown() {
        // The article id goes as an int extra, the same form HomeTest reads from the news row.
        Intent second = new Intent(RuntimeEnvironment.getApplication(), JournalismShowActivity.class).putExtra("id", 1);
        String article = page(Robolectric.buildActivity(JournalismShowActivity.class, second).setup().get());
        // The loaded HTML is the failure message, so a mismatch shows what the page actually
        // received.
        assertTrue(article, article.contains("第十届模具展览会"));
    }

    @Test
    public void mailListsTheUsersNotificationsAndOpensWhatTheyAreAbout() {
        // The returned user is kept for its id, which keys the mail list extended below.
        Store.User user = login("13800138000", "1", null);
        MailActivity mail = Robolectric.buildActivity(MailActivity.class).setup().get();
        RecyclerView list = mail.findViewById(R.id.new_recycler);
        // Before the refresh the list shows the user's two stored messages.
        awaitShown(() -> list.getAdapter().getItemCount() == 2);
        // A new message: pulling down shows the three, once each.
        BrowseRoutes.browse(backend).mails.get(user.id).add(0, JsonParser.parseString(
                "{\"created_at\": \"2024-05-09 09:00:00\", \"data\": {\"title\": \"订单已付款\", \"content\": \"\"}, \"jump\": 1}")
                .getAsJsonObject());
        ((SmartRefreshLayout) mail.findViewById(R.id.index_low_product)).autoRefresh();
        // The new message is inserted at index 0 of the backend list; after the refresh the list
        // holds three, not five, so a reload replaces the rows instead of appending them.
        awaitShown(() -> list.getAdapter().getItemCount() == 3);
        clickText(list, "询盘邀请");
        // The row's target is passed as the string extra "inquiry_id", unlike the int "id" of the
        // news row.
        assertEquals("1", started(mail, InquiryShowActivity.class).getStringExtra("inquiry_id"));
    }

    @Test
    public void mailWithoutMessagesSaysSoAndAGuestIsAskedToLogIn() {
        login("13900000010", "2", "2");
        MailActivity empty = Robolectric.buildActivity(MailActivity.class).setup().get();
        // With no messages the no_more view becomes visible instead of rows, with its text set to
        // "暂无消息".
        awaitShown(() -> empty.findViewById(R.id.no_more).getVisibility() == View.VISIBLE);
        assertEquals("暂无消息", ((TextView) empty.findViewById(R.id.no_more_text)).getText().toString());

        // Deleting the token ends the session, so the next mail screen must show the not-logged-in
        // view.
        TokenManager.getInstance(null).deleteToken();
        MailActivity guest = Robolectric.buildActivity(MailActivity.class).setup().get();
        awaitShown(() -> guest.findViewById(R.id.not_login_view).isShown());
    }

    @Test
    public void noticesAreListedAndRead() {
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.new_recucler);
        // The notice list loads without any login and shows three notices.
        awaitShown(() -> list.getAdapter().getItemCount() == 3);
        clickText(list, "五一假期客服安排");
        Intent opened = started(notices, NoticeShowActivity.class);
        // Notice ids travel as string extras, here "2" for the tapped notice.
        assertEquals("2", opened.getStringExtra("id"));

        // The intent captured from the list builds the notice screen directly, so the id it
        // carries must be enough to load that notice's text.
        String notice = page(Robolectric.buildActivity(NoticeShowActivity.class, opened).setup().get());
        assertTrue(notice, notice.contains("五一期间客服"));
    }
}
