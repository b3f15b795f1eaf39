/*
 * Tests an order whose production is finished, with a test report attached at a given address. The
 * buyer raises a production issue that the supplier answers. The buyer also confirms production to
 * reach the balance payment, downloads the report to external storage and opens a chat. One test
 * uploads the report through the backend's upload route as multipart form data and uses the
 * returned text as its address.
 */
package com.velreria.supplychain.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.DownloadListener;
import com.velreria.supplychain.Request.DownloadUtil;
import com.velreria.supplychain.UI.Activity.MessageActivity;
import com.velreria.supplychain.UI.Activity.OrderShowActivity;
import com.velreria.supplychain.UI.Activity.OrderShowPayActivity;
import com.velreria.supplychain.UI.Help.LimitScrollEditText;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A produced order: issues, the test report, the chat; confirming for the balance. */
@RunWith(RobolectricTestRunner.class)
public class ProducedTest extends OrderTest {

    /** The order, produced, with the report at this address. */
    private void produced(String reportUrl) {
        awarded("12000", "30");
        // State 2 with production_state 2 and a finish time marks production as done.
        at("2", "production_state", "2", "finish_production_time", "2026-12-01 10:00:00");
        JsonObject report = new JsonObject();
        // The report name carries the order id, so the file name differs from test to test.
        report.addProperty("name", "report-" + order.get("id").getAsInt() + ".xls");
        report.addProperty("url", reportUrl);
        synchronized (backend.store) {
            order.add("finish_production", report);
        }
    }

    /** A file uploaded to the stand-in as the app uploads, by its address. */
    private static String uploaded(String name, String content) throws IOException {
        // Posts the file as a form with folder offer and returns the response body, which the
        // download test uses as the report's address.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("folder", "offer")
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"),
                        content.getBytes(StandardCharsets.UTF_8)))
                .build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(backend.url() + "api/upload").post(body).build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void theBuyerReportsAnIssueAndTheSupplierResolvesIt() {
        produced(backend.url() + "storage/none.xls");
        OrderShowActivity buyerPage = show(buyer);
        tap(buyerPage, R.id.production_expectations);
        // Submitting with no reason is refused by toast.
        popup().findViewById(R.id.create_btn).performClick();
        awaitToast("请输入原因");
        ((EditText) popup().findViewById(R.id.reason)).setText("分型面有飞边");
        ((LimitScrollEditText) popup().findViewById(R.id.content_details)).setText("飞边");
        popup().findViewById(R.id.create_btn).performClick();
        awaitToast("上传成功");
        RecyclerView issues = buyerPage.findViewById(R.id.problems_recy);
        // The new issue is listed as waiting; the supplier then answers it from the first row's
        // button.
        awaitShown(() -> find(laidOut(issues), "等待处理") != null);

        OrderShowActivity supplierPage = show(supplier);
        laidOut(supplierPage.findViewById(R.id.problems_recy)).getChildAt(0).findViewById(R.id.btn).performClick();
        ((LimitScrollEditText) popup().findViewById(R.id.content_details)).setText("已修模");
        popup().findViewById(R.id.create_btn).performClick();
        awaitToast("上传成功");
        awaitShown(() -> find(laidOut(supplierPage.findViewById(R.id.problems_recy)), "处理完成") != null);
        // The supplier's answer shows as the issue's treatment.
        assertEquals("已修模", text(laidOut(supplierPage.findViewById(R.id.problems_recy)).getChildAt(0), R.id.treatment));
    }

    @Test
    public void confirmingProductionTakesTheBuyerToTheBalance() {
        produced(backend.url() + "storage/none.xls");
        OrderShowActivity page = show(buyer);
        tap(page, R.id.pay_balance);
        // Paying the balance asks for confirmation first; confirming moves the order to state 3
        // and opens the pay screen with type balance.
        confirm();
        OrderShowPayActivity pay = startedForResult(page, OrderShowPayActivity.class);
        assertEquals("balance", pay.getIntent().getStringExtra("type"));
        // 8400 is the 12000 price less the 30 percent advance.
        assertEquals("8400元", text(pay, R.id.account_price));
        assertEquals("3", state("state"));
    }

    @Test
    public void theBuyerDownloadsTheReportAndChatsWithTheSupplier() throws IOException {
        produced(uploaded("report.xls", "检测合格"));
        OrderShowActivity page = show(buyer);
        assertEquals("下载报告单", text(page, R.id.report_down));
        tap(page, R.id.report_down);
        // Once downloaded, the button offers to open the report; the file sits under zm/file in
        // external storage with the uploaded content.
        awaitShown(() -> text(page, R.id.report_down).equals("打开报告单"));
        File saved = new File(Environment.getExternalStorageDirectory(), "zm/file/" + order.getAsJsonObject("finish_production").get("name").getAsString());
        assertEquals("检测合格", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        tap(page, R.id.contact_btn);
        // The chat key is supply followed by the supplier's id.
        assertEquals("supply" + supplier.id, started(page, MessageActivity.class).getStringExtra("key"));
    }

    @Test
    public void aReportAtAnAddressTheAppCannotFetchEndsInAFailure() {
        // A one-element array lets the anonymous listener hand the failure message back to the
        // test.
        String[] failure = new String[1];
        String path = new File(Environment.getExternalStorageDirectory(), "zm/file/report.xls").getPath();
        // An ftp address is expected to fail through onFail, with the address in the message,
        // rather than throw.
        DownloadUtil.download("ftp://files.example/report.xls", path, new DownloadListener() {
            @Override public void onStart() {}
            @Override public void onProgress(int progress) {}
            @Override public void onFinish(String string) {}
            @Override public void onFail(String errorInfo) { failure[0] = errorInfo; }
        });
        awaitShown(() -> failure[0] != null);
        assertEquals("无效的下载地址: ftp://files.example/report.xls", failure[0]);
    }
}
