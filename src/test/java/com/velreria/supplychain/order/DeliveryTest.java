/*
 * Tests the supplier's shipping form and what follows it. The supplier opens the form from the
 * order page by choosing a delivery way in a popup. The form is filled either by scanning a
 * waybill or by picking loading and plate photos, then posted, and the page waits for the buyer.
 * The buyer tracks and receives the goods, after which the supplier asks to thaw the quality
 * deposit. Photo picking answers the picker's own gallery request with a small file written to app
 * storage.
 */
package com.velreria.supplychain.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rain.crow.controller.PhotoPickActivity;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.DeliverActivity;
import com.velreria.supplychain.UI.Activity.OrderShowActivity;
import com.velreria.supplychain.UI.Activity.QRCodeActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Shipping with a scanned waybill; tracking, receipt and the quality deposit. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest extends OrderTest {

    /**
     * Taps deliver, clicks the given way in the popup (logistics for express, autonomy for own
     * vehicle), and expects the form to be started for a result.
     */
    private DeliverActivity deliverBy(OrderShowActivity page, int way) {
        tap(page, R.id.deliver_goods);
        popup().findViewById(way).performClick();
        return startedForResult(page, DeliverActivity.class);
    }

    @Test
    public void theSupplierShipsByExpressWithTheScannedWaybill() {
        awarded("12000", "30");
        at("4", "logistics_state", "pending");
        OrderShowActivity page = show(supplier);
        DeliverActivity deliver = deliverBy(page, R.id.logistics);
        tap(deliver, R.id.post);
        // An empty waybill number is refused with a toast.
        awaitToast("请填写物流单号");

        tap(deliver, R.id.qrcode);
        QRCodeActivity scan = startedForResult(deliver, QRCodeActivity.class);
        // What the scanner view hands over when the camera finds a code (the stand-in has no camera).
        scan.onScanQRCodeSuccess("SF1234567890");
        returned(deliver, scan);
        assertEquals("SF1234567890", text(deliver, R.id.ship_no));
        // The company name appears some time after the number, so it is waited for; the order
        // stores it as shunfeng, checked at the end.
        awaitShown(() -> text(deliver, R.id.ship_company).equals("顺丰速运"));
        tap(deliver, R.id.post);
        awaitShown(deliver::isFinishing);
        returned(page, deliver);
        awaitState(page, "请等待需求方确认收货");
        assertEquals("shunfeng", state("logistics_company"));
    }

    /** Picks a photo through the picker the tapped view opened (the system gallery answers with a file). */
    private static void photo(DeliverActivity deliver, int view) throws Exception {
        tap(deliver, view);
        // The picker is built from a fresh intent rather than the one the tap started; its own
        // next for-result request, the gallery, is then answered.
        PhotoPickActivity picker = Robolectric.buildActivity(PhotoPickActivity.class, new Intent(deliver, PhotoPickActivity.class)).setup().get();
        File file = new File(deliver.getFilesDir(), "photo-" + view + ".jpg");
        // Three bytes are enough, since only the file's address goes back, as a file URI.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void theSupplierShipsByOwnVehicleWithLoadingAndPlatePhotos() throws Exception {
        awarded("12000", "30");
        at("4", "logistics_state", "pending");
        OrderShowActivity page = show(supplier);
        DeliverActivity deliver = deliverBy(page, R.id.autonomy);
        tap(deliver, R.id.post);
        // The loading photo is the first thing asked for.
        awaitToast("请上传装车照片");
        photo(deliver, R.id.loading_img);
        photo(deliver, R.id.license_plate_img);
        // Both photos are up once the form asks only for the plate (no plate can be read off the photo here).
        awaitShown(() -> {
            tap(deliver, R.id.post);
            return "请输入车牌".equals(ShadowToast.getTextOfLatestToast());
        });
        ((EditText) deliver.findViewById(R.id.license_plate)).setText("浙B12345");
        tap(deliver, R.id.post);
        awaitShown(deliver::isFinishing);
        returned(page, deliver);
        awaitState(page, "请等待需求方确认收货");
        // The typed plate is expected in the order's logistics_myself_info, read under the store
        // lock.
        synchronized (backend.store) {
            assertEquals("浙B12345", order.getAsJsonObject("logistics_myself_info").get("plate").getAsString());
        }
    }

    @Test
    public void leavingWhileTheLoadingPhotoGoesUpIsSafe() throws Exception {
        awarded("12000", "30");
        at("4", "logistics_state", "pending");
        // The form is built straight from an intent carrying the order id and delivery type, with
        // no order page behind it.
        ActivityController<DeliverActivity> controller = Robolectric.buildActivity(DeliverActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeliverActivity.class).putExtra("id", "4").putExtra("type", "2")).setup();
        photo(controller.get(), R.id.loading_img);
        // Tearing the screen down while the loading photo upload may still be running must not
        // throw.
        controller.pause().stop().destroy();
        replies();
    }

    @Test
    public void theBuyerTracksAndReceivesAndTheDepositIsReleasedAfterNinetyDays() {
        awarded("12000", "30");
        // A delivered express shipment with its waybill and company, as the supplier's post would
        // have left it.
        at("4", "logistics_state", "delivered", "logistics_type", "1", "logistics_no", "SF1234567890",
                "logistics_company", "shunfeng", "delivered_at", "2026-12-17 10:00:00");
        OrderShowActivity page = show(buyer);
        awaitShown(() -> text(page, R.id.ship_info).equals("物流以由顺丰速运承运"));
        tap(page, R.id.see_logistics);
        assertEquals("SF1234567890", text(popup(), R.id.ship_no));
        tap(page, R.id.confirm_receipt);
        // Confirming receipt closes the order; the retention money then shows the quality deposit,
        // 1200 on a 12000 price.
        confirm();
        awaitState(page, "交易完成");
        assertEquals("1200", text(page, R.id.retention_money));

        OrderShowActivity supplierPage = show(supplier);
        tap(supplierPage, R.id.apply_thaw);
        confirm();
        // While quality_at is unchanged, the thaw is refused by toast.
        awaitToast("还未到解冻时间无法申请");
        // Backdating quality_at makes the thaw due; on success quality_state becomes 1 and the
        // thaw button hides.
        at("5", "quality_at", "2026-01-01 00:00:00");
        tap(supplierPage, R.id.apply_thaw);
        confirm();
        awaitToast("解冻成功");
        awaitShown(() -> !shown(supplierPage, R.id.apply_thaw));
        assertEquals("1", state("quality_state"));
        assertFalse(shown(supplierPage, R.id.supplier_success_lin));
    }

    /** The logistics of an order whose inquiry has no pictures show like the others. */
    @Test
    public void theLogisticsOfAnInquiryWithoutPicturesShow() {
        awarded("12000", "30");
        at("4", "logistics_state", "delivered", "logistics_type", "1", "logistics_no", "SF1234567890",
                "logistics_company", "shunfeng", "delivered_at", "2026-12-17 10:00:00");
        // The backend's first inquiry loses its image, and finally puts it back so the change does
        // not outlive this test.
        JsonObject inquiry = backend.data.getAsJsonArray("inquiries").get(0).getAsJsonObject();
        JsonElement image = inquiry.remove("image");
        try {
            OrderShowActivity page = show(buyer);
            awaitShown(() -> text(page, R.id.ship_info).equals("物流以由顺丰速运承运"));
            tap(page, R.id.see_logistics);
            assertEquals("SF1234567890", text(popup(), R.id.ship_no));
        } finally {
            inquiry.add("image", image);
        }
    }
}
