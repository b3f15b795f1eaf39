/*
 * Walks a supplier's enterprise archive through its four sections, the certification application
 * and its withdrawal, against the in-process backend. archive() logs in, opens SupplierActivity
 * from the me tab and stores its controller in screen. Every helper reads screen, so archive()
 * must run first in each test. Each section helper opens its row, fills the fields and submits:
 * pickers are confirmed with the value they show, pictures come from pickPicture. The main test
 * then reads the stored archive JSON, applies, withdraws and reopens the screen to see the saved
 * values. The other two tests check the validation toasts and a save made after the export ratio
 * was cleared.
 */
package com.velreria.supplychain.cert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.CertRoutes;
import backend.Store;

import com.google.gson.JsonObject;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.MainActivity;
import com.velreria.supplychain.UI.Activity.SupplierActivity;
import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** A supplier's enterprise archive, the certification application and its withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class SupplierArchiveTest extends CertBase {

    /**
     * Replaced when the first test reopens the archive; all helpers then act on the new screen.
     */
    private ActivityController<SupplierActivity> screen;

    /** A supplier not yet certified opens "企业档案" on the me tab; its sections load. */
    private SupplierActivity archive(String phone) {
        login(phone, "1", null);
        ActivityController<MainActivity> main = meTab();
        main.get().findViewById(R.id.personal_product).performClick();
        screen = Robolectric.buildActivity(SupplierActivity.class, next(main.get(), SupplierActivity.class).intent).setup();
        // The introduction row's text shows that the sections have loaded from the backend. Taps
        // made before that could act on a screen that is still empty.
        awaitShown(() -> text(R.id.introduce_text).equals("未完善"));
        return screen.get();
    }

    private String text(int id) {
        return ((TextView) screen.get().findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) screen.get().findViewById(id)).setText(text);
    }

    private void tap(int id) {
        forgetTaps();
        screen.get().findViewById(id).performClick();
    }

    /** Taps the row, then confirms its picker with what it shows first. */
    private void pick(int... ids) {
        // Each picker must be confirmed before the next row is tapped, because pickerOk only acts
        // on the latest dialog.
        for (int id : ids) {
            tap(id);
            pickerOk();
        }
    }

    /** Saves the open section; the archive's menu comes back. */
    private void save() {
        // Reset so that a success toast left over from an earlier save cannot satisfy the wait.
        ShadowToast.reset();
        tap(R.id.button);
        awaitToast("你已提交成功");
    }

    private static PopupWindow popup() {
        // The section popups are PopupWindows rather than dialogs, so they are found through the
        // application's shadow and not through ShadowDialog.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void introduction() {
        tap(R.id.introduce);
        type(R.id.company_name, "宁波华东模具有限公司");
        // The English name is filled in from the Chinese name as it is typed: its pinyin, with
        // each syllable capitalised.
        assertEquals("NingBoHuaDongMoJuYouXianGongSi", text(R.id.company_name_english));
        type(R.id.input_edittext, "浙江省宁波市北仑区新碶街道");
        // AMap can't be reached here: the address search fails, and its answer closes whatever
        // loading dialog shows, so it is let in before the uploads that wait for their dialog.
        awaitShown(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.startsWith("onGetInputtips")));
        type(R.id.company_introduce, "专注汽车注塑模具。");
        tap(R.id.contact);
        pickPicture(screen);
        // The logo's upload shows nothing while it runs: the save asks for it until it is there.
        awaitShown(() -> {
            // Reset on every round, so the toast compared is the one from this round's tap.
            ShadowToast.reset();
            tap(R.id.button);
            return !"请上传公司logo".equals(ShadowToast.getTextOfLatestToast());
        });
        // Once the save succeeds, the introduction row changes from "未完善" to "查看".
        awaitShown(() -> text(R.id.introduce_text).equals("查看"));
    }

    private void information() {
        tap(R.id.information);
        pick(R.id.check_type, R.id.check_nature, R.id.check_year, R.id.check_employee, R.id.check_skill,
                R.id.check_quality, R.id.check_value, R.id.check_max_capacity);
        type(R.id.surplus_capacity, "30");
        tap(R.id.check_technology);
        View technologies = popup().getContentView();
        // The keyword list is a RecyclerView that has no child views until it is laid out, so
        // clickText could not find the entry before this.
        laidOut((RecyclerView) technologies.findViewById(R.id.os_key_word));
        clickText(technologies, "注塑模具");
        technologies.findViewById(R.id.save).performClick();
        save();
        assertEquals("查看", text(R.id.information_text));
    }

    private void qualifications() {
        tap(R.id.qualifications);
        // create_pop opens a popup for a single qualification entry. Its type and time pickers are
        // accepted with the values they show.
        tap(R.id.create_pop);
        View qualification = popup().getContentView();
        qualification.findViewById(R.id.check_pop_type).performClick();
        pickerOk();
        qualification.findViewById(R.id.check_pop_time).performClick();
        pickerOk();
        // The popup's picture button starts the picker from the activity, which is why pickPicture
        // reads the next start from screen.
        qualification.findViewById(R.id.image).performClick();
        pickPicture(screen);
        awaitLoaded();
        qualification.findViewById(R.id.create_btn).performClick();
        save();
    }

    private void certificates() throws Exception {
        tap(R.id.certificates);
        tap(R.id.license);
        pickPicture(screen);
        awaitLoaded();
        type(R.id.identityNo, "91330200MA2AB3CD4G");
        type(R.id.registered_capital, "500万元");
        type(R.id.registered_address, "宁波市北仑区新碶街道1号");
        type(R.id.nature_business, "模具设计与制造");
        pick(R.id.check_expiration, R.id.check_enterprise_scale);
        // Both ID sides go through the same upload, and each one waits for its loading dialog
        // before the next tap.
        for (int side : new int[]{R.id.idcard_font, R.id.idcard_back}) {
            tap(side);
            pickPicture(screen);
            awaitLoaded();
        }
        tap(R.id.power_attorney);
        // A real file is written to the cache so that the screen can read its name from the path
        // it is given.
        File letter = new File(RuntimeEnvironment.getApplication().getCacheDir(), "letter.doc");
        Files.write(letter.toPath(), "授权委托书".getBytes("UTF-8"));
        ArrayList<String> paths = new ArrayList<>(List.of(letter.getPath()));
        // The file picker is never run. Its result, a "paths" list with one entry, is handed
        // straight to the screen.
        shadowOf(screen.get()).receiveResult(next(screen.get(), LFilePickerActivity.class).intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("paths", paths));
        back(screen);
        awaitShown(() -> text(R.id.file_name).equals("letter.doc"));
        type(R.id.legal_person, "王建国");
        type(R.id.idcard_text, "330203198506120038");
        pick(R.id.check_corpLimitDate);
        type(R.id.legalper_mobile, "13911080021");
        type(R.id.nationality, "中国");
        type(R.id.agent_nationality, "中国");
        // This button copies the legal person's details into the agent's fields. The reopened
        // screen later shows the same ID number in agent_idcard_text.
        tap(R.id.identical_btn);
        type(R.id.agent_position, "经理");
        save();
        assertEquals("查看", text(R.id.certificates_text));
    }

    @Test
    public void aSupplierFillsTheArchiveAppliesAndWithdraws() throws Exception {
        archive("13911080021");
        introduction();
        information();
        qualifications();
        certificates();
        Store.User user = backend.store.userByPhone("13911080021");
        // The same object is asserted again after applying and after withdrawing, so those checks
        // rely on the backend updating it in place.
        JsonObject saved = CertRoutes.cert(backend).archives.get(user.id);
        assertEquals("NingBoHuaDongMoJuYouXianGongSi", saved.getAsJsonObject("introduce").get("en_name").getAsString());
        assertEquals("1", saved.getAsJsonArray("promain").get(0).getAsString());
        assertEquals(1, saved.getAsJsonArray("qualification").size());
        assertEquals("王建国", saved.getAsJsonObject("industry").get("contact").getAsString());

        tap(R.id.application);
        tap(R.id.apply_btn);
        awaitShown(() -> text(R.id.text_show).startsWith("管理员正在进行企业审核认证"));
        // While the application is under review, the stored state is "0".
        assertEquals("0", saved.getAsJsonObject("state").get("state").getAsString());

        tap(R.id.toast_text);
        // Accepts the withdrawal prompt; after that the state key is removed from the record
        // rather than set to a value.
        confirm();
        awaitShown(() -> text(R.id.text_show).startsWith("您需要完善企业档案"));
        assertEquals(null, saved.getAsJsonObject("state").get("state"));

        // Opened again, the archive shows what was saved.
        screen = Robolectric.buildActivity(SupplierActivity.class).setup();
        awaitShown(() -> text(R.id.company_name).equals("宁波华东模具有限公司"));
        // "已选择" is the label shown for a processing list that has a saved choice.
        assertEquals("已选择", text(R.id.check_technology));
        assertEquals("330203198506120038", text(R.id.agent_idcard_text));
        // Its processing list, looked at and closed unchanged, still counts the saved choice.
        tap(R.id.information);
        tap(R.id.check_technology);
        // Saving the popup without changes must keep the choice loaded from the backend, not reset
        // it to none.
        popup().getContentView().findViewById(R.id.save).performClick();
        assertEquals("已选择", text(R.id.check_technology));
    }

    /** Applying needs every section; a section needs its fields; the credit code its check character. */
    @Test
    public void applyingNeedsEverySectionAndEachSectionItsFields() {
        archive("13911080022");
        tap(R.id.application);
        tap(R.id.apply_btn);
        // Applying with no section filled is refused with the fill-everything toast.
        awaitToast("您还有信息未填写,请完成所有后提交");
        tap(R.id.back);
        tap(R.id.introduce);
        // For an empty introduction, the first check to fail is the company name.
        tap(R.id.button);
        awaitToast("请输入公司名称");
        tap(R.id.back);
        tap(R.id.certificates);
        tap(R.id.license);
        pickPicture(screen);
        awaitLoaded();
        tap(R.id.button);
        awaitToast("请输入公司社会统一信用代码");
        // The valid credit code with its last character changed, which fails the check character.
        type(R.id.identityNo, "91330200MA2AB3CD4E");
        tap(R.id.button);
        awaitToast("社会信用代码有误,请核对");
    }

    /** Export switched on, its ratio typed and cleared, then export switched off: the section still saves. */
    @Test
    public void theInformationSavesWithExportOffAfterItsRatioWasCleared() {
        archive("13911080023");
        // The export switch and ratio are changed before the section is filled. information() must
        // then still save even though the ratio field is empty.
        CompoundButton export = screen.get().findViewById(R.id.whether_exit);
        export.setChecked(true);
        type(R.id.export_ratio, "20");
        type(R.id.export_ratio, "");
        export.setChecked(false);
        information();
    }
}
