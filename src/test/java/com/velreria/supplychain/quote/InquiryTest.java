/*
 * Covers an inquiry's detail page for a guest and for a supplier. It reaches the page from the
 * market tab, signs the non-disclosure agreement to reveal the details, checks the recommended
 * list, and opens the drawing and the quote template. open() builds InquiryShowActivity with an
 * inquiry_id extra and waits until the action button has the expected label and the title is
 * filled, so callers get a loaded page. Signing goes through AgreementActivity, started for a
 * result, after which back() is called with the page's controller, the request and the agreement
 * screen. The backend's trade store records the inquiries each user has signed.
 */
package com.velreria.supplychain.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.AgreementActivity;
import com.velreria.supplychain.UI.Activity.FileWebViewActivity;
import com.velreria.supplychain.UI.Activity.InquiryOfferActivity;
import com.velreria.supplychain.UI.Activity.InquiryShowActivity;
import com.velreria.supplychain.UI.Activity.MainActivity;
import com.velreria.supplychain.UI.Activity.WebViewActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** An inquiry's page, its NDA, its drawing and its document. */
@RunWith(RobolectricTestRunner.class)
public class InquiryTest extends QuoteBase {

    /** The inquiry's page as InquiryShowActivity.start opens it, once its details are in. */
    private static ActivityController<InquiryShowActivity> open(int inquiry, String button) {
        // The inquiry id goes in as a string extra, made by adding an empty string to the int.
        ActivityController<InquiryShowActivity> controller = Robolectric.buildActivity(InquiryShowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InquiryShowActivity.class).putExtra("inquiry_id", inquiry + "")).setup();
        // Both conditions are needed: the button label reflects the login and signing state, and a
        // non-empty title shows the details have loaded.
        awaitShown(() -> text(controller.get().findViewById(R.id.btn_offer)).equals(button)
                && !text(controller.get().findViewById(R.id.inquiry_title)).isEmpty());
        return controller;
    }

    @Test
    public void aSupplierSignsTheNdaFromTheMarketAndStartsAQuote() {
        Store.User user = supplier("13911000001", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_product).performClick();
        RecyclerView list = main.findViewById(R.id.product_recy);
        // The market list loads asynchronously. Waiting until the laid-out list holds the title
        // lets the following click find that row.
        awaitShown(() -> find(laidOut(list), "汽车门板注塑模具") != null);
        clickText(list, "汽车门板注塑模具");
        ActivityController<InquiryShowActivity> controller = Robolectric.buildActivity(InquiryShowActivity.class, started(main, InquiryShowActivity.class)).setup();
        InquiryShowActivity show = controller.get();
        awaitShown(() -> text(show.findViewById(R.id.btn_offer)).equals("签订保密协议")
                && text(show.findViewById(R.id.inquiry_title)).equals("汽车门板注塑模具"));
        // Before signing, the details container is hidden and a placeholder text is shown in its
        // place.
        assertEquals(View.GONE, show.findViewById(R.id.id_container).getVisibility());
        assertEquals("签订保密协议后可查看", text(show.findViewById(R.id.blurring_text)));

        show.findViewById(R.id.btn_offer).performClick();
        // The agreement is opened for a result, and that request is passed to back() later.
        IntentForResult asked = shadowOf(show).getNextStartedActivityForResult();
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, asked.intent).setup().get();
        assertEquals("保密协议", text(agreement.findViewById(R.id.header_title)));
        ((CompoundButton) agreement.findViewById(R.id.agree)).setChecked(true);
        // With the agree box checked, the read button is accepted.
        // theDetailsStayHiddenUntilTheNdaIsSigned presses it unchecked and gets a refusal toast.
        agreement.findViewById(R.id.post_read).performClick();
        back(controller, asked, agreement);
        // After returning, the page reloads into its quote state, with the details shown and the
        // blur gone.
        awaitShown(() -> text(show.findViewById(R.id.btn_offer)).equals("点击报价"));
        assertEquals(View.VISIBLE, show.findViewById(R.id.id_container).getVisibility());
        assertEquals(View.GONE, show.findViewById(R.id.blurring).getVisibility());
        // The backend now lists inquiry 1 among this user's signed inquiries.
        assertTrue(backend.trade.signed(user).contains(1));

        show.findViewById(R.id.btn_offer).performClick();
        // Once the agreement is signed, the same button starts the quote screen for a result,
        // passing the inquiry id as "id".
        Intent quote = shadowOf(show).getNextStartedActivityForResult().intent;
        assertEquals(InquiryOfferActivity.class.getName(), quote.getComponent().getClassName());
        assertEquals("1", quote.getStringExtra("id"));
    }

    /** A recommended inquiry without pictures is listed under the inquiry's page. */
    @Test
    public void aRecommendedInquiryWithoutPicturesIsListed() {
        // Index 1 in the backend's inquiries is the one recommended under inquiry 1.
        JsonObject other = backend.data.getAsJsonArray("inquiries").get(1).getAsJsonObject();
        // The removed image is kept so the finally block can put it back, leaving the shared data
        // unchanged for later tests.
        JsonElement image = other.remove("image");
        try {
            // Opened while logged out, so the button asks the user to log in.
            InquiryShowActivity guest = open(1, "请先登录").get();
            assertNotNull(find(laidOut(guest.findViewById(R.id.recommend_recy)), "手机中框压铸模具"));
        } finally {
            other.add("image", image);
        }
    }

    @Test
    public void theDetailsStayHiddenUntilTheNdaIsSigned() {
        InquiryShowActivity guest = open(2, "请先登录").get();
        // A guest sees a different placeholder from the one a logged-in supplier sees before
        // signing.
        assertEquals("登录后显示询盘详情", text(guest.findViewById(R.id.blurring_text)));
        assertEquals(View.GONE, guest.findViewById(R.id.id_container).getVisibility());

        Store.User user = supplier("13911000002", "3");
        ActivityController<InquiryShowActivity> controller = open(2, "签订保密协议");
        InquiryShowActivity show = controller.get();
        show.findViewById(R.id.btn_offer).performClick();
        IntentForResult asked = shadowOf(show).getNextStartedActivityForResult();
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, asked.intent).setup().get();
        // Pressing read without checking agree is refused with a toast, and nothing is signed.
        agreement.findViewById(R.id.post_read).performClick();
        assertEquals("请阅读完以上协议", ShadowToast.getTextOfLatestToast());
        // Leaving by the back button keeps the agreement unsigned, and the page stays hidden.
        agreement.findViewById(R.id.back).performClick();
        back(controller, asked, agreement);
        assertEquals(View.GONE, show.findViewById(R.id.id_container).getVisibility());
        assertEquals("签订保密协议", text(show.findViewById(R.id.btn_offer)));
        show.findViewById(R.id.btn_offer).performClick();
        // Since nothing was signed, the button still opens the agreement and not the quote screen.
        assertEquals(AgreementActivity.class.getName(), shadowOf(show).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(backend.trade.signed(user).isEmpty());
    }

    @Test
    public void aSignedSupplierOpensTheDrawingAndTheDocument() throws Exception {
        Store.User user = supplier("13911000003", "1");
        // Inquiry 1 is marked signed directly in the backend, skipping the agreement, so the page
        // opens in its quote state.
        backend.trade.signed(user).add(1);
        ActivityController<InquiryShowActivity> controller = open(1, "点击报价");
        InquiryShowActivity show = controller.get();
        assertEquals("查看图纸", text(show.findViewById(R.id.see_img)));

        show.findViewById(R.id.see_img).performClick();
        Intent drawing = started(show, WebViewActivity.class);
        String path = drawing.getStringExtra("path");
        // Only the fixed prefix, the inquiry number and the sign parameter's name, is compared,
        // not the signature's value.
        assertTrue(path, path.startsWith("?no=XP240501&sign="));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, drawing).setup().get();
        // The web view loads the backend's threed endpoint with that query appended.
        assertEquals(backend.url() + "threed" + path,
                shadowOf((WebView) web.findViewById(R.id.privacy_policy_content)).getLastLoadedUrl());

        // Null is passed for the request because the web view was not started for a result.
        back(controller, null, web);
        show.findViewById(R.id.btn_download).performClick();
        Intent document = started(show, FileWebViewActivity.class);
        FileWebViewActivity file = Robolectric.buildActivity(FileWebViewActivity.class, document).setup().get();
        // The header shows the template's file name, built from the inquiry number.
        assertEquals("报价模板-XP240501.xlsx", text(file.findViewById(R.id.header_title)));
        assertEquals(backend.url() + "storage/quotation-template.xlsx",
                shadowOf((WebView) file.findViewById(R.id.privacy_policy_content)).getLastLoadedUrl());
        // The file is placed under zm/file on external storage before the menu opens, so the menu
        // offers to open it.
        File kept = new File(Environment.getExternalStorageDirectory(), "zm/file/报价模板-XP240501.xlsx");
        kept.getParentFile().mkdirs();
        Files.writeString(kept.toPath(), "template");
        file.findViewById(R.id.set_up).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("打开回执单", text(menu.findViewById(R.id.tv_save_photo)));
        // Opened through the FileProvider: a file:// address throws on Android 7 and later.
        menu.findViewById(R.id.tv_save_photo).performClick();
        assertEquals("content", shadowOf(file).getNextStartedActivity().getData().getScheme());
    }
}
