/*
 * Lists the after-sale negotiation records for one order, whose id comes from the "id" extra that
 * start sets. ConsultImpl fetches the records and calls back through ConsultShow. A 200 response
 * either hands the records to ConsultAdapter or, when the record list is missing or empty, shows a
 * placeholder instead of the list. Requests run on first display, on pull-to-refresh and on retry
 * from the base error state. Back closes the page with a slide animation.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Consult;
import com.velreria.supplychain.UI.Adapter.ConsultAdapter;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.View.impi.ConsultImpl;
import com.velreria.supplychain.View.show.ConsultShow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import retrofit2.Call;
import retrofit2.Response;

public class ConsultActivity extends TestActivity implements ConsultShow, View.OnClickListener {


    private static final String TAG = "ConsultActivity";
    private SmartRefreshLayout refreshLayout;
    private RecyclerView consultRecy;

    private ConsultAdapter consultAdapter;

    /**
     * Read once from the intent and passed unchanged to the presenter on every request. It is null
     * if the page was launched without the extra.
     */
    private String orderId;

    /**
     * Placeholder block shown in place of the RecyclerView when there are no records to list.
     */
    private LinearLayout noMore;
    private TextView noMoreText;
    private IconView noMoreImg;

    private ConsultImpl mPresenter;



    @Override
    protected int getRootViewResId() {
        return R.layout.activity_consult;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        this.mPresenter = new ConsultImpl();
        // Registered before the first iniData call below so its response is delivered here.
        this.mPresenter.registerCallBack(this);
        TextView headerTitle = rootView.findViewById(R.id.header_title);
        headerTitle.setText("订单售后");
        IconView backIcon = rootView.findViewById(R.id.back);
        refreshLayout = rootView.findViewById(R.id.refresh);

        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this);

        // Must be read before iniData runs, since every request sends it.
        orderId = getIntent().getStringExtra("id");

        //初始化RecyclerView
        consultRecy = rootView.findViewById(R.id.consult_recy);
        consultAdapter = new ConsultAdapter(this);
        consultRecy.setLayoutManager(new LinearLayoutManager(this));
        consultRecy.setAdapter(consultAdapter);

        noMore = rootView.findViewById(R.id.no_more);
        noMoreText = rootView.findViewById(R.id.no_more_text);
        noMoreImg = rootView.findViewById(R.id.no_more_img);

        noMoreText.setText("暂无发起售后协商");
        noMoreImg.setText(Html.fromHtml("&#xe891;"));
        // The first request is sent before the refresh handler is installed.
        iniData();

        //刷新加载
        refrsh();


    }

    /**
     * 下拉刷新效果
     */
    private void refrsh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                iniData();
                // The indicator is closed right after the request is sent, not when data returns.
                // Results reach the page later through iniData(Call, Response).
                refreshLayout.finishRefresh();
            }
        });
    }


    /**
     * The only place in this code that sets the "id" extra this page reads.
     */
    public static void start(Context context, String orderId) {

        Intent intent = new Intent(context, ConsultActivity.class);
        intent.putExtra("id",orderId);
        context.startActivity(intent);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                // Called right after finish so the closing transition uses these two animations
                // instead of the default.
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
        }
    }

    @Override
    public void iniData(Call<Consult> call, Response<Consult> response) {

        // Success is set before the status check, so the loading view is dismissed even for a
        // non-200 code or a null body.
        setUpState(State.SUCCESS);

        if (response.code() == 200) {
            if (response.body() == null) {
                return;
            }

            // Any of three cases switches to the placeholder: no data object, a null record list,
            // or a list of size zero.
            if (response.body().getData() == null || response.body().getData().getOrder_apply_record() == null || response.body().getData().getOrder_apply_record().size() == 0) {
                noMore.setVisibility(View.VISIBLE);
                consultRecy.setVisibility(View.GONE);
            } else {
                // A non-empty list hides the placeholder and hands the records to the adapter.
                noMore.setVisibility(View.GONE);
                consultRecy.setVisibility(View.VISIBLE);
                consultAdapter.addData(response.body().getData().getOrder_apply_record());
            }
        }
    }

    @Override
    protected void onRetry() {
        //点击重试的时候，再去请求一次
        iniData();
    }

    /**
     * 请求数据
     */
    public void iniData() {
        // Logs the order id sent with each request.
        Log.d(TAG, "initViews: ++++++++++++"+orderId);
        if (mPresenter != null) {
            mPresenter.initData(this, orderId);
        }
    }

    @Override
    public void onNoticeError(Throwable throwable) {

        //程序出错的时候
        setUpState(State.ERROR);

    }

    @Override
    protected void release() {
        if (null != mPresenter) {
            mPresenter.unregisterCallBack(this);
        }
    }

    @Override
    public void onLoading() {

        //正在请求中。。。
        setUpState(State.LOADING);

    }

    @Override
    public void onNotLogin() {
        //用户没有登录
        setUpState(State.NOTLOGIN);
    }


    @Override
    public void onEmpty() {
        //没有数据的时候
        setUpState(State.EMPTY);
    }
}
