/*
 * Runs the login screen, which offers password login, SMS-code login and a one-key login entry. A
 * radio group switches between the first two by setting `individual` and showing the matching
 * input panel. The login button reads `individual` to check its fields, then calls login() or
 * codeLogin(). On HTTP 201 both of these save the returned User through TokenManager, open
 * MainActivity, store the phone number in the "login" preferences, set up push and finish. Code
 * login needs an earlier sendcode(), because only its 201 response fills `key`; that response also
 * starts a 60-second timer that disables the resend control. Back navigation, from the back icon
 * or the back key, goes through mIndexfinsh(), which uses the "index" extra to decide whether to
 * reopen MainActivity.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.PassCode;
import com.velreria.supplychain.Request.Data.User;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.BooleanUtil;
import com.velreria.supplychain.Utils.BaseUtil.KeyBoardUtils;
import com.velreria.supplychain.Utils.BaseUtil.OnClickUtils;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.TokenManager;
import com.velreria.supplychain.Utils.InitialJG;
import com.velreria.supplychain.Utils.JGLogin;
import com.velreria.supplychain.Utils.MyApp;
import com.mumu.dialog.MMAlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for every clickable view and as the radio group's listener, so
 * onClick and onCheckedChanged dispatch on view or button id.
 */
public class SessionActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = SessionActivity.class.getSimpleName();
    private Button login;
    private TextView button, forgetPwd, joinBus, again;
    private Vibrator vibrator;
    public EditText user, pass;
    public ImageView password;
    private IconView login_back;
    /**
     * Trimmed password text taken when the login button is pressed in password mode and sent by
     * login().
     */
    private String pws;
    private SharedPreferences sp;
    private RadioGroup radioGroup;
    private Handler handler;
    /**
     * phone is read from the user field both before password login and before a code is sent. key
     * is set only by a successful sendcode() response and stays null until then, which blocks code
     * login.
     */
    private String phone, code, key;
    private VerificationCodeEditText verificationCodeEditText;
    private LinearLayout codeEdit, pwdEdit;
    private MyApp myApp;
    public ImageView logo;
    /**
     * Holds the "index" extra, which is -1 when the extra is missing and stays 0 when there is no
     * intent; only values above zero make mIndexfinsh() reopen MainActivity.
     */
    public int mIndex;
    private TokenManager tokenManager;
    /**
     * Created by startTime1() and kept here so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;
    /**
     * 定义一个 int 来判断是否显示密码
     */
    public int show = 0;
    /**
     * 定义一个 Int 来判断是哪种登陆方式
     */
    private int individual = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session);
        // The layout must be set first, because every findViewById call in initView() looks it up.
        initView();

    }

    private void initView() {
        Intent intent =getIntent();
        if (intent !=null) {
            mIndex = intent.getIntExtra("index",-1);
        }

        myApp = (MyApp) getApplication();
        handler = myApp.getHandlerLogin();
        forgetPwd = findViewById(R.id.forget_pwd);
        joinBus = findViewById(R.id.join_bus);
        //获取震动器
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        //一键登录
        button = findViewById(R.id.test);
        button.setOnClickListener(this);
        // Both login callbacks save the response through this manager, which is backed by the
        // "prefs" preferences.
        tokenManager = TokenManager.getInstance(getSharedPreferences("prefs", Context.MODE_PRIVATE));

        login = findViewById(R.id.login_btn);
        //获取对应控件
        user = findViewById(R.id.login_user);
        pass = findViewById(R.id.login_pass);
        password = findViewById(R.id.password_show_hide);
        login_back = findViewById(R.id.login_back);
        logo = findViewById(R.id.logo);

        //显示上次用户
        sp = getSharedPreferences("login", 0);
        // Fills the phone field with the number saved by the last successful login.
        if (sp.getString("phone", "") != "") {
            user.setText(sp.getString("phone", ""));
        }

        radioGroup = findViewById(R.id.radio);
        codeEdit = findViewById(R.id.code_edit);
        verificationCodeEditText = findViewById(R.id.code);
        pwdEdit = findViewById(R.id.pwd_edit);
        again = findViewById(R.id.again);

        again.setOnClickListener(this);
        //绑定监听
        radioGroup.setOnCheckedChangeListener(this);
        login_back.setOnClickListener(this);
        login.setOnClickListener(this);
        password.setOnClickListener(this);
        forgetPwd.setOnClickListener(this);
        joinBus.setOnClickListener(this);


        //预登录
        JVerificationInterface.preLogin(this, 5000, new PreLoginListener() {
            @Override
            public void onResult(int code, String content) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                // The back icon takes the same path as the hardware back key.
                mIndexfinsh();
                break;
            case R.id.login_btn:
                // 1 is password mode and 2 is code mode; these are the only values
                // onCheckedChanged assigns.
                if (individual == 1) {
                    KeyBoardUtils.closeKeybord(user, this);
                    KeyBoardUtils.closeKeybord(pass, this);
                    pws = pass.getText().toString().trim();
                    phone = user.getText().toString().trim();
                    // The checks run after trim, so input made only of spaces counts as empty.
                    // Each empty field shakes for 300 ms and the phone vibrates for one second.
                    if (phone.length() == 0 && pws.length() == 0) {
                        YoYo.with(Techniques.Shake).duration(300).playOn(user);
                        YoYo.with(Techniques.Shake).duration(300).playOn(pass);
                        vibrator.vibrate(1000);
                    } else if (phone.length() == 0) {
                        YoYo.with(Techniques.Shake).duration(300).playOn(user);
                        vibrator.vibrate(1000);
                    } else if (pws.length() == 0) {
                        vibrator.vibrate(1000);
                        YoYo.with(Techniques.Shake).duration(300).playOn(pass);
                    } else {
                        login();
                    }
                } else if (individual == 2) {
                    KeyBoardUtils.closeKeybord(user, this);
                    KeyBoardUtils.closeKeybord(verificationCodeEditText, this);
                    code = verificationCodeEditText.getText().toString().trim();
                    // key is null until sendcode() has succeeded, so the user is sent to the
                    // resend control first. codeLogin() sends only key and code, not the phone
                    // field as it reads now.
                    if (key == null) {
                        YoYo.with(Techniques.Shake).duration(500).playOn(again);
                        showToastSuccess("请点击发送验证码");
                    } else {
                        // The code must be exactly 4 characters: "123" shakes the field, while
                        // "1234" is submitted.
                        if (code.length() != 4) {
                            YoYo.with(Techniques.Shake).duration(500).playOn(verificationCodeEditText);
                            showToastSuccess("请输入完整的验证码");
                        } else {
                            codeLogin();
                        }
                    }
                }
                break;
            case R.id.password_show_hide:
                // show flips between 0 (masked) and 1 (plain text), and the eye icon changes with
                // it.
                if (show == 0) {
                    //密码可见字符
                    pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    password.setImageResource(R.mipmap.eye_show);
                    show = 1;
                } else {
                    pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    password.setImageResource(R.mipmap.eye_close);
                    show = 0;
                }
                break;
            case R.id.test:
                // One-key login starts only when OnClickUtils.isFastDoubleClick returns false for
                // this view's id.
                if (!OnClickUtils.isFastDoubleClick(v.getId())) {
                    JGLogin.oneKeyLogin(this);
                }
                break;
            case R.id.again:

                KeyBoardUtils.closeKeybord(user, this);
                phone = user.getText().toString().trim();
                // BooleanUtil.isPhone decides whether the trimmed number is accepted; if it is
                // not, no request is sent.
                if (BooleanUtil.isPhone(phone)) {
                    sendcode();
                } else {
                    YoYo.with(Techniques.Shake).duration(500).playOn(user);
                    showToastFailure("请输入正确的手机号");
                }
                break;
            case R.id.join_bus:
                startActivity(new Intent(this, CreateUserActivity.class));
                break;
            case R.id.forget_pwd:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
        }


    }

    /**
     * 正常密码登陆
     */
    private void login() {
        // The loading indicator is hidden in both callbacks, whether the request succeeds or
        // fails.
        showLoading("正在登入");
        RetrofitManager.getNormalApi().login(phone, pws).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                hideLoading();
                // Only 201 counts as success. 401 means wrong credentials, and any other status is
                // shown with its number, e.g. "登入超时请重试500".
                if (response.code() == 201) {
                    //保存登陆信息
                    tokenManager.saveToken(response.body());
                    MainActivity.start(SessionActivity.this);
                    // The "login" preferences are cleared and left with only the signed-in phone,
                    // which initView prefills next time; commit writes them synchronously.
                    SharedPreferences.Editor editor = getSharedPreferences("login", 0).edit();
                    editor.clear();
                    editor.putString("phone", response.body().getUser().getPhone());
                    editor.commit();
                    //初始化极光推送
                    InitialJG.InitialJG();
                    finish();
                } else if (response.code() == 401) {
                    showToastFailure(" 用户名密码错误");
                } else {
                    showToastFailure("登入超时请重试" + response.code());
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                hideLoading();
                showToastFailure("网络错误请重试");
            }

        });
    }

    /**
     * 验证码登陆
     */
    private void codeLogin() {
        showLoading("正在登入");
        // Sends the key from the last successful sendcode() together with the typed 4-character
        // code.
        RetrofitManager.getNormalApi().codeLogin(key, code).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                hideLoading();
                // This endpoint uses 201 for success, 202 for an expired code and 200 for a wrong
                // code; any other status shows its number.
                if (response.code() == 201) {
                    //保存登陆信息
                    tokenManager.saveToken(response.body());
                    Log.i(TAG, "+++");
                    MainActivity.start(SessionActivity.this);
                    SharedPreferences.Editor editor = getSharedPreferences("login", 0).edit();
                    editor.clear();
                    editor.putString("phone", response.body().getUser().getPhone());
                    editor.commit();
                    //初始化极光推送
                    InitialJG.InitialJG();
                    finish();
                } else if (response.code() == 202) {
                    showToastFailure("验证码失效");
                } else if (response.code() == 200) {
                    showToastFailure("验证码错误");
                } else {
                    showToastFailure("登入超时请重试" + response.code());
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                hideLoading();
                showToastFailure("网络错误请重试");
            }

        });
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Only the active mode's inputs stay visible, and the resend control appears only in code
        // mode.
        switch (i) {
            case R.id.radioButton:
                showLoading();
                codeEdit.setVisibility(View.GONE);
                pwdEdit.setVisibility(View.VISIBLE);
                again.setVisibility(View.GONE);
                individual = 1;
                hideLoading();
                break;
            case R.id.radioButton2:
                showLoading();
                codeEdit.setVisibility(View.VISIBLE);
                pwdEdit.setVisibility(View.GONE);
                again.setVisibility(View.VISIBLE);
                individual = 2;
                hideLoading();
                break;
        }
    }


    /**
     * 登陆短信验证码
     */
    private void sendcode() {
        showLoading("正在校验信息");
        RetrofitManager.getNormalApi().sendChanCode(phone).enqueue(new Callback<PassCode>() {

            @Override
            public void onResponse(Call<PassCode> call, Response<PassCode> response) {
                // On 201 the nested key is stored for codeLogin() and the countdown starts. On 200
                // the number is not registered and a dialog is shown whose two buttons both just
                // dismiss it. Other statuses only hide the loading indicator.
                if (response.code() == 201) {
                    key = response.body().getKey().getKey();
                    startTime1();
                } else if (response.code() == 200) {
                    MMAlertDialog.showDialog(SessionActivity.this,
                            "该手机号未注册", "请重新输入手机号",
                            "更换手机", "确定", false,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    );
                }
                hideLoading();

            }

            @Override
            public void onFailure(Call<PassCode> call, Throwable t) {
                // A network failure is only logged and leaves key unchanged.
                Log.d("TAG", "onFailure: +++++" + t);
                hideLoading();
            }
        });

    }

//启动定时器

    public void startTime1() {
        // Runs for 60 s and ticks every second, showing whole seconds left: millisUntilFinished
        // 45300 gives 45300 / 1000 = 45, shown as "45s". The control is disabled on each tick and
        // enabled again with reset text when the timer finishes.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                //获取验证码按钮禁用
                again.setEnabled(false);
                //显示剩余秒数
                again.setText("重新发送(" + millisUntilFinished / 1000 + "s)");

            }

            public void onFinish() {
                //获取验证码按钮可用
                again.setEnabled(true);
                again.setText("重新获取验证码");
            }
        };
        countDownTimer.start();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating the view after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Starts the screen with no "index" extra, so mIndex becomes -1 and back navigation only
     * finishes this screen.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SessionActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed here (true is returned), so it goes through mIndexfinsh()
            // instead of the default back handling.
            case KeyEvent.KEYCODE_BACK:
                mIndexfinsh();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    public void mIndexfinsh() {
        // When a positive index was passed, MainActivity is brought forward with CLEAR_TOP and
        // SINGLE_TOP, which reuse an existing instance and remove the activities above it. It
        // receives the index under the "user" extra.
        if (mIndex > 0) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("user",mIndex);
            startActivity(intent);
        }
        // The reverse slide animation is applied and the screen finishes whether or not
        // MainActivity was started.
        overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
        finish();
    }
}
