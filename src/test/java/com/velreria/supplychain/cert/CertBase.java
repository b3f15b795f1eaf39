package com.velreria.supplychain.cert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.MainActivity;
import com.velreria.supplychain.browse.BrowseTest;
import com.rain.crow.controller.PhotoPickActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Base of the verification, archive and agreement tests: the me tab, pictures and pickers. */
public abstract class CertBase extends BrowseTest {

    private static int pictures;

    /** Camera and storage granted, as a user who allowed them. */
    @Before
    public void allowPictures() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The me tab of the logged-in user, once it shows the user. */
    static ActivityController<MainActivity> meTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_user).performClick();
        awaitShown(() -> ((TextView) main.findViewById(R.id.shop_name)).getText().toString().startsWith("用户"));
        return controller;
    }

    /**
     * The screen back on top after another one (BaseActivity lets a screen start one other screen
     * until it is resumed again).
     */
    static void back(ActivityController<?> screen) {
        screen.pause().resume();
    }

    /**
     * The screen started next (for a result or not), of the type when one is given. Robolectric
     * keeps every start on two lists, started and started for a result: it is taken off both.
     */
    static IntentForResult next(Activity activity, Class<?> type) {
        IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        if (type != null) {
            assertEquals(type.getName(), asked == null ? null : asked.intent.getComponent().getClassName());
        }
        return asked;
    }

    /** In the photo picker the screen opened, the user chooses a picture from the gallery. */
    static void pickPicture(ActivityController<? extends Activity> screen) {
        PhotoPickActivity picker = Robolectric.buildActivity(PhotoPickActivity.class,
                next(screen.get(), PhotoPickActivity.class).intent).setup().get();
        Uri uri = Uri.parse("content://gallery/picture" + (++pictures));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(picker).receiveResult(next(picker, null).intent, Activity.RESULT_OK, new Intent().setData(uri));
        back(screen);
    }

    /** Confirms the picker on show (options or date) with what its wheels show. */
    static void pickerOk() {
        Dialog picker = ShadowDialog.getLatestDialog();
        clickText(picker.getWindow().getDecorView(), "确定");
    }

    /** Waits for the loading dialog of a request to close (the reply has been handled). */
    static void awaitLoaded() {
        awaitShown(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    static void awaitToast(String text) {
        try {
            awaitShown(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }
}
