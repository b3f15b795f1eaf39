/*
 * Checks the me tab of MainActivity for buyers and suppliers: their labels and shortcuts, the
 * notice ticker, and logout. It also covers the identity choice after a first login. A user
 * created with no type makes MainActivity start SimpleActivity for a result. The tests build that
 * activity from the captured intent, act in it, and hand its result back to MainActivity with
 * receiveResult.
 */
package com.velreria.supplychain.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import backend.Store;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.FactoryCollectionActivity;
import com.velreria.supplychain.UI.Activity.MainActivity;
import com.velreria.supplychain.UI.Activity.NoticeActivity;
import com.velreria.supplychain.UI.Activity.NoticeShowActivity;
import com.velreria.supplychain.UI.Activity.SimpleActivity;
import com.velreria.supplychain.UI.Activity.SupplierOfferActivity;
import com.velreria.supplychain.Utils.BaseUtil.TokenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The me tab, and choosing supplier or buyer after a first login. */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest extends BrowseTest {

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsTheUserNoticesAndShortcutsAndLogsOut() {
        // Type "2" is a buyer, the value aNewUserChoosesToBuy expects after choosing to buy.
        login("13900000003", "2", "2");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_user).performClick();
        // The profile loads after the tab opens, so the name is waited for, and the buyer labels
        // below are read only once it shows.
        awaitShown(() -> text(main, R.id.shop_name).equals("用户0003"));
        assertEquals("询盘次数", text(main, R.id.amount_text));
        assertEquals("我的收藏", text(main, R.id.account));

        main.findViewById(R.id.withdrawal).performClick();
        started(main, FactoryCollectionActivity.class);
        // Back on the home screen after the favourites shortcut; the notice ticker fills later, so
        // its text is awaited.
        controller.pause().resume();
        awaitShown(() -> find(main.findViewById(R.id.notice_text), "平台服务协议更新公告") != null);
        main.findViewById(R.id.notice_text).performClick();
        // The ticker opens the notice it shows, passing id "1" as a string extra.
        assertEquals("1", started(main, NoticeShowActivity.class).getStringExtra("id"));
        controller.pause().resume();
        main.findViewById(R.id.notice_more).performClick();
        started(main, NoticeActivity.class);

        main.findViewById(R.id.logout).performClick();
        confirm();
        // Right after confirm the name resets to the guest label and the stored access token is
        // null.
        assertEquals("登录/注册", text(main, R.id.shop_name));
        assertNull(TokenManager.getInstance(null).getToken().getAccess_token());
    }

    @Test
    public void aSupplierSeesItsOwnShortcuts() {
        Store.User user = login("13900000004", "1", null);
        // Setting supplier on the backend user before the screen loads the profile makes the
        // shortcuts the supplier's: "我的报价", which opens SupplierOfferActivity.
        user.supplier = 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitShown(() -> text(main, R.id.text_order).equals("我的报价"));
        assertEquals("报价次数", text(main, R.id.amount_text));
        main.findViewById(R.id.personal_orderlist).performClick();
        started(main, SupplierOfferActivity.class);
    }

    /** A first login: the me tab asks for the identity; the answer comes back to it through MainActivity. */
    private IntentForResult identityAsked(MainActivity main) {
        // MainActivity asks for the identity only after it loads the profile, so the request is
        // waited for; peeking leaves it queued for the get below.
        awaitShown(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        // Only the target class is checked; the same intent then builds the screen and returns its
        // result.
        assertEquals(SimpleActivity.class.getName(), asked.intent.getComponent().getClassName());
        return asked;
    }

    @Test
    public void aNewUserChoosesToBuy() {
        // With both codes null the user has no identity yet, which makes MainActivity ask for one.
        Store.User user = login("13900000005", null, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IntentForResult asked = identityAsked(main);

        SimpleActivity simple = Robolectric.buildActivity(SimpleActivity.class, asked.intent).setup().get();
        // After this tap and submitting, user.type is "2", the buyer type.
        simple.findViewById(R.id.ordinary).performClick();
        ((EditText) simple.findViewById(R.id.settle_company)).setText("华东采购");
        ((EditText) simple.findViewById(R.id.mailbox_edit)).setText("buyer@");
        simple.findViewById(R.id.btn).performClick();
        // "buyer@" lacks a domain, so the form shows its email error and stays open.
        assertEquals("请输入正确的邮箱", ((TextView) simple.findViewById(R.id.text_error)).getText().toString());
        ((EditText) simple.findViewById(R.id.mailbox_edit)).setText("buyer@example.com");
        simple.findViewById(R.id.btn).performClick();
        // A valid form finishes the screen, and by then the backend user holds the chosen type and
        // email.
        awaitShown(simple::isFinishing);
        assertEquals("2", user.type);
        assertEquals("buyer@example.com", user.email);

        // Hands SimpleActivity's result to MainActivity by hand, matched to the request through
        // the same intent.
        shadowOf(main).receiveResult(asked.intent, shadowOf(simple).getResultCode(), shadowOf(simple).getResultIntent());
        awaitShown(() -> text(main, R.id.shop_name).equals("华东采购"));
        // The name shown is now the company typed in the form, and the buyer's entry reads "发布询盘".
        assertEquals("发布询盘", text(main, R.id.issue_inquiry));
    }

    @Test
    public void leavingTheChoiceLogsOut() {
        login("13900000006", null, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IntentForResult asked = identityAsked(main);
        SimpleActivity simple = Robolectric.buildActivity(SimpleActivity.class, asked.intent).setup().get();
        // Leaving the choice goes through confirm; its result, handed back the same way, logs
        // MainActivity out.
        simple.findViewById(R.id.back).performClick();
        confirm();
        shadowOf(main).receiveResult(asked.intent, shadowOf(simple).getResultCode(), shadowOf(simple).getResultIntent());
        // Checked without waiting, so handling that result clears the name and the token at once.
        assertEquals("登录/注册", text(main, R.id.shop_name));
        assertNull(TokenManager.getInstance(null).getToken().getAccess_token());
    }
}
