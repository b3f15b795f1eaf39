/*
 * Checks the rules behind the money screens using users prepared through MoneyBase. Opening the
 * escrow account asks for the agreement, the bank and the account number in that order. A wrong
 * SMS code leaves the user with no escrow account. Adding a corporate account wants every field.
 * The withdrawal box is held to the balance and to a 5-yuan minimum, and the fee is taken out of
 * the credited amount. The tests also cover a balance of ten million and up, and a locale that
 * writes decimals with a comma. The screens are driven directly and the tests wait with awaitShown
 * for the backend's replies.
 */
package com.velreria.supplychain.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import backend.Store;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.AccountOpenActivity;
import com.velreria.supplychain.UI.Activity.CorporrateSetActivity;
import com.velreria.supplychain.UI.Activity.WithdrawActivity;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** What the money screens rest on: required fields, the SMS code, the withdrawal amount against balance and fee. */
@RunWith(RobolectricTestRunner.class)
public class MoneyRulesTest extends MoneyBase {

    /**
     * Waiting for the operator phone to show the user's phone is how the test knows the screen has
     * loaded the user before tapping.
     */
    private static AccountOpenActivity opening(Store.User user) {
        AccountOpenActivity open = Robolectric.buildActivity(AccountOpenActivity.class).setup().get();
        awaitShown(() -> text(open, R.id.operate_phone).equals(user.phone));
        return open;
    }

    @Test
    public void theBankAndTheAccountNumberAreAskedFor() {
        Store.User user = supplier("13912000101");
        AccountOpenActivity open = opening(user);
        open.findViewById(R.id.settle_post).performClick();
        // With nothing filled in, the agreement is checked first; the bank and then the account
        // number follow on later taps.
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast());
        ((CompoundButton) open.findViewById(R.id.agree)).setChecked(true);
        // Each repeated tap on settle_post is preceded by forgetLastTap().
        forgetLastTap();
        open.findViewById(R.id.settle_post).performClick();
        assertEquals("请选择对公账户银行", ShadowToast.getTextOfLatestToast());
        pickBank(open, R.id.bank, "中国银行");
        forgetLastTap();
        open.findViewById(R.id.settle_post).performClick();
        assertEquals("请输入对公账户号", ShadowToast.getTextOfLatestToast());

        // With only the bank chosen, the add-account screen gives one general toast rather than
        // naming the missing field.
        CorporrateSetActivity add = Robolectric.buildActivity(CorporrateSetActivity.class).setup().get();
        pickBank(add, R.id.check_bank, "中国银行");
        add.findViewById(R.id.query).performClick();
        assertEquals("您还有资料没有填，请您完成填写", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongSmsCodeOpensNoAccount() {
        Store.User user = supplier("13912000102");
        AccountOpenActivity open = opening(user);
        pickBank(open, R.id.bank, "中国银行");
        ((EditText) open.findViewById(R.id.bankcard)).setText("6222000011113333");
        ((CompoundButton) open.findViewById(R.id.agree)).setChecked(true);
        open.findViewById(R.id.settle_post).performClick();
        awaitShown(() -> backend.store.lastCode(user.phone) != null);
        // The wrong code is chosen so that it always differs from the code actually sent: 111111
        // if that code is 000000, otherwise 000000.
        String wrong = code(user).equals("000000") ? "111111" : "000000";
        ((EditText) open.findViewById(R.id.code)).setText(wrong);
        // No tap follows the code: entering it is what submits, so the test waits for the
        // rejection toast.
        awaitShown(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(open.isFinishing());
        // The backend user still has no escrow account book after the rejected code.
        assertNull(user.viracct_book);
    }

    private static WithdrawActivity withdrawing(String balance) {
        WithdrawActivity cash = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // The balance line shows the balance as the screen formats it, e.g. "100.0" for 100.00 and
        // "12345678" for 12345678.00.
        awaitShown(() -> text(cash, R.id.wait).equals("当前余额:￥" + balance + "元，"));
        return cash;
    }

    /** Enters the amount and asks to withdraw it: the amount the code dialog says is credited. */
    private static String credited(WithdrawActivity cash, String amount) {
        ((EditText) cash.findViewById(R.id.money)).setText(amount);
        cash.findViewById(R.id.post_cash).performClick();
        // actual_text in the code popup is the amount after the fee.
        return text(MoneyTest.codePopup(), R.id.actual_text);
    }

    @Test
    public void theAmountIsHeldToTheBalanceAndTheFeeComesOutOfIt() {
        // Two active accounts are bound: the first, bank id "2", is selected by default; the
        // second, bank id "1", is chosen later in the test.
        Store.User user = opened("13912000103", "100.00");
        bind(user, "6222000011114444", "2", true);
        bind(user, "6222000011115555", "1", true);
        WithdrawActivity cash = withdrawing("100.0");
        // With a fee of 2, 98 credits 96.0 and 50 credits 48.0.
        assertEquals("96.0", credited(cash, "98"));
        assertEquals("48.0", credited(cash, "50"));
        // 150 is above the 100.0 balance, so the box is rewritten to 100.0 and 98.0 is credited.
        assertEquals("98.0", credited(cash, "150"));
        assertEquals("100.0", text(cash, R.id.money));

        ((EditText) cash.findViewById(R.id.money)).setText("5");
        // Typing 5 alone brings up the minimum message at once and disables the withdraw button
        // without any tap.
        assertEquals("每笔提现,金额不得小于5元", ShadowToast.getTextOfLatestToast());
        assertFalse(cash.findViewById(R.id.post_cash).isEnabled());

        // To a Bank of Shanghai account there is no fee.
        cash.findViewById(R.id.selbank).performClick();
        View picker = MoneyTest.codePopup();
        // The picker lists each account as the user's name with its last four digits; 5555 is the
        // account bound with bank id "1".
        clickText(laidOut(picker.findViewById(R.id.rlv_pop)), "用户0103(5555)");
        // With no fee the credited amount comes back with two decimals, "50.00", not the
        // one-decimal form of the fee cases.
        assertEquals("50.00", credited(cash, "50"));
        assertEquals("0", text(MoneyTest.codePopup(), R.id.fee));
    }

    @Test
    public void anAmountAboveTheBalanceShowsItsMessage() {
        Store.User user = opened("13912000104", "100.00");
        bind(user, "6222000011116666", "2", true);
        WithdrawActivity cash = withdrawing("100.0");
        // Meanwhile half of it is withdrawn elsewhere.
        post(user, "bank/send/code");
        // This withdrawal goes straight to the backend, so the open screen still shows the old
        // 100.0 balance.
        post(user, "cash/amt?amount=50.00&bank_no=102100099996&account=6222000011116666&dynamicCode=" + code(user));

        // 100 passes the screen's own check against the stale balance; only the backend's answer
        // to the code rejects it.
        credited(cash, "100");
        awaitShown(() -> backend.store.lastCode(user.phone) != null);
        ((EditText) MoneyTest.codePopup().findViewById(R.id.code)).setText(code(user));
        awaitShown(() -> "可用余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // After the rejection the screen stays open, so the user can try again.
        assertFalse(cash.isFinishing());
    }

    /** From ten million on, the balance still goes into the box as a plain number, and all of it can be asked for. */
    @Test
    public void aBalanceOfTenMillionIsWithdrawnWhole() {
        // Double.toString writes values from ten million up in E notation (12345678.0 becomes
        // 1.2345678E7), so this balance checks that the box still gets plain digits.
        Store.User user = opened("13912000105", "12345678.00");
        bind(user, "6222000011117777", "2", true);
        WithdrawActivity cash = withdrawing("12345678");
        // all_cash fills the box with the whole balance.
        cash.findViewById(R.id.all_cash).performClick();
        assertEquals("12345678", text(cash, R.id.money));
        cash.findViewById(R.id.post_cash).performClick();
        // The code popup shows the full amount with two decimals.
        assertEquals("12345678.00", text(MoneyTest.codePopup(), R.id.amount));
    }

    /** A phone set to a language that writes decimals with a comma withdraws as any other. */
    @Test
    public void aCommaDecimalLanguageWithdrawsToo() {
        Store.User user = opened("13912000106", "100.00");
        bind(user, "6222000011118888", "2", true);
        Locale before = Locale.getDefault();
        // The default locale is JVM-wide; the assertions below still expect dot decimals, so the
        // amounts must not take the comma form.
        Locale.setDefault(Locale.GERMANY);
        try {
            WithdrawActivity cash = withdrawing("100.0");
            assertEquals("48.0", credited(cash, "50"));
            assertEquals("50.00", text(MoneyTest.codePopup(), R.id.amount));
        } finally {
            // The old locale is restored in finally so later tests in the same JVM run with it
            // even if an assertion fails.
            Locale.setDefault(before);
        }
    }
}
