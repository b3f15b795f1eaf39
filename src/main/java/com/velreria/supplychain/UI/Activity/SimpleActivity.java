/*
 * Identity selection screen where a signed-in user picks an account type. The ordinary option
 * hides the choices and reveals a name and email form. The supplier option asks for confirmation
 * and then submits at once. Either way setSimple posts type, name, email and the
 * business-or-personal flag, and a 201 reply returns state "ok" to the caller. The header icons
 * and the back key only leave through the logout dialog, which clears the stored token and chat
 * session and returns state "logouts".
 */
package com.velreria.supplychain.UI.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.Information;
import com.velreria.supplychain.UI.Help.IconButton;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.BooleanUtil;
import com.velreria.supplychain.Utils.BaseUtil.KeyBoardUtils;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.TokenManager;
import com.mumu.dialog.MMAlertDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 说明：选择身份页面
 */
public class SimpleActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Result extras for the success path; the logout path builds its own bundle.
     */
    private Bundle bundle;
    private LinearLayout categoryLin;  //选择身份按钮组
    private LinearLayout ordinary;    //普通市民按钮
    private LinearLayout supplier;    //模具供应商按钮
    private LinearLayout information; //个人信息

    private TextView petName;       // 公司名字/昵称
    private TextView mailbox;       //公司邮箱/个人邮箱
    private EditText companyEdit;   //公司名字/昵称 描述
    private EditText mailboxEdit;  //公司邮箱/个人邮箱 描述
    //个人信息
    private RadioGroup radio;      //单选组
    //返回按钮
    private IconView back;
    private TextView textError;
    //提交按钮
    private IconButton btn;
    private IconView viewClose;
    private TextView popText;

    /**
     * Form values sent by setSimple. type is "1" for supplier and "2" for ordinary. A supplier
     * submission skips the form, so it sends these empty name and email values.
     */
    private String type = "";
    private String name = "";
    private String email = "";
    /**
     * Starts as "1", the same value the business radio button sets, and changes only when the
     * radio selection changes.
     */
    private String individual = "1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        initView();
    }

    private void initView() {
        bundle =new Bundle();
        viewClose = (IconView) findViewById(R.id.back);
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        headerTitle.setText("选择您的身份");
        viewClose.setVisibility(View.VISIBLE);

        popText= (TextView) findViewById(R.id.text_pop);
        categoryLin = (LinearLayout) findViewById(R.id.category_selection);
        ordinary = (LinearLayout) findViewById(R.id.ordinary);
        supplier = (LinearLayout) findViewById(R.id.supplier);

        information = (LinearLayout) findViewById(R.id.information);
        petName = (TextView) findViewById(R.id.pet_name);
        mailbox = (TextView) findViewById(R.id.mailbox);
        companyEdit = (EditText) findViewById(R.id.settle_company);
        mailboxEdit = (EditText) findViewById(R.id.mailbox_edit);
        btn = (IconButton) findViewById(R.id.btn);

        radio =(RadioGroup) findViewById(R.id.radio);
        back = (IconView) findViewById(R.id.finsh);
        textError = (TextView) findViewById(R.id.text_error);
        radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching the option relabels the form and its hints, and those hints also
                // become the error text for an empty field.
                switch (checkedId) {
                    case R.id.radioButton:  // 是商家
                        petName.setText("公司名字");
                        mailbox.setText("公司邮箱");
                        companyEdit.setHint("请输入公司名字");
                        mailboxEdit.setHint("请输入公司邮箱");
                        individual = "1";
                        break;
                    case R.id.radioButton2:   //个人
                        petName.setText("昵称");
                        mailbox.setText("个人邮箱");
                        companyEdit.setHint("请输入昵称");
                        mailboxEdit.setHint("请输入个人邮箱");
                        individual = "2";
                        break;
                }
            }
        });

        btn.setOnClickListener(this);
        back.setOnClickListener(this);
        viewClose.setOnClickListener(this);

        ordinary.setOnClickListener(this);
        supplier.setOnClickListener(this);
    }

    private void setSimple() {
        // All four values are strings; individual_enterprise is "1" for a business and "2" for a
        // person.
        Map paramsSimple = new HashMap<>();
        paramsSimple.put("type", type);
        paramsSimple.put("name", name);
        paramsSimple.put("email", email);
        paramsSimple.put("individual_enterprise", individual);

        Log.d(TAG, "setSimple: +++++++++" + paramsSimple);
        RetrofitManager.getApi(SimpleActivity.this)
                .setSimple(paramsSimple)
                .enqueue(new Callback<Information>() {
                    @Override
                    public void onResponse(Call<Information> call, Response<Information> response) {
                        Log.d(TAG, "onResponse: ++++++++" + response.code());
                        int res = response.code();
                        // Only 201 counts as success; any other code keeps the screen open and
                        // shows the code in a toast so the user can retry.
                        if (res == 201) {
                                bundle.putString("state","ok");   //身份提交成功的状态
                                // Result code 0 is used for both success and logout, so the caller
                                // must read the "state" extra to tell them apart.
                                setResult(0, getIntent().putExtras(bundle));
                            finish();
                        } else {
                            Toast.makeText(SimpleActivity.this, "提交失败（" + res + "），请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Information> call, Throwable t) {
                        Log.d(TAG, "initData onFailure: ++++++" + t);
                        Toast.makeText(SimpleActivity.this, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both header close icons open the logout dialog instead of simply closing, so the
            // user leaves this screen only by choosing an identity or signing out.
            case R.id.finsh:
            case R.id.back:
                setLogout();
                break;
            case R.id.ordinary:
                // Only the ordinary path reveals the form; its submit button later sends type "2".
                categoryLin.setVisibility(View.GONE);
                type = "2";
                information.setVisibility(View.VISIBLE);
                break;
            case R.id.supplier:   //供应商
                MMAlertDialog.showDialog(this, "提示", "是否选择模具供应商 , 选定后选定后您将以该身份入驻平台，无法更改?", "我在想想", "确定", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // type is set only on confirmation, so choosing to think again changes
                        // nothing and submits nothing.
                        type = "1";
                        setSimple();
                        dialog.dismiss();
                    }
                });



                break;   //供应商
            case R.id.btn:
                // Both inputs are read trimmed after the keyboard closes. Checks run in order:
                // empty name, empty email, then email format. The first failure shows its message
                // and shakes that field for 500 ms.
                KeyBoardUtils.closeKeybord(mailboxEdit,this);
                KeyBoardUtils.closeKeybord(companyEdit,this);
                email = mailboxEdit.getEditableText().toString().trim();
                name = companyEdit.getEditableText().toString().trim();
                if (name.length() == 0) {
                    // The current hint doubles as the error text, so after picking the personal
                    // option an empty name shows the nickname prompt.
                    textError.setText(companyEdit.getHint() + "");
                    YoYo.with(Techniques.Shake).duration(500).playOn(companyEdit);
                } else if (email.length() == 0) {
                    textError.setText(mailboxEdit.getHint() + "");
                    YoYo.with(Techniques.Shake).duration(500).playOn(mailboxEdit);
                } else if (!BooleanUtil.isEmail(email)) {
                    textError.setText("请输入正确的邮箱");
                    YoYo.with(Techniques.Shake).duration(500).playOn(mailboxEdit);

                } else {
                    textError.setText("");
                    setSimple();
                }
                break;
            default:
                break;

        }


    }

    private void setLogout(){
        MMAlertDialog.showDialog(SimpleActivity.this, "提示", "是否要退出当前账号？", "取消", "退出", false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The token is removed from the "prefs" SharedPreferences handed to TokenManager.
                TokenManager tokenManager = TokenManager.getInstance(getSharedPreferences("prefs", MODE_PRIVATE));
                tokenManager.deleteToken();

                JVerificationInterface.clearPreLoginCache();//清除极光一键登录SDK的自动登录缓存。
                JMessageClient.logout();//退出极光IM登录

                Bundle bundle =new Bundle();
                bundle.putString("state","logouts");   //登录退出
                // Same result code 0 as a successful submission; only the "logouts" state tells
                // them apart.
                setResult(0, getIntent().putExtras(bundle));
                finish();
                dialog.dismiss();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so this screen never closes on back alone; other
        // keys fall through to the default handling.
        if(keyCode==event.KEYCODE_BACK) {    //监控/拦截/屏蔽返回键
            setLogout();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
