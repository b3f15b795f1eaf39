/*
 * Builds a screen on TestActivity's state-view frame and loads company device data through a
 * DeviceImpl presenter. initViews creates the presenter, registers this activity as its DeviceShow
 * callback and starts the first load. The DeviceShow methods implemented here (onLoading, iniData
 * with the response, onEmpty, onNotLogin, onNoticeError) each switch the frame to the matching
 * state view. Pull-to-refresh and the error view's retry both call iniData() again, and release()
 * unregisters the callback when the activity is destroyed.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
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

/**
 * 模板activity
 */

public class TemplateActivity extends TestActivity implements DeviceShow, View.OnClickListener
{

    private static final String TAG = "DeviceActivity";
    private DeviceImpl mPresenter;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int getRootViewResId() {
        // TestActivity inflates this layout as the success view.
        return R.layout.activity_temalape;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        //完成我们presenter的实例创建
        mPresenter = new DeviceImpl();
        //完成view和presenter的绑定
        mPresenter.registerCallBack(this);
        // TestActivity has already attached the success layout under rootView before calling
        // initViews, so its views are reachable from here.
        TextView title = (TextView) rootView.findViewById(R.id.header_title);
        title.setText("公司设备");
        IconView back = (IconView) rootView.findViewById(R.id.back);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        // The first load starts inside TestActivity.onCreate, before setContentView, but the state
        // views already exist, so presenter callbacks can switch them.
        iniData();
        refrsh();
    }
    private void refrsh() {
        //设置 Header 为 样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //下拉监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新数据
                iniData();
                // finishRefresh runs right after the request is started, so the header closes
                // without waiting for the response.
                refreshLayout.finishRefresh();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
        }
    }

    @Override
    public void iniData(Call<Device> call, Response<Device> response) {
        // Any response that reaches this callback shows the success view; the body is read only
        // when the status code is 201.
        setUpState(State.SUCCESS);

        if(response.code() == 201)
        {
            Device device = response.body();
        }

    }

    @Override
    protected void onRetry() {
        iniData();
    }

    public void iniData() {
        // The guard covers any call made before initViews has created the presenter.
        if(mPresenter != null){
            mPresenter.initData(this);
        }
    }

    /**
     * 当接口错误之后view的显示处理
     * @param t
     */
    @Override
    public void onNoticeError(Throwable t) {

        // The error view's network_error button calls onRetry, which reloads through iniData().
        setUpState(State.ERROR);
    }

    @Override
    protected void release() {
        // Runs from TestActivity.onDestroy, after super.onDestroy, so the presenter stops calling
        // back into a destroyed activity.
        if(mPresenter != null){
            mPresenter.unregisterCallBack(this);
        }
    }

    @Override
    public void onLoading() {
        setUpState(State.LOADING);
    }
    @Override
    public void onNotLogin(){setUpState(State.NOTLOGIN);}

    @Override
    public void onEmpty() {
        setUpState(State.EMPTY);
    }
    /*
        启动当前activity的入口
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TemplateActivity.class);
        context.startActivity(intent);
    }
}
