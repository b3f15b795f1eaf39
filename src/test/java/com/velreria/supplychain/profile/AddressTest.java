/*
 * Exercises the shipping address list and its add and edit form as a logged-in buyer, opening the
 * list from the information screen each time. The list's controller is kept in a field so that
 * save can pause and resume the list around handing back the form's result. Forms are built from
 * the intent the list last started for a result. Rows are found by the text they show once the
 * RecyclerView has been laid out. Each test ends by counting that user's addresses in the backend.
 */
package com.velreria.supplychain.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import backend.ProfileRoutes;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.AddressAddActivity;
import com.velreria.supplychain.UI.Activity.AddressListActivity;
import com.velreria.supplychain.UI.Activity.InformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Shipping addresses, from the buyer's information screen. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends ProfileBase {

    /**
     * Controller of the list from the latest open call; save pauses and resumes it.
     */
    private ActivityController<AddressListActivity> shown;

    private AddressListActivity open(String phone) {
        login(phone, "2", "1");
        InformationActivity information = Robolectric.buildActivity(InformationActivity.class).setup().get();
        information.findViewById(R.id.address).performClick();
        // The list is built from the intent the information screen started, so that any extras in
        // it reach the list.
        shown = Robolectric.buildActivity(AddressListActivity.class, started(information, AddressListActivity.class)).setup();
        return shown.get();
    }

    private static AddressAddActivity form(AddressListActivity list) {
        // peek leaves the intent queued, so save can still take it with
        // getNextStartedActivityForResult and deliver the form's result to it.
        Intent intent = shadowOf(list).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddressAddActivity.class, intent).setup().get();
    }

    /** Chooses province and city in the region picker, once the regions have come. */
    private static void region(AddressAddActivity form, int province, int city) {
        // The regions arrive later than the form, so the picker is reopened until its first
        // wheel's maximum is above 0. An empty picker is dismissed so that the next try opens a
        // fresh dialog.
        awaitShown(() -> {
            form.findViewById(R.id.address_choose).performClick();
            NumberPicker wheel = wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new java.util.ArrayList<>()).get(0);
            if (wheel.getMaxValue() == 0) {
                ShadowDialog.getLatestDialog().dismiss();
            }
            return wheel.getMaxValue() > 0;
        });
        // The positions 2 and 1 are the ones the first test later sees shown as the province and
        // city text.
        choose(province, city);
    }

    private static void fill(AddressAddActivity form, String name, String phone, String postcode, String address) {
        ((EditText) form.findViewById(R.id.address_name)).setText(name);
        ((EditText) form.findViewById(R.id.address_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.address_postcode)).setText(postcode);
        ((EditText) form.findViewById(R.id.address_detailed_info)).setText(address);
    }

    /** Saves the form and hands its result back to the list, which comes to the front again. */
    private void save(AddressListActivity list, AddressAddActivity form, String done) {
        // The intent is taken before saving, and getNext also removes it from the queue, so each
        // started form is matched with exactly one result.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        form.findViewById(R.id.address_save).performClick();
        // The toast is read only after the form has finished, once the save answer has come.
        awaitShown(form::isFinishing);
        assertEquals(done, toast());
        // The result is delivered between pause and resume, the same order in which Android calls
        // onActivityResult before onResume.
        shown.pause();
        shadowOf(list).receiveResult(intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        shown.resume();
    }

    private static RecyclerView rows(AddressListActivity list) {
        // laidOut makes the RecyclerView build its child rows so they can be searched.
        return laidOut((RecyclerView) list.findViewById(R.id.recycler_view));
    }

    /** The row (its content) that shows the name. */
    private static View row(AddressListActivity list, String name) {
        RecyclerView rows = rows(list);
        // Only rows currently attached as children are searched.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (find(rows.getChildAt(i), name) != null) {
                return rows.getChildAt(i);
            }
        }
        // Failing with the name makes a missing row clear in the test report.
        throw new AssertionError("no row shows " + name);
    }

    @Test
    public void addsEditsMakesDefaultAndDeletes() {
        // Each test logs in with its own phone number, and the final backend count is looked up by
        // that number.
        AddressListActivity list = open("13911070006");
        list.findViewById(R.id.address_add_btn).performClick();
        AddressAddActivity form = form(list);
        fill(form, "张三", "13911070006", "315800", "北仑区模具园1号");
        ((android.widget.CompoundButton) form.findViewById(R.id.address_default_set)).setChecked(true);
        // This first address has the default box ticked.
        region(form, 2, 1);
        save(list, form, "创建成功");
        // The row text joins province, city and detail with two spaces between each.
        awaitShown(() -> find(rows(list), "浙江省  宁波市  北仑区模具园1号") != null);

        list.findViewById(R.id.address_add_btn).performClick();
        form = form(list);
        fill(form, "李四", "13911070007", "518000", "南山区科技园2号");
        region(form, 1, 1);
        save(list, form, "创建成功");
        awaitShown(() -> find(rows(list), "李四") != null);
        // The second address was saved without the default box, so only the first row shows the
        // marker.
        assertEquals(View.VISIBLE, row(list, "张三").findViewById(R.id.address_default).getVisibility());
        assertEquals(View.GONE, row(list, "李四").findViewById(R.id.address_default).getVisibility());

        // 李四's address becomes the default, and 张三's no longer is.
        row(list, "李四").findViewById(R.id.bank_active_btn).performClick();
        // Making the second address default clears the marker on the first, and the wait covers
        // the list reloading.
        awaitShown(() -> row(list, "李四").findViewById(R.id.address_default).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(list, "张三").findViewById(R.id.address_default).getVisibility());

        // Editing opens the same form with the edit title and the saved region filled in, joined
        // by a single space there.
        row(list, "张三").findViewById(R.id.edit_address).performClick();
        form = form(list);
        assertEquals("修改收货地址", text(form.getWindow().getDecorView(), R.id.header_title));
        assertEquals("浙江省 宁波市", text(form.getWindow().getDecorView(), R.id.address_choose));
        ((EditText) form.findViewById(R.id.address_name)).setText("张三丰");
        save(list, form, "更新成功");
        awaitShown(() -> find(rows(list), "张三丰") != null);

        row(list, "张三丰").findViewById(R.id.delete).performClick();
        confirm();
        awaitShown(() -> find(rows(list), "张三丰") == null);
        assertNotNull(find(rows(list), "李四"));
        // After the delete, the backend keeps exactly one address for this user.
        assertEquals(1, ProfileRoutes.profile(backend).addresses(backend.store.userByPhone("13911070006")).size());
    }

    @Test
    public void deletesTwoAddressesOneAfterTheOther() {
        AddressListActivity list = open("13911070009");
        // Two addresses are added with the same details and told apart only by name.
        for (String name : new String[]{"王五", "赵六"}) {
            list.findViewById(R.id.address_add_btn).performClick();
            AddressAddActivity form = form(list);
            fill(form, name, "13911070009", "315800", "北仑区模具园1号");
            region(form, 2, 1);
            save(list, form, "创建成功");
            awaitShown(() -> find(rows(list), name) != null);
        }

        row(list, "王五").findViewById(R.id.delete).performClick();
        confirm();
        awaitShown(() -> find(rows(list), "王五") == null);
        // The second delete runs on the list as it stands after the first delete has finished.
        row(list, "赵六").findViewById(R.id.delete).performClick();
        confirm();
        awaitShown(() -> find(rows(list), "赵六") == null);
        assertEquals(0, rows(list).getAdapter().getItemCount());
        assertEquals(0, ProfileRoutes.profile(backend).addresses(backend.store.userByPhone("13911070009")).size());
    }

    @Test
    public void eachFieldIsCheckedInTurn() {
        AddressListActivity list = open("13911070008");
        list.findViewById(R.id.address_add_btn).performClick();
        AddressAddActivity form = form(list);
        // Each row fills the four fields and names the toast expected. The form stops at the first
        // bad field, in the order name, phone, postcode, detail, region. A seven-digit phone, a
        // five-digit postcode and a detail of one space are each refused.
        String[][] steps = {
                {"", "", "", "", "请输入联系人名字"},
                {"张三", "1391107", "", "", "请输入正确的电话号"},
                {"张三", "13911070008", "31580", "", "请输入正确的邮政编码"},
                {"张三", "13911070008", "315800", " ", "请输入详细地址"},
                {"张三", "13911070008", "315800", "北仑区模具园1号", "请选择联系地址"},
        };
        for (String[] step : steps) {
            fill(form, step[0], step[1], step[2], step[3]);
            form.findViewById(R.id.address_save).performClick();
            assertEquals(step[4], toast());
        }
        // No result is set because no save succeeded.
        assertNull(shadowOf(form).getResultIntent());
        assertEquals(0, ProfileRoutes.profile(backend).addresses(backend.store.userByPhone("13911070008")).size());
    }
}
