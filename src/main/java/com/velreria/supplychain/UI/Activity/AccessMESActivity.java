/*
 * Shows MES service providers in a two-column staggered grid and lets the user bind a provider to
 * a business licence number through a bottom popup. initViews builds an EMSImpl presenter,
 * registers the activity as its EMSShow callback and asks it to load. The presenter answers
 * through iniData(Call, Response), setData, onNoticeError and the state callbacks, and release
 * unregisters the callback. A successful load fills emsList and the parallel mesName list that the
 * picker reads. The picker in turn sets mesId and mesSize, which the create button checks before
 * sending a bind request.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.EMSList;
import com.velreria.supplychain.UI.Adapter.AccessMesAdapter;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.BooleanUtil;
import com.velreria.supplychain.Utils.BaseUtil.StringUtil;
import com.velreria.supplychain.View.impi.EMSImpl;
import com.velreria.supplychain.View.show.EMSShow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class AccessMESActivity extends TestActivity implements EMSShow, View.OnClickListener {

    private static final String TAG = "AccessMESActivity";
    private RecyclerView serviceList;
    private EMSImpl mPresenter;
    private AccessMesAdapter accessMesAdapter;
    private SmartRefreshLayout refreshLayout;
    private PopupWindow popupWindow;
    private View view;
    /**
     * Last successful load result; its getData() list is indexed in step with mesName, so one
     * picker index selects the same entry in both.
     */
    private EMSList emsList;
    private TextView service;
    private EditText license;
    /**
     * Provider names rebuilt on each successful load, in the same order as emsList.getData(), and
     * handed to the picker.
     */
    private ArrayList<String> mesName = new ArrayList<>();
    private TextView title,ems_name,ems_time;
    private Button binding_btn;
    /**
     * Id of the chosen provider as a string; it stays null until the picker is used, which the
     * create button treats as no selection.
     */
    private String mesId;
    /**
     * Index of the last picked entry, passed to setSelectOptions so the picker reopens on it; it
     * starts at 0.
     */
    private int mesSize;
    private LinearLayout cut_lin;

    @Override
    protected int getRootViewResId() {
        return R.layout.activity_access_ems;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // The presenter must be registered before iniData() below, since its results arrive
        // through this activity's EMSShow methods.
        mPresenter = new EMSImpl();
        mPresenter.registerCallBack(this);
        TextView header_title = rootView.findViewById(R.id.header_title);
        header_title.setText("MES生产管理系统");
        IconView back = rootView.findViewById(R.id.back);
        refreshLayout = rootView.findViewById(R.id.refresh);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        serviceList = rootView.findViewById(R.id.service_list);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        serviceList.setLayoutManager(manager);
        accessMesAdapter = new AccessMesAdapter(this);
        serviceList.setAdapter(accessMesAdapter);
        binding_btn = rootView.findViewById(R.id.binding_btn);
        binding_btn.setOnClickListener(this);
        title = rootView.findViewById(R.id.title);
        ems_name = rootView.findViewById(R.id.ems_name);
        ems_time = rootView.findViewById(R.id.ems_time);
        cut_lin = rootView.findViewById(R.id.cut_lin);

        //初始化数据
        iniData();
        //刷新事件
        refrsh();

        iniPop();
    }

    private void iniPop() {
        // The popup view is inflated once here and reused for every showing, so the chosen
        // provider and the typed licence persist between openings.
        view = LayoutInflater.from(this).inflate(R.layout.popupwindow_access_ems, null, false);
        IconView iconView = view.findViewById(R.id.close_window);
        iconView.setOnClickListener(v -> popupWindow.dismiss());
        service = view.findViewById(R.id.service);
        license = view.findViewById(R.id.license);
        Button create_btn = view.findViewById(R.id.create_btn);
        // The transformation only changes how the text is displayed; getText still returns the
        // characters as typed, and those are what get validated and sent.
        license.setTransformationMethod(new StringUtil.InputCapLowerToUpper());
        service.setOnClickListener(this);
        create_btn.setOnClickListener(this);
        // Full width, with the height fitted to its content; the binding button shows it at the
        // bottom of the window.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);//点其他隐藏
        // Focusable lets the licence field take the keyboard inside the popup, and together with
        // outside touch it lets a tap outside close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimation);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores 1.0f against the 0.5f applied when the binding button shows the popup,
                // whether it was closed by the close icon or by an outside tap.
                bgAlpha(1.0f);
            }
        });
    }

    private void refrsh() {
        //设置 Header 为 经典样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                iniData();
                // finishRefresh runs right after the request is issued, so the pull indicator
                // closes without waiting for the response; the load's progress is reported through
                // the setUpState callbacks instead.
                refreshLayout.finishRefresh();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                // Called after finish so the exit animation applies to this activity closing.
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;

            case R.id.create_btn:
                // Checks run in order and stop at the first failure: no provider, then a blank
                // licence (spaces alone count as blank), then an invalid social credit code; each
                // failure shakes the offending field.
                if (mesId == null) {
                    showToastFailure("请选择Mes服务方");
                    YoYo.with(Techniques.Shake).duration(500).playOn(service);
                } else if (license.getText().toString().trim().length() == 0) {
                    showToastFailure("请输入营业执照号");
                    YoYo.with(Techniques.Shake).duration(500).playOn(license);
                } else if (!BooleanUtil.isValidSocialCreditCode(license.getText().toString())) {
                    showToastFailure("社会信用代码有误,请核对");
                    YoYo.with(Techniques.Shake).duration(500).playOn(license);
                } else {
                    // Request body keys: type carries the provider id as a string (id 3 gives "3")
                    // and code carries the licence text.
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", mesId);
                    map.put("code", license.getText().toString());
                    Log.d(TAG, "onClick: +++++" + map);
                    mPresenter.setData(this, map);
                }
                break;

            case R.id.service:
                showPickerType();
                break;

            case R.id.binding_btn:
                // Anchored at the bottom edge of the clicked button's window; the dismiss listener
                // set in iniPop reverts the 0.5f.
                popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                bgAlpha(0.5f);
                break;

            default:
                break;
        }
    }

    /*
     * 选择Mes服务方
     * */
    private void showPickerType() {
        OptionsPickerView typePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                service.setText(mesName.get(options1));
                mesId = emsList.getData().get(options1).getId() + "";
                mesSize = options1;
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        }).setSelectOptions(mesSize)
        .isRestoreItem(true)
        .isDialog(true).build();
        // The option list is bound after build and read from mesName at each opening, so it
        // reflects the latest load.
        typePicker.setPicker(mesName);
        typePicker.show();
    }

    @Override
    public void iniData(Call<EMSList> call, Response<EMSList> response) {
            // The screen state becomes SUCCESS for every response, but the fields below change
            // only on HTTP 200 with a body; other codes leave the previous data in place.
            setUpState(State.SUCCESS);
            Log.d(TAG, "iniData: +++++++" + response.code());
            if (response.code() == 200 && response.body() != null) {
                emsList = response.body();
                accessMesAdapter.addData(emsList.getData());
                // Cleared before refilling so repeated loads do not duplicate names and the
                // indexes stay aligned with emsList.getData().
                mesName.clear();
                for (int j = 0; j < emsList.getData().size(); j++) {
                    mesName.add(emsList.getData().get(j).getName());
                }
                // Prefills the popup's licence field with the code returned by the server.
                license.setText(emsList.getCode());


                // When already connected, the current provider's name and connection time are set
                // only if getThird() is non-null; otherwise those two labels keep whatever they
                // held.
                if (emsList.isCut()) {
                    title.setText("已接入");
                    if (emsList.getMes().getThird()!=null){
                        ems_name.setText(emsList.getMes().getThird().getName());
                        ems_time.setText(emsList.getMes().getCreated_at());
                    }

                    title.setTextColor(getResources().getColor(R.color.theme));
                    binding_btn.setText("更换管理系统");
                    cut_lin.setVisibility(View.VISIBLE);
                } else {
                    title.setText("未接入");
                    title.setTextColor(getResources().getColor(R.color.text_default));
                    binding_btn.setText("绑定管理系统");
                    cut_lin.setVisibility(View.GONE);
                }
            }
    }

    @Override
    public void setData(Call<ResponseBody> call, Response<ResponseBody> response) {
        Log.d(TAG, "setData: +++++++" + response.code());
        // 210 means the server found no tenant for this licence, and 200 confirms the binding; any
        // other code shows nothing, and in no case is the popup closed or the list reloaded here.
        if (response.code() == 210) {
            showToastFailure("该渠道中未找到此租户");
        } else if (response.code() == 200) {
            showToastSuccess("绑定成功");
        }
    }

    @Override
    protected void onRetry() {
        // Reloads through the same presenter path as the first load.
        iniData();
    }

    public void iniData() {
        // Guards calls made before initViews has created the presenter.
        if (mPresenter != null) {
            mPresenter.initData(this);
        }
    }

    @Override
    public void onNoticeError(Throwable t) {
        // Only the error state is shown; the throwable is logged, not displayed.
        setUpState(State.ERROR);

        Log.d(TAG, "onNoticeError: +++++++++" + t);
    }

    @Override
    protected void release() {
        if (mPresenter != null) {
            // Unregisters so later presenter results no longer reach this activity.
            mPresenter.unregisterCallBack(this);
        }
    }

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

    public static void start(Context content) {
        // No extras are passed; the screen loads everything through its presenter.
        Intent intent = new Intent(content, AccessMESActivity.class);
        content.startActivity(intent);
    }

}
