/*
 * Confirms payment for an order: it shows the receiving account loaded through a presenter, takes
 * the payer's account number, looks up matching payment records and submits the chosen one.
 * initViews reads the intent extras, registers the presenter and requests the account, whose
 * results return through iniData(call, response) and the state callbacks. The pay button runs
 * getPayInfo; a single record is submitted at once, while several open a popup list where a pick
 * sets payId and the popup's confirm button submits. The "type" extra picks the submit endpoint,
 * "advance" using bindingPayAccount and anything else getPayBankInfo, and a 201 reply finishes the
 * activity with state "ok".
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.OrderPayInfo;
import com.velreria.supplychain.Request.Data.OrderPayShow;
import com.velreria.supplychain.UI.Adapter.PayListAdapter;
import com.velreria.supplychain.UI.Help.BankCardNumEditText;
import com.velreria.supplychain.UI.Help.CustomPopWindow;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.OnClickUtils;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.impi.OrderShowPayImpl;
import com.velreria.supplychain.View.show.OrderShowPayShow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderShowPayActivity extends TestActivity implements OrderShowPayShow, View.OnClickListener {
    private static final String TAG = "DeviceActivity";
    private TextView accountNum, accountName, accountAddress, accountPrice,
            pBtn, pBtnCancel;
    private LinearLayout pNoticeLine;
    private PayListAdapter pAdapter;
    /**
     * Popup listing payment records when the lookup returns more than one; built in
     * initPopupWindow and dims the window to 0.5 alpha while open.
     */
    private CustomPopWindow mCustomPopWindow;
    private RecyclerView pRecyclerView;
    private View contentView;
    private Button payBtn;
    private OrderShowPayImpl mPresenter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Last lookup response from getPayInfo, read by the popup confirm button and PayListclick to
     * resolve the selected record.
     */
    private OrderPayInfo mData;
    private BankCardNumEditText PayCardNo;
    /**
     * offerId, price and type come from the intent extras; payId is the selected payment record id
     * as a string, null until a record is chosen.
     */
    private String notice = "1", offerId, price, type, payId;

    /**
     * The presenter is registered before iniData so its first reply reaches this activity;
     * pAdapter and the popup exist only after initPopupWindow, and they are first used inside the
     * lookup response or popup clicks.
     */
    @Override
    protected void initViews(View root) {
        super.initViews(root);
        Intent intent = getIntent();
        offerId = intent.getStringExtra("id");
        price = intent.getStringExtra("price");
        type = intent.getStringExtra("type");
        mPresenter = new OrderShowPayImpl();
        mPresenter.registerCallBack(this);
        TextView header_text = root.findViewById(R.id.header_title);
        header_text.setText("付款信息确认");
        IconView backView = root.findViewById(R.id.back);
        refreshLayout = root.findViewById(R.id.refresh);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        accountNum = root.findViewById(R.id.account_num);
        accountName = root.findViewById(R.id.account_name);
        accountAddress = root.findViewById(R.id.account_address);
        accountPrice = root.findViewById(R.id.account_price);
        accountPrice.setText(price + "元");
        payBtn = root.findViewById(R.id.pay_btn);
        payBtn.setOnClickListener(this);
        PayCardNo = root.findViewById(R.id.order_pay_card_No);
        iniData();
        refrsh();
        initPopupWindow();
    }

    /**
     * Pull-to-refresh re-requests the receiving account; finishRefresh runs at once rather than
     * waiting for the reply.
     */
    private void refrsh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(refreshLayout -> {//下拉
            iniData();
            refreshLayout.finishRefresh();
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            case R.id.pay_btn:
                // The fast-double-click check, keyed by the view id, keeps repeated taps from
                // sending several lookups.
                if (!OnClickUtils.isFastDoubleClick(v.getId())) {
                    getPayInfo();
                }
                break;
            // Popup confirm button: an empty record list closes the popup, and a non-empty list
            // needs a payId picked in the list before submitting.
            case R.id.pay_list_btn:
                if (mData != null) {
                    if (mData.getData().size() == 0) {
                        showToastFailure("请填写有效信息");
                        mCustomPopWindow.dissmiss();
                        // Restores the window alpha that was lowered to 0.5 when the popup opened.
                        bgAlpha(1f);
                    } else {
                        if (payId != null) {
                            if ("advance".equals(type)) {
                                bindingPayAccount();
                            }else {
                                getPayBankInfo();
                            }
                            showLoading();
                        } else {
                            showToastFailure("请选择支付选项");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Validates the account with spaces stripped: empty asks the user to pay first, and 1 to 9
     * characters is rejected, so at least 10 are needed; for example "6222 0212" strips to 8
     * characters and is refused.
     */
    private void getPayInfo() {
        if (PayCardNo.getTextWithoutSpace().length() == 0) {
            showToastFailure("请打款后输入付款账号！");
            YoYo.with(Techniques.Shake).duration(500).
                    playOn(PayCardNo);
        } else if (PayCardNo.getTextWithoutSpace().length() <= 9) {
            showToastFailure("请输入正确的付款账号！");
            YoYo.with(Techniques.Shake).duration(500).
                    playOn(PayCardNo);
        } else {
            showLoading();
            Map<String, Object> map = new HashMap<>();
            map.put("type", type);
            map.put("id", offerId);
            map.put("account", PayCardNo.getTextWithoutSpace());
            Log.d("ContentValues", "initData: +++++++" + map);
            RetrofitManager.getApi(OrderShowPayActivity.this).getPayInfo(map).enqueue(new Callback<OrderPayInfo>() {
                @Override
                public void onResponse(Call<OrderPayInfo> call, Response<OrderPayInfo> response) {
                    Log.d(TAG, "getPayInfo: ++++++++" + response.code());
                    hideLoading();
                    // mData is replaced on every response, including non-200 ones, so records from
                    // an earlier lookup are dropped.
                    mData = response.body();
                    if (response.code() == 200) {
                        if (mData != null) {
                            if (mData.getData().size() == 0) {
                                showToastFailure("未找到该笔订单的付款信息！");
                            } else {
                                // Exactly one record skips the popup and is submitted straight
                                // away through PayListclick(0).
                                if (response.body().getData().size() == 1) {
                                    PayListclick(0);
                                } else {
                                    // Clears any earlier pick so the confirm button requires a
                                    // fresh selection from the new list.
                                    payId = null;
                                    pAdapter.clear();
                                    pAdapter.addData(mData.getData());
                                    mCustomPopWindow.showAsDropDown(payBtn, 0, 0);
                                    bgAlpha(0.5f);
                                }
                            }
                        }
                    } else {
                        showToastFailure("未找到该笔订单的付款信息！");
                    }
                }

                @Override
                public void onFailure(Call<OrderPayInfo> call, Throwable t) {
                    Log.d(TAG, "getPayInfo: ++++++++" + t);
                    hideLoading();
                }
            });
        }
    }

    /**
     * Inflates the popup once; list taps go to PayListclick, the confirm button to onClick, and
     * cancel or any dismissal restores the window alpha. The popup is full width and 1200 pixels
     * high.
     */
    private void initPopupWindow() {
        contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_pay_list, null);
        pRecyclerView = contentView.findViewById(R.id.pay_list_recyclerview);
        pBtn = contentView.findViewById(R.id.pay_list_btn);
        pBtnCancel = contentView.findViewById(R.id.pay_list_btn_cancel);
        pNoticeLine = contentView.findViewById(R.id.pay_list_notice_line);
        pRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        pAdapter = new PayListAdapter(OrderShowPayActivity.this, position -> PayListclick(position));
        pRecyclerView.setAdapter(pAdapter);
        pBtn.setOnClickListener(OrderShowPayActivity.this);
        pBtnCancel.setOnClickListener(v -> {
            mCustomPopWindow.dissmiss();
            bgAlpha(1f);
        });
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(OrderShowPayActivity.this).setOnDissmissListener(() -> bgAlpha(1f))
                .setView(contentView).size(ViewGroup.LayoutParams.MATCH_PARENT, 1200).create();
    }

    /**
     * Always records the tapped record's id in payId, but submits immediately only when the list
     * has exactly one record; with several, the selection waits for the popup confirm button.
     */
    private void PayListclick(int position) {
        payId = "" + mData.getData().get(position).getId();
        if (mData != null) {
            if (mData.getData().size() == 1) {
                showLoading();
                if ("advance".equals(type)){
                    bindingPayAccount();
                }else {
                    getPayBankInfo();
                }
            }
        }
    }

    /**
     * Submit path for type "advance", sending the record id with inquiry_id. A 201 reply returns
     * the launching intent with state "ok" as the result and finishes; 305 reports an amount
     * mismatch and 200 an account already bound to a supplier; other codes and failures only hide
     * the loading view.
     */
    private void bindingPayAccount() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", payId);
        map.put("inquiry_id", offerId);
        Log.d("ContentValues", "initData: +++++++" + map);
        RetrofitManager.getApi(OrderShowPayActivity.this).bindingPayAccount(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoading();
                Log.d(TAG, "bindingPayAccount: ++++++++" + response.code());
                if (response.code() == 201) {
                    showToastSuccess("支付成功！");
                    Bundle bundle = new Bundle();
                    bundle.putString("state", "ok");
                    setResult(RESULT_CANCELED, (getIntent().putExtras(bundle)));
                    finish();
                } else if (response.code() == 305) {
                    showToastFailure("您选择的订单金额不匹配！");
                } else if (response.code() == 200) {
                    showToastFailure("该支付账户已绑定供应商，请勿使用已绑定账户付款！");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "bindingPayAccount: ++++++++" + t);
                hideLoading();
            }
        });
    }

    /**
     * Submit path for every type other than "advance"; it handles replies as bindingPayAccount
     * does but sends the order id under inquiryFinish_id.
     */
    private void getPayBankInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", payId);
        map.put("inquiryFinish_id", offerId);
        Log.d(TAG, "getPayBankInfo: ++++++++++" + map);
        RetrofitManager.getApi(OrderShowPayActivity.this).getPayBankInfo(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoading();
                Log.d(TAG, "getPayBankInfo: ++++++++" + response.code());
                if (response.code() == 201) {
                    showToastSuccess("支付成功！");
                    Bundle bundle = new Bundle();
                    bundle.putString("state", "ok");
                    setResult(RESULT_CANCELED, (getIntent().putExtras(bundle)));
                    finish();
                } else if (response.code() == 305) {
                    showToastFailure("您选择的订单金额不匹配！");
                } else if (response.code() == 200) {
                    showToastFailure("该支付账户已绑定供应商，请勿使用已绑定账户付款");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "bindingPayAccount: ++++++++" + t);
                hideLoading();
            }
        });
    }

    /**
     * Presenter reply with the receiving account: the screen is set to success for any code, a 201
     * reply with a body fills the account number, name and opening bank, and 200 means the
     * supplier has no account.
     */
    @Override
    public void iniData(Call<OrderPayShow> call, Response<OrderPayShow> response) {
        setUpState(State.SUCCESS);
        if (response.code() == 201) {
            if (response.body() != null) {
                accountNum.setText(response.body().getViracct());
                accountName.setText(response.body().getAccount_name());
                accountAddress.setText(response.body().getAccount_open());
            }
        } else if (response.code() == 200) {
            showToastFailure("该供应商未开户,请联系管理员");
        }
    }

    /**
     * Asks the presenter to load the receiving account for offerId; the null check covers calls
     * made before initViews creates the presenter.
     */
    public void iniData() {
        if (mPresenter != null) {
            mPresenter.initData(this, offerId);
        }
    }

    /**
     * Retry from an error screen reloads the receiving account.
     */
    @Override
    protected void onRetry() {
        iniData();
    }

    /**
     * Network failures from the presenter switch the screen to the error state, from which onRetry
     * reloads.
     */
    @Override
    public void onNoticeError(Throwable t) {
        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++" + t);
    }

    /**
     * Unregisters so the presenter no longer calls back into this activity after it is released.
     */
    @Override
    protected void release() {
        if (mPresenter != null) {
            mPresenter.unregisterCallBack(this);
        }
    }

    @Override
    protected int getRootViewResId() {
        return R.layout.activity_order_show_pay;
    }

    /**
     * Presenter state callbacks map one-to-one onto the base class display states.
     */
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
     * Puts only id and price, so an activity started here has a null type and submits through
     * getPayBankInfo; the "" + prefix turns a null argument into the text "null".
     */
    public static void start(Context context, String id, String price) {
        Intent intent = new Intent(context, OrderShowPayActivity.class);
        intent.putExtra("id", "" + id);
        intent.putExtra("price", "" + price);
        context.startActivity(intent);
    }

}
