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

/**
 * Screen for the supplier's current offer. Data is reloaded through the presenter on start, on
 * pull-to-refresh and on retry.
 */
public class SeeSupplierOfferActivity extends TestActivity implements DeviceShow, View.OnClickListener {

    private DeviceImpl mPresenter;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mPresenter = new DeviceImpl();
        mPresenter.registerCallBack(this);
        TextView headTitle = rootView.findViewById(R.id.header_title);
        headTitle.setText("供应商本次报价");

        IconView back = rootView.findViewById(R.id.back);
        refreshLayout = rootView.findViewById(R.id.refresh);

        back.setVisibility(View.VISIBLE);

        back.setOnClickListener(this);

        iniData();

        // Installs the pull-to-refresh handler after the first load has been requested.
        refrsh();
    }

    private void refrsh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                iniData();
                // Closes the refresh header as soon as the request is started, without waiting for
                // the response.
                refreshLayout.finishRefresh();
            }
        });
    }


    @Override
    protected int getRootViewResId() {
        return R.layout.activity_see_supplier_offer;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            default:
                break;
        }
    }

    @Override
    public void iniData(Call<Device> call, Response<Device> response) {
        // The view switches to the success state for any response, before the status code is
        // checked.
        setUpState(State.SUCCESS);
        if (response.code() == 201 && response.body() != null) {
        }
    }


    @Override
    protected void onRetry() {
        iniData();
    }

    public void iniData() {
        // mPresenter is only set in initViews, so a call that comes before it does nothing.
        if (mPresenter != null) {
            mPresenter.initData(this);
        }
    }

    @Override
    public void onNoticeError(Throwable t) {
        setUpState(State.ERROR);
        Log.d("BaseActivity", "onNoticeError: +++++++++" + t);
    }

    /**
     * Unregisters the view so the presenter stops calling back into this screen once it is
     * released.
     */
    @Override
    protected void release() {
        if (mPresenter != null) {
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
     * Sets no extras, so the screen takes no arguments.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, SeeSupplierOfferActivity.class);
        mContext.startActivity(intent);
    }
}
