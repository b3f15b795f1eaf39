/*
 * Tests the MES screen reached from the information screen: listing providers, opening one
 * provider's details, and binding the supplier's company to a provider. The supplier helper sets a
 * credit code on the store user, and bind drives the bind popup, picking a provider by position
 * when asked. Each open waits until the provider list has its two entries. Success is checked on a
 * newly opened screen and failure in the backend's mes map.
 */
package com.velreria.supplychain.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import backend.ProfileRoutes;
import backend.Store;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.AccessMESActivity;
import com.velreria.supplychain.UI.Activity.EmsListShowActivity;
import com.velreria.supplychain.UI.Activity.InformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MES providers, one's details, and binding the company to one. */
@RunWith(RobolectricTestRunner.class)
public class MesTest extends ProfileBase {

    /** A supplier whose company has a credit code that the first provider keeps as a tenant. */
    private static Store.User supplier(String phone) {
        Store.User user = login(phone, "1", null);
        user.supplier = 1;
        user.license = "91330200MA2AB3CD4G";
        return user;
    }

    private static AccessMESActivity open() {
        InformationActivity information = Robolectric.buildActivity(InformationActivity.class).setup().get();
        information.findViewById(R.id.ems_list).performClick();
        AccessMESActivity screen = Robolectric.buildActivity(AccessMESActivity.class,
                started(information, AccessMESActivity.class)).setup().get();
        // The screen counts as ready only once exactly two providers are listed.
        awaitShown(() -> ((RecyclerView) screen.findViewById(R.id.service_list)).getAdapter().getItemCount() == 2);
        return screen;
    }

    /** Opens the bind form, picks the provider (by its place) when asked, and binds with the code. */
    private static void bind(AccessMESActivity screen, int provider, String code) {
        screen.findViewById(R.id.binding_btn).performClick();
        View form = popup().getContentView();
        // A negative position skips the picker so that the missing-provider check can fire.
        if (provider >= 0) {
            form.findViewById(R.id.service).performClick();
            choose(provider);
        }
        ((EditText) form.findViewById(R.id.license)).setText(code);
        form.findViewById(R.id.create_btn).performClick();
    }

    @Test
    public void showsAProviderAndBindsToIt() {
        Store.User user = supplier("13911070021");
        AccessMESActivity screen = open();
        View root = screen.getWindow().getDecorView();
        assertEquals("未接入", text(root, R.id.title));
        clickText(laidOut((RecyclerView) screen.findViewById(R.id.service_list)), "云智MES");
        EmsListShowActivity details = Robolectric.buildActivity(EmsListShowActivity.class,
                started(screen, EmsListShowActivity.class)).setup().get();
        awaitShown(() -> text(details.getWindow().getDecorView(), R.id.ems_name).equals("云智MES"));
        assertEquals("0574-00000001", text(details.getWindow().getDecorView(), R.id.ems_phone));

        screen.findViewById(R.id.binding_btn).performClick();
        // The bind form comes filled in with the user's credit code.
        assertEquals(user.license, text(popup().getContentView(), R.id.license));
        bind(screen, 0, user.license);
        awaitShown(() -> "绑定成功".equals(toast()));

        // A newly opened screen shows the bound state, the provider's name and the change button
        // label.
        AccessMESActivity again = open();
        assertEquals("已接入", text(again.getWindow().getDecorView(), R.id.title));
        assertEquals("云智MES", text(again.getWindow().getDecorView(), R.id.ems_name));
        assertEquals("更换管理系统", text(again.getWindow().getDecorView(), R.id.binding_btn));
    }

    @Test
    public void theFormIsCheckedAndAProviderMustKeepTheTenant() {
        Store.User user = supplier("13911070022");
        AccessMESActivity screen = open();
        // The checks run in order: provider, code present, code format, then the provider's own
        // tenant lookup.
        bind(screen, -1, user.license);
        assertEquals("请选择Mes服务方", toast());
        bind(screen, 1, "");
        assertEquals("请输入营业执照号", toast());
        // This code differs from the user's only in its last character and is refused by the form
        // with its own toast.
        bind(screen, 1, "91330200MA2AB3CD4E");
        assertEquals("社会信用代码有误,请核对", toast());
        // Position 0 bound in the other test, while position 1 answers that the tenant is not
        // found, and no binding is stored for the user.
        bind(screen, 1, user.license);
        awaitShown(() -> "该渠道中未找到此租户".equals(toast()));
        assertNull(ProfileRoutes.profile(backend).mes.get(user.id));
    }
}
