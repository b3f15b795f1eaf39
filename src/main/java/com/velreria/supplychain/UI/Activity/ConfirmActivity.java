/*
 * Shows the details a user needs to activate a corporate account by transfer: the amount, bank
 * name, opening branch, virtual account number and deadline. These are loaded through
 * CorporateImpl, which reports back through the CorporateShow callbacks that drive the base page
 * state (loading, success, error, empty, not logged in). When the launching intent carries a
 * "type" extra, no request is made; the page only shows a withdrawal-request message and hides the
 * activation block. Otherwise it reads "position" and requests the account list. Copy puts the
 * shown fields on the clipboard, and OK closes the page.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.AccountList;
import com.velreria.supplychain.View.impi.CorporateImpl;
import com.velreria.supplychain.View.show.CorporateShow;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 对公账户打款激活信息页
 */
public class ConfirmActivity extends TestActivity implements CorporateShow, View.OnClickListener {


    private static final String TAG = "ConfirmActivity";

    private CorporateImpl mPresenter;

    private TextView title,nav_title,money,accont,time,accountLocation,credit_division;
    private LinearLayout copy,card;
    private Button ok;

    /**
     * Activation deadline taken from the selected record. It starts empty so the date formatting
     * below is skipped until a record supplies a value.
     */
    private String times ="";
    /**
     * Index into the account list's data chosen by the caller. It is 0 when the extra is absent.
     */
    private int position;


    @Override
    protected int getRootViewResId() {
        return R.layout.activity_confirm_oncard;
    }

    @Override
    protected void initViews(View rootView) {

        this.mPresenter = new CorporateImpl();
        // Registered before any request so responses reach iniData(Call, Response). release()
        // unregisters it.
        this.mPresenter.registerCallBack(this);

        money = rootView.findViewById(R.id.money);
        accont = rootView.findViewById(R.id.accont);
        time = rootView.findViewById(R.id.time);
        copy = rootView.findViewById(R.id.copy);
        accountLocation = rootView.findViewById(R.id.account_location);
        ok = rootView.findViewById(R.id.ok);
        title = rootView.findViewById(R.id.title);
        card = rootView.findViewById(R.id.active_block);
        credit_division = rootView.findViewById(R.id.credit_division);
        nav_title = rootView.findViewById(R.id.nav_title);

        copy.setOnClickListener(this);
        ok.setOnClickListener(this);

        Intent intent = getIntent();
        // With a null intent no text is set, no request is made and the page state is left
        // unchanged.
        if (intent != null){
            if (intent.getStringExtra("type") != null) {

                title.setText("已向银行发起提现请求");

                card.setVisibility(View.GONE);
                // The state is set here directly because this branch issues no request that would
                // set it.
                setUpState(State.SUCCESS);

            } else {
                position = intent.getIntExtra("position",0);
                iniData();
            }

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Joins the four displayed texts with newlines in the order amount, bank, account,
                // branch. Whatever the views show at tap time is copied, so a tap before data
                // arrives copies empty lines.
                String msg = money.getText().toString()+"\n"+credit_division.getText().toString()+ "\n" +accont.getText().toString()+ "\n" +accountLocation.getText().toString();
                clipboard.setText(msg);
                showToastSuccess("信息复制成功");
                break;
            case R.id.ok:
                finish();
                break;

        }
    }

    @Override
    public void iniData(Call<AccountList> call, Response<AccountList> response) {

        // Success is set before the status check, so the loading view goes away even when the code
        // is not 201 or the body is null, leaving the fields blank.
        setUpState(State.SUCCESS);

        // Only status 201 fills the views. Any other code leaves the page showing no data.
        if (response.code() == 201) {
            if (response.body() == null) {
                return;
            }

            credit_division.setText(response.body().getBankName());
            accountLocation.setText(response.body().getBankOpen());
            accont.setText(response.body().getViracctNo());

            // The position-th record supplies the payer account, deadline and amount, using the
            // index from the launching intent.
            if (response.body().getData() != null){
                nav_title.setText("请您使用" +response.body().getData().get(position).getAccount() + "账号" + "向"+response.body().getViracctNo()+"虚账户进行打款激活");
                times = response.body().getData().get(position).getActiDeadline();
                money.setText(response.body().getData().get(position).getAmount() + "元");
            }

            // 截止日期格式为 yyyyMMdd
            if (times != null && times.length() >= 6) {
                // For an eight-character value, characters 0–3 become the year, 4–5 the month and
                // 6 onward the day. With exactly six characters the day part is empty.
                time.setText(times.substring(0,4)+"年"+times.substring(4,6)+"月"+times.substring(6)+"日");
            }

        }
    }


    @Override
    protected void onRetry() {
        //点击重试的时候，再去请求一次
        iniData();
    }

    /**
     * Starts the account-list request; the result arrives later through the callbacks. It is
     * skipped while the presenter has not been created.
     */
    public void iniData() {
        if (mPresenter != null) {
            mPresenter.initData(this);
        }
    }

    @Override
    public void onNoticeError(Throwable throwable) {
        //程序出错的时候
        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++"+throwable);
    }

    @Override
    protected void release() {
        // Unregistering stops presenter callbacks from reaching this page after it is torn down.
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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEmpty() {
        //没有数据的时候
        setUpState(State.EMPTY);
    }


    /**
     * Sets neither "type" nor "position", so the page loads the list and shows record 0.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ConfirmActivity.class);
        context.startActivity(intent);
    }
}
