/*
 * Checks the agreement screen in its two uses: before publishing an inquiry, and as the NDA that
 * an inquiry screen opens for a result. shown builds the screen from an intent, checks its header,
 * and waits for the HTML given to its WebView. That HTML must contain the same title. Each test
 * then ticks the box and taps the accept button, and checks what the screen starts or answers.
 */
package com.velreria.supplychain.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.AgreementActivity;
import com.velreria.supplychain.UI.Activity.MainActivity;
import com.velreria.supplychain.UI.Activity.ReleaseDemandActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Reading and accepting the publishing agreement and the NDA. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest extends CertBase {

    /** The agreement opened with the intent, once its text (from the stand-in) is on the page. */
    private static AgreementActivity shown(Intent intent, String title) {
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        // The header is set when the screen is created, so it is checked before the wait; the HTML
        // loaded later must contain the same title.
        assertEquals(title, ((TextView) agreement.findViewById(R.id.header_title)).getText().toString());
        WebView page = agreement.findViewById(R.id.privacy_policy_content);
        awaitShown(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(title));
        return agreement;
    }

    /** A verified buyer's "发布询盘": the agreement must be accepted, then the inquiry form opens. */
    @Test
    public void acceptingThePublishingAgreementOpensTheInquiryForm() {
        // demand_active is set on the backend user before the me tab loads the profile.
        login("13911080011", "2", "2").demand_active = "1";
        ActivityController<MainActivity> main = meTab();
        // This entry starts the agreement rather than the inquiry form; the form opens only after
        // acceptance.
        main.get().findViewById(R.id.personal_product).performClick();
        AgreementActivity agreement = shown(next(main.get(), AgreementActivity.class).intent, "询盘发布协议");

        agreement.findViewById(R.id.post_read).performClick();
        // With the box unticked, accepting only raises this toast and starts nothing.
        awaitToast("请阅读完以上协议");
        ((CheckBox) agreement.findViewById(R.id.agree)).setChecked(true);
        agreement.findViewById(R.id.post_read).performClick();
        // Accepting starts the inquiry form with state "set" and finishes the agreement, so going
        // back skips it.
        assertEquals("set", next(agreement, ReleaseDemandActivity.class).intent.getStringExtra("state"));
        assertTrue(agreement.isFinishing());
    }

    /** The NDA as the inquiry screen opens it: accepting answers that screen with "ok", which then signs it. */
    @Test
    public void acceptingTheNdaAnswersTheInquiryScreen() {
        login("13911080012", "1", null);
        // The NDA is chosen by the string id "6", and its header must read "保密协议".
        Intent nda = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class).putExtra("id", "6");
        AgreementActivity agreement = shown(nda, "保密协议");
        ((CheckBox) agreement.findViewById(R.id.agree)).setChecked(true);
        agreement.findViewById(R.id.post_read).performClick();
        assertTrue(agreement.isFinishing());
        // The result code is 1, which differs from Activity.RESULT_OK (-1).
        assertEquals(1, shadowOf(agreement).getResultCode());
        assertEquals("ok", shadowOf(agreement).getResultIntent().getStringExtra("state"));
    }
}
