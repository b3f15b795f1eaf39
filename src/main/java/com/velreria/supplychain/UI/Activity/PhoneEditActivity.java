/*
 * Changes the signed-in user's phone number in two verified steps. The old number comes from the
 * "login" preferences and gets a code through phoneCode, and the typed new number gets one through
 * phoneCodeNew. Each accepted request can store a server key and starts a one-second countdown
 * that disables its resend button through mHandler. The post button sends both keys, both typed
 * codes and both numbers in postdata, and a 200 reply rewrites the preferences with the new number
 * and closes the screen. The two countdown counters are fields shared by the timer runnables and
 * the handler.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.editPhoneCode;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.UI.Help.PhoneEditText;
import com.velreria.supplychain.Utils.BaseUtil.BooleanUtil;
import com.velreria.supplychain.Utils.BaseUtil.OnClickUtils;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks on back, both resend buttons and the submit button; onClick routes them by view
 * id.
 */
public class PhoneEditActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PhoneEditActivity";
    private VerificationCodeEditText code;
    private VerificationCodeEditText new_code;
    private TextView again;
    private TextView phone;
    private TextView new_again;
    private PhoneEditText newPhone;
    private Button post;

    /**
     * Server keys returned with each sent code. They stay empty until the matching request takes
     * its key-storing branch, and postdata sends whatever they hold.
     */
    private String oldKey = "";
    private String newKey = "";
    /**
     * The two codes are read from their inputs on submit. newPhoneStr is set only when the
     * new-number resend button is tapped, so postdata sends the number that code was requested
     * for, not a later edit of the field.
     */
    private String oldCode;
    private String newCode;
    private String newPhoneStr;
    private String phoneStr;
    private String state;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_edit);
        initview();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending countdown runnables and messages, so no tick touches the views after
        // the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initview() {

        ((TextView)findViewById(R.id.header_title)).setText("修改手机号");


        IconView back = (IconView)findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        // Mode 0 is Context.MODE_PRIVATE. If no phone is stored, phoneStr stays null and the label
        // keeps its layout text, because it is only written when phoneStr is non-null and
        // non-empty.
        SharedPreferences sharedPreferences = getSharedPreferences("login", 0);
        if (sharedPreferences.getString("phone", "")!=""){
            phoneStr = sharedPreferences.getString("phone","");
        }

        phone = (TextView)findViewById(R.id.phone);
        // The old number is shown read-only; the user never types it.
        phone.setEnabled(false);
        phone.setFocusable(false);
        phone.setFocusableInTouchMode(false);
        if (phoneStr != null && !phoneStr.isEmpty()){
            phone.setText("旧手机号："+phoneStr);
        }
        again = (TextView)findViewById(R.id.again);
        code = (VerificationCodeEditText)findViewById(R.id.code);
        new_again = (TextView)findViewById(R.id.new_again);
        new_code = (VerificationCodeEditText)findViewById(R.id.new_code);
        newPhone = (PhoneEditText) findViewById(R.id.new_phone);
        post = (Button)findViewById(R.id.post);


        // Suppliers enter 6-digit codes and every other account type enters 4-digit codes, so both
        // inputs are sized to that many figures.
        if (mTokenManager.getType().equals("supplier")){
            code.setFigures(6);
            new_code.setFigures(6);
        }else {
            code.setFigures(4);
            new_code.setFigures(4);
        }

        new_again.setOnClickListener(this);

        again.setOnClickListener(this);

        post.setOnClickListener(this);

    }

    /**
     * Requests a code for the old number; the call passes no number argument.
     */
    private void phoneCode() {
        RetrofitManager.getApi(this)
                .setOldPhoneCode()
                .enqueue(new Callback<editPhoneCode>() {
                    @Override
                    public void onResponse(Call<editPhoneCode> call, Response<editPhoneCode> response) {
                        Log.d(TAG, "onTextChanged: ++++++" + response.code());
                        if (response.code() == 200) {
                            // A 200 reply has two shapes. When the nested data is present it is
                            // only logged and oldKey keeps its previous value; otherwise the
                            // reply's key becomes oldKey. Either way, any 200 reply starts the
                            // countdown.
                            if (response.body().getData().getData() != null){
                                Log.d(TAG, "phoneCode: +++++++++++++"+response.body().getData().getData().getRes().getData());
                                Log.d(TAG, "phoneCode: +++++++++++++"+response.body().getData().getData().getRes().getResultCode());
                                Log.d(TAG, "phoneCode: +++++++++++++"+response.body().getData().getData().getRes().getResultDesc());
                            }else {
                                oldKey = response.body().getData().getKey();
                            }
                            startTime1();
                        }else {
                            showToastFailure("发送失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<editPhoneCode> call, Throwable t) {
                        Log.i(TAG, "+++++++" + t);
                        showToastFailure("识别失败");
                    }
                });

    }

    /**
     * Sends newPhoneStr, which onClick has already checked with BooleanUtil.isPhone.
     */
    private void phoneCodeNew() {
        RetrofitManager.getApi(this)
                .setNewPhoneCode(newPhoneStr)
                .enqueue(new Callback<editPhoneCode>() {
                    @Override
                    public void onResponse(Call<editPhoneCode> call, Response<editPhoneCode> response) {
                        Log.d(TAG, "onTextChanged: ++++++" + response.code());
                        if (response.code() == 200) {
                            // A 200 reply has three outcomes. If nested data is present, it counts
                            // as sent only when its result code equals the literal compared here,
                            // and newKey is left untouched. If instead the data carries a non-null
                            // code, the number is reported as taken. Otherwise the key is stored.
                            // Only the two sent cases show the new code input and start the new
                            // countdown.
                            if (response.body().getData().getData() != null){
                                if (response.body().getData().getData().getRes().getResultCode().equals("00000000")){
                                    Log.d(TAG, "onResponse: +++++++++++++++"+response.body().getData().getData().getRes().getData());
                                    startTime2();
                                    new_code.setVisibility(View.VISIBLE);
                                }
                            }else if (response.body().getData().getCode() != null) {
                                showToastFailure("该手机号已被使用");
                            }
                            else {
                                newKey = response.body().getData().getKey();
                                startTime2();
                                new_code.setVisibility(View.VISIBLE);
                            }
                        }else {
                            showToastFailure("发送失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<editPhoneCode>call, Throwable t) {
                        Log.i(TAG, "+++++++" + t);
                        showToastFailure("识别失败");
                    }
                });

    }

    /**
     * Seconds left on each resend button. The timer runnables decrement them, and the handler sets
     * them back to 60 when a countdown ends.
     */
    private int time = 60;
    private int newTime = 60;

    /**
     * The first tick runs on a new thread; each later tick is reposted through mHandler, so it
     * runs on the handler's thread one second apart. Example: time drops from 60 to 59 at once and
     * the button shows 59s, then 58s, down to 1s. The tick that reaches 0 sends message 3 instead,
     * which re-enables the button.
     */
    public void startTime1() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                time--;
                if (time <= 0) {
                    mHandler.sendEmptyMessage(3);
                } else {
                    mHandler.sendEmptyMessage(2);
                    mHandler.postDelayed(this, 1000);
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Same countdown as startTime1, but it drives new_again with newTime and messages 4 and 5.
     */
    public void startTime2() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                newTime--;
                if (newTime <= 0) {
                    mHandler.sendEmptyMessage(5);
                } else {
                    mHandler.sendEmptyMessage(4);
                    mHandler.postDelayed(this, 1000);
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Both server keys, both codes and both numbers go into the request under the map names below.
     */
    private void postdata() {
        Map<String, Object> map = new HashMap<>();
        map.put("oldkey",oldKey);
        map.put("newkey",newKey);
        map.put("oldcode",oldCode);
        map.put("newcode",newCode);
        map.put("oldPhone",phoneStr);
        map.put("newPhone",newPhoneStr);

        Log.d(TAG, "postdata: +++++++++");

        RetrofitManager.getApi(this)
                .editPhone(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Log.d(TAG, "onTextChanged: ++++++" + response.code());
                        // Only a 200 reply changes anything; any other status is just logged.
                        // clear removes every other value in the "login" preferences, leaving only
                        // the new phone, and commit writes synchronously before finish closes the
                        // screen.
                        if (response.code() == 200) {
                            SharedPreferences sP = getSharedPreferences("login", 0);
                            SharedPreferences.Editor edit = sP.edit();
                            edit.clear();
                            edit.putString("phone", newPhoneStr);
                            edit.commit();
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i(TAG, "+++++++" + t);
                        showToastFailure("识别失败");
                    }
                });

    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                finish();
                // Set right after finish so the back animation applies to this closing.
                overridePendingTransition(R.anim.back_left_in,R.anim.back_right_out);
                break;
            case R.id.again:
                // Each action is skipped when OnClickUtils.isFastDoubleClick reports a repeat tap
                // for that view id.
                if (!OnClickUtils.isFastDoubleClick(R.id.again)) {
                    phoneCode();
                }
            break;
            case R.id.new_again:
                if (!OnClickUtils.isFastDoubleClick(R.id.new_again)) {
                    // Read here rather than at submit time; postdata later sends this same string
                    // as newPhone.
                    newPhoneStr = newPhone.getPhoneText().trim();
                    if (BooleanUtil.isPhone(newPhoneStr)) {
                        phoneCodeNew();
                    } else {
                        YoYo.with(Techniques.Shake).duration(500).playOn(newPhone);
                        showToastFailure("请输入正确的手机号");
                    }
                }
            break;
            case R.id.post:
                if (!OnClickUtils.isFastDoubleClick(R.id.post)) {
                    oldCode = code.getText().toString().trim();
                    newCode = new_code.getText().toString().trim();
                    // Both codes must be non-empty. The shake plays on the old code input even
                    // when only the new one is empty, and lengths are not checked against the
                    // figure count.
                    if (oldCode.length() == 0 || newCode.length() == 0){
                        YoYo.with(Techniques.Shake).duration(500).playOn(code);
                        showToastFailure("请输入验证码");
                    }else {
                        postdata();
                    }

                }
            break;
        }
    }

    // 2/3: countdown of the old number's code button, 4/5: countdown of the new number's code button
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    again.setEnabled(false);
                    again.setText("重新发送(" + time + "s)");
                    break;
                case 3:
                    again.setEnabled(true);
                    again.setText("重新获取验证码");
                    // Resetting here lets the next startTime1 call count down from 60 again.
                    time = 60;
                    break;
                case 4:
                    new_again.setEnabled(false);
                    new_again.setText("重新发送(" + newTime + "s)");
                    break;
                case 5:
                    new_again.setEnabled(true);
                    new_again.setText("重新获取验证码");
                    newTime = 60;
                    break;
            }
        }
    };

    /**
     * Opens this screen from any context, with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PhoneEditActivity.class);
        context.startActivity(starter);
    }
}
