/*
 * Tests the supplier's equipment screen, reached from the information screen, against the test
 * backend. The form is a PopupWindow whose content view save fills and submits, so one helper
 * serves adding, editing and the repeated validation tries. Results are checked both in the
 * laid-out RecyclerView and in the backend's devices for the user's phone.
 */
package com.velreria.supplychain.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import backend.ProfileRoutes;
import backend.Store;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.DeviceActivity;
import com.velreria.supplychain.UI.Activity.InformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The company's production equipment, from the supplier's information screen. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest extends ProfileBase {

    private DeviceActivity open(String phone) {
        Store.User user = login(phone, "1", null);
        // The supplier field is set on the returned user record before any screen loads it.
        user.supplier = 1;
        InformationActivity information = Robolectric.buildActivity(InformationActivity.class).setup().get();
        information.findViewById(R.id.device).performClick();
        DeviceActivity screen = Robolectric.buildActivity(DeviceActivity.class,
                started(information, DeviceActivity.class)).setup().get();
        awaitShown(() -> true);
        return screen;
    }

    /** Fills the open form (name, number, model, maker), dates it when asked, and saves. */
    private static void save(String name, String number, String model, String maker, boolean date) {
        // popup() is called anew on each save, so the helper fills whichever form is showing at
        // the time.
        View form = popup().getContentView();
        ((EditText) form.findViewById(R.id.device_name)).setText(name);
        ((EditText) form.findViewById(R.id.device_num)).setText(number);
        ((EditText) form.findViewById(R.id.device_norms)).setText(model);
        ((EditText) form.findViewById(R.id.device_factory)).setText(maker);
        // The purchase date is picked only when asked, and the edit passes false to keep the date
        // already stored.
        if (date) {
            form.findViewById(R.id.check_time).performClick();
            choose();
        }
        form.findViewById(R.id.create_btn).performClick();
    }

    private static RecyclerView list(DeviceActivity screen) {
        return laidOut((RecyclerView) screen.findViewById(R.id.device_view));
    }

    @Test
    public void addsTwoEditsOneAndRemovesOne() {
        DeviceActivity screen = open("13911070003");
        screen.findViewById(R.id.create_pop).performClick();
        save("注塑机", "SB-01", "HTF-250", "海天", true);
        awaitShown(() -> find(list(screen), "注塑机") != null);
        screen.findViewById(R.id.create_pop).performClick();
        save("加工中心", "SB-02", "V33", "牧野", true);
        awaitShown(() -> find(list(screen), "加工中心") != null);
        // Both devices are listed before the edit.
        assertEquals(2, list(screen).getAdapter().getItemCount());

        // The first edit button belongs to the first device, as the name check on the next line
        // shows.
        clickText(list(screen), "编辑");
        assertEquals("注塑机", text(popup().getContentView(), R.id.device_name));
        save("大型注塑机", "SB-01", "HTF-530", "海天", false);
        awaitShown(() -> find(list(screen), "大型注塑机") != null);
        assertNotNull(find(list(screen), "HTF-530"));

        // After the edit, the first delete button belongs to the renamed device.
        clickText(list(screen), "删除");
        confirm();
        awaitShown(() -> find(list(screen), "大型注塑机") == null);
        assertNotNull(find(list(screen), "加工中心"));
        assertEquals(1, ProfileRoutes.profile(backend).devices(backend.store.userByPhone("13911070003")).size());
    }

    @Test
    public void eachFieldIsRequiredInTurn() {
        DeviceActivity screen = open("13911070004");
        screen.findViewById(R.id.create_pop).performClick();
        // Each call fills one more field, and the form names the first empty one in the order
        // name, number, model, maker, then purchase date.
        save("", "", "", "", false);
        assertEquals("请输入设备名称", toast());
        save("注塑机", "", "", "", false);
        assertEquals("请输入公司设备编号", toast());
        save("注塑机", "SB-01", "", "", false);
        assertEquals("请输入设备规格型号", toast());
        save("注塑机", "SB-01", "HTF-250", "", false);
        assertEquals("请输入设备生产厂家", toast());
        save("注塑机", "SB-01", "HTF-250", "海天", false);
        assertEquals("请选择设备购买时间", toast());
        // After every refused save the popup is still open, and no device has reached the backend.
        PopupWindow form = popup();
        assertEquals(true, form.isShowing());
        assertEquals(0, ProfileRoutes.profile(backend).devices(backend.store.userByPhone("13911070004")).size());
    }
}
