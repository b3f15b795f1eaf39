/*
 * Shows the details of one bill, fetched by the id passed in the launching Intent's "id" extra.
 * initViews builds a BillImpl presenter, registers this activity as its callback, binds the views
 * and sends the first request. Pull-to-refresh and onRetry send the same request again. The
 * presenter answers through the BillShow callbacks: iniData(call, response) fills the text fields,
 * and onLoading, onEmpty, onNotLogin and onNoticeError each switch the page state. release undoes
 * the registration made in initViews.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Billlist;
import com.velreria.supplychain.UI.Help.CircleImageView;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.View.impi.BillImpl;
import com.velreria.supplychain.View.show.BillShow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class BillShowActivity extends TestActivity implements BillShow, View.OnClickListener {

    private TextView title,no,username,time,remark,price,order_user;
    private String detailId = "";
    private String order_no = "";

    private String tranStat;
    private BillImpl mPresenter;
    private ImageView icon;
    private LinearLayout order,toorder,touser,toorders,pdf_see,refund;

    private SmartRefreshLayout refreshLayout;

    private static final String TAG = "DeviceActivity";
    private CircleImageView avatar;

    @Override
    protected void initViews(View parentView) {
        super.initViews(parentView);
        // The presenter must exist and hold this callback before iniData runs at the end of this
        // method, or the first request is skipped.
        this.mPresenter = new BillImpl();
        this.mPresenter.registerCallBack(this);
        // This local title is the page header, separate from the title field bound below for the
        // bill's memo.
        TextView title = (TextView) parentView.findViewById(R.id.header_title);
        title.setText("账单详情");
        IconView icon = (IconView) parentView.findViewById(R.id.back);
        icon.setVisibility(View.VISIBLE);
        icon.setOnClickListener(this);
        this.refreshLayout = (SmartRefreshLayout) parentView.findViewById(R.id.refresh);

        this.title = (TextView) parentView.findViewById(R.id.bill_show_title);
        this.no = (TextView) parentView.findViewById(R.id.bill_show_no);
        this.username = (TextView) parentView.findViewById(R.id.bill_show_username);
        this.time = (TextView) parentView.findViewById(R.id.bill_show_time);
        this.remark = (TextView) parentView.findViewById(R.id.bill_show_remark);
        this.price= (TextView) parentView.findViewById(R.id.bill_show_price);

        this.order= (LinearLayout) parentView.findViewById(R.id.bill_show_order);
        this.toorder= (LinearLayout) parentView.findViewById(R.id.bill_show_toorder);
        this.touser= (LinearLayout) parentView.findViewById(R.id.bill_show_touser);
        this.toorders= (LinearLayout) parentView.findViewById(R.id.bill_show_toorders);

        this.order_user= (TextView) parentView.findViewById(R.id.order_product);
        this.pdf_see= (LinearLayout) parentView.findViewById(R.id.pdf_see);
        this.refund= (LinearLayout) parentView.findViewById(R.id.refund);

        this.toorders.setOnClickListener(this);
        this.pdf_see.setOnClickListener(this);
        // Read before iniData is called so the first request already carries the id;
        // getStringExtra gives null when the extra is absent.
        detailId = getIntent().getStringExtra("id");

        iniData();
        refrsh();
    }
    private void refrsh() {

        this.refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                iniData();
                // The refresh header is closed as soon as iniData returns.
                refreshLayout.finishRefresh();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // overridePendingTransition is called right after finish so that this exit uses the
            // given slide animations.
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;

        }

    }

    @Override
    public void iniData(Call<Billlist> call, Response<Billlist> response) {
        // Any HTTP response, whatever its status, puts the page into SUCCESS. Only a 201 response,
        // the bill asked for, is shown.
        setUpState(State.SUCCESS);
        if (response.code()==201){
            // Only the first record of the list is shown, so a 201 body must carry at least one
            // record.
            Billlist.DataBean.VirAccTranDetailQryRecListBean bill = response.body().getData().getVirAccTranDetailQryRecList().get(0);
            this.title.setText(bill.getMemo());
            this.no.setText(bill.getTranSeqNo());
            this.username.setText(bill.getOtherAccName());
            this.time.setText(bill.getTranTime());
            this.remark.setText(bill.getPurpose());
            // A tranDirection of 1 gets a minus sign and any other value a plus; for example,
            // direction 1 with an amount of 50 shows "-50元".
            this.price.setText((bill.getTranDirection() == 1 ? "-" : "+") + bill.getAmt() + "元");
        }
    }

    @Override
    protected void onRetry() {
        // Retry resends the same request for the stored detailId.
        iniData();
    }

    public void iniData() {

        // No request is sent while the presenter is null. The request asks for the bill by its
        // number.
        if (this.mPresenter != null) {
            HashMap<String, Object> map = new HashMap<>();
            // detailId is sent as it is, which is null when the screen was opened without the
            // extra.
            map.put("id", detailId);
            this.mPresenter.initData(BillShowActivity.this,map);
        }
    }

    @Override
    public void onNoticeError(Throwable throwable) {
        // The text fields keep whatever they showed before the failed call.
        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++"+throwable);

    }

    @Override
    protected void release() {
        if (this.mPresenter != null) {
            // Matches the registerCallBack call in initViews.
            this.mPresenter.unregisterCallBack(this);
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

    @Override
    protected int getRootViewResId() {
        return R.layout.activity_bill_show;
    }
    /**
     * Opens the screen on the bill with this number (tranSeqNo).
     */
    public static void start(Context context, String id){
        Intent intent=new Intent(context,BillShowActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
