/*
 * Logs in, marks the user as a supplier, opens the reputation screen from the information screen
 * and checks the score and the history for a chosen month. Picking a month in the date popup
 * reloads the history list for that month. Switching from one month to the next shows that the new
 * month's rows replace the old ones.
 */
package com.velreria.supplychain.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.DatePicker;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.InformationActivity;
import com.velreria.supplychain.UI.Activity.ReputationShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The supplier's reputation score and its history, from the information screen. */
@RunWith(RobolectricTestRunner.class)
public class ReputationTest extends ProfileBase {

    @Test
    public void showsTheScoreAndItsHistory() {
        Store.User user = login("13911070020", "1", null);
        // The supplier field is set on the stored user before any screen is built, so the
        // information screen opens in its supplier form, which the header check confirms.
        user.supplier = 1;
        InformationActivity information = Robolectric.buildActivity(InformationActivity.class).setup().get();
        assertEquals("供应商信息", text(information.getWindow().getDecorView(), R.id.header_title));
        information.findViewById(R.id.reputation).performClick();
        ReputationShowActivity screen = Robolectric.buildActivity(ReputationShowActivity.class,
                started(information, ReputationShowActivity.class)).setup().get();
        View root = screen.getWindow().getDecorView();
        // The score arrives asynchronously, so the test waits for it.
        awaitShown(() -> text(root, R.id.reputation_text).equals("98"));
        // This month has no entries; the chosen month's come in place of them.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_more).getVisibility());
        screen.findViewById(R.id.sel_time).performClick();
        // This popup content view is fetched once and reused for the second choice below.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((DatePicker) picker.findViewById(R.id.time_picker)).updateDate(2024, Calendar.APRIL, 1);
        picker.findViewById(R.id.confirm).performClick();
        RecyclerView history = screen.findViewById(R.id.reputation_recy);
        awaitShown(() -> history.getAdapter().getItemCount() > 0);
        // The chosen month has two entries, one with +3 and one with +100.
        assertEquals(2, laidOut(history).getAdapter().getItemCount());
        assertNotNull(find(history, "订单按期完成"));
        assertNotNull(find(history, "+3"));
        assertNotNull(find(history, "+100"));
        // The second choice works through the view fetched earlier, so it relies on the screen
        // showing that same popup content again.
        screen.findViewById(R.id.sel_time).performClick();
        ((DatePicker) picker.findViewById(R.id.time_picker)).updateDate(2024, Calendar.MAY, 1);
        picker.findViewById(R.id.confirm).performClick();
        // The wait is on the new month's text and not on a count, because the list already has
        // rows and a count check could pass on the old ones.
        awaitShown(() -> find(laidOut(history), "订单延期交付") != null);
        // Only the new month's single entry (-5) remains, which shows the rows were replaced and
        // not appended.
        assertEquals(1, history.getAdapter().getItemCount());
        assertNotNull(find(history, "-5"));
    }
}
