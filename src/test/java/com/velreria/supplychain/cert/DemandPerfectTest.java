/*
 * Drives an unverified buyer through the verification form that the me tab opens, then checks what
 * the backend stored. form() logs in, opens the me tab, taps the publish row, accepts the prompt
 * and builds DemandPerfectActivity from the intent the tab started. It keeps the tab's controller
 * and that start request in fields, and submitted() later needs both. person() and the company
 * steps fill the form through tap() and text(). submitted() hands the form's result back to the
 * tab and waits until the tab starts the agreement screen. The last test checks the order in which
 * the form's validation toasts appear.
 */
package com.velreria.supplychain.cert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import backend.CertRoutes;
import backend.Store;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.AgreementActivity;
import com.velreria.supplychain.UI.Activity.DemandPerfectActivity;
import com.velreria.supplychain.UI.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** A buyer's person or company verification, from the me tab's "前往完善". */
@RunWith(RobolectricTestRunner.class)
public class DemandPerfectTest extends CertBase {

    /**
     * Set by form() and read by submitted(). It is the tab that must receive the form's result, so
     * form() has to run first in every test.
     */
    private ActivityController<MainActivity> main;
    /**
     * receiveResult matches the tab's pending request by this intent, so it must be the exact
     * start request that next() took off the tab's lists.
     */
    private IntentForResult asked;

    /** The me tab's "发布询盘" of an unverified buyer, its prompt "前往完善", and the form it opens. */
    private ActivityController<DemandPerfectActivity> form(String phone, String enterprise) {
        login(phone, "2", enterprise);
        main = meTab();
        main.get().findViewById(R.id.personal_product).performClick();
        // Accepts the prompt that an unverified buyer gets; the form is started only after that.
        confirm();
        // next() checks that the started screen is the form and removes it from both lists.
        // Because of that, the peek in submitted() can only see a screen started later.
        asked = next(main.get(), DemandPerfectActivity.class);
        return Robolectric.buildActivity(DemandPerfectActivity.class, asked.intent).setup();
    }

    private static void text(ActivityController<DemandPerfectActivity> form, int id, String text) {
        ((EditText) form.get().findViewById(id)).setText(text);
    }

    private static void tap(ActivityController<DemandPerfectActivity> form, int id) {
        forgetTaps();
        form.get().findViewById(id).performClick();
    }

    /** Chooses person or company, uploads both sides of the ID and enters the legal person's details. */
    private static void person(ActivityController<DemandPerfectActivity> form, int role) {
        tap(form, role);
        // Choosing the role sends a request. Its loading dialog has to close first, or the
        // awaitLoaded after the first upload could be satisfied by this dialog, since awaitLoaded
        // only looks at the latest dialog.
        awaitLoaded();
        tap(form, R.id.idcard_font);
        // pickPicture takes the picker's start off the form's lists and registers a new content
        // URI each time, so the two sides of the ID get separate pictures.
        pickPicture(form);
        awaitLoaded();
        tap(form, R.id.idcard_back);
        pickPicture(form);
        awaitLoaded();
        text(form, R.id.legal_person, "王建国");
        text(form, R.id.idcard_text, "330203198506120038");
        tap(form, R.id.check_corpLimitDate);
        // The expiry date comes from a picker. pickerOk accepts whatever its wheels show, so the
        // test does not depend on any particular date.
        pickerOk();
    }

    /** Submits; the form closes and the me tab, told of it, lets the buyer publish (the agreement first). */
    private void submitted(ActivityController<DemandPerfectActivity> form) {
        tap(form, R.id.button);
        // The form finishes only after the backend has accepted the submission.
        awaitShown(form.get()::isFinishing);
        // Robolectric does not pass results between activities that were built separately, so the
        // form's result code and intent are handed to the tab by hand.
        shadowOf(main.get()).receiveResult(asked.intent, shadowOf(form.get()).getResultCode(), shadowOf(form.get()).getResultIntent());
        back(main);
        // The tab may still be reloading the user after the result, so the publish row is tapped
        // again until a tap starts a screen. The peek leaves that start on the lists for next() to
        // check.
        awaitShown(() -> {
            main.get().findViewById(R.id.personal_product).performClick();
            return shadowOf(main.get()).peekNextStartedActivity() != null;
        });
        assertEquals("3", next(main.get(), AgreementActivity.class).intent.getStringExtra("id"));
    }

    @Test
    public void aBuyerVerifiesAsAPerson() {
        ActivityController<DemandPerfectActivity> form = form("13911080001", "2");
        person(form, R.id.personal);
        submitted(form);
        Store.User user = backend.store.userByPhone("13911080001");
        assertEquals("1", user.demand_active);
        // The ID number is read from the backend's per-user verification record, which shows that
        // the form actually sent it.
        assertEquals("330203198506120038", CertRoutes.cert(backend).demand.get(user.id).get("idcard").getAsString());
    }

    /** A person's account verified as a company: the company part is asked for and sent. */
    @Test
    public void aBuyerVerifiesAsACompany() {
        ActivityController<DemandPerfectActivity> form = form("13911080002", "2");
        // The company role reuses person() for the legal person's part, then adds the license, the
        // credit code, the company name and the expiry date.
        person(form, R.id.enterprise);
        tap(form, R.id.license);
        pickPicture(form);
        awaitLoaded();
        text(form, R.id.identityNo, "91330200MA2AB3CD4G");
        text(form, R.id.company_name, "宁波华东模具有限公司");
        tap(form, R.id.check_expiration);
        pickerOk();
        submitted(form);
        Store.User user = backend.store.userByPhone("13911080002");
        assertEquals("1", user.individual_enterprise);
        assertEquals("91330200MA2AB3CD4G", user.license);
        assertEquals("宁波华东模具有限公司", CertRoutes.cert(backend).demand.get(user.id).get("name").getAsString());
    }

    /** Pictures first, then the ID number's and the credit code's own rules. */
    @Test
    public void theFormChecksPicturesIdNumberAndCreditCode() {
        ActivityController<DemandPerfectActivity> form = form("13911080003", "1");
        tap(form, R.id.enterprise);
        // Waits until the company section is visible, so the submit below is checked against the
        // company form.
        awaitShown(() -> form.get().findViewById(R.id.certificates_show).getVisibility() == View.VISIBLE);
        // With nothing uploaded, the first check to fail is the front of the ID, before any text
        // field is looked at.
        tap(form, R.id.button);
        awaitToast("请上传法人身份证证件照正面照");
        person(form, R.id.enterprise);
        // The valid number with only its last digit changed fails the form's ID check.
        text(form, R.id.idcard_text, "330203198506120039");
        tap(form, R.id.button);
        awaitToast("身份证信息有误,请核对");
        // A number ending in the check character X passes: the next toast moves on to the license.
        text(form, R.id.idcard_text, "11010519491231002X");
        tap(form, R.id.button);
        awaitToast("请上传公司营业执照");
        tap(form, R.id.license);
        pickPicture(form);
        awaitLoaded();
        // This code differs from the accepted one only in its last character, and the credit-code
        // check rejects it.
        text(form, R.id.identityNo, "91330200MA2AB3CD4E");
        tap(form, R.id.button);
        awaitToast("社会信用代码有误,请核对");
    }
}
