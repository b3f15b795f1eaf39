/*
 * Checks which screen the app starts when a push notification is opened. The helper broadcasts the
 * push library's receive-message action with the opened-notification kind, a fixed title and
 * alert, and the given JSON extras. It then runs the main looper so the receiver acts, and reads
 * the next activity started from the application. Each case changes only the type and id in the
 * extras. It then checks the target activity class, the extra key that carries the id, and, for
 * orders, the alert and the launch flags.
 */
package com.velreria.supplychain.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.velreria.supplychain.UI.Activity.InquiryShowActivity;
import com.velreria.supplychain.UI.Activity.MyInquiryShowActivity;
import com.velreria.supplychain.UI.Activity.OrderShowActivity;
import com.velreria.supplychain.UI.Activity.SupplierOfferShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Tapping a push notification opens the item it is about. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** The screen the app opens when the notification with these extras is tapped, or null. */
    private static Intent tapped(String extras) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage makes the broadcast explicit to this app's package, so only its own receivers
        // get it.
        Intent broadcast = new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName());
        broadcast.putExtra(JPushInterface.EXTRA_KIND, JPushInterface.KIND_NOTIFICATION_OPENED);
        broadcast.putExtra(JPushInterface.EXTRA_TITLE, "订单消息");
        broadcast.putExtra(JPushInterface.EXTRA_ALERT, "买家已支付预付款");
        broadcast.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        app.sendBroadcast(broadcast);
        // Runs the queued work on the main looper before the started activity is read.
        ShadowLooper.idleMainLooper();
        // Returns null when nothing was started, which the last three checks rely on. Each call
        // takes one intent off the queue, so later taps in the same test never see earlier ones.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anOrderNotificationOpensTheOrder() {
        Intent order = tapped("{\"type\":\"order\",\"id\":\"12\"}");
        assertEquals(OrderShowActivity.class.getName(), order.getComponent().getClassName());
        // The order screen gets the id under the key id, while both inquiry screens below get it
        // under inquiry_id.
        assertEquals("12", order.getStringExtra("id"));
        assertEquals("买家已支付预付款", order.getStringExtra(JPushInterface.EXTRA_ALERT));
        // The flags must be exactly NEW_TASK plus CLEAR_TOP; any other flag set on the intent
        // fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, order.getFlags());
    }

    @Test
    public void eachKindOpensItsScreenAndOthersOpenNothing() {
        Intent inquiry = tapped("{\"type\":\"inquiry\",\"id\":\"3\"}");
        assertEquals(MyInquiryShowActivity.class.getName(), inquiry.getComponent().getClassName());
        assertEquals("3", inquiry.getStringExtra("inquiry_id"));
        Intent invitation = tapped("{\"type\":\"invite_inquiry\",\"id\":\"4\"}");
        assertEquals(InquiryShowActivity.class.getName(), invitation.getComponent().getClassName());
        assertEquals("4", invitation.getStringExtra("inquiry_id"));
        Intent offer = tapped("{\"type\":\"offer\",\"id\":\"5\"}");
        assertEquals(SupplierOfferShowActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("5", offer.getStringExtra("id"));

        // An unknown type, a missing type and absent extras each start nothing, so tapped returns
        // null for all three.
        assertNull(tapped("{\"type\":\"news\",\"id\":\"6\"}"));
        assertNull(tapped("{\"id\":\"7\"}"));
        assertNull(tapped(null));
    }
}
