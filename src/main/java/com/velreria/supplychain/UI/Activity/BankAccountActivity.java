/*
 * Shows a funds account screen. onCreate casts the application context to MyApp, then initView
 * binds the balance and bank text views, sets the header title, and wires pull-to-refresh and
 * click handling; initData and initHandler run after that. A pull to refresh calls initData again
 * and closes the header straight away. Taps go through the single onClick, which finishes on back
 * and opens CorporateListActivity from the bank list row.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Api;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.MyApp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class BankAccountActivity extends BaseActivity implements View.OnClickListener {
    private IconView back;
    private LinearLayout cash, bill;
    private TextView totalBal;
    private TextView availBal;
    private TextView lockedBalOne;
    private TextView lockedBalTwo;
    private TextView lawLockedBalAmt;
    private TextView unBindAmt;
    private TextView transitAmt;
    private Api api;
    private MyApp myApp;
    private TextView header_title;
    private SmartRefreshLayout refresh;
    private TextView bank_name, bank_account, bank_address, bank_state, bank_time;
    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_account);
        // The cast needs the app's Application class to be MyApp or a subclass, otherwise it
        // throws ClassCastException.
        myApp = (MyApp) getApplicationContext();
        initView();
        initData();
        initHandler();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BankAccountActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        totalBal = (TextView) findViewById(R.id.totalBal);
        availBal = (TextView) findViewById(R.id.availBal);
        lockedBalOne = (TextView) findViewById(R.id.lockedBalOne);
        lockedBalTwo = (TextView) findViewById(R.id.lockedBalTwo);
        lawLockedBalAmt = (TextView) findViewById(R.id.lawLockedBalAmt);
        unBindAmt = (TextView) findViewById(R.id.unBindAmt);
        transitAmt = (TextView) findViewById(R.id.transitAmt);
        header_title = findViewById(R.id.header_title);
        cash = (LinearLayout) findViewById(R.id.cash);
        bill = (LinearLayout) findViewById(R.id.bill);
        list = (LinearLayout) findViewById(R.id.bank_list);
        back = (IconView) findViewById(R.id.back);
        bank_name = findViewById(R.id.bank_name);
        bank_account = findViewById(R.id.bank_account);
        bank_address = findViewById(R.id.bank_address);
        bank_state = findViewById(R.id.bank_state);
        back.setVisibility(View.VISIBLE);
        header_title.setText("资金账户");

        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        // finishRefresh runs as soon as initData returns, so the header does not wait for any work
        // initData might start in the background.
        refresh.setOnRefreshListener(refreshLayout -> {
            initData();
            refreshLayout.finishRefresh();
        });
        list.setOnClickListener(this);
        back.setOnClickListener(this);
        cash.setOnClickListener(this);
        bill.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // cash and bill also send their taps here, but no case matches their ids, so those taps
        // end without any action.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bank_list:
                // The bank list row opens the corporate account list, and this screen stays on the
                // back stack beneath it.
                startActivity(new Intent(this, CorporateListActivity.class));
                break;
        }
    }

    private void initData() {
    }

    private void initHandler() {
    }

}
