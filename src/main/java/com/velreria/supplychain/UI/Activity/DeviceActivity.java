/*
 * Shows the company's device list in a swipeable RecyclerView and lets the user add, edit or
 * delete a device through one shared bottom popup form. List loading goes through a DeviceImpl
 * presenter registered in initViews, which reports back through the DeviceShow callbacks that
 * switch the page state; release undoes that registration. Add, edit and delete requests go
 * straight to the Retrofit API, and a successful add or edit triggers a reload through iniData().
 * The `device` flag, `popTime` and `delid` are shared by the popup, the swipe menu and the network
 * calls, so the popup must be filled by onClick or modDelDevice before its button is pressed.
 */
package com.velreria.supplychain.UI.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Device;
import com.velreria.supplychain.UI.Adapter.DeviceRecyAdapter;
import com.velreria.supplychain.UI.Help.IconButton;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.impi.DeviceImpl;
import com.velreria.supplychain.View.show.DeviceShow;
import com.mumu.dialog.MMAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts both as the DeviceShow view for the presenter and as the one click listener for the header,
 * the popup buttons and the date row; onClick dispatches on the view id.
 */
@SuppressLint("NonConstantResourceId")
public class DeviceActivity extends TestActivity implements DeviceShow,View.OnClickListener{
    private static final String TAG = "DeviceActivity";

    private SmartRefreshLayout refreshLayout;
    private DeviceImpl mPresenter;
    private IconButton createPop;
    private SwipeMenuRecyclerView recyclerView;
    private DeviceRecyAdapter adapter;
    private SwipeMenuCreator swipeMenuCreator;
    /**
     * Purchase date as sent to the server. The date picker builds it in yyyy-MM-dd form, and edit
     * mode copies it as-is from the row. Null or empty means no date was chosen, which the form
     * checks reject, and onDismiss resets it to empty.
     */
    private String popTime;
    /**
     * Server id of the device targeted by the next edit or delete. modDelDevice sets it and
     * modDevice and delDevice read it, so it always holds the id from the last swipe action.
     */
    private int delid;
    /**
     * Inflated once and reused for every add and edit; the popup's dismiss listener clears its
     * fields.
     */
    private View popupview;
    private PopupWindow popupWindow;
    private Button popupBtn;
    private IconView popupClose;
    /**
     * Popup mode: "0" sends the form as a new device via setDevice, and any other value
     * (modDelDevice sets "1") sends it as an edit via modDevice.
     */
    private String device = "0";
    private LinearLayout checkTime;
    /**
     * Last picked purchase date, so the picker reopens on it; it starts as the current time and is
     * not reset when the popup is dismissed.
     */
    private Calendar selectedDate;//时间选择器

    private EditText deviceName;
    private EditText deviceNum;
    private EditText deviceNorms;
    private EditText deviceFactory;
    private TextView deviceTime;

    /**
     * Launches this screen from any Context with an explicit Intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, DeviceActivity.class);
        context.startActivity(starter);
    }
    @Override
    protected int getRootViewResId() {
        return R.layout.activity_device;
    }

    /**
     * Wires the screen in this order: presenter, header and list, swipe menu, popup form views,
     * then the first load, the pull-to-refresh listener and finally the PopupWindow itself.
     */
    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // The presenter is created and registered before the iniData() call below, because
        // iniData() skips loading while mPresenter is null.
        mPresenter = new DeviceImpl();
        mPresenter.registerCallBack(this);
        TextView title = rootView.findViewById(R.id.header_title);
        title.setText("公司设备");
        IconView back = rootView.findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        createPop = rootView.findViewById(R.id.create_pop);
        refreshLayout = rootView.findViewById(R.id.refresh);

        createPop.setOnClickListener(this::onClick);
        back.setOnClickListener(this::onClick);
        recyclerView = rootView.findViewById(R.id.device_view);
        selectedDate = Calendar.getInstance();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Every row gets the same right-side menu. Edit is added before delete, so menu position 0
        // is edit and position 1 is delete, and modDelDevice depends on that order.
        swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                //right
                SwipeMenuItem deleteItem = new SwipeMenuItem(DeviceActivity.this)
                        .setText("删除")
                        .setBackgroundColor(getResources().getColor(R.color.price))
                        .setTextColor(Color.WHITE)
                        .setTextSize(15)
                        .setWidth(150)
                        .setHeight(150);
                SwipeMenuItem editItem = new SwipeMenuItem(DeviceActivity.this)
                        .setText("编辑")
                        .setBackgroundColor(getResources().getColor(R.color.gay))
                        .setTextColor(Color.WHITE)
                        .setTextSize(15)
                        .setWidth(150)
                        .setHeight(150);
                swipeRightMenu.addMenuItem(editItem);
                swipeRightMenu.addMenuItem(deleteItem);

            }
        };
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // The root view is passed along so the edit branch has an anchor to show the popup from,
        // since the swipe callback supplies no clicked view.
        SwipeMenuItemClickListener mMenuItemClickListener = menuBridge -> modDelDevice(menuBridge, rootView);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        adapter = new DeviceRecyAdapter(DeviceActivity.this);
        recyclerView.setAdapter(adapter);
        // Inflated with a null parent because the PopupWindow supplies the container; all form
        // fields below belong to this popup view, not to the activity layout.
        popupview = getLayoutInflater().inflate(R.layout.popupwindow_device,null);
        popupClose = popupview.findViewById(R.id.close_window);
        popupBtn = popupview.findViewById(R.id.create_btn);
        checkTime = popupview.findViewById(R.id.check_time);
        deviceName = popupview.findViewById(R.id.device_name);
        deviceNum = popupview.findViewById(R.id.device_num);
        deviceNorms = popupview.findViewById(R.id.device_norms);
        deviceFactory = popupview.findViewById(R.id.device_factory);
        deviceTime = popupview.findViewById(R.id.device_time);
        popupClose.setOnClickListener(this::onClick);
        popupBtn.setOnClickListener(this::onClick);
        checkTime.setOnClickListener(this::onClick);
        iniData();
        refrsh();
        initPopupWindow();
    }
    private void initPopupWindow(){
        // Full width, with height wrapping the form; the last argument makes the window focusable
        // so the EditTexts can take keyboard input.
        popupWindow=new PopupWindow(popupview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimation);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the popup closes (close button, outside touch, or after a save), so
                // every add or edit starts from an empty form; bgAlpha(1.0f) undoes the 0.5f
                // passed when the popup opened.
                deviceName.setText("");
                deviceNum.setText("");
                deviceNorms.setText("");
                deviceFactory.setText("");
                deviceTime.setText("请选择设备购买时间");
                popTime = "";
                bgAlpha(1.0f);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.create_pop:
                // Opening from the create button always switches to add mode, even when the
                // previous popup was an edit.
                device = "0";
                popupBtn.setText("添加资料");
                popupWindow.showAtLocation(v,Gravity.BOTTOM,0,0 );
                bgAlpha(0.5f);//0.0-1.0
                break;
            case R.id.close_window:
                popupWindow.dismiss();
                break;
            case R.id.create_btn:
                // One button serves both modes, and `device` picks which request is sent.
                if (device.equals("0")){
                    setDevice();
                } else {
                    modDevice();
                }
                break;
            case R.id.check_time:
                //时间选择器日期
                TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // Human-readable label; popTime below holds the zero-padded form that is
                        // sent to the server.
                        deviceTime.setText(calendar.get(Calendar.YEAR) +  "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
                        // Saved so the next picker opens on this date; MONTH stays zero-based here
                        // because Calendar.set also expects it that way.
                        selectedDate.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
                        // Calendar.MONTH is zero-based, so the shown month is MONTH + 1
                        if (calendar.get(Calendar.MONTH) + 1>=10 && calendar.get(Calendar.DAY_OF_MONTH)>=10){
                            // The four branches cover every mix of month and day being below 10
                            // and pad each to two digits. For example, 5 March 2021 has MONTH 2,
                            // shown month 3 and day 5, both below 10, so the second branch gives
                            // 2021-03-05. 15 March takes the fourth branch and gives 2021-03-15.
                            popTime = String.valueOf(calendar.get(Calendar.YEAR)) + "-" + String.valueOf(calendar.get(Calendar.MONTH) + 1) + "-" +  String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                        } else if (calendar.get(Calendar.MONTH) + 1<10 && calendar.get(Calendar.DAY_OF_MONTH)<10){
                            popTime = String.valueOf(calendar.get(Calendar.YEAR)) + "-0" + String.valueOf(calendar.get(Calendar.MONTH) + 1) + "-0" +  String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                        } else if (calendar.get(Calendar.DAY_OF_MONTH)<10){
                            popTime = String.valueOf(calendar.get(Calendar.YEAR)) + "-" + String.valueOf(calendar.get(Calendar.MONTH) + 1) + "-0" +  String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                        } else if (calendar.get(Calendar.MONTH) + 1<10){
                            popTime = String.valueOf(calendar.get(Calendar.YEAR)) + "-0" + String.valueOf(calendar.get(Calendar.MONTH) + 1) + "-" +  String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                        }
                    }
                })
                        .isDialog(true)
                        .setDate(selectedDate)
                        .build();
                timePickerView.show();
                break;
            case R.id.back:
                // overridePendingTransition follows finish so the back animation applies to this
                // closing transition.
                finish();
                overridePendingTransition(R.anim.back_left_in,R.anim.back_right_out);
                break;
        }
    }
    /**
     * Checks the form in screen order (name, number, model, maker, date) and stops at the first
     * empty field with a toast and a shake of that field. Fields are trimmed first, so input of
     * only spaces counts as empty. Only a complete form builds the create request.
     */
    private void setDevice(){
        String deviceNa = deviceName.getEditableText().toString().trim();
        String normsNo = deviceNorms.getEditableText().toString().trim();
        String deviceNo = deviceNum.getEditableText().toString().trim();
        String factory = deviceFactory.getEditableText().toString().trim();
        if (deviceNa.length() == 0){
            showToastFailure("请输入设备名称");
            YoYo.with(Techniques.Shake).duration(500).playOn(deviceName);
        }else if (deviceNo.length() == 0){
            showToastFailure("请输入公司设备编号");
            YoYo.with(Techniques.Shake).duration(500).playOn(deviceNum);
        } else if (normsNo.length() == 0){
            showToastFailure("请输入设备规格型号");
            YoYo.with(Techniques.Shake).duration(500).playOn(deviceNorms);
        } else if (factory.length() == 0){
            showToastFailure("请输入设备生产厂家");
            YoYo.with(Techniques.Shake).duration(500).playOn(deviceFactory);
        } else if (popTime == null || popTime.length() == 0){
            showToastFailure("请选择设备购买时间");
            // The shake goes to the whole date row, because deviceTime is a label filled by the
            // picker, not an input.
            YoYo.with(Techniques.Shake).duration(500).playOn(checkTime);
        } else {
            Map<String,Object> map;
            map = new HashMap<>();
            // Keys are the server's field names for a new device. In add mode popTime can only
            // come from the picker, so it is already in yyyy-MM-dd form.
            map.put("name",deviceNa);
            map.put("model_number",normsNo);
            map.put("number",deviceNo);
            map.put("manufacturer",factory);
            map.put("acquired_date",popTime);
            Log.d("ContentValues", "initData: +++++++" + map);
            RetrofitManager.getApi(DeviceActivity.this).setDevice(map).enqueue(new Callback<Device>() {
                @Override
                public void onResponse(@NonNull Call<Device> call, @NonNull Response<Device> response) {
                    Log.d(TAG, "onResponse: ++++++++" + response.body());
                    Log.d(TAG, "onResponse: ++++++++" + response.code());
                    // Only HTTP 201 counts as created: the list reloads and the popup closes, and
                    // its dismiss listener clears the form. On any other code the popup stays open
                    // with the input kept, so the user can retry.
                    if (response.code()==201){
                        iniData();
                        popupWindow.dismiss();
                    } else {
                        showToastFailure("添加失败");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Device> call, @NonNull Throwable t) {
                    Log.d("ContentValues", "setIntroduce f: ++++++" + t);
                    showToastFailure("添加失败");
                }
            });
        }
    }
    /**
     * Runs the same checks in the same order as setDevice, but sends an edit that carries the row
     * id from delid and uses different key names.
     */
    private void modDevice(){
        String deviceNa = deviceName.getEditableText().toString().trim();
        String normsNo = deviceNorms.getEditableText().toString().trim();
        String deviceNo = deviceNum.getEditableText().toString().trim();
        String factory = deviceFactory.getEditableText().toString().trim();
        if (deviceNa.length() == 0){
            showToastFailure("请输入设备名称");
            YoYo.with(Techniques.Shake).duration(500).playOn(deviceName);
        }else if (deviceNo.length() == 0){
            showToastFailure("请输入公司设备编号");
            YoYo.with(Techniques.Shake).duration(500).playOn(deviceNum);
        } else if (normsNo.length() == 0){
            showToastFailure("请输入设备规格型号");
            YoYo.with(Techniques.Shake).duration(500).playOn(deviceNorms);
        } else if (factory.length() == 0){
            showToastFailure("请输入设备生产厂家");
            YoYo.with(Techniques.Shake).duration(500).playOn(deviceFactory);
        } else if (popTime == null || popTime.length() == 0){
            showToastFailure("请选择设备购买时间");
            YoYo.with(Techniques.Shake).duration(500).playOn(checkTime);
        }else {
            Map<String,Object> map;
            map = new HashMap<>();
            // delid was set from the swiped row in the edit branch of modDelDevice.
            map.put("modid",delid);
            map.put("moddev",deviceNa);
            map.put("modspe",normsNo);
            map.put("modnum",deviceNo);
            map.put("modman",factory);
            map.put("modbuy",popTime);
            Log.d("ContentValues", "initData: +++++++" + map);
            RetrofitManager.getApi(DeviceActivity.this).modDevice(map).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // Unlike adding, the popup closes whatever the status code, but the list
                    // reloads only on 201, and a non-201 reply shows no message.
                    if (response.code()==201){
                        iniData();
                    }
                    popupWindow.dismiss();
                }
                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    Log.d("ContentValues", "setIntroduce f: ++++++" + t);
                    popupWindow.dismiss();
                    showToastFailure("修改失败");
                }
            });
        }
    }
    /**
     * Handles a tap on a row's swipe menu. Position 1 (delete) asks for confirmation first, and
     * position 0 (edit) fills the shared popup with the row's data in edit mode. The menu is
     * closed first so the row slides back whichever item was tapped.
     */
    private void modDelDevice(SwipeMenuBridge menuBridge, View anchor){
        menuBridge.closeMenu();
        int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
        int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
        if (menuPosition==1){
            MMAlertDialog.showDialog(DeviceActivity.this, "确认吗?", "删除此生产设备", "取消", "确定", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The id is read before removeData, because removing the row shifts the later
                    // rows and adapterPosition would then point at another device.
                    delid = adapter.getid(adapterPosition);
                    delDevice();
                    // The row leaves the list as soon as the request is queued, without waiting
                    // for the server's reply.
                    adapter.removeData(adapterPosition);
                    dialog.dismiss();
                }
            });
        } else if (menuPosition==0){
            Device.ModelBean data = adapter.getmData().get(adapterPosition);
            // Edit mode: pressing the popup button now calls modDevice instead of setDevice.
            device = "1";
            popupBtn.setText("修改资料");
            deviceName.setText(data.getName());
            deviceNum.setText(data.getNumber());
            deviceNorms.setText(data.getModel_number());
            deviceFactory.setText(data.getManufacturer());
            // The stored date string is used both as the request value and as the label, so an
            // edit that leaves the date alone resends it exactly as received.
            popTime = data.getAcquired_date();
            deviceTime.setText(popTime);
            // Remembered for modDevice, which sends it as the row id.
            delid = data.getId();
            popupWindow.showAtLocation(anchor,Gravity.BOTTOM,0,0 );
            bgAlpha(0.5f);//0.0-1.0
        }
    }
    /**
     * Sends the delete for delid. The outcome is only logged and the list is not reloaded, because
     * the confirm handler has already removed the row locally.
     */
    private void delDevice() {
        RetrofitManager.getApi(DeviceActivity.this).remDevice(delid).enqueue(new Callback<Device>() {
            @Override
            public void onResponse(@NonNull Call<Device> call, @NonNull Response<Device> response) {
                Log.d(TAG, "onResponse: ++++++++" + response.body());
                Log.d(TAG, "onResponse: ++++++++" + response.code());
                response.code();
            }
            @Override
            public void onFailure(@NonNull Call<Device> call, @NonNull Throwable t) {
                Log.d("ContentValues", "setIntroduce f: ++++++" + t);
            }
        });
    }
    /**
     * Presenter callback that carries the device list. The page state is set to SUCCESS before the
     * status check, and rows reach the adapter only when the code is 201 and a body is present.
     */
    @Override
    public void iniData(Call<Device> call , Response<Device> response) {
        setUpState(State.SUCCESS);
        if (response.code() == 201){
            if (response.body() != null) {
                adapter.addData(response.body().getModel());
            }
        }
    }
    /**
     * finishRefresh is called as soon as iniData() returns, not when the response arrives.
     */
    private void refrsh() {
        //设置 Header 为 经典 样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //监听刷新生命
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                iniData();
                refreshLayout.finishRefresh();
            }
        });
    }
    @Override
    protected void onRetry() {
        iniData();
    }
    /**
     * Asks the presenter to load; the result comes back through iniData(call, response) or one of
     * the state callbacks below. Does nothing before initViews has created the presenter.
     */
    public void iniData() {
        if (mPresenter!=null){
            mPresenter.initData(this);
        }
    }
    @Override
    public void onNoticeError(Throwable throwable) {
        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++" + throwable);
    }
    @Override
    protected void release() {
        if (mPresenter!=null){
            mPresenter.unregisterCallBack(this);
        }
    }
    /**
     * Each of these presenter callbacks maps to exactly one page State.
     */
    @Override
    public void onLoading() {
        setUpState(State.LOADING);
    }

    @Override
    public void onNotLogin() {
        setUpState(State.NOTLOGIN);
    }

    @Override
    public void onEmpty() {
        setUpState(State.EMPTY);
    }
}
