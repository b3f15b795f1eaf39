/*
 * Drives the order screen in Robolectric through the production stage, with the supplier and the
 * buyer each opening their own view of the one order kept by the test backend. Each test first
 * sets the order up through the base class helpers awarded and at. It then taps buttons, fills
 * popups and waits for toasts or status text. Where a test checks what was sent, it reads the
 * backend's order JSON under the store's lock. The submitPlan helper is shared by three tests and
 * leaves the plan waiting for the buyer's review.
 */
package com.velreria.supplychain.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.gson.JsonObject;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.OrderShowActivity;
import com.velreria.supplychain.UI.Activity.TestReportActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Production plans, manual progress, completion with the inspection report, urging. */
@RunWith(RobolectricTestRunner.class)
public class ProductionTest extends OrderTest {

    /** Drafts one plan step ending ten days from now and submits the plan. */
    private static void submitPlan(OrderShowActivity page, String step) {
        tap(page, R.id.add_production);
        // The plan form is kept in a local before the date picker opens, because a later popup()
        // call returns the picker instead, and create_btn must be clicked on this first form.
        View plan = popup();
        ((EditText) plan.findViewById(R.id.process_name)).setText(step);
        plan.findViewById(R.id.production_time).performClick();
        // Calendar rolls the day over the month end, so from the 25th of a thirty-day month the
        // end date is the 5th of the next month. Calendar.MONTH is zero-based just as
        // DatePicker.updateDate expects, so it is passed through unchanged.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 10);
        ((DatePicker) popup().findViewById(R.id.end_datePicker)).updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        // Confirming the picker writes the date into the plan form before the step is created.
        popup().findViewById(R.id.success_btn).performClick();
        plan.findViewById(R.id.create_btn).performClick();
        // Submitting sends the drafted step; the toast wait holds the test until the backend has
        // answered.
        tap(page, R.id.submit_production);
        awaitToast("提交成功");
    }

    @Test
    public void theSuppliersPlanIsApprovedByTheBuyer() {
        awarded("12000", "30");
        // Puts production_state at -1, and once the buyer approves, the same field reads 0, as the
        // last assertion checks.
        at("2", "production_state", "-1");
        OrderShowActivity supplierPage = show(supplier);
        // With no steps drafted, submitting is refused with a toast, and the empty form's create
        // button is refused as well, before any real plan exists.
        tap(supplierPage, R.id.submit_production);
        awaitToast("请至少添加一个生产计划");
        tap(supplierPage, R.id.add_production);
        popup().findViewById(R.id.create_btn).performClick();
        awaitToast("请输入工序名称");
        // The empty form is closed so that submitPlan opens a fresh one.
        popup().findViewById(R.id.close_window).performClick();
        submitPlan(supplierPage, "开模");
        awaitState(supplierPage, "等待需求方审核生产进度");

        OrderShowActivity buyerPage = show(buyer);
        // laidOut makes the buyer's list build its rows, so find can see the step name.
        assertTrue(find(laidOut(buyerPage.findViewById(R.id.production_show_recy)), "开模") != null);
        tap(buyerPage, R.id.review_production);
        confirm();
        awaitToast("生产计划已同意");
        awaitState(buyerPage, "供应商还未开始生产");
        assertEquals("0", state("production_state"));
    }

    @Test
    public void aStepNamedWithAnInchMarkIsSentAsTyped() {
        awarded("12000", "30");
        at("2", "production_state", "-1");
        // The step name holds a double quote, and the test reads plans[0].plan[0].title back from
        // the store to check that the name arrived unchanged.
        submitPlan(show(supplier), "14\" 模架");
        // The read happens under the store's lock, like every order read in these tests.
        synchronized (backend.store) {
            JsonObject step = order.getAsJsonArray("plans").get(0).getAsJsonObject().getAsJsonArray("plan").get(0).getAsJsonObject();
            assertEquals("14\" 模架", step.get("title").getAsString());
        }
    }

    @Test
    public void aRejectedPlanIsSubmittedAgain() {
        awarded("12000", "30");
        at("2", "production_state", "-1");
        submitPlan(show(supplier), "开模");
        OrderShowActivity buyerPage = show(buyer);
        tap(buyerPage, R.id.review_production);
        // Refusing the review opens a second dialog for the reason, which is taken as the latest
        // dialog.
        refuse();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.content_edit)).setText("周期太长");
        reason.findViewById(R.id.btn_alert_ok).performClick();
        awaitToast("驳回成功");

        OrderShowActivity supplierPage = show(supplier);
        // After the rejection, the supplier's submit button is visible again.
        assertTrue(shown(supplierPage, R.id.submit_production));
        submitPlan(supplierPage, "试模");
        awaitState(supplierPage, "等待需求方审核生产进度");
        synchronized (backend.store) {
            // The first plan entry keeps the rejection reason, and the resubmitted plan is stored
            // as a second entry whose versions value is 2.
            assertEquals("周期太长", order.getAsJsonArray("plans").get(0).getAsJsonObject().get("fail_reason").getAsString());
            assertEquals(2, order.getAsJsonArray("plans").get(1).getAsJsonObject().get("versions").getAsInt());
        }
    }

    @Test
    public void theSupplierEntersProgressByHandAndCompletesWithTheReport() throws Exception {
        awarded("12000", "30");
        // Starts at production_state 0, the state the approval test ends in.
        at("2", "production_state", "0");
        OrderShowActivity page = show(supplier);
        // Switching to manual entry needs a confirmation, and only after it does the upload button
        // appear.
        tap(page, R.id.change_mode);
        confirm();
        awaitShown(() -> shown(page, R.id.upload_progress));
        tap(page, R.id.upload_progress);
        View progress = popup();
        ((EditText) progress.findViewById(R.id.process_text)).setText("粗加工");
        ((EditText) progress.findViewById(R.id.equipment_text)).setText("CNC-01");
        progress.findViewById(R.id.production_time).performClick();
        // The time picker is walked by position: the first child of the dialog content, then that
        // child's first child, and in it the third child is clicked.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        progress.findViewById(R.id.create_btn).performClick();
        awaitToast("上传成功");
        awaitShown(() -> shown(page, R.id.complete_production));
        assertTrue(find(laidOut(page.findViewById(R.id.schedule_recy)), "粗加工") != null);

        tap(page, R.id.complete_production);
        // Completing opens the report screen for a result, and the order page moves on only after
        // returned hands that result back.
        TestReportActivity report = startedForResult(page, TestReportActivity.class);
        tap(report, R.id.create_btn);
        // Creating the report without a file is refused with a toast.
        awaitToast("请上传报告单");
        tap(report, R.id.upload);
        // The chooser's intent is kept so that a reply can be delivered to it, and the reply
        // points at a real UTF-8 file in the app's files directory.
        Intent chooser = shadowOf(report).getNextStartedActivityForResult().intent;
        File file = new File(report.getFilesDir(), "report.xls");
        Files.write(file.toPath(), "检测合格".getBytes("UTF-8"));
        ArrayList<String> paths = new ArrayList<>(List.of(file.getPath()));
        // The chooser's reply carries the picked files as a string list under the paths extra.
        shadowOf(report).receiveResult(chooser, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        awaitShown(() -> text(report, R.id.file_name).equals("report.xls"));
        ((AppCompatCheckBox) report.findViewById(R.id.check_box)).setChecked(true);
        // With the file name shown and the check box ticked, creating the report closes the report
        // screen.
        tap(report, R.id.create_btn);
        awaitShown(report::isFinishing);
        returned(page, report);
        awaitState(page, "等待需求方确认并支付尾款");
        synchronized (backend.store) {
            // The stored completion record is named after the uploaded file.
            assertEquals("report.xls", order.getAsJsonObject("finish_production").get("name").getAsString());
        }
    }

    @Test
    public void theBuyerUrgesOnceADay() {
        awarded("12000", "30");
        at("2", "production_state", "-1");
        OrderShowActivity page = show(buyer);
        tap(page, R.id.urge_production);
        awaitToast("催促成功");
        // A second urge on the same day is answered with a different toast instead of succeeding
        // again.
        tap(page, R.id.urge_production);
        awaitToast("您今日已催促，请耐心等待");
    }
}
