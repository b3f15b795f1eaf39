/*
 * Manages the user's corporate bank accounts. The account list is loaded through CorporateImpl
 * into CorporateListAdapter, and the page handles two row actions the adapter reports: setting an
 * account and activating one. Each action is a direct Retrofit call through RetrofitManager. Add
 * opens CorporrateSetActivity for a result and reloads the list when it comes back with data. A
 * successful set or activation reloads the list, while a failed activation offers to open
 * ConfirmActivity with the row's position to show the transfer details. Each action's response and
 * failure handlers end by hiding the loading overlay that categoryClick shows.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.AccountList;
import com.velreria.supplychain.Request.Data.BankAccount;
import com.velreria.supplychain.UI.Adapter.CorporateListAdapter;
import com.velreria.supplychain.UI.Help.IconButton;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.View.impi.CorporateImpl;
import com.velreria.supplychain.View.show.CorporateShow;
import com.mumu.dialog.MMAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CorporateListActivity extends TestActivity implements CorporateShow, View.OnClickListener {

    private static final String TAG = "DeviceActivity";

    private CorporateImpl mPresenter;
    private IconButton addBtn;
    private SmartRefreshLayout refreshLayout;
    /**
     * Last list body with status 201. Its name is passed to the add screen; it is null before the
     * first load.
     */
    private AccountList accountList;
    private CorporateListAdapter adapter;
    private RecyclerView bankList;


    @Override
    protected int getRootViewResId() {
        return R.layout.activity_corporate_list;
    }

    @Override
    protected void initViews(View rootView) {

        super.initViews(rootView);

        this.mPresenter = new CorporateImpl();
        this.mPresenter.registerCallBack(this);
        TextView headerTitle = rootView.findViewById(R.id.header_title);
        headerTitle.setText("对公账户绑定");
        IconView backIcon = rootView.findViewById(R.id.back);
        refreshLayout = rootView.findViewById(R.id.refresh);
        bankList = rootView.findViewById(R.id.bank_card_list);
        bankList.setLayoutManager(new LinearLayoutManager(this));

        // The adapter reports the action type, account id, account name and row position, and the
        // lambda forwards them to categoryClick.
        adapter = new CorporateListAdapter(this, (type, accountId,accountName,position) -> {
            this.categoryClick(type, accountId,accountName,position);
        });
        bankList.setAdapter(adapter);

        addBtn = rootView.findViewById(R.id.add_card_btn);
        addBtn.setOnClickListener(this);

        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this);
        iniData();

        //刷新加载
        refrsh();

    }

    /**
     * Type 1 sets the account; any other type activates it. The overlay is shown before either
     * request and hidden in that request's callbacks.
     */
    private void categoryClick(int type,String accountId,String accountName,int position){
        showLoading();
        if(type == 1){
            //调用设置账户接口
            setAccount(accountId,accountName);
        }
        else{

            Log.d(TAG, "categoryClick: +++++++++"+ accountId);
            Log.d(TAG, "categoryClick: +++++++++"+ type);
            Log.d(TAG, "categoryClick: +++++++++"+ position);
            Log.d(TAG, "categoryClick: +++++++++"+ accountName);

            activeAccount(accountId,position);
        }
    }

    /**
     * 下拉刷新效果
     */
    private void refrsh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the old rows before the new request. iniData(Call, Response) clears again
                // before adding.
                adapter.clear();
                iniData();
                // Closes the indicator at once, before the reloaded list arrives.
                refreshLayout.finishRefresh();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult", "onActivityResult: " + requestCode);

        // Reloads only when the result code is 0 (RESULT_CANCELED) and a result intent is present.
        // A return with no result intent, as from a plain back press, does not reload. Request
        // code 1 is not checked.
        if (resultCode == 0){
            if (data != null){
                iniData();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_card_btn:

                Intent intent = new Intent(this,CorporrateSetActivity.class);
                // Passes the loaded list's name, or null if no list has arrived yet.
                intent.putExtra("name",accountList != null ? accountList.getName() : null);
                //实现body的进场跟出栈时候有不同的动画
                startActivityForResult(intent,1);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);

                break;
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
        }
    }

    @Override
    public void iniData(Call<AccountList> call, Response<AccountList> response) {

        // Success is set before the status check, so the loading view goes away for any code.
        setUpState(State.SUCCESS);

        if (response.code() == 201) {
            if (response.body() == null) {
                return;
            }
            accountList = response.body();
            // Cleared before adding so the adapter holds only this response's rows, not rows from
            // an earlier load as well.
            adapter.clear();
            adapter.addDatas(response.body().getData());

        }
    }


    /**
     * 设置账号
     */
    private void setAccount(String accountId,String accountName){
         // On status 201 the list is reloaded. Other codes only hide the overlay with no message,
         // and a failure hides it and shows a toast.
         Call<ResponseBody> call = RetrofitManager.getApi(this).setAccount(accountId,accountName);
         call.enqueue(new Callback<ResponseBody>() {
             @Override
             public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                 Log.d(TAG, "onResponse: +++++++++++"+response.code());

                 if(response.code() == 201){
                     iniData();
                 }
                 // Hides the action overlay; the reload started above reports its own page state
                 // through the presenter callbacks.
                 hideLoading();
             }

             @Override
             public void onFailure(Call<ResponseBody> call, Throwable t) {

                 Log.d(TAG, "onFailure: +++++++++"+t);
                 hideLoading();
                 Toast.makeText(CorporateListActivity.this,"未知错误",Toast.LENGTH_LONG).show();

             }
         });

    }


    /**
     * 账号激活
     */
    private void activeAccount(String accountId,final int position){
        // Sends the account id with an empty string as the second argument.
        Call<BankAccount> call = RetrofitManager.getApi(this).ActiveAccount(accountId,"");
        call.enqueue(new Callback<BankAccount>() {
            @Override
            public void onResponse(Call<BankAccount> call, Response<BankAccount> response) {

                Log.d(TAG, "onResponse: ++++++++++++"+response.code());

                // Only status 201 is examined. Any other code just hides the overlay.
                if(response.code() == 201){
                    BankAccount account =  response.body();
                    Log.d(TAG, "onResponse: ++++++++++++"+account.getData().getResultCode());
                    // A result code equal to this fixed string shows a success dialog whose button
                    // reloads the list. Any other result code shows the description returned with
                    // it.
                    if(account.getData().getResultCode().equals("00000000")){
                        MMAlertDialog.showDialog(CorporateListActivity.this, "提示", "激活成功", null, "确定", false, null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                iniData();
                            }
                        });
                    }
                    else{
                        // The first button only dismisses. The second opens ConfirmActivity with
                        // the row position, which that page uses to index the list it fetches
                        // itself, so it matches this row only while both lists are in the same
                        // order.
                        MMAlertDialog.showDialog(CorporateListActivity.this, "提示", account.getData().getResultDesc(), "确定","如何打款激活",false,
                                new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        Intent intent = new Intent(CorporateListActivity.this, ConfirmActivity.class);
                                        intent.putExtra("position", position);
                                        startActivity(intent);
                                        dialogInterface.dismiss();
                                    }
                    });
                    }
                }
                // Runs after either dialog is shown, so the overlay is hidden while the dialog
                // stays up.
                hideLoading();
            }

            @Override
            public void onFailure(Call<BankAccount> call, Throwable t) {
                Log.d(TAG, "onFailure: +++++++++"+t);
                Toast.makeText(CorporateListActivity.this,"未知错误",Toast.LENGTH_LONG).show();
                hideLoading();
            }
        });

    }


    @Override
    protected void onRetry() {
        //点击重试的时候，再去请求一次
        iniData();
    }

    /**
     * Starts the list request through the presenter; the result arrives via iniData(Call,
     * Response). It is skipped before the presenter exists.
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
        // Unregistering stops list callbacks from reaching this page after teardown.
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
     * Launches the page without extras; the list loads from initViews.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CorporateListActivity.class);
        context.startActivity(intent);
    }
}
