/*
 * Account and security screen: it shows the user's name and avatar from the launching intent, a
 * masked phone number from the login preferences and, for supplier or archives accounts, a
 * supplier entry. onCreate wires the rows to a single onClick and masks the phone, and onStart
 * masks it again so an edited number shows on return. onResume reloads the token type and the
 * intent extras. onClick opens the sub-screens and checks for a newer app version before opening
 * settings. Logout needs a confirmation, then clears the token and messaging session and returns a
 * result to the caller.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.AndroidVersion;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.APKVersionCodeUtils;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.TokenManager;
import com.mumu.dialog.MMAlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountActivity extends BaseActivity implements View.OnClickListener{
    private String TAG = "AccountActivity";
    private LinearLayout supplier,updateInfo,user;
    private LinearLayout factoryCollection,updatePwd,cancle;
    private LinearLayout personal_phone;
    private TextView name,num,phone;
    private Button logout;
    private ImageView avatar;

    private MainActivity mainActivity;
    /**
     * Login preferences; initPhone assigns this, and onCreate calls initPhone before any click, so
     * the phone row can read it.
     */
    private SharedPreferences sp;
    private OptionsPickerView pickerView;
    /**
     * Backed by the "prefs" preferences file, separate from the "login" file that holds the phone
     * number.
     */
    private TokenManager tokenManager;
    private String userType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        initView();
        initPhone();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initPhone();
    }

    private void initView(){
        tokenManager = TokenManager.getInstance(getSharedPreferences("prefs", MODE_PRIVATE));

        TextView header_title=  findViewById(R.id.header_title);
        header_title.setText("账户与安全");
        IconView back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);

        mainActivity = new MainActivity();
        supplier = findViewById(R.id.supplier);
        name = findViewById(R.id.shop_name);
        num = findViewById(R.id.shop_num);
        avatar = findViewById(R.id.shop_avatar);

        phone = findViewById(R.id.shop_phone);
        logout = findViewById(R.id.logout);
        user = findViewById(R.id.personal_user);
        factoryCollection = findViewById(R.id.factory_collection);
        updatePwd = findViewById(R.id.update_pwd);
        cancle = findViewById(R.id.personal_cancellation);
        updateInfo = findViewById(R.id.update_info);
        personal_phone = findViewById(R.id.personal_phone);

        // The method references and plain this both route to the same onClick below.
        factoryCollection.setOnClickListener(this::onClick);
        supplier.setOnClickListener(this::onClick);
        personal_phone.setOnClickListener(this::onClick);
        back.setOnClickListener(this::onClick);
        logout.setOnClickListener(this);
        updatePwd.setOnClickListener(this);
        user.setOnClickListener(this);
        cancle.setOnClickListener(this);
        updateInfo.setOnClickListener(this);
        findViewById(R.id.set_up).setOnClickListener(this);
    }

    private void initPhone(){
        sp = getSharedPreferences("login", MODE_PRIVATE);
        // An empty or missing phone leaves the label unchanged.
        if (!sp.getString("phone","").isEmpty()){
            // Keeps the first three characters and everything from index 7 on, hiding positions 3
            // to 6: 12345678901 becomes 123****8901. The stored number needs at least 7
            // characters, or substring throws.
            String ps = sp.getString("phone","").substring(0,3) + "****" +
                    sp.getString("phone","").substring(7,sp.getString("phone","").length());
            phone.setText(ps);
        }
    }

    private void initData(){
        // Only the supplier and archives types show the supplier row; every other type hides it.
        if (tokenManager.getType().equals("supplier")||tokenManager.getType().equals("archives")){
            supplier.setVisibility(View.VISIBLE);
        }else {
            supplier.setVisibility(View.GONE);
        }
        // Cached from the token on each resume; the same value drives the row visibility above.
        userType = tokenManager.getType();

        Intent intent = getIntent();
        if (intent != null){
            // Name and avatar URL come from the launching intent's extras; start() passes neither,
            // and Glide shows the logo when the image cannot be loaded.
            name.setText(intent.getStringExtra("name"));
            Glide.with(this)
                    .load(intent.getStringExtra("img"))
                    .error(R.mipmap.logo)
                    .into(avatar);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the supplier row follows the current token type.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;

            case R.id.supplier:
                SupplierActivity.start(this);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;

            case R.id.personal_phone:
                Intent intent  = new Intent(this,PhoneEditActivity.class);
                // Passes the full stored number, not the masked text, to the editing screen.
                intent.putExtra("phone",sp.getString("phone",""));
                startActivity(intent);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;

            case R.id.factory_collection:
                FactoryCollectionActivity.start(AccountActivity.this);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case R.id.logout:
                // The first button only closes the dialog; the second, 退出, performs the logout
                // before closing it.
                MMAlertDialog.showDialog(this, "提示", "是否要退出当前账号？",
                        "取消", "退出", false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                logouts();
                                dialogInterface.dismiss();
                            }
                        });
                break;

            case R.id.update_pwd:
                UpdatePwdActivity.start(AccountActivity.this);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;

            case R.id.personal_user:
                InformationActivity.start(AccountActivity.this);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;

            // Settings, with the "new" badge when test/version answers a newer version.
            case R.id.set_up:
                // Settings opens only after this request completes, whichever way it ends.
                RetrofitManager.getNormalApi().getVersion().enqueue(new Callback<AndroidVersion>() {
                    @Override
                    public void onResponse(Call<AndroidVersion> call, Response<AndroidVersion> response) {
                        // Counts as newer only when the body and its res are present and the
                        // server versioncode is strictly greater: server 12 against installed 11
                        // gives "1", and 11 against 11 gives "0".
                        boolean newer = response.body() != null && response.body().getRes() != null
                                && response.body().getRes().getVersioncode() > APKVersionCodeUtils.getVersionCode(AccountActivity.this);
                        startActivity(new Intent(AccountActivity.this, SetUpActivity.class).putExtra("renew", newer ? "1" : "0"));
                    }

                    @Override
                    public void onFailure(Call<AndroidVersion> call, Throwable t) {
                        // A failed check still opens settings, just without the badge.
                        startActivity(new Intent(AccountActivity.this, SetUpActivity.class).putExtra("renew", "0"));
                    }
                });
                break;

            case R.id.personal_cancellation:
                showToastFailure("该功能暂未上线");
                break;
        }
    }

    private void logouts(){
        // The stored token is cleared before the caller is told about the logout.
        tokenManager.deleteToken();
        JVerificationInterface.clearPreLoginCache();//清除登录缓存
        JMessageClient.logout();//清除极光用户信息
        Bundle bundle = new Bundle();
        bundle.putString("state","logouts");
        // RESULT_CANCELED plus state="logouts" in the launching intent's extras. A caller that
        // started this screen for a result must read that extra to tell a logout from a plain back
        // press, which also yields RESULT_CANCELED. setResult has to come before finish to be
        // delivered.
        setResult(RESULT_CANCELED, getIntent().putExtras(bundle));
        finish();
    }

    public static void start(Context content) {
        Intent intent = new Intent(content, AccountActivity.class);
        content.startActivity(intent);
    }
}
