/*
 * Follows a supplier's qualification certificate from the supplier information screen into the
 * picture preview, saves it, then closes the preview. The test checks the url handed to the
 * preview. It checks that a long press opens a popup whose save item writes exactly one non-empty
 * file under zm/image on external storage. It checks that a plain tap finishes the preview.
 */
package com.velreria.supplychain.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.PicturePreviewActivity;
import com.velreria.supplychain.UI.Activity.SupplierInformationActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A supplier's qualification certificate, previewed and saved to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest extends ProfileBase {

    @Test
    public void previewsAndSavesACertificate() {
        login("13911070050", "2", "1");
        // As SupplierInformationActivity.start puts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupplierInformationActivity.class).putExtra("id", "1");
        SupplierInformationActivity profile = Robolectric.buildActivity(SupplierInformationActivity.class, intent).setup().get();
        // The qualification list fills asynchronously, so the test waits until exactly one row
        // exists before clicking in it.
        awaitShown(() -> ((RecyclerView) profile.findViewById(R.id.qualification_list)).getAdapter().getItemCount() == 1);
        clickText(laidOut((RecyclerView) profile.findViewById(R.id.qualification_list)), "查看附件");
        Intent preview = started(profile, PicturePreviewActivity.class);
        // The certificate url is the backend's base url followed by storage/iso9001.png.
        assertEquals(backend.url() + "storage/iso9001.png", preview.getStringExtra("url"));

        PicturePreviewActivity screen = Robolectric.buildActivity(PicturePreviewActivity.class, preview).setup().get();
        screen.findViewById(R.id.photoView).performLongClick();
        // The save item sits in the popup opened by the long press, so the long press has to come
        // first.
        popup().getContentView().findViewById(R.id.tv_save_photo).performClick();
        awaitShown(() -> "保存成功".equals(toast()));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "zm/image").listFiles();
        // Exactly one file is expected, so the folder must not already hold images when this test
        // starts.
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        screen.findViewById(R.id.photoView).performClick();
        // A plain click finishes the preview, while the long click above opened the save popup
        // instead.
        assertTrue(screen.isFinishing());
    }
}
