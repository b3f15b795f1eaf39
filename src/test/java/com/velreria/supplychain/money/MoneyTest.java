/*
 * Follows the money screens end to end for suppliers prepared through MoneyBase. The me tab's
 * funds tile first offers escrow opening, which an SMS code completes. After that the tile leads
 * to the funds account, and it offers opening again once a supplier without an account logs in.
 * The funds account shows the balance and the state of the bound accounts. Corporate accounts are
 * added with a bank from the list, activated, made default and removed. A withdrawal takes its fee
 * and lowers the balance, and the statement lists transfers out and payments in with a detail
 * view. Screens are built one by one from the intents their taps start, and results are handed
 * back by hand.
 */
package com.velreria.supplychain.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.MoneyRoutes;
import backend.Store;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.AccountOpenActivity;
import com.velreria.supplychain.UI.Activity.BillActivity;
import com.velreria.supplychain.UI.Activity.BillShowActivity;
import com.velreria.supplychain.UI.Activity.CapitalAccountActivity;
import com.velreria.supplychain.UI.Activity.ConfirmActivity;
import com.velreria.supplychain.UI.Activity.CorporateListActivity;
import com.velreria.supplychain.UI.Activity.CorporrateSetActivity;
import com.velreria.supplychain.UI.Activity.MainActivity;
import com.velreria.supplychain.UI.Activity.WithdrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The money screens: escrow account, funds account, corporate accounts, withdrawal, statement. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends MoneyBase {

    /** The me tab's funds tile, tapped with the answer its dialog needs. */
    private static Intent fundsTile(MainActivity main) {
        // The 报价次数 label is the sign the test uses that the me tab has loaded before the funds
        // tile is tapped.
        main.findViewById(R.id.tab_user).performClick();
        awaitShown(() -> text(main, R.id.amount_text).equals("报价次数"));
        main.findViewById(R.id.withdrawal).performClick();
        // The result is null when the tap started no activity, which is the case while the tile
        // shows the opening dialog instead.
        return shadowOf(main).getNextStartedActivity();
    }

    private static CapitalAccountActivity fundsAccount() {
        return Robolectric.buildActivity(CapitalAccountActivity.class).setup().get();
    }

    @Test
    public void aSupplierOpensTheEscrowAccountWithAnSmsCode() {
        Store.User user = supplier("13912000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without an escrow account the tile opens a dialog; confirm() answers it, which starts
        // the opening screen.
        assertNull(fundsTile(main));
        confirm();
        AccountOpenActivity open = Robolectric.buildActivity(AccountOpenActivity.class, started(main, AccountOpenActivity.class)).setup().get();
        // The screen fills the company name and licence from the backend user, e.g. 用户0001 for
        // this supplier.
        awaitShown(() -> text(open, R.id.company_name).equals("用户0001"));
        assertEquals("91330200MA2AB3CD4E", text(open, R.id.companyNo));

        pickBank(open, R.id.bank, "中国工商银行");
        assertEquals("中国工商银行", text(open, R.id.bank));
        ((EditText) open.findViewById(R.id.bankcard)).setText("6222000011112222");
        ((CompoundButton) open.findViewById(R.id.agree)).setChecked(true);
        // This tap sends the SMS code; entering the code afterwards submits it, and the screen
        // then finishes.
        open.findViewById(R.id.settle_post).performClick();
        awaitShown(() -> backend.store.lastCode(user.phone) != null);
        ((EditText) open.findViewById(R.id.code)).setText(code(user));
        awaitShown(open::isFinishing);
        assertEquals("您已成功认证商家账号,请前往绑卡", ShadowToast.getTextOfLatestToast());
        // A successful opening gives the backend user its escrow account book.
        assertNotNull(user.viracct_book);

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once the account is open, a fresh main screen sends the tile straight to the funds
        // account.
        assertEquals(CapitalAccountActivity.class.getName(), fundsTile(again).getComponent().getClassName());
    }

    /** Signed out of an opened supplier and in as one that has not opened, the tile offers opening. */
    @Test
    public void theNextSupplierOnTheMeTabIsOfferedOpening() {
        opened("13912000011", "0.00");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(CapitalAccountActivity.class.getName(), fundsTile(main).getComponent().getClassName());
        // Taps recorded so far are forgotten before logout, so the later tap is not judged against
        // them.
        forgetTaps();
        main.findViewById(R.id.logout).performClick();
        confirm();
        supplier("13912000012");
        // The same main activity is stopped and started again instead of being rebuilt, so it must
        // reload the newly logged-in supplier on its own.
        controller.pause().stop().start().resume();
        awaitShown(() -> text(main, R.id.shop_name).equals("用户0012"));
        main.findViewById(R.id.withdrawal).performClick();
        // For the supplier without an account the tile again starts no activity, meaning it offers
        // opening.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theFundsAccountShowsItsBalance() {
        Store.User user = opened("13912000002", "1000.00");
        CapitalAccountActivity funds = fundsAccount();
        // The 1000.00 paid in shows as "1000.0" in both the available and the total balance.
        awaitShown(() -> text(funds, R.id.availBal).equals("1000.0"));
        assertEquals("1000.0", text(funds, R.id.totalBal));
        assertEquals(user.viracct_book, text(funds, R.id.bank_account));
        // With no corporate account bound, the card state reads 未绑卡.
        assertEquals("未绑卡", text(funds, R.id.bank_state));
    }

    @Test
    public void corporateAccountsAreActivatedMadeDefaultAndRemoved() {
        Store.User user = opened("13912000003", "0.00");
        // Both accounts are bound without activation, so the funds account shows 待激活.
        bind(user, "6222000033331111", "2", false);
        bind(user, "6222000033332222", "3", false);
        CapitalAccountActivity funds = fundsAccount();
        awaitShown(() -> text(funds, R.id.bank_state).equals("待激活"));
        funds.findViewById(R.id.bank_list).performClick();
        CorporateListActivity list = Robolectric.buildActivity(CorporateListActivity.class, started(funds, CorporateListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.bank_card_list);
        awaitShown(() -> laidOut(rows).getChildCount() == 2);

        // The first activation call is answered as not having received the 0.01 transfer;
        // confirming opens the screen that explains the transfer.
        clickText(rows.getChildAt(0), "激活");
        awaitShown(() -> find(dialog(), "未收到激活打款，请使用该账户向虚账户打款0.01元") != null);
        confirm();
        ConfirmActivity how = Robolectric.buildActivity(ConfirmActivity.class, started(list, ConfirmActivity.class)).setup().get();
        awaitShown(() -> text(how, R.id.money).equals("0.01元"));
        assertEquals(user.viracct_book, text(how, R.id.accont));
        // The transfer goes to the escrow account at 上海银行.
        assertEquals("上海银行", text(how, R.id.credit_division));

        // The second activation call succeeds, matching bind(), which posts active/account twice
        // for an active account.
        clickText(rows.getChildAt(0), "激活");
        awaitShown(() -> find(dialog(), "激活成功") != null);
        confirm();
        awaitShown(() -> find(laidOut(rows).getChildAt(0), "设为默认") != null);
        clickText(rows.getChildAt(0), "设为默认");
        // Only an active account offers 设为默认, and after it the row shows the 默认 label.
        awaitShown(() -> find(laidOut(rows).getChildAt(0), "默认").getVisibility() == View.VISIBLE);

        clickText(rows.getChildAt(1), "删除");
        confirm();
        // Deleting the second row after the confirm leaves only the first account.
        awaitShown(() -> laidOut(rows).getChildCount() == 1);
        assertNotNull(find(rows.getChildAt(0), "6222000033331111"));
    }

    private static View dialog() {
        // The latest dialog's decor view is searched by text, because its messages are not reached
        // by id here.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void aCorporateAccountIsAddedWithItsBankFromTheList() {
        Store.User user = opened("13912000004", "0.00");
        CorporateListActivity list = Robolectric.buildActivity(CorporateListActivity.class).setup().get();
        awaitShown(() -> find(list.getWindow().getDecorView(), "对公账户绑定") != null);
        list.findViewById(R.id.add_card_btn).performClick();
        IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        // The add screen is started for a result, and the list refreshes only once that result is
        // passed back below.
        CorporrateSetActivity add = Robolectric.buildActivity(CorporrateSetActivity.class, asked.intent).setup().get();
        // The account name is prefilled with the company name.
        assertEquals("用户0004", text(add, R.id.bankcard_name));

        pickBank(add, R.id.check_bank, "招商银行");
        ((EditText) add.findViewById(R.id.bankcard)).setText("6222000044445555");
        // With check_default tapped, the new account is the default even though it is not yet
        // active.
        add.findViewById(R.id.check_default).performClick();
        add.findViewById(R.id.query).performClick();
        awaitShown(add::isFinishing);
        // The result is handed back by hand, the same way pickBank does for the bank list.
        shadowOf(list).receiveResult(asked.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        RecyclerView rows = list.findViewById(R.id.bank_card_list);
        awaitShown(() -> find(laidOut(rows), "6222000044445555") != null);
        assertNotNull(find(rows.getChildAt(0), "未激活"));
        assertEquals(View.VISIBLE, find(rows.getChildAt(0), "默认").getVisibility());
    }

    @Test
    public void partOfTheBalanceIsWithdrawnToAnActiveAccount() {
        Store.User user = opened("13912000005", "1000.00");
        bind(user, "6222000055556666", "2", true);
        CapitalAccountActivity funds = fundsAccount();
        // An active bound account gives the card state 正常使用.
        awaitShown(() -> text(funds, R.id.bank_state).equals("正常使用"));
        funds.findViewById(R.id.cash).performClick();
        WithdrawActivity cash = Robolectric.buildActivity(WithdrawActivity.class, started(funds, WithdrawActivity.class)).setup().get();
        awaitShown(() -> text(cash, R.id.wait).equals("当前余额:￥1000.0元，"));
        // The active account is preselected and shown as name plus last four digits.
        assertEquals("用户0005(6666)", text(cash, R.id.bank));

        ((EditText) cash.findViewById(R.id.money)).setText("300");
        cash.findViewById(R.id.post_cash).performClick();
        View popup = codePopup();
        assertEquals("300.00", text(popup, R.id.amount));
        assertEquals("2.00", text(popup, R.id.fee));
        // 300 with a fee of 2.00 credits 298.0.
        assertEquals("298.0", text(popup, R.id.actual_text));
        awaitShown(() -> backend.store.lastCode(user.phone) != null);
        ((EditText) popup.findViewById(R.id.code)).setText(code(user));
        awaitShown(cash::isFinishing);
        assertEquals("体现成功", ShadowToast.getTextOfLatestToast());
        CapitalAccountActivity after = fundsAccount();
        // The balance drops by the amount asked, 1000 − 300 = 700.0; the fee is taken from the
        // credited amount, not from the balance.
        awaitShown(() -> text(after, R.id.availBal).equals("700.0"));
    }

    static View codePopup() {
        // Only the latest popup is returned; both the code dialog and the account picker are read
        // through it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void theWithdrawalIsInTheMonthsStatementWithItsDetail() {
        Store.User user = opened("13912000006", "1000.00");
        bind(user, "6222000066667777", "2", true);
        post(user, "bank/send/code");
        // The withdrawal is made straight against the backend, so the statement must show it
        // without any screen having asked for it.
        post(user, "cash/amt?amount=300.00&bank_no=102100099996&account=6222000066667777&dynamicCode=" + code(user));
        CapitalAccountActivity funds = fundsAccount();
        funds.findViewById(R.id.bill).performClick();
        BillActivity bills = Robolectric.buildActivity(BillActivity.class, started(funds, BillActivity.class)).setup().get();
        RecyclerView rows = bills.findViewById(R.id.bill_list);
        awaitShown(() -> laidOut(rows).getChildCount() == 2);
        // The newest entry comes first: the 300.00 transfer out, then the 1000.00 paid in.
        assertEquals("转出", text(rows.getChildAt(0), R.id.bill_title));
        assertEquals("-300.00元", text(rows.getChildAt(0), R.id.bill_price));
        assertEquals("+1000.00元", text(rows.getChildAt(1), R.id.bill_price));

        // Tapping the row's block opens its detail, which repeats the title and amount and names
        // the user.
        rows.getChildAt(0).findViewById(R.id.bill_block).performClick();
        BillShowActivity bill = Robolectric.buildActivity(BillShowActivity.class, started(bills, BillShowActivity.class)).setup().get();
        awaitShown(() -> text(bill, R.id.bill_show_title).equals("转出"));
        assertEquals("-300.00元", text(bill, R.id.bill_show_price));
        assertEquals("用户0006", text(bill, R.id.bill_show_username));
    }

    @Test
    public void aPaymentWithoutMemoIsInTheStatement() {
        Store.User user = opened("13912000007", "1000.00");
        // A payment with a null memo is credited on top of the 1000.00 paid in by opened(), which
        // is why two rows are expected.
        MoneyRoutes.credit(backend, user, "200.00", null, "华东采购有限公司");
        CapitalAccountActivity funds = fundsAccount();
        funds.findViewById(R.id.bill).performClick();
        BillActivity bills = Robolectric.buildActivity(BillActivity.class, started(funds, BillActivity.class)).setup().get();
        RecyclerView rows = bills.findViewById(R.id.bill_list);
        awaitShown(() -> laidOut(rows).getChildCount() == 2);
        assertNotNull(find(rows, "+200.00元"));
    }
}
