/*
 * Shows one supplier's offer on one inquiry. The inquiry id and user id arrive as string extras,
 * and the InquiryShowPkImpl presenter is asked for that pair. The screen learns the outcome
 * through the InquiryShowPkShow callbacks it registers for. A 201 reply is parsed with Gson and
 * copied into four text views. Pull-to-refresh and the retry hook both rerun the same request, and
 * release() unregisters the callback.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.MyInquiryDate;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.View.impi.InquiryShowPkImpl;
import com.velreria.supplychain.View.show.InquiryShowPkShow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class SeeSupplierOfferActivity extends TestActivity implements InquiryShowPkShow, View.OnClickListener {

    /**
     * Created and registered in initViews. iniData() skips the request while this is still null.
     */
    private InquiryShowPkImpl mPresenter;
    private String inquiryId, userId;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // The offer of one supplier (user_id) on one inquiry, as the offer comparison gives it.
        inquiryId = getIntent().getStringExtra("inquiry_id");
        userId = getIntent().getStringExtra("user_id");
        mPresenter = new InquiryShowPkImpl();
        // Registers this activity to receive iniData, onLoading, onEmpty, onNotLogin and
        // onNoticeError; release() undoes it.
        mPresenter.registerCallBack(this);
        TextView headTitle = rootView.findViewById(R.id.header_title);
        headTitle.setText("供应商本次报价");

        IconView back = rootView.findViewById(R.id.back);
        refreshLayout = rootView.findViewById(R.id.refresh);

        back.setVisibility(View.VISIBLE);

        back.setOnClickListener(this);

        // The first load runs before the refresh listener is attached, so a pull cannot start
        // until initViews has finished.
        iniData();

        refrsh();
    }

    private void refrsh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                iniData();
                // Ends the pull animation as soon as iniData() returns. The screen state is then
                // set by the presenter callbacks, not by the refresh header.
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
    public void iniData(Call<ResponseBody> call, Response<ResponseBody> response) {
        // SUCCESS is set before the status is checked. A non-201 reply therefore still shows the
        // content view, with the fields unchanged.
        setUpState(State.SUCCESS);
        // Only status 201 with a body is treated as data; any other reply fills nothing.
        if (response.code() == 201 && response.body() != null) {
            try {
                // A response body can be read only once, so it is taken as a string here and
                // parsed as MyInquiryDate.DataBean. Each offer writes into the same four views, so
                // with two offers the second one's name, price, days and remark remain. An empty
                // offer list leaves the views as they were.
                for (MyInquiryDate.DataBean.OfferBean offer : new Gson().fromJson(response.body().string(), MyInquiryDate.DataBean.class).getOffer()) {
                    ((TextView) findViewById(R.id.title)).setText(offer.getUser().getName());
                    ((TextView) findViewById(R.id.price)).setText(offer.getPrice() + "元");
                    ((TextView) findViewById(R.id.cycle)).setText(offer.getDay() + "天");
                    ((TextView) findViewById(R.id.remarks)).setText(offer.getRemark());
                }
            } catch (IOException e) {
                // Reached when the body cannot be read; the screen switches to the error state.
                Log.d("BaseActivity", "iniData: +++++++++" + e);
                setUpState(State.ERROR);
            }
        }
    }


    @Override
    protected void onRetry() {
        // Retry repeats the same request with the same inquiry and user ids.
        iniData();
    }

    public void iniData() {
        if (mPresenter != null) {
            // The single user id is wrapped in a mutable list because the presenter takes a list
            // of users.
            mPresenter.initData(this, inquiryId, new ArrayList<>(Collections.singletonList(userId)));
        }
    }

    @Override
    public void onNoticeError(Throwable t) {
        setUpState(State.ERROR);
        Log.d("BaseActivity", "onNoticeError: +++++++++" + t);
    }

    @Override
    protected void release() {
        // Drops the callback so later presenter replies no longer reach this finished activity.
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
     * The inquiry and the supplier (user id) whose offer is shown.
     */
    public static void start(Context mContext, int inquiryId, int userId) {
        // The ids are turned into strings with + "" because initViews reads them with
        // getStringExtra. For example, inquiry 15 and user 7 travel as "15" and "7".
        Intent intent = new Intent(mContext, SeeSupplierOfferActivity.class);
        intent.putExtra("inquiry_id", inquiryId + "");
        intent.putExtra("user_id", userId + "");
        mContext.startActivity(intent);
    }
}
