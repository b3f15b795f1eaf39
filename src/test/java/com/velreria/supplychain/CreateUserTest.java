/*
 * Drives the registration screen against the in-process backend and checks what the backend's
 * store records. Each flow starts with sentCode, which asks for a code and waits for the code
 * field to appear. verified then types that code, taps the button and waits for the category step,
 * so every test that fills the form has first passed the SMS step. The outcome is read straight
 * from backend.store by phone. The refusal tests check an alert title, a toast or the message
 * text, and that no next step or stored user appears.
 */
package com.velreria.supplychain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.velreria.supplychain.UI.Activity.CreateUserActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Registering a buyer (person or company) or a supplier with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class CreateUserTest extends AccountBase {

    /**
     * Visibility is the only sign of which step the screen is on, so a view that is INVISIBLE or
     * GONE counts as not shown.
     */
    private static boolean shown(CreateUserActivity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Step 1: the phone gets a code, which the screen checks; the identity step follows. */
    private static CreateUserActivity verified(String phone) {
        CreateUserActivity screen = sentCode(phone);
        type(screen, R.id.code, sms(phone));
        tap(screen, R.id.btn);
        // The code is checked over the network, so the test waits on the category view. await
        // keeps running the main looper until the view shows or ten seconds pass.
        await(() -> shown(screen, R.id.category_selection));
        return screen;
    }

    private static CreateUserActivity sentCode(String phone) {
        CreateUserActivity screen = open(CreateUserActivity.class);
        type(screen, R.id.ph_edit, phone);
        tap(screen, R.id.again);
        // The code field becomes visible only after the screen has handled the send reply. Waiting
        // for it marks that the send went through before any code is typed.
        await(() -> shown(screen, R.id.code));
        return screen;
    }

    private static void fill(CreateUserActivity screen, String name, String email) {
        type(screen, R.id.settle_company, name);
        type(screen, R.id.mailbox_edit, email);
        // Both password fields get the same PASSWORD, so the mismatch check never fires in these
        // tests.
        type(screen, R.id.new_pwd, PASSWORD);
        type(screen, R.id.again_pwd, PASSWORD);
    }

    @Test
    public void registersAPersonWithAnSmsCode() {
        String phone = newPhone();
        CreateUserActivity screen = verified(phone);
        // Choosing ordinary and then radioButton2 is the person path. The assertion below expects
        // type "2" and individual_enterprise "2" for it.
        tap(screen, R.id.ordinary);
        tap(screen, R.id.radioButton2);
        // Deriving the email from the fresh phone keeps it from clashing with another user's
        // email, which the form refuses (see the last test).
        fill(screen, "张三", phone + "@example.com");
        tap(screen, R.id.agree);
        tap(screen, R.id.btn);
        await(() -> shown(screen, R.id.success));

        Store.User user = backend.store.userByPhone(phone);
        // Comparing one list lets a single failure message show all four fields.
        assertEquals(Arrays.asList("2", "2", "张三", PASSWORD),
                Arrays.asList(user.type, user.individual_enterprise, user.name, user.password));
    }

    @Test
    public void registersASupplierWithCompanyFoundByNameSupplyTypeAndProcesses() {
        String phone = newPhone();
        CreateUserActivity screen = verified(phone);
        tap(screen, R.id.supplier);
        fill(screen, "精工模具", phone + "@example.com");
        AutoCompleteTextView company = screen.findViewById(R.id.settle_company);
        // Typing the name into settle_company makes the screen look up companies. The wait holds
        // until exactly one suggestion is listed, and clicking its item row fills identityNo,
        // which the next line checks.
        await(() -> company.getAdapter() != null && company.getAdapter().getCount() == 1);
        company.getAdapter().getView(0, null, null).findViewById(R.id.item).performClick();
        assertEquals("91330200MA2AB3CD4E", ((TextView) screen.findViewById(R.id.identityNo)).getText().toString());

        tap(screen, R.id.supply_list);
        // The dialog's content holds the picker layout, and that layout's first child holds the
        // choices. Its third child (index 2) is clicked, and the store later shows it as
        // supplier_type "material".
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        tap(screen, R.id.production);
        // The processes list opens as a popup window, not as a dialog, so it is fetched from the
        // application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView processes = popup.getContentView().findViewById(R.id.os_key_word);
        // Both conditions are needed: all five items must be loaded, and the row at position 3
        // must be bound to a view before its item can be clicked. That fourth row is stored as
        // process "4".
        await(() -> processes.getAdapter().getItemCount() == 5 && processes.findViewHolderForAdapterPosition(3) != null);
        processes.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item).performClick();
        popup.getContentView().findViewById(R.id.save).performClick();
        tap(screen, R.id.agree);
        tap(screen, R.id.btn);
        await(() -> shown(screen, R.id.success));

        Store.User user = backend.store.userByPhone(phone);
        // The stored name is the full name from the lookup, not the typed "精工模具", so picking the
        // suggestion replaced the typed text.
        assertEquals(Arrays.asList("1", "宁波精工模具有限公司", "91330200MA2AB3CD4E", "material", Arrays.asList("4")),
                Arrays.asList(user.type, user.name, user.license, user.supplier_type, user.processes));
    }

    /** A supplier opens the region picker while no field has focus. */
    @Test
    public void theRegionPickerOpensWithNoFieldFocused() {
        CreateUserActivity screen = verified(newPhone());
        tap(screen, R.id.supplier);
        // Choosing supplier must leave no field focused, and the region picker is then tapped in
        // that state.
        assertNull(screen.getCurrentFocus());
        tap(screen, R.id.general_address);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTakenPhoneAndAWrongShortOrExpiredCodeGoNoFurther() {
        CreateUserActivity taken = open(CreateUserActivity.class);
        type(taken, R.id.ph_edit, user().phone);
        tap(taken, R.id.again);
        // The taken number is refused with an alert instead of a code, so the code field stays
        // hidden.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("手机号已存在", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(!shown(taken, R.id.code));

        String phone = newPhone();
        CreateUserActivity screen = sentCode(phone);
        TextView message = screen.findViewById(R.id.send_code_msg);
        // A two-character code is refused with a toast. Unlike the wrong and expired codes below,
        // it is reported without the message field.
        type(screen, R.id.code, "12");
        tap(screen, R.id.btn);
        awaitToast("请输入完整的验证码");
        // wrong(...) gives a code other than sms(phone). Its refusal shows up in send_code_msg,
        // not in a toast.
        type(screen, R.id.code, wrong(sms(phone)));
        tap(screen, R.id.btn);
        await(() -> message.getText().toString().contains("验证码错误"));
        // Expiring the latest code by its key makes even the right code fail, with a message of
        // its own.
        backend.store.expire(backend.store.lastCode(phone).key);
        type(screen, R.id.code, sms(phone));
        tap(screen, R.id.btn);
        await(() -> message.getText().toString().contains("验证码已失效"));
        // None of the three refusals moves the screen on to the identity step.
        assertTrue(!shown(screen, R.id.category_selection));
    }

    @Test
    public void theFormWantsTheAgreementEveryFieldAndAnUnusedEmail() {
        Store.User other = user();
        // Giving an existing user the email that the form will use sets up the clash checked last.
        other.email = "taken@example.com";
        String phone = newPhone();
        CreateUserActivity screen = verified(phone);
        tap(screen, R.id.ordinary);
        // The form is left with an empty name and the taken email. Each tap then gets a toast
        // naming the next unmet requirement, in order: agreement, name, credit code, email.
        fill(screen, "", "taken@example.com");
        tap(screen, R.id.btn);
        awaitToast("请阅读并同意协议");
        tap(screen, R.id.agree);
        tap(screen, R.id.btn);
        awaitToast("请输入公司名字");
        type(screen, R.id.settle_company, "张三贸易");
        tap(screen, R.id.btn);
        awaitToast("请输入公司社会统一信用代码");
        type(screen, R.id.identityNo, "91330100MA2XY1234Z");
        tap(screen, R.id.btn);
        awaitToast("邮箱已存在");
        // After the email clash no user has been stored for the phone.
        assertNull(backend.store.userByPhone(phone));
    }
}
