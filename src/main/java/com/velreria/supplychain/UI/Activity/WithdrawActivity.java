/*
 * Runs a withdrawal screen. CapitalAccountImpl loads the available balance and the bound accounts,
 * and the result arrives in iniData, which stores the balance in wait and picks a default account.
 * The user can choose another account from a popup list. A text watcher keeps the typed amount
 * within the balance, to two decimals and to fifteen integer digits. Pressing submit works out the
 * fee and the sum credited, then opens a code dialog that requests a verification code. Once six
 * code characters are typed, the amount, bank number, account and code are posted to cashAmt.
 * Submit depends on iniData having set backId and account first.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jkb.vcedittext.VerificationCodeEditText;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.BankCash;
import com.velreria.supplychain.Request.Data.BankCode;
import com.velreria.supplychain.Request.Data.CapitalAccount;
import com.velreria.supplychain.UI.Adapter.Sel_banklistAdapter;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.BooleanUtil;
import com.velreria.supplychain.Utils.BaseUtil.KeyBoardUtils;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.StringUtil;
import com.velreria.supplychain.Utils.MyApp;
import com.velreria.supplychain.View.impi.CapitalAccountImpl;
import com.velreria.supplychain.View.show.CapitalAccountShow;
import com.mumu.dialog.MMAlertDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the presenter's callback target (CapitalAccountShow), the click listener for every
 * view it registers, and the account list adapter's click listener.
 */
public class WithdrawActivity extends TestActivity implements CapitalAccountShow, View.OnClickListener, Sel_banklistAdapter.MyClickListener {
    /**
     * Available balance from the last successful load. It caps the typed amount and is the figure
     * the fee branches compare against.
     */
    private double wait;
    private EditText money;
    private TextView bank;
    private TextView header_title;
    private Button post_cash;
    private TextView all_cash;
    private IconView back;
    private LinearLayout selbank;
    private LinearLayout procedures_rule;
    private PopupWindow popCard;
    private Sel_banklistAdapter banklistAdapter;
    private CapitalAccountImpl mPresenter;
    private LinearLayout rl_main;
    private View view;
    private TextView wait_txt;
    /**
     * Accounts bound to the first account book in the last response, indexed by the position tag
     * the adapter puts on each row.
     */
    private List<CapitalAccount.QueryBookcountBean.DataBeanX.DataBean.VirAcctBookInfoListBean.VirBindAcctInfoBean> mBank = new ArrayList<>();
    private static final String TAG = "WithdrawActivity";
    /**
     * account and backId are the chosen account and its bank number. state is "1" when accounts
     * exist and "2" when none are bound. moneyBank is the entered amount at two decimals, and
     * moneys is the sum shown as credited.
     */
    private String account, backId, state = "1", moneys, phone, moneyBank;
    private int selectionStart, selectionEnd;
    /**
     * Fee for the current submit as returned by StringUtil.procedures. It is overwritten on every
     * submit press.
     */
    private double fee_num = 0.00;
    private TextView actual_text, send;
    private String fl;
    private Double num1;
    private Double num2;
    /**
     * True while a new code may be requested. The countdown clears it on each tick and sets it
     * again when it finishes, so sendCode does nothing for sixty seconds after a successful
     * request.
     */
    private boolean codeState = true;

    @Override
    protected int getRootViewResId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        // The presenter must be registered before initData runs at the end of this method, or its
        // results would have no receiver. release unregisters it.
        mPresenter = new CapitalAccountImpl();
        mPresenter.registerCallBack(this);
        SharedPreferences sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        if (sharedPreferences.getString("phone", "") != "") {
            phone = sharedPreferences.getString("phone", "");
        }
        myApp = (MyApp) getApplicationContext();
        money = rootView.findViewById(R.id.money);
        back = rootView.findViewById(R.id.back);
        selbank = rootView.findViewById(R.id.selbank);
        header_title = rootView.findViewById(R.id.header_title);
        all_cash = rootView.findViewById(R.id.all_cash);
        post_cash = rootView.findViewById(R.id.post_cash);
        wait_txt = rootView.findViewById(R.id.wait);
        bank = rootView.findViewById(R.id.bank);
        rl_main = rootView.findViewById(R.id.rl_main);
        procedures_rule = rootView.findViewById(R.id.procedures_rule);
        back.setVisibility(View.VISIBLE);
        header_title.setText("提现");
        all_cash.setOnClickListener(this);
        post_cash.setOnClickListener(this);
        selbank.setOnClickListener(this);
        back.setOnClickListener(this);
        procedures_rule.setOnClickListener(this);
        // Created before initPopView so the popup's RecyclerView gets this adapter, and before
        // iniData, which fills it.
        banklistAdapter = new Sel_banklistAdapter(this, this);
        //监听提现框的输入情况，不能大于最大金额和输入多少负点值
        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (WithdrawActivity.this.money.toString().equals(".") || s.toString().startsWith(".")) {
                    WithdrawActivity.this.money.setText("0.");
                    WithdrawActivity.this.money.setSelection(WithdrawActivity.this.money.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {


                // Setting text inside this watcher fires it again, so clamping to wait re-runs all
                // the checks below on the clamped value.
                if (!WithdrawActivity.this.money.getText().toString().isEmpty()) {
                    // Example with wait = 50: typing 80 replaces the text with "50". The next pass
                    // finds 50 within range and enables submit if an account is bound.
                    if (Double.parseDouble(WithdrawActivity.this.money.getText() + "") > wait) {
                        WithdrawActivity.this.money.setText(BigDecimal.valueOf(wait).toPlainString());
                    }
                    if (state.equals("1")) {
                        WithdrawActivity.this.post_cash.setBackgroundColor(getResources().getColor(R.color.theme));
                        WithdrawActivity.this.post_cash.setEnabled(true);
                    } else {
                        WithdrawActivity.this.post_cash.setBackgroundColor(getResources().getColor(R.color.gay));
                        WithdrawActivity.this.post_cash.setEnabled(false);
                    }

                } else {
                    post_cash.setBackgroundColor(getResources().getColor(R.color.gay));
                    post_cash.setEnabled(false);
                }

                // A balance of 5 or less disables submit whatever is typed, as does text that
                // BooleanUtil.isNumber rejects.
                if (wait <= 5 || !BooleanUtil.isNumber(money.getText().toString().trim())) {
                    post_cash.setBackgroundColor(getResources().getColor(R.color.gay));
                    post_cash.setEnabled(false);
                }
                // Amounts of 5 or less are refused. The toast differs by state: too small a sum
                // when accounts exist, or no corporate account bound.
                if (money.length() > 0 && Double.valueOf(money.getText().toString()) <= 5) {
                    post_cash.setBackgroundColor(getResources().getColor(R.color.gay));
                    post_cash.setEnabled(false);
                    if (state.equals("1")) {
                        Toast.makeText(WithdrawActivity.this, "每笔提现,金额不得小于5元", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(WithdrawActivity.this, "你还未绑对公账户", Toast.LENGTH_SHORT).show();
                    }
                }
                if (money.getText().toString().equals(0)) {
                    post_cash.setBackgroundColor(getResources().getColor(R.color.gay));
                    post_cash.setEnabled(false);
                }
                String temp = editable.toString();
                // 删除.后面超过两位后的数据
                int posDot = temp.indexOf(".");
                int selectionStart = money.getSelectionStart();
                // Strips a leading zero unless it comes straight before the dot. "05" becomes "5"
                // and "00.5" becomes "0.5", but "0.5" is kept.
                if (temp.startsWith("0") && temp.length() > 1 && (posDot == -1 || posDot > 1)) {
                    editable.delete(0, 1);
                    return;
                }
                // With no dot, up to fifteen digits pass. A sixteenth digit is removed at the
                // cursor.
                if (posDot < 0) {
                    if (temp.length() <= 15) {
                        return;
                    } else {
                        editable.delete(selectionStart - 1, selectionStart);
                    }
                } else {
                    // With a dot, the integer part is limited to fifteen digits and the fraction
                    // to two. For example, "12.345" gives posDot 2 and 6 − 2 − 1 = 3 fraction
                    // digits, so the digit before the cursor is deleted, giving "12.34" when
                    // typing at the end.
                    if (posDot > 15) {
                        editable.delete(selectionStart - 1, selectionStart);
                    } else if ((temp.length() - posDot - 1) > 2) {
                        editable.delete(selectionStart - 1, selectionStart);
                    }
                }

            }
        });


        // initData starts the asynchronous load. initPopView builds the list view that selBankcard
        // later wraps in a popup, so it must run before the first account-list tap.
        initData();
        initPopView();
    }


    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;

            case R.id.all_cash:
                // Fills in the whole balance. The text watcher then validates it like typed input.
                money.setText(BigDecimal.valueOf(wait).toPlainString());
                break;
            case R.id.post_cash:


                // Locale.US keeps a dot as the decimal separator, so the Double.valueOf below can
                // parse the formatted string. An input of 12.5 becomes "12.50".
                moneyBank = String.format(Locale.US, "%.2f", Double.parseDouble(money.getText().toString()));//输入金额为纯数字转字符串
                fee_num = StringUtil.procedures(moneyBank);//手续费

                Log.d(TAG, "onClick: +++++++++" + backId);
                // For this one bank number the fee is forced to "0". showSendCode also shows a
                // different row for it and reports the full amount as credited.
                if (backId.equals("325290000012")) {
                    fl = "0";
                } else {
                    fl = String.format(Locale.US, "%.2f", fee_num);//手续费
                }
                num1 = Double.valueOf(moneyBank);//输入金额为纯数字
                num2 = Double.valueOf(fl);//手续费
                // Worked example with a balance of 100 and a fee of 2: withdrawing 100 credits 98.
                // The fee always comes out of the entered amount, never out of the remaining
                // balance. Amount plus fee equal to the balance takes the last branch.
                if (num1 == wait) {
                    moneys = BigDecimal.valueOf(StringUtil.sub(num1, num2)).toPlainString();
                    showSendCode();
                    break;
                } else if ((num1 + num2) > wait) {
                    Double sub = StringUtil.sub(wait, num1);
                    Double sub1 = StringUtil.sub(num2, sub);
                    moneys = BigDecimal.valueOf(StringUtil.sub(num1, sub1)).toPlainString();
                    showSendCode();
                    break;
                } else if ((num1 + num2) <= wait) {
                    moneys = BigDecimal.valueOf(StringUtil.sub(num1, num2)).toPlainString();
                    showSendCode();
                    break;
                }
                break;
            // Shows the fee rules popup.
            case R.id.procedures_rule:
                ruleShow();
                break;
            case R.id.selbank:
                // With accounts loaded it opens the picker. With none bound (state "2") it opens
                // the corporate account setup screen.
                if (state.equals("1")) {
                    selBankcard();
                } else {
                    intentoncard();
                }
                break;
            // Tapping the picker's background frame closes it and restores full window opacity.
            // The popup's own dismiss listener also restores it.
            case R.id.fl_pop:
                popCard.dismiss();
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
                break;
            case R.id.send:
                sendCode();
                break;

        }
    }

    /**
     * Builds a fresh, non-focusable popup on each call, sized to 80% of the display width and 40%
     * of its height. The window is dimmed while it shows and restored on dismiss.
     */
    private void ruleShow() {
        Display display = getWindowManager().getDefaultDisplay();
        //加载布局文件
        View popview = LayoutInflater.from(this).inflate(R.layout.rule_show,
                null);
        final PopupWindow popWindow = new PopupWindow(popview, 0, 0, false);
        popWindow.setWidth(display.getWidth() * 8 / 10);
        popWindow.setHeight(display.getHeight() * 4 / 10);
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.setOutsideTouchable(true);
        popWindow.setTouchable(true);
        popWindow.setAnimationStyle(R.style.pop_animation); //设置动画

        popWindow.showAtLocation(popview, Gravity.CENTER, 0, 0);
        bgAlpha(0.5f);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //添加pop窗口关闭事件
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    /**
     * Requests a code first, so the countdown starts as the dialog appears. The popup is
     * focusable, unlike the rules popup, because the code field needs the keyboard.
     */
    private void showSendCode() {
        sendCode();
        Display display = getWindowManager().getDefaultDisplay();
        //加载布局文件
        View codeView = LayoutInflater.from(this).inflate(R.layout.send_code,
                null);
        PopupWindow window = new PopupWindow(codeView, 0, 0, true);
        window.setWidth(display.getWidth() * 8 / 10);
        window.setHeight(display.getHeight() * 4 / 10);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setAnimationStyle(R.style.pop_animation); //设置动画
        window.showAtLocation(codeView, Gravity.CENTER, 0, -100);
        bgAlpha(0.5f);
        // actual_text and send are kept in fields because startTime1 later updates send's label
        // from the timer thread callbacks.
        actual_text = codeView.findViewById(R.id.actual_text);
        TextView amount = codeView.findViewById(R.id.amount);
        TextView feeText = codeView.findViewById(R.id.fee);
        LinearLayout band_id_show = codeView.findViewById(R.id.band_id_show);
        LinearLayout passageway = codeView.findViewById(R.id.passageway);
        Log.d(TAG, "showSendCode: +++++++++" + backId);
        // For this bank number moneys is reset to the unreduced amount, so the dialog shows the
        // credited sum equal to the entered amount.
        if (backId.equals("325290000012")) {
            band_id_show.setVisibility(View.VISIBLE);
            passageway.setVisibility(View.GONE);
            moneys = moneyBank;
        }

        IconView closeIcon = codeView.findViewById(R.id.code_close);
        send = codeView.findViewById(R.id.send);
        send.setOnClickListener(this);
        closeIcon.setOnClickListener(v -> {
            window.dismiss();


        });
        VerificationCodeEditText codeEditText = codeView.findViewById(R.id.code);
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires once six code characters are present. The request body uses the dialog's
                // amount text, which is moneyBank set below, not the reduced sum.
                if (codeEditText.length() >= 6) {
                    showLoading("正在向银行发起请求");
                    //关闭键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(codeEditText.getWindowToken(), 0);
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("amount", amount.getText().toString());
                    map.put("bank_no", backId);
                    map.put("account", account);
                    map.put("dynamicCode", codeEditText.getText().toString());
                    RetrofitManager.getApi(WithdrawActivity.this).cashAmt(map).enqueue(new Callback<BankCash>() {
                        @Override
                        public void onResponse(Call<BankCash> call, Response<BankCash> response) {
                            hideLoading();
                            // Success needs both HTTP 201 and result code "00000000". The screen
                            // then closes. A non-zero result code shows the bank's description,
                            // and any other HTTP code shows a generic failure.
                            if (response.code() == 201) {
                                if (response.body().getData().getResultCode().equals("00000000")) {
                                    WithdrawActivity.this.finish();
                                    showToastSuccess("体现成功");
                                } else {
                                    showToastFailure(response.body().getData().getResultDesc());
                                }
                            } else {
                                showToastFailure("银行请求失败");
                            }

                        }

                        @Override
                        public void onFailure(Call<BankCash> call, Throwable t) {
                            showToastFailure("未知错误");
                            hideLoading();
                        }
                    });
                }
            }
        });

        // These are filled after the listeners are attached, but before any code can be typed, so
        // the amount the request reads is already set.
        amount.setText(moneyBank);
        actual_text.setText(moneys);
        feeText.setText(fl);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    /**
     * Guarded by codeState, so taps during the countdown send nothing. On HTTP 201 the countdown
     * starts even when the result code reports a failure, and after showing that failure.
     */
    private void sendCode() {
        if (codeState) {
            RetrofitManager.getApi(WithdrawActivity.this).getBankCode(phone).enqueue(new Callback<BankCode>() {
                @Override
                public void onResponse(Call<BankCode> call, Response<BankCode> response) {
                    if (response.code() == 201) {
                        if (!response.body().getData().getResultCode().equals("00000000")) {
                            showToastFailure(response.body().getData().getResultDesc());
                        }
                        startTime1();
                    }
                }

                @Override
                public void onFailure(Call<BankCode> call, Throwable t) {
                    Log.d(TAG, "onFailure: +++++++++++" + t);
                }
            });
        }

    }

    //倒计时
    private CountDownTimer timer;

    /**
     * Sixty-second countdown in one-second ticks that keeps send disabled and labelled with the
     * seconds left, then re-enables it. It relies on send having been set by showSendCode.
     */
    public void startTime1() {
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //millisUntilFinished：到计时结束还有的时间毫秒
                send.setEnabled(false);
                codeState = false;
                send.setText("重新发送(" + millisUntilFinished / 1000 + "s)");

            }

            @Override
            public void onFinish() {
                codeState = true;
                //计时结束按钮恢复原状
                send.setEnabled(true);

                send.setText("重新获取验证码");
            }
        };
        timer.start();//启动计时器
    }

    /**
     * Opens the corporate account setup screen used when no account is bound.
     */
    public void intentoncard() {
        Intent intent = new Intent(this, CorporrateSetActivity.class);
        startActivity(intent);
    }


    /**
     * 点击银行转态回调
     */
    @Override
    public void clickListener(View v) {

        // The row's tag is its index in mBank. An account with status 0 cannot be chosen, and the
        // popup stays open.
        if (mBank.get((Integer) v.getTag()).getAccountStat() == 0) {
            Toast.makeText(this, "此卡未激活", Toast.LENGTH_SHORT).show();
        } else {
            // Shows the account name with its last four characters. This requires the account
            // string to be at least four characters long.
            String bank_account = mBank.get((Integer) v.getTag()).getAccount().substring(mBank.get((Integer) v.getTag()).getAccount().length() - 4);
            bank.setText(mBank.get((Integer) v.getTag()).getAccountName() + "(" + bank_account + ")");
            account = mBank.get((Integer) v.getTag()).getAccount();
            backId = mBank.get((Integer) v.getTag()).getAcctBank();
            popCard.dismiss();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
        }
    }


    @Override
    public void iniData(Call<CapitalAccount> call, Response<CapitalAccount> response) {
        // The screen state switches to success before the response code is checked, so a non-201
        // response leaves the previous balance text and selection unchanged.
        setUpState(State.SUCCESS);
        if (response.code() == 201) {
            if (response.body() != null) {

                CapitalAccount capitalAccount = response.body();
                // Sets the cap used by the text watcher and by the fee branches in onClick.
                wait = capitalAccount.getQueryBalancecount().getData().getData().getAvailBal();
                wait_txt.setText("当前余额:￥" + BigDecimal.valueOf(wait).toPlainString() + "元，");


                mBank.clear();
                // Only the first account book's bound accounts are used. The list is replaced, not
                // merged, so a retry does not duplicate entries.
                mBank.addAll(capitalAccount.getQueryBookcount().getData().getData().getVirAcctBookInfoList().get(0).getVirBindAcctInfo());


                if (mBank != null && mBank.size() > 0) {
                    // When the first account is inactive, the loop finds the first one with status
                    // 1. If it runs off the end, no account is active, and both dialog choices
                    // close this screen.
                    if (mBank.get(0).getAccountStat() == 0) {
                        int i = 0;
                        while (i < mBank.size() && mBank.get(i).getAccountStat() != 1) {
                            i++;
                        }
                        if (i >= mBank.size()) {
                            hideLoading();
                            MMAlertDialog.showDialog(this, "标题", "您当前并没有对公账户激活，请先打款激活", "退出", "前往激活", false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                    dialog.dismiss();
                                }

                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //前往激活
                                    CorporateListActivity.start(WithdrawActivity.this);
                                    finish();
                                    dialog.dismiss();
                                }

                            });
                        } else {
                            String bank_account = mBank.get(i).getAccount().substring(mBank.get(i).getAccount().length() - 4);
                            bank.setText(mBank.get(i).getAccountName() + "(" + bank_account + ")");
                            account = mBank.get(i).getAccount();
                            backId = mBank.get(i).getAcctBank();
                            Log.d(TAG, "Bank_id: i+++++" + backId);
                        }

                    } else {
                        // The first account is active, so it becomes the default selection without
                        // scanning.
                        String bank_account = mBank.get(0).getAccount().substring(mBank.get(0).getAccount().length() - 4);
                        bank.setText(mBank.get(0).getAccountName() + "(" + bank_account + ")");
                        account = mBank.get(0).getAccount();
                        backId = mBank.get(0).getAcctBank();
                    }

                } else {
                    bank.setText("暂无银行卡，前去绑定");
                    // state "2" makes the account row open setup and the amount watcher keep
                    // submit disabled.
                    state = "2";
                }
                // The adapter receives the same bound-account list, so row positions match indices
                // in mBank.
                banklistAdapter.addData(capitalAccount.getQueryBookcount().getData().getData().getVirAcctBookInfoList().get(0).getVirBindAcctInfo());
            } else {
                wait_txt.setText("当前余额:￥0元，");
            }

        }

    }

    /**
     * The popup is built once around the view from initPopView and reused afterwards. Each show
     * dims the window to half opacity, and dismissal restores it.
     */
    private void selBankcard() {
        if (popCard == null) {
            popCard = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popCard.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1f);
                }
            });
        }
        popCard.setAnimationStyle(R.style.popwindow_anim_style);
        popCard.setBackgroundDrawable(new ColorDrawable());
        popCard.showAtLocation(rl_main, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.alpha = 0.5f;
        getWindow().setAttributes(wl);
    }


    /**
     * 初始化弹出框
     */
    private void initPopView() {
        view = getLayoutInflater().inflate(R.layout.popupwindow_banklist, null, false);
        FrameLayout fl_pop = view.findViewById(R.id.fl_pop);
        RecyclerView rlv_pop = view.findViewById(R.id.rlv_pop);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rlv_pop.setLayoutManager(linearLayoutManager);
        rlv_pop.setAdapter(banklistAdapter);
        fl_pop.setOnClickListener(this);
    }

    /**
     * Reloads balance and accounts through the same presenter path as the first load.
     */
    @Override
    protected void onRetry() {
        initData();
    }

    public void initData() {
        if (mPresenter != null) {
            mPresenter.initData(this);

        }
    }

    @Override
    public void onNoticeError(Throwable throwable) {
        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++" + throwable);
    }

    /**
     * Unregisters from the presenter so its later callbacks no longer reach this finishing
     * activity.
     */
    @Override
    protected void release() {
        if (mPresenter != null) {
            mPresenter.unregisterCallBack(this);

        }
    }

    /**
     * Cancels the countdown so its ticks do not touch the dialog's views after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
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

    private MyApp myApp;

    /**
     * Calls KeyBoardUtils.isSoftInputShow on every touch before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        KeyBoardUtils.isSoftInputShow(this);
        return super.dispatchTouchEvent(ev);

    }

    /**
     * Launches this screen from any context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        context.startActivity(intent);
    }


}
