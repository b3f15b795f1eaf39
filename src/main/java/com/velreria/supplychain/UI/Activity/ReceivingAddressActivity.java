/*
 * Shows a device list screen: it loads data through a DeviceImpl presenter, which reports back
 * through the DeviceShow callbacks, and each callback sets the matching page state with
 * setUpState. initViews creates and registers the presenter before the first request.
 * Pull-to-refresh repeats that request, retry from the base screen repeats it too, and release
 * unregisters the presenter.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Device;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.View.impi.DeviceImpl;
import com.velreria.supplychain.View.show.DeviceShow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import retrofit2.Call;
import retrofit2.Response;

public class ReceivingAddressActivity extends TestActivity implements DeviceShow, View.OnClickListener {

    private DeviceImpl mPresenter;

    private static final String TAG = "DeviceActivity";

    private SmartRefreshLayout refreshLayout;

    @Override
    protected int getRootViewResId() {
        return R.layout.activity_temalape;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The presenter must exist and be registered before iniData() runs, because iniData()
        // skips the request while mPresenter is null.
        mPresenter = new DeviceImpl();
        mPresenter.registerCallBack(this);

        TextView textView = view.findViewById(R.id.header_title);
        textView.setText("公司设备");

        IconView back = view.findViewById(R.id.back);
        refreshLayout = view.findViewById(R.id.refresh);
        back.setVisibility(View.VISIBLE);//显示返回按钮
        back.setOnClickListener(this);

        iniData();//初始化数据
        // The refresh listener is installed after the first load has been requested, so the
        // initial fetch is not triggered by the refresh header.
        refrsh();//刷新
    }

    private void refrsh(){
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                iniData();
                // The refresh header closes as soon as the request is issued, not when the
                // presenter's callback arrives.
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                // The reverse slide animation is applied right after finish() so the screen leaves
                // in the opposite direction from how it entered.
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            default:
                break;
        }
    }

    @Override
    public void iniData(Call<Device> call, Response<Device> response) {
        // Any response that reaches this callback switches the page to the success state, and the
        // body is checked only when the status code is 201.
        setUpState(State.SUCCESS);
        if (response.code() == 201) {
            if (response.body() != null) {

            }
        }

    }

    @Override
    protected void onRetry() {
        // Retry from the base screen's error state sends the same request again.
        iniData();
    }

    public void iniData() {
        if (mPresenter != null) {
            mPresenter.initData(this);
        }
    }

    @Override
    public void onNoticeError(Throwable e) {
        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++" + e);
    }

    @Override
    protected void release() {
        if (mPresenter != null) {
            // Unregistering stops the presenter from calling back into this activity after it is
            // released.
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

    /**
     * Opens this screen from any context without extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ReceivingAddressActivity.class);
        context.startActivity(starter);
    }

}
