package com.velreria.supplychain.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.InformationActivity;
import com.velreria.supplychain.UI.Activity.ReputationShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The supplier's reputation score and its history, from the information screen. */
@RunWith(RobolectricTestRunner.class)
public class ReputationTest extends ProfileBase {

    @Test
    public void showsTheScoreAndItsHistory() {
        Store.User user = login("13911070020", "1", null);
        user.supplier = 1;
        InformationActivity information = Robolectric.buildActivity(InformationActivity.class).setup().get();
        assertEquals("供应商信息", text(information.getWindow().getDecorView(), R.id.header_title));
        information.findViewById(R.id.reputation).performClick();
        ReputationShowActivity screen = Robolectric.buildActivity(ReputationShowActivity.class,
                started(information, ReputationShowActivity.class)).setup().get();
        View root = screen.getWindow().getDecorView();
        awaitShown(() -> text(root, R.id.reputation_text).equals("98"));
        RecyclerView history = laidOut((RecyclerView) screen.findViewById(R.id.reputation_recy));
        assertEquals(3, history.getAdapter().getItemCount());
        assertNotNull(find(history, "订单延期交付"));
        assertNotNull(find(history, "-5"));
        assertNotNull(find(history, "+3"));
    }
}
