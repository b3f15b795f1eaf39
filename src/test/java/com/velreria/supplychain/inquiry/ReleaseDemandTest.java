/*
 * Drives the mould-inquiry wizard under Robolectric against the backend data. It follows a full
 * publish from the me tab through five steps into the market list and the buyer's own inquiry
 * list. It also checks that leaving saves a draft which the next wizard offers back, that each
 * step blocks on its required fields with a toast, and that an inquiry is edited from its detail
 * screen. The helpers share the `wizard` controller that `wizard()` sets, and `picture` pauses and
 * resumes that same activity. Every step is advanced by tapping the one post_detailed button,
 * whose label turns to 发布 or 修改 on the last step.
 */
package com.velreria.supplychain.inquiry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.google.gson.JsonObject;
import com.rain.crow.controller.PhotoPickActivity;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.AgreementActivity;
import com.velreria.supplychain.UI.Activity.MainActivity;
import com.velreria.supplychain.UI.Activity.MyInquiryActivity;
import com.velreria.supplychain.UI.Activity.MyInquiryShowActivity;
import com.velreria.supplychain.UI.Activity.ReleaseDemandActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Publishing a mould inquiry in the five-step wizard, its draft, its checks, and editing it. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseDemandTest extends InquiryTest {

    /**
     * Controller of the wizard last built by wizard(); picture() pauses and resumes it, so
     * picture() is only called after wizard() in the same test.
     */
    private ActivityController<ReleaseDemandActivity> wizard;

    /** The wizard as the publishing agreement starts it. */
    private ReleaseDemandActivity wizard() throws Exception {
        // The "state" extra set to "set" is what the agreement passes. setup() takes the activity
        // through create, start and resume before the test touches its views.
        wizard = Robolectric.buildActivity(ReleaseDemandActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReleaseDemandActivity.class).putExtra("state", "set")).setup();
        replies();
        return wizard.get();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        // Casting to TextView serves both labels and EditText inputs; an empty field reads back as
        // "".
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * post_detailed is both the next-step button and, on the last step, the publish or save
     * button. forgetLastTap() runs before every tap of it because the same button is tapped many
     * times in a row.
     */
    private void next(Activity screen) throws Exception {
        forgetLastTap();
        screen.findViewById(R.id.post_detailed).performClick();
    }

    private static View popup() {
        // Only the newest popup window is returned, so this must be read right after the tap that
        // opened the wanted popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Fills the material / parts / equipment popup that the button opened and adds or changes the row. */
    private static void row(String name, String brand) {
        // The popup is the one opened either by a create button (adds a row) or by a row's edit
        // button (replaces that row). The edit at test step 132–134 leaves the material count at 2
        // with the second brand changed.
        View popup = popup();
        ((TextView) popup.findViewById(R.id.check_pop_science)).setText(name);
        ((TextView) popup.findViewById(R.id.check_pop_brand)).setText(brand);
        // With any field blank the row is refused with a toast and nothing is added;
        // eachStepWantsItsRequiredFields relies on this.
        popup.findViewById(R.id.create_pop_btn).performClick();
    }

    private static void basics(ReleaseDemandActivity screen, String title) throws Exception {
        // pick() chooses from the type picker this tap opens; the draft test later reads that
        // choice back as 注塑模具.
        screen.findViewById(R.id.check_type).performClick();
        pick();
        type(screen, R.id.demand_title, title);
        type(screen, R.id.demand_price, "50000");
        // The cycle typed here is what the published inquiry carries as "day", e.g. "45".
        type(screen, R.id.demand_cycle, "45");
        type(screen, R.id.demand_synopsis, "华东采购");
    }

    /** A picture chosen in the photo picker and uploaded. */
    private void picture(ReleaseDemandActivity screen) throws Exception {
        // Three bytes are enough to give the upload a non-empty file.
        File png = File.createTempFile("door", ".png");
        Files.write(png.toPath(), new byte[]{1, 2, 3});
        // The first cell of the picture grid is the add cell that opens the photo picker.
        laidOut(screen.findViewById(R.id.synopsis_picture)).getChildAt(0).performClick();
        Intent open = started(screen, PhotoPickActivity.class);
        // The picker itself starts a further activity for its result; handing that a RESULT_OK
        // with the file's Uri stands in for the user choosing the image.
        PhotoPickActivity picker = Robolectric.buildActivity(PhotoPickActivity.class, open).setup().get();
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Pausing and resuming the wizard mirrors the return from the picker, so the screen picks
        // up the chosen photo and uploads it.
        wizard.pause().resume();
        replies();
    }

    /** The 3D drawing chosen in the file picker and uploaded. */
    private static void drawing(ReleaseDemandActivity screen) throws Exception {
        // The "door" prefix is followed by random digits in the temp name, which is why the
        // published drawing name is only compared on its first four characters.
        File step = File.createTempFile("door", ".stp");
        Files.write(step.toPath(), new byte[]{1, 2, 3});
        screen.findViewById(R.id.create_technical_standard).performClick();
        // The drawing button starts a file chooser for a result, and the chooser's answer is a
        // list of paths under "paths".
        IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("paths", new ArrayList<>(Collections.singletonList(step.getPath()))));
        replies();
    }

    @Test
    public void aVerifiedBuyerPublishesAnInquiryThatTheMarketAndMyInquiriesShow() throws Exception {
        Store.User buyer = buyer();
        // The camera and storage permissions are granted up front so choosing a picture does not
        // stop on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_user).performClick();
        replies();
        main.findViewById(R.id.personal_product).performClick();
        // The publish entry on the me tab opens the agreement screen with id "3" before the wizard
        // itself.
        assertEquals("3", started(main, AgreementActivity.class).getStringExtra("id"));

        ReleaseDemandActivity screen = wizard();
        basics(screen, "洗衣机面板注塑模具");
        screen.findViewById(R.id.create_material).performClick();
        row("ABS", "奇美");
        screen.findViewById(R.id.create_material).performClick();
        row("PC", "拜耳");
        // Row index 1 is the second material (PC); its edit button must open the popup already
        // filled with that row.
        laidOut(screen.findViewById(R.id.material_view)).getChildAt(1).findViewById(R.id.deamand_edit).performClick();
        assertEquals("PC", ((TextView) popup().findViewById(R.id.check_pop_science)).getText().toString());
        row("PC", "科思创");
        // Step two: product description, yield, one picture and the 3D drawing.
        next(screen);
        type(screen, R.id.product_demand_edit, "面板一套");
        type(screen, R.id.yield, "30万件");
        picture(screen);
        drawing(screen);
        // Step three: one part, one piece of equipment, the process, die life and cavity count.
        next(screen);
        screen.findViewById(R.id.accessories_demand).performClick();
        row("顶针", "盘起");
        screen.findViewById(R.id.equipment_demand).performClick();
        row("注塑机", "海天MA1600");
        type(screen, R.id.demand_technology, "高光无痕");
        type(screen, R.id.die_life, "50万模次");
        type(screen, R.id.make_num, "2");
        next(screen);
        // Step four is passed with nothing entered; the fifth and last step shows the publish
        // label.
        next(screen);
        assertEquals("发布", text(screen, R.id.post_detailed));
        screen.findViewById(R.id.end_time).performClick();
        pick();
        // After the end time is picked, this tap publishes, and the wizard finishes once the
        // backend has answered.
        next(screen);
        awaitShown(screen::isFinishing);

        // The newest inquiry is the last element of the backend's "inquiries" array.
        JsonObject published = backend.data.getAsJsonArray("inquiries").get(backend.data.getAsJsonArray("inquiries").size() - 1).getAsJsonObject();
        // Expected values: 1 picture, 2 materials with the second's brand changed by the edit, and
        // "1" for pros. The drawing name check uses "door" from drawing().
        assertEquals(Arrays.asList("洗衣机面板注塑模具", "45", "1", buyer.id, 1, 2, "科思创", "顶针", "海天MA1600", "door"),
                Arrays.asList(published.get("title").getAsString(), published.get("day").getAsString(), published.get("pros").getAsString(),
                        published.get("user_id").getAsInt(), published.getAsJsonArray("image").size(),
                        published.getAsJsonArray("material").size(),
                        published.getAsJsonArray("material").get(1).getAsJsonObject().get("brand").getAsString(),
                        published.getAsJsonArray("part").get(0).getAsJsonObject().get("name").getAsString(),
                        published.getAsJsonArray("equipment").get(0).getAsJsonObject().get("model_name").getAsString(),
                        published.getAsJsonObject("technical_standard").get("name").getAsString().substring(0, 4)));

        // A fresh main screen is used so the market list is loaded after the publish.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.tab_product).performClick();
        RecyclerView market = again.findViewById(R.id.product_recy);
        awaitShown(() -> find(laidOut(market), "洗衣机面板注塑模具") != null);

        MyInquiryActivity mine = Robolectric.buildActivity(MyInquiryActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recylerview);
        // The buyer has exactly one inquiry, and it lists with the 正在询价 status.
        awaitShown(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("正在询价", ((TextView) laidOut(list).getChildAt(0).findViewById(R.id.status)).getText().toString());
        clickText(list, "洗衣机面板注塑模具");
        // Opening the row passes the inquiry's backend id as "inquiry_id".
        assertEquals(published.get("id").getAsString(), started(mine, MyInquiryShowActivity.class).getStringExtra("inquiry_id"));
    }

    @Test
    public void leavingKeepsADraftThatTheNextWizardRestores() throws Exception {
        buyer();
        ReleaseDemandActivity screen = wizard();
        basics(screen, "空调面板模具");
        next(screen);
        type(screen, R.id.product_demand_edit, "面板");
        // The top back button on step two asks about leaving; confirm() accepts, which keeps the
        // draft and closes the wizard.
        screen.findViewById(R.id.back).performClick();
        confirm();
        assertEquals(true, screen.isFinishing());

        ReleaseDemandActivity again = wizard();
        // The new wizard offers the saved draft, and confirm() accepts restoring it.
        confirm();
        // The draft carries step-one fields and the step-two description alike, and the back-step
        // button is shown again.
        assertEquals(Arrays.asList("注塑模具", "空调面板模具", "45", "面板", View.VISIBLE),
                Arrays.asList(text(again, R.id.check_type), text(again, R.id.demand_title), text(again, R.id.demand_cycle),
                        text(again, R.id.product_demand_edit), again.findViewById(R.id.post_detailed_back).getVisibility()));
    }

    @Test
    public void theBackKeyOnTheFirstStepAlsoKeepsTheDraft() throws Exception {
        buyer();
        ReleaseDemandActivity screen = wizard();
        basics(screen, "冰箱门模具");
        // The hardware back key is sent straight to onKeyDown on step one, where there is no
        // earlier step to go back to.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        confirm();
        assertEquals(true, screen.isFinishing());

        ReleaseDemandActivity again = wizard();
        confirm();
        assertEquals("冰箱门模具", text(again, R.id.demand_title));
    }

    @Test
    public void eachStepWantsItsRequiredFields() throws Exception {
        buyer();
        ReleaseDemandActivity screen = wizard();
        next(screen);
        // The checks run in order: type first, then title, then cycle, one toast per tap.
        assertEquals("请选择整套模具类型", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.check_type).performClick();
        pick();
        next(screen);
        assertEquals("请输入需求标题", ShadowToast.getTextOfLatestToast());
        basics(screen, "水杯模具");
        // basics() filled the cycle; blanking it again isolates the cycle check.
        type(screen, R.id.demand_cycle, "");
        next(screen);
        assertEquals("请输入需求生产周期", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.demand_cycle, "20");
        screen.findViewById(R.id.create_material).performClick();
        // A blank brand makes the popup refuse the row, so the material list stays at 0 items.
        row("PP", "");
        assertEquals("当前还有未填写", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.material_view)).getAdapter().getItemCount());
        // Materials are not required: with none added this tap still reaches step two, where the
        // title is hidden and the yield shown.
        next(screen);
        assertEquals(Arrays.asList(false, true), Arrays.asList(screen.findViewById(R.id.demand_title).isShown(),
                screen.findViewById(R.id.yield).isShown()));

        type(screen, R.id.product_demand_edit, "水杯");
        type(screen, R.id.yield, "10万件");
        next(screen);
        // Step two accepts description and yield but blocks on the missing picture.
        assertEquals("请上传需求图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBuyerEditsAnInquiryFromItsDetail() throws Exception {
        Store.User buyer = buyer();
        JsonObject inquiry = inquiry(buyer, "门把手模具", 0, 1);
        // The detail screen is opened on the inquiry's backend id, the same extra the inquiry list
        // passes.
        MyInquiryShowActivity detail = Robolectric.buildActivity(MyInquiryShowActivity.class,
                new Intent().putExtra("inquiry_id", id(inquiry))).setup().get();
        replies();
        detail.findViewById(R.id.edit_inquiry).performClick();
        // The edit intent started by the detail screen is reused below to build the wizard in edit
        // mode.
        Intent edit = started(detail, ReleaseDemandActivity.class);

        ActivityController<ReleaseDemandActivity> controller = Robolectric.buildActivity(ReleaseDemandActivity.class, edit).setup();
        ReleaseDemandActivity screen = controller.get();
        replies();
        // In edit mode the wizard loads the inquiry from the backend, here type 注塑模具, its title
        // and a 30-day cycle.
        assertEquals(Arrays.asList("注塑模具", "门把手模具", "30"),
                Arrays.asList(text(screen, R.id.check_type), text(screen, R.id.demand_title), text(screen, R.id.demand_cycle)));
        type(screen, R.id.demand_title, "门把手压铸模具");
        type(screen, R.id.demand_cycle, "40");
        next(screen);
        // In edit mode one tap from step one lands on the final step, labelled 修改, with the end
        // time shown.
        assertEquals("修改", text(screen, R.id.post_detailed));
        assertEquals(Arrays.asList(false, true), Arrays.asList(screen.findViewById(R.id.demand_title).isShown(),
                screen.findViewById(R.id.end_time).isShown()));
        next(screen);
        awaitShown(screen::isFinishing);
        // The saved values show in the same backend JsonObject, and the existing PP material
        // survives the edit.
        assertEquals(Arrays.asList("门把手压铸模具", "40", "PP"), Arrays.asList(inquiry.get("title").getAsString(),
                inquiry.get("day").getAsString(), inquiry.getAsJsonArray("material").get(0).getAsJsonObject().get("name").getAsString()));

        // The edit sent the final-round number as the blank field gives it; the inquiry still opens for editing.
        ReleaseDemandActivity again = Robolectric.buildActivity(ReleaseDemandActivity.class, edit).setup().get();
        // Opening the same edit intent a second time must still load the edited title.
        replies();
        assertEquals("门把手压铸模具", text(again, R.id.demand_title));
    }
}
