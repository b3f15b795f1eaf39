/*
 * Exercises the settings screen reached from account and security: showing and clearing the cache
 * size, the update check and its download, the about page with its feedback link, and the
 * permissions page. settingsRow() opens the account screen, clicks its settings row, waits for the
 * launch and returns that intent with its "renew" extra. The second test sets the backend's
 * version code to 1 and sets it back to 2 in a finally block, so other tests still see an update
 * on offer.
 */
package com.velreria.supplychain.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.AccountActivity;
import com.velreria.supplychain.UI.Activity.FeedbackActivity;
import com.velreria.supplychain.UI.Activity.SetUpActivity;
import com.velreria.supplychain.UI.Activity.SystemAuthorsityActivity;
import com.velreria.supplychain.UI.Activity.VersionInfoActivity;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Settings from account and security: the cache, the update, about us, permissions. */
@RunWith(RobolectricTestRunner.class)
public class SetUpTest extends ProfileBase {

    /** Account and security's settings row, which asks test/version first. */
    private static Intent settingsRow() {
        // Each call builds its own account screen.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.set_up).performClick();
        // The launch follows an asynchronous step, so the test polls for a started activity before
        // reading it.
        awaitShown(() -> shadowOf(account).peekNextStartedActivity() != null);
        return started(account, SetUpActivity.class);
    }

    @Test
    public void clearsTheCacheDownloadsTheUpdateAndLinksOn() throws Exception {
        login("13911070030", "2", "1");
        Intent intent = settingsRow();
        // With the backend's version code at 2 the screen gets renew "1" and shows the red badge.
        // With 1, as in the second test, it gets "0" and no badge.
        assertEquals("1", intent.getStringExtra("renew"));
        // 4096 bytes are written to the cache directory before the screen starts, so its size
        // reading includes them.
        Files.write(new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "old.bin").toPath(),
                new byte[4096]);
        ActivityController<SetUpActivity> shown = Robolectric.buildActivity(SetUpActivity.class, intent).setup();
        SetUpActivity screen = shown.get();
        View root = screen.getWindow().getDecorView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.red_new).getVisibility());
        // 4096 bytes show as "4.00KB", that is 4096 / 1024 with two decimals. After clearing, the
        // label reads "0K", a different format for zero.
        assertEquals("4.00KB", text(root, R.id.mtv_getCache));
        screen.findViewById(R.id.clean_data).performClick();
        // confirm() answers the clearing dialog, and the label is checked straight afterwards.
        confirm();
        assertEquals("0K", text(root, R.id.mtv_getCache));

        screen.findViewById(R.id.update).performClick();
        // The update offer is a popup window, and the wait makes sure it is showing before its
        // content is read.
        awaitShown(() -> popup() != null && popup().isShowing());
        View offer = popup().getContentView();
        assertEquals("V 1.1", text(offer, R.id.new_version));
        assertEquals("V 1.0", text(offer, R.id.now_version));
        offer.findViewById(R.id.update).performClick();
        // The download runs asynchronously, and this toast marks its end.
        awaitShown(() -> "正在安装".equals(toast()));
        File apk = new File(Environment.getExternalStorageDirectory(), "zm/apk/supply.apk");
        try (java.io.InputStream served = new URL(backend.url() + "appandroid/supply.apk").openStream()) {
            // The saved apk must match, byte for byte, what the backend serves at
            // appandroid/supply.apk.
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        // After the download, the screen starts an activity whose intent carries the Android
        // package MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(screen).getNextStartedActivity().getType());
        // Pausing and resuming puts the screen back in the foreground, as returning from the
        // launched activity would, before the next click.
        shown.pause().resume();

        screen.findViewById(R.id.version).performClick();
        VersionInfoActivity about = Robolectric.buildActivity(VersionInfoActivity.class,
                started(screen, VersionInfoActivity.class)).setup().get();
        assertEquals("当前版本号：1.0", text(about.getWindow().getDecorView(), R.id.now_version));
        about.findViewById(R.id.feedback).performClick();
        // Only the launch of the feedback screen is checked; that screen is never built.
        started(about, FeedbackActivity.class);
        shown.pause().resume();
        screen.findViewById(R.id.jurisdiction).performClick();
        SystemAuthorsityActivity permissions = Robolectric.buildActivity(SystemAuthorsityActivity.class,
                started(screen, SystemAuthorsityActivity.class)).setup().get();
        // The album permission is expected to show as allowed, since storage read and write are
        // granted before each test.
        assertEquals("已允许", text(permissions.getWindow().getDecorView(), R.id.txt_album));
    }

    @Test
    public void noBadgeNorDownloadWhenTheAppIsTheLatest() {
        login("13911070031", "2", "1");
        // This changes shared backend data, and the finally block puts back 2 so later tests see
        // an update again.
        backend.data.getAsJsonObject("version").addProperty("versioncode", 1);
        try {
            Intent intent = settingsRow();
            assertEquals("0", intent.getStringExtra("renew"));
            SetUpActivity screen = Robolectric.buildActivity(SetUpActivity.class, intent).setup().get();
            assertEquals(View.GONE, screen.findViewById(R.id.red_new).getVisibility());
            screen.findViewById(R.id.update).performClick();
            awaitShown(() -> "当前已经是最新版了哦".equals(toast()));
            // The check passes whether no popup was ever made or one exists but is not showing.
            assertFalse(popup() != null && popup().isShowing());
        } finally {
            backend.data.getAsJsonObject("version").addProperty("versioncode", 2);
        }
    }
}
