/*
 * A three-step password reset that uses one button: the user enters a phone number and requests a
 * code, then enters and checks that code, then sets a new password. The field schedule records the
 * current step, and onClick uses it to send each press of send_code_btn to sendcode, validateCode
 * or postUser. Each step changes schedule only when the server answers with status 201. The key
 * from the sendcode response and the code typed in step 2 are kept in fields and sent again in
 * later requests, so each step depends on the one before it. A CountDownTimer limits how often the
 * code can be resent, and onDestroy stops it.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Api;
import com.velreria.supplychain.Request.Data.PassCode;
import com.velreria.supplychain.Request.Data.ValidateResult;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.UI.Help.PhoneEditText;
import com.velreria.supplychain.Utils.BaseUtil.BooleanUtil;
import com.velreria.supplychain.Utils.BaseUtil.KeyBoardUtils;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.mumu.dialog.MMAlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private PhoneEditText editText;//手机号输入框
    private VerificationCodeEditText verificationCodeEditText;//验证码输入框
    private TextView mobile;//验证码发送手机
    private EditText newPwd;//新密码
    private EditText againPwd;//再次确认密码
    private Button btn;//获取验证码按钮
    private TextView again;//再次获取按钮
    private IconView back;//返回按钮
    private IconView msg;
    private LinearLayout inputPhone, inputCode, inputPwd;//输入视图的布局

    private ImageView again_pwd_hide,new_pwd_hide;//明文密文切换
    private LinearLayout pwd_show;

    private String phone;//手机号
    private String code;//验证码
    /**
     * This is filled from the body of a 201 sendcode response and is sent with both validateCode
     * and changePassword. A new send replaces it, so later requests always use the key from the
     * most recent send.
     */
    private String key;//验证码标识

    private Api api;//网络请求api

    /**
     * The value starts at 1, sendcode sets it to 2, and validateCode sets it to 3. It never goes
     * back down, so each press of the button moves the flow forward or repeats the current step.
     */
    private int schedule = 1;//进行流程
    private int time = 60;//再次获取计时
    private CountDownTimer timer;//再次获取倒计时

    //0为密文
    public int code2 = 0;
    /**
     * code1 belongs to newPwd and code2 to againPwd. Each one switches between 0 and 1 in onClick,
     * and 1 means the password is shown as plain text.
     */
    public int code1 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initView();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so that no pending onTick or onFinish writes to the again
        // view after the activity has been destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        api = RetrofitManager.getNormalApi();
        inputPhone = findViewById(R.id.input_phone);
        inputCode = findViewById(R.id.vercode);
        inputPwd = findViewById(R.id.pwd);
        editText = findViewById(R.id.ph_edit);
        btn = findViewById(R.id.send_code_btn);
        msg = findViewById(R.id.send_code_msg);
        verificationCodeEditText = findViewById(R.id.code);
        newPwd = findViewById(R.id.new_pwd);
        againPwd = findViewById(R.id.again_pwd);
        mobile = findViewById(R.id.phone);
        again = findViewById(R.id.again);
        back = findViewById(R.id.back);
        again_pwd_hide = findViewById(R.id.again_pwd_hide);
        new_pwd_hide = findViewById(R.id.new_pwd_hide);
        pwd_show = findViewById(R.id.pwd_show);

        //注册监听
        again_pwd_hide.setOnClickListener(this);
        new_pwd_hide.setOnClickListener(this);
        back.setOnClickListener(this);
        //手机号输入框自动获取焦点
        editText.requestFocus();
        //始终弹出软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        //手机号格式校验
        editText.setOnPhoneEditTextChangeListener(new PhoneEditText.OnPhoneEditTextChangeListener() {
            @Override
            public void onTextChange(String text, boolean isPhoneNumber) {
                // The send button is enabled only while the input is a valid number, so step 1 can
                // only start with phone set. When the input becomes invalid, only the button is
                // disabled and phone keeps its last valid value.
                if (isPhoneNumber) {
                    btn.setEnabled(true);
                    btn.setBackgroundResource(R.drawable.btn_circle);
                    phone = text;
                    // The middle four digits are masked for the label on the code screen. For
                    // example, 12345678901 becomes 123****8901. This relies on text having at
                    // least 11 characters.
                    text = text.substring(0, 3) + "****" + text.substring(7, 11);
                    mobile.setText("验证码已发至" + text);
                } else {
                    btn.setEnabled(false);
                    btn.setBackgroundResource(R.drawable.btn_circle_disable);
                }
            }
        });

        //获取验证按钮的单击监听，监听发送验证码
        btn.setOnClickListener(this);

        //再次获取
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend reads the number directly from the input and checks it again with
                // BooleanUtil.isPhone, instead of relying on the value the text listener stored.
                phone = editText.getPhoneText().trim();
                if (BooleanUtil.isPhone(phone)) {
                    sendcode();
                } else {
                    YoYo.with(Techniques.Shake)
                            .duration(500)
                            .playOn(editText);
                    showToastFailure("请输入正确的手机号");
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_code_btn:
                // The same button does a different job at each step. For example, after a
                // successful send schedule is 2, so the next press checks the code instead of
                // sending a new one.
                if (schedule == 1) {
                    sendcode();
                } else if (schedule == 2) {
                    validateCode();
                }else if (schedule == 3){
                    postUser();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.again_pwd_hide:
                // Each eye icon switches its own field between plain and masked text and changes
                // its icon to match. The two fields toggle independently.
                if (code2 == 0) {
                    againPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    again_pwd_hide.setImageResource(R.mipmap.eye_show);
                    code2 = 1;
                } else {
                    againPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    again_pwd_hide.setImageResource(R.mipmap.eye_close);
                    code2 = 0;
                }
                break;
            case R.id.new_pwd_hide:
                if (code1 == 0) {
                    newPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    new_pwd_hide.setImageResource(R.mipmap.eye_show);
                    code1 = 1;
                } else {
                    newPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    new_pwd_hide.setImageResource(R.mipmap.eye_close);
                    code1 = 0;
                }
                break;
        }
    }

    //验证码倒计时控件
    public void startTime1() {
        // Any earlier countdown is stopped first, so pressing resend several times never leaves
        // two timers writing to the again label.
        if (timer != null) {
            timer.cancel();
        }
        // The timer runs for 60 seconds and ticks once per second. For example, with 45000 ms left
        // the label reads 重新发送(45s).
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The resend control stays disabled until onFinish, which stops a new code from
                // being requested during the countdown.
                again.setEnabled(false);
                again.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                again.setEnabled(true);
                again.setText("重新获取验证码");
            }
        };
        timer.start();
    }

    //验证码校验
    private void validateCode(){
        // The code is stored in a field because postUser sends it again with the new password.
        code = verificationCodeEditText.getText().toString().trim();
        KeyBoardUtils.closeKeybord(verificationCodeEditText,this);
        // The server result is read from the HTTP status: 200 means a wrong code, 201 means
        // accepted and 202 means expired. Any other status leaves the screen unchanged.
        api.validateCode(code,key,phone).enqueue(new Callback<ValidateResult>() {
            @Override
            public void onResponse(Call<ValidateResult> call, Response<ValidateResult> response) {
                switch (response.code()){
                    case 200:
                        YoYo.with(Techniques.Shake)
                                .duration(500)
                                .playOn(verificationCodeEditText);
                        msg.setVisibility(View.VISIBLE);
                        msg.setText(Html.fromHtml("&#xe66c; 验证码错误"));
                        break;
                    case 201:
                        // On acceptance, the password panel slides in while the code panel slides
                        // out and the phone panel is hidden. The panel pwd_show is made visible
                        // along with it.
                        inputPwd.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.SlideInRight)
                                .duration(500)
                                .playOn(inputPwd);
                        YoYo.with(Techniques.SlideOutLeft)
                                .duration(500)
                                .playOn(inputCode);

                        inputPhone.setVisibility(View.GONE);
                        verificationCodeEditText.clearFocus();
                        msg.setVisibility(View.GONE);
                                        pwd_show.setVisibility(View.VISIBLE);
                        // From now on, button presses go to postUser.
                        schedule = 3;
                        break;
                    case 202:
                        YoYo.with(Techniques.Shake)
                                .duration(500)
                                .playOn(verificationCodeEditText);
                        msg.setVisibility(View.VISIBLE);
                        msg.setText(Html.fromHtml("&#xe66c; 验证码已失效"));
                        break;
                }
            }

            @Override
            public void onFailure(Call<ValidateResult> call, Throwable throwable) {
                showToastFailure("网络异常，请稍后重试");
            }
        });
    }
    //修改密码
    private void postUser() {
        KeyBoardUtils.hintKeyBoard(this);
        // The checks run in this order: empty, strength by BooleanUtil.isPassword, then whether
        // both entries match. The request is sent only when all three pass. Each failure shakes
        // the field or panel at fault.
        if (newPwd.getText().length() == 0) {
            showToastFailure("请输入新密码");
            YoYo.with(Techniques.Shake)
                    .duration(500)
                    .playOn(newPwd);
        } else if (!BooleanUtil.isPassword(newPwd.getText().toString())) {
            showToastFailure("密码安全系数过低,请按规则填写");
            YoYo.with(Techniques.Shake)
                    .duration(500)
                    .playOn(newPwd);
        } else if (!newPwd.getText().toString().equals(againPwd.getText().toString())) {
            showToastFailure("两次密码输入不一致");
            YoYo.with(Techniques.Shake)
                    .duration(500)
                    .playOn(inputPwd);
        } else if (newPwd.getText().toString().equals(againPwd.getText().toString())) {
            String newPwdString = newPwd.getText().toString().trim();
            String againPwdString = againPwd.getText().toString().trim();
            //修改密码
            api.changePassword(code,key,newPwdString,againPwdString).enqueue(new Callback<ValidateResult>() {
                @Override
                public void onResponse(Call<ValidateResult> call, Response<ValidateResult> response) {
                    // Only status 201 counts as success. Any other status is reported as a timeout
                    // and also closes the screen, so the user has to start again from the phone
                    // step. A network failure keeps the screen open.
                    if (response.code() == 201){
                        showToastSuccess("密码修改成功");
                        finish();
                    }else{
                        showToastFailure("修改超时");
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<ValidateResult> call, Throwable throwable) {
                    showToastFailure("网络异常，请稍后重试");
                }
            });

        }

    }
    //发送验证码
    private void sendcode() {
        // The loading indicator is hidden in both callbacks, and hideLoading runs for every
        // response status.
        showLoading("正在校验信息");
        api.sendChanCode(phone).enqueue(new Callback<PassCode>() {
            @Override
            public void onResponse(Call<PassCode> call, Response<PassCode> response) {
                // Status 201 means the code was sent.
                if(response.code()==201) {
                    KeyBoardUtils.closeKeybord(editText, ChangePasswordActivity.this);
                    editText.clearFocus();
                    // The slide animation plays only the first time the code panel appears. A
                    // later resend from the again control only refreshes key and restarts the
                    // countdown.
                    if (inputCode.getVisibility() == View.GONE) {
                        inputCode.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.SlideInRight)
                                .duration(500)
                                .playOn(inputCode);
                        YoYo.with(Techniques.SlideOutLeft)
                                .duration(500)
                                .playOn(inputPhone);
                        verificationCodeEditText.requestFocus();
                    }
                    key = response.body().getKey().getKey();
                    schedule = 2;
                    startTime1();
                }else if (response.code() == 200){
                    MMAlertDialog.showDialog(ChangePasswordActivity.this,
                            "该手机号未注册",
                            "请重新输入手机号",
                            "更换手机",
                            "确定",
                            false,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
                hideLoading();
            }

            @Override
            public void onFailure(Call<PassCode> call, Throwable throwable) {
                Log.d("TAG", "onFailure: +++++"+throwable);
                hideLoading();
            }
        });
    }
}
