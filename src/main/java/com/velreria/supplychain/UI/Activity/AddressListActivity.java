/*
 * Shows the user's shipping addresses in a pull-to-refresh list and acts on the taps its adapter
 * reports. The presenter loads the list and answers through iniData(Call, Response), which
 * switches between the list and an empty view. A tap tagged "choice" assigns the address to the
 * order given as "order_id" and closes with a result. A tap tagged "bank" sends checkAddress and
 * reloads on success. The add button opens AddressAddActivity for a result, and any returned
 * intent triggers a reload.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.ShippingAddress;
import com.velreria.supplychain.UI.Adapter.AddressListAdapter;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.impi.AddressListImpl;
import com.velreria.supplychain.View.show.AddressListShow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressListActivity extends TestActivity implements AddressListShow, View.OnClickListener {
    private static final String TAG = "AddressListActivity";
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycler;
    private AddressListAdapter adapter;
    private AddressListImpl mPresenter;


    private Button addressAddBtn;
    /**
     * Read from the "order_id" extra, so it is null when the screen opens without it. It is passed
     * both to the adapter and to setAddress.
     */
    private String orderId;
    private LinearLayout addressnoMore;
    public static void start(Context context) {
        context.startActivity(new Intent(context, AddressListActivity.class));
    }

    @Override
    protected int getRootViewResId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initViews(View mRoot) {
        super.initViews(mRoot);
        Intent intent=getIntent();
        if (intent!=null){
            orderId=intent.getStringExtra("order_id");
        }
        mPresenter=new AddressListImpl();
        mPresenter.registerCallBack(this);
        TextView head = mRoot.findViewById(R.id.header_title);
        head.setText("收货地址");
        IconView back = mRoot.findViewById(R.id.back);
        refreshLayout = mRoot.findViewById(R.id.refresh);
        recycler = mRoot.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        recycler.setLayoutManager(linearLayout);
        // The adapter reports an int and a tag string, and adapterClick chooses its action from
        // the tag.
        adapter = new AddressListAdapter(this,(position,s)-> adapterClick(position,s), orderId);
        recycler.setAdapter(adapter);
        addressnoMore=mRoot.findViewById(R.id.address_no_more);
        addressAddBtn = mRoot.findViewById(R.id.address_add_btn);
        addressAddBtn.setOnClickListener(this);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        refrsh();
        iniData();
    }

    /**
     * Success codes differ by call: setAddress is accepted on 200 and checkAddress on 201. Each
     * reply or failure of these two calls ends with hideLoading.
     */
    private void adapterClick(int position, String s) {
        showLoading();
        if (s.equals("choice")) {
            RetrofitManager.getApi(this)
                    .setAddress(orderId, position)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            Log.d(TAG, "onResponse: +++++++++++"+response.code());
                            // On 200 the result gets "state" = "ok" and the screen closes, handing
                            // control back to the caller.
                            if (response.code() == 200) {
                                Bundle bundle=new Bundle();
                                bundle.putString("state","ok");
                                setResult(0,getIntent().putExtras(bundle));
                                finish();
                            }
                            hideLoading();
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.d(TAG, "onFailure: +++++++++"+t);
                            hideLoading();
                        }
                    });
        } else if (s.equals("bank")) {
            RetrofitManager.getApi(this)
                    .checkAddress(position, "1")
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            Log.d(TAG, "onResponse: +++++++++++"+response.code());
                            // Reloads so the list shows the server's updated state after the
                            // check.
                            if (response.code() == 201) {
                                iniData();
                            }
                            hideLoading();
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.d(TAG, "onFailure: +++++++++"+t);
                            hideLoading();
                        }
                    });
        }
    }

    /**
     * The refresh spinner is finished as soon as the load starts, not when the reply arrives.
     */
    private void refrsh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            iniData();
            refreshLayout1.finishRefresh();
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_add_btn:
                Intent intent = new Intent(AddressListActivity.this, AddressAddActivity.class);
                // Request code 2. The add screen returns an intent with a "state" extra only after
                // a successful save.
                startActivityForResult(intent, 2);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult", "requestCode:+++ " + requestCode);
        Log.i("onActivityResult", "resultCode:++++++++" + resultCode);
        Log.i("onActivityResult", "data:+++ " + data);
        // Any returned intent reloads the list, whatever the request or result code. Leaving the
        // add screen with its back button finishes without setting a result, so no reload happens
        // then.
        if (data!=null){
            iniData();
        }
    }

    @Override
    protected void onRetry() {
        iniData();
    }

    public void iniData() {
        if (mPresenter!=null){
            mPresenter.initData(this);
        }
    }

    @Override
    public void iniData(Call<ShippingAddress> call, Response<ShippingAddress> response) {
        setUpState(State.SUCCESS);
        Log.d(TAG, "iniData: +++"+response.code());
        if (response.code() == 201) {
            Log.d(TAG, "iniData: +++" + response.body().getData());
            if (response.body().getData() == null || response.body().getData().size() == 0) {
                addressnoMore.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            } else {
                addressnoMore.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
            }
            adapter.clear();
            adapter.addData(response.body().getData());
        }else {
            addressnoMore.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNoticeError(Throwable throwable) {
        setUpState(State.ERROR);
    }

    /**
     * Undoes the registerCallBack made in initViews.
     */
    @Override
    protected void release() {
        if (mPresenter!=null){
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
}
