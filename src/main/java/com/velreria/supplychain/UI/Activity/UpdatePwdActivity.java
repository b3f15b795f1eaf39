/*
 * Lets a logged-in user change their password: the stored phone number is shown masked and
 * read-only, and each of the three password fields can be toggled between hidden and visible.
 * Submitting checks, in order, that the old password is present, that the new one is present and
 * passes BooleanUtil.isPassword, and that both new entries match; the first failure shows a toast
 * and shakes the field. When all checks pass and the tap is not a fast repeat, updatePwd sends the
 * old and new passwords and closes the screen on HTTP 201.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.mobsandgeeks.saripaar.Validator;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.ValidateResult;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.BooleanUtil;
import com.velreria.supplychain.Utils.BaseUtil.KeyBoardUtils;
import com.velreria.supplychain.Utils.BaseUtil.OnClickUtils;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText phone;
    private EditText oldPwd;
    private EditText newPwd;
    private EditText confirmPwd;
    private Button post;
    /**
     * Preferences file "login", read once in initView for the saved phone number.
     */
    private SharedPreferences sp;
    private String TAG = "密码";

    private String old;
    private String news;
    private String confirm;
    private ImageView old_pwd_hide;
    private ImageView new_pwd_hide;
    private ImageView confirm_pwd_hide;

    Validator validator;
    /**
     * Visibility flags for the old, new and confirm fields: 0 means masked and 1 means shown, and
     * each eye button flips only its own flag.
     */
    public int code = 0;
    public int code1 = 0;
    public int code2 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        initView();
    }

    private void initView() {
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        headerTitle.setText("修改密码");
        IconView back = (IconView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        phone = findViewById(R.id.phone);
        oldPwd = findViewById(R.id.old_pwd);
        newPwd = findViewById(R.id.new_pwd);
        confirmPwd = findViewById(R.id.confirm_pwd);
        post = findViewById(R.id.post);
        old_pwd_hide = findViewById(R.id.old_pwd_hide);
        new_pwd_hide = findViewById(R.id.new_pwd_hide);
        confirm_pwd_hide = findViewById(R.id.confirm_pwd_hide);
        // The phone field is display-only: it is disabled and unfocusable, and the masked number
        // goes into its hint rather than its text.
        phone.setEnabled(false);
        phone.setFocusable(false);
        phone.setFocusableInTouchMode(false);

        sp = getSharedPreferences("login", Context.MODE_PRIVATE);
        if (!sp.getString("phone", "").isEmpty()) {
            // 隐藏手机号中间四位
            String phones = sp.getString("phone", "").substring(0, 3) + "****" + sp.getString("phone", "").substring(7, sp.getString("phone", "").length());
            phone.setHint(phones);
        }

        post.setOnClickListener(this);
        old_pwd_hide.setOnClickListener(this);
        new_pwd_hide.setOnClickListener(this);
        confirm_pwd_hide.setOnClickListener(this);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, UpdatePwdActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.post:
                KeyBoardUtils.hintKeyBoard(this);
                if (oldPwd.getText().length() == 0) {
                    showToastFailure("请输入旧密码");
                    YoYo.with(Techniques.Shake).duration(500).playOn(oldPwd);
                } else if (newPwd.getText().length() == 0) {
                    showToastFailure("请输入新密码");
                    YoYo.with(Techniques.Shake).duration(500).playOn(newPwd);
                } else if (!BooleanUtil.isPassword(newPwd.getText().toString())) {
                    showToastFailure("密码安全系数过低,请按规则填写");
                    YoYo.with(Techniques.Shake).duration(500).playOn(newPwd);
                } else if (!newPwd.getText().toString().equals(confirmPwd.getText().toString())) {
                    showToastFailure("两次密码输入不一致");
                    YoYo.with(Techniques.Shake).duration(500).playOn(newPwd);
                    YoYo.with(Techniques.Shake).duration(500).playOn(confirmPwd);
                } else if (newPwd.getText().toString().equals(confirmPwd.getText().toString())) {
                    // A second tap on this button within 2 s is ignored.
                    if (!OnClickUtils.isFastDoubleClick(R.id.post))
                    updatePwd();
                }
                break;
            case R.id.old_pwd_hide:
                // The first tap (code 0) switches to HideReturnsTransformationMethod to show plain
                // text and sets the open-eye icon; the next tap restores password masking and the
                // closed-eye icon.
                if (code == 0) {
                    oldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    old_pwd_hide.setImageResource(R.mipmap.eye_show);
                    code = 1;
                } else {
                    oldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    old_pwd_hide.setImageResource(R.mipmap.eye_close);
                    code = 0;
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
            case R.id.confirm_pwd_hide:
                if (code2 == 0) {
                    confirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirm_pwd_hide.setImageResource(R.mipmap.eye_show);
                    code2 = 1;
                } else {
                    confirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirm_pwd_hide.setImageResource(R.mipmap.eye_close);
                    code2 = 0;
                }
                break;
        }
    }

    private void updatePwd() {
        old = oldPwd.getText().toString();
        news = newPwd.getText().toString();
        confirm = confirmPwd.getText().toString();
        // Only the old and new passwords go to the server; onClick has already checked that
        // confirm equals new.
        RetrofitManager.getApi(this).setOldPws(old, news).enqueue(new Callback<ValidateResult>() {
            @Override
            public void onResponse(Call<ValidateResult> call, Response<ValidateResult> response) {
                Log.d(TAG, "updatePwd: +++++" + response.code());
                // 201 means success and closes the screen; otherwise the server's msg is shown
                // only when a body was parsed, which Retrofit does only for 2xx statuses, and the
                // screen stays open.
                if (response.code() == 201) {
                    showToastSuccess("更改成功");
                    finish();
                } else if (response.body() != null) {
                    showToastFailure(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ValidateResult> call, Throwable t) {
                // Network failures are only logged; the user gets no toast and the screen stays
                // open.
                Log.i(TAG, "updatePwd+++" + t.getMessage());
            }
        });
    }
}
