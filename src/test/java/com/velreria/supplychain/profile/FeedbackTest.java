/*
 * Tests the feedback form reached from the about screen: the content check, adding a picture
 * through the photo picker, and the phone and email checks. A sent form hides the form view and
 * shows the success view. The test then reads the last entry the backend received to check its
 * content, type and image fields.
 */
package com.velreria.supplychain.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import backend.ProfileRoutes;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.FeedbackActivity;
import com.velreria.supplychain.UI.Activity.VersionInfoActivity;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Feedback, from about us. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends ProfileBase {

    private static FeedbackActivity open() {
        VersionInfoActivity about = Robolectric.buildActivity(VersionInfoActivity.class).setup().get();
        about.findViewById(R.id.feedback).performClick();
        return Robolectric.buildActivity(FeedbackActivity.class, started(about, FeedbackActivity.class)).setup().get();
    }

    /** Taps the add tile of the picture grid and picks the picture. */
    private static void addPicture(FeedbackActivity screen, File picture) {
        RecyclerView grid = laidOut((RecyclerView) screen.findViewById(R.id.picture));
        // The add tile is the grid's last child, after any pictures already added.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        pickPhoto(screen, picture);
    }

    private static void fill(FeedbackActivity screen, String content, String phone, String email) {
        ((EditText) screen.findViewById(R.id.editText)).setText(content);
        ((EditText) screen.findViewById(R.id.phone_edit)).setText(phone);
        ((EditText) screen.findViewById(R.id.mailbox_edit)).setText(email);
        screen.findViewById(R.id.button3).performClick();
    }

    @Test
    public void sendsFeedbackWithAPicture() throws Exception {
        FeedbackActivity screen = open();
        fill(screen, "", "", "");
        assertEquals("请描述你的问题", toast());

        addPicture(screen, picture("screenshot.png"));
        // Sending waits for the upload toast so that the picture's URL is already part of the
        // form.
        awaitShown(() -> "上传成功".equals(toast()));
        // Choosing this option sends type_id 1, as asserted below.
        screen.findViewById(R.id.radioButton2).performClick();
        fill(screen, "报价页面打不开", "13911070040", "user@example.com");
        awaitShown(() -> screen.findViewById(R.id.feedback).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.feedback_success).getVisibility());
        List<Map<String, String>> received = ProfileRoutes.profile(backend).feedback;
        Map<String, String> sent = received.get(received.size() - 1);
        assertEquals("报价页面打不开", sent.get("content"));
        assertEquals("1", sent.get("type_id"));
        // image is JSON array text whose first URL starts under the backend's storage path.
        assertTrue(sent.get("image"), sent.get("image").startsWith("[\"" + backend.url() + "storage/"));
    }

    @Test
    public void thePhoneAndEmailAreChecked() {
        FeedbackActivity screen = open();
        // Content is filled every time so the checks reach phone and email in turn. A seven-digit
        // phone and an email with nothing after the @ are refused, and the form stays visible.
        fill(screen, "报价页面打不开", "", "");
        assertEquals("请输入手机号", toast());
        fill(screen, "报价页面打不开", "1391107", "");
        assertEquals("请输入正确的手机号", toast());
        fill(screen, "报价页面打不开", "13911070041", "");
        assertEquals("请输入邮箱", toast());
        fill(screen, "报价页面打不开", "13911070041", "user@");
        assertEquals("请输入正确的邮箱", toast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.feedback).getVisibility());
    }
}
