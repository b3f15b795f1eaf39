/*
 * Shows the company's capital account: the virtual account's name, number, branch and binding
 * state, plus seven balance figures. initViews builds a CapitalAccountImpl presenter, registers
 * this activity as its callback and binds the views, while the request itself is sent from
 * onStart, from pull-to-refresh and from onRetry. On a 201 answer the book query decides the path:
 * result code "00000000" fills the page, any other code offers to open an account, and missing
 * data shows a toast. Any other HTTP code shows a toast and closes the screen. Buttons lead on to
 * the bank card list, withdrawal and bill screens.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.CapitalAccount;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.TokenManager;
import com.velreria.supplychain.Utils.MyApp;
import com.velreria.supplychain.View.impi.CapitalAccountImpl;
import com.velreria.supplychain.View.show.CapitalAccountShow;
import com.mumu.dialog.MMAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.Response;

public class CapitalAccountActivity extends TestActivity implements CapitalAccountShow, View.OnClickListener {

    private CapitalAccountImpl mPresenter;
    private TextView bank_name;
    private TextView bank_account;
    private TextView bank_address;
    private TextView bank_state,totalBal,availBal;
    private TextView lockedBalOne;
    private TextView lockedBalTwo,lawLockedBalAmt,unBindAmt,transitAmt;
    private LinearLayout list,cash,bill;
    private MyApp myApp;
    private SmartRefreshLayout refreshLayout;
    private static final String TAG="CapitalAccountActivity";
    @Override
    protected void initViews(View parentView) {
        super.initViews(parentView);
        this.mPresenter = new CapitalAccountImpl();
        // Registered here so that answers to requests sent from onStart, refresh and retry reach
        // this activity.
        this.mPresenter.registerCallBack(this);
        TextView title = (TextView) parentView.findViewById(R.id.header_title);
        title.setText("资金账户");
        IconView icon = (IconView) parentView.findViewById(R.id.back);
        this.refreshLayout = (SmartRefreshLayout) parentView.findViewById(R.id.refresh);
        icon.setVisibility(View.VISIBLE);
        icon.setOnClickListener(this);
        // The application context is cast to MyApp, so the app's Application class must be MyApp
        // or this cast throws.
        this.myApp = (MyApp) getApplicationContext();

        this.totalBal= (TextView) parentView.findViewById(R.id.totalBal);
        this.availBal= (TextView) parentView.findViewById(R.id.availBal);
        this.lockedBalOne= (TextView) parentView.findViewById(R.id.lockedBalOne);
        this.lockedBalTwo= (TextView) parentView.findViewById(R.id.lockedBalTwo);
        this.lawLockedBalAmt= (TextView) parentView.findViewById(R.id.lawLockedBalAmt);
        this.unBindAmt= (TextView) parentView.findViewById(R.id.unBindAmt);
        this.transitAmt= (TextView) parentView.findViewById(R.id.transitAmt);


        this.cash= (LinearLayout) parentView.findViewById(R.id.cash);
        this.bill= (LinearLayout) parentView.findViewById(R.id.bill);
        this.list= (LinearLayout) parentView.findViewById(R.id.bank_list);
        this.bank_name= (TextView) parentView.findViewById(R.id.bank_name);
        this.bank_account= (TextView) parentView.findViewById(R.id.bank_account);
        this.bank_address= (TextView) parentView.findViewById(R.id.bank_address);
        this.bank_state= (TextView) parentView.findViewById(R.id.bank_state);

        list.setOnClickListener(this);
        cash.setOnClickListener(this);
        bill.setOnClickListener(this);
        // Only installs the pull-to-refresh header and listener; no request is sent from
        // initViews.
        this.refrsh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the screen comes back to the foreground, so returning from the
        // withdrawal, bill or account-opening screen reloads every figure.
        iniData();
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
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            case R.id.bank_list:
                // These screens open on top of this one, which stays in the back stack and reloads
                // in onStart when they close.
                startActivity(new Intent(this, CorporateListActivity.class));
                break;
            case R.id.cash:
                startActivity(new Intent(this, WithdrawActivity.class));
                break;
            case R.id.bill:
                startActivity(new Intent(this, BillActivity.class));
                break;

        }
    }

    @Override
    public void iniData(Call<CapitalAccount> call, Response<CapitalAccount> response) {
        // Set before the code is checked, so even the non-201 path puts the page in SUCCESS just
        // before it closes.
        setUpState(State.SUCCESS);
        Log.d(TAG, "iniData: +++++++"+response.code());

        if (response.code()==201){

                CapitalAccount capitalAccount=response.body();

                    // A 201 answer whose book query carries no data only shows a toast; the screen
                    // stays open with its earlier values.
                    if (capitalAccount.getQueryBookcount().getData()!= null){
                        // equals is called on the result code, so the code must be non-null; only
                        // the exact string "00000000" counts as an opened account.
                        if (capitalAccount.getQueryBookcount().getData().getResultCode().equals("00000000")){

                            // Every account field is read from the first book record, so the list
                            // must hold at least one entry.
                            this.bank_name.setText(capitalAccount.getQueryBookcount().getData().getData().getVirAcctBookInfoList().get(0).getVirAcctName());
                            this.bank_account.setText(capitalAccount.getQueryBookcount().getData().getData().getVirAcctBookInfoList().get(0).getVirAcctNo());
                            this.bank_address.setText(capitalAccount.getQueryBookcount().getData().getData().getVirAcctBookInfoList().get(0).getSubBranchName());
                            // States 0 and 1 use the price colour and state 2 the success colour;
                            // any other value leaves the text and colour as they were.
                            switch (capitalAccount.getQueryBookcount().getData().getData().getVirAcctBookInfoList().get(0).getVirAcctStat()){
                                case 0:
                                    this.bank_state.setText("未绑卡");
                                    this.bank_state.setTextColor(getResources().getColor(R.color.price));
                                    break;
                                case 1:
                                    this.bank_state.setText("待激活");
                                    this.bank_state.setTextColor(getResources().getColor(R.color.price));
                                    break;
                                case 2:
                                    this.bank_state.setText("正常使用");
                                    this.bank_state.setTextColor(getResources().getColor(R.color.success));
                                    break;
                            }
                            // Each balance is written in plain digits, never in exponent form. The
                            // balance query result is read without a null check, so it must be
                            // present whenever the book query succeeded.
                            this.totalBal.setText(BigDecimal.valueOf(capitalAccount.getQueryBalancecount().getData().getData().getTotalBal()).toPlainString());
                            this.availBal.setText(BigDecimal.valueOf(capitalAccount.getQueryBalancecount().getData().getData().getAvailBal()).toPlainString());
                            this.lockedBalOne.setText(BigDecimal.valueOf(capitalAccount.getQueryBalancecount().getData().getData().getLockedBalOne()).toPlainString());
                            this.lockedBalTwo.setText(BigDecimal.valueOf(capitalAccount.getQueryBalancecount().getData().getData().getLockedBalTwo()).toPlainString());
                            this.lawLockedBalAmt.setText(BigDecimal.valueOf(capitalAccount.getQueryBalancecount().getData().getData().getLawLockedAmt()).toPlainString());
                            this.unBindAmt.setText(BigDecimal.valueOf(capitalAccount.getQueryBalancecount().getData().getData().getUnBindAmt()).toPlainString());
                            this.transitAmt.setText(BigDecimal.valueOf(capitalAccount.getQueryBalancecount().getData().getData().getTransitAmt()).toPlainString());

                        }else {
                            // Cancel closes this screen. Go opens AccountOpenActivity with this
                            // screen left below it, so coming back reruns onStart and the query.
                            MMAlertDialog.showDialog(this, "提示", "您还未开户激活,暂无使用资金账户,是否前往开户？", "取消", "前往", false,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            finish();
                                            dialogInterface.dismiss();
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            AccountOpenActivity.start(CapitalAccountActivity.this);
                                            dialogInterface.dismiss();
                                        }
                                    });
                        }
                    }else {
                        showToastFailure("银行请求失败");
                    }

        }else {

            // The toast is shown before finish, and the screen closes without offering a retry.
            showToastFailure("调用银行接口失败，请稍后再试\n如有疑问请联系客服");
            finish();

        }
    }

    @Override
    protected void onRetry() {
        iniData();
    }

    public void iniData() {
        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        // The returned TokenManager is not kept; getInstance is called with the private "prefs"
        // store before each request.
        TokenManager.getInstance(prefs);
        if (this.mPresenter != null) {
            // The request takes only the context; unlike the bill screen, no parameter map is
            // built here.
            this.mPresenter.initData(CapitalAccountActivity.this);
        }
    }

    @Override
    public void onNoticeError(Throwable throwable) {
        // The account and balance views keep their last values when a call fails.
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
        return R.layout.activity_bank_account;
    }
    public static void start(Context context){
        // No extras are needed; everything on the screen is loaded through the presenter once
        // onStart runs.
        Intent intent=new Intent(context,CapitalAccountActivity.class);
        context.startActivity(intent);
    }

}
