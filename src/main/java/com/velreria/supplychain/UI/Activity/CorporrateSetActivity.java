/*
 * Collects a corporate bank account (account number, branch address, a bank picked on a separate
 * screen and a default-account flag) and sends it to the server. initView wires the views, and the
 * default switch keeps the primary field as the string "true" or "false". The bank comes back
 * through onActivityResult from CheckbankActivity under request code 2, which stores bankname and
 * bank_id. On submit, onClick reads the text fields and calls setcard when listId is set, or
 * addcard otherwise. On a 201 reply either request puts "state"="ok" into the launching intent's
 * extras, sets that intent as the result and closes the screen.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.kyleduo.switchbutton.SwitchButton;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CorporrateSetActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CorporrateSetActivity";
    private EditText bankcard, account_address;
    private TextView addressText, bankText, bank_title, bank_subtitle, bankcard_name;
    private Button query;
    private LinearLayout check_bank;
    private String bankname, bank_id;
    private SwitchButton check;
    private String listId;
    private OptionsPickerView pickerView;
    private int bankSize;
    /**
     * primary starts as "false" and the switch listener only ever replaces it with "true" or
     * "false", so the request maps carry a string, not a boolean. account and address are
     * overwritten from the text fields on every submit press, and accountName is sent only by
     * setcard.
     */
    private String primary = "false", account, address = "", accountName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oncard);
        initView();

    }

    private void initView() {
        IconView back=findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView title=findViewById(R.id.header_title);
        // Header text reads "Add corporate account".
        title.setText("添加对公账户");
        bankcard = findViewById(R.id.bankcard);
        addressText = findViewById(R.id.settle_address);
        check_bank = findViewById(R.id.check_bank);
        bankText = findViewById(R.id.bank);
        query = findViewById(R.id.query);
        bank_title = findViewById(R.id.bank_title);
        bank_subtitle = findViewById(R.id.bank_subtitle);
        bankcard_name = findViewById(R.id.bankcard_name);
        account_address = findViewById(R.id.account_address);
        check=findViewById(R.id.check_default);
        // Mirrors the switch state into primary at the moment it changes, so a submit sends
        // whatever the switch last showed.
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    primary="true";
                }else {
                    primary="false";
                }
            }
        });
        check_bank.setOnClickListener(this);
        query.setOnClickListener(this);
        // The optional "name" extra fills the account-holder label; start() adds no extras, so
        // launched that way getStringExtra returns null here.
        Intent intent = getIntent();
        if (intent != null) {
            bankcard_name.setText(intent.getStringExtra("name"));
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                // Reverse slide animation, played after finish() so it applies to this screen's
                // exit.
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            case R.id.check_bank:
                checkbank();
                break;
            case R.id.query:  //上传账户信息
                // Read only at submit time and trimmed, so a field holding only spaces counts as
                // empty in the check below.
                account = bankcard.getEditableText().toString().trim();
                address = account_address.getEditableText().toString().trim();
                // Both the account number and the bank label must be non-empty; the branch address
                // may be left blank and is then sent as an empty string.
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(bankText.getText())) {
                    // A non-null listId means an existing account is edited with setcard;
                    // otherwise addcard creates a new one.
                    if (listId != null) {
                        setcard();
                    } else {
                        addcard();
                    }
                } else {
                    Toast.makeText(this, "您还有资料没有填，请您完成填写", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }




    //接收选择的银行
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult", "onActivityResult: " + requestCode);
        if (data != null) {
            switch (requestCode) {
                // Request code 2 is the one checkbank() passes to startActivityForResult.
                case 2:
                    bankname = data.getStringExtra("bankname");
                    bank_id = data.getStringExtra("bank_id");

                    // Only a non-empty bank name updates the bank label, which is the field
                    // onClick checks before submitting; bank_id is stored whatever it holds.
                    if (bankname.length() > 0 && bankname.length() > 0) {
                        bankText.setText(bankname);
                        Log.i("bankname", "initView: " + bankname);
                    }
            }
        }
    }

    private void addcard() {
        // Form fields for addAccount; bank_id is whatever the bank screen last returned, or null
        // if no bank was picked.
        Map<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("account_address", address);
        map.put("bank_id", bank_id);
        // Falls back to "false" when primary is null; setcard uses an empty string in the same
        // case.
        if (primary == null) {
            map.put("primary", "false");
        } else {
            map.put("primary", primary);
        }
        Log.d("ContentValues", "addcard: +++++++" + map);
        RetrofitManager.getApi(this).addAccount(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(TAG, "onResponse: ++++++++" + response.code());
                // Only 201 counts as success; any other status is just logged and the screen stays
                // open for another try.
                if (response.code() == 201) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("state", "ok");
                    // The result is RESULT_CANCELED, so the "state" extra is what tells the caller
                    // the save went through.
                    setResult(RESULT_CANCELED, getIntent().putExtras(mBundle));
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "onFailure: +++++++++" + t);
                Toast.makeText(CorporrateSetActivity.this, "未知错误", Toast.LENGTH_LONG).show();
            }
        });
    }

    //修改银行卡信息
    private void setcard() {
        // Unlike addcard, also sends account_name and the id of the account being changed.
        Map<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("account_name", accountName);
        map.put("account_address", address);
        map.put("bank_id", bank_id);
        if (primary == null) {
            map.put("primary", "");
        } else {
            map.put("primary", primary);
        }
        map.put("id", listId);
        Log.d("ContentValues", "setcard: +++++++" + map);
        RetrofitManager.getApi(this).editAccount(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("TAG", "onResponse: +++++++++++" + response.code());
                // Same success handling as addcard: only 201 closes the screen with "state"="ok".
                if (response.code() == 201) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("state", "ok");
                    setResult(RESULT_CANCELED, getIntent().putExtras(mBundle));
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("TAG", "onFailure: +++++++" + t);
                Toast.makeText(CorporrateSetActivity.this, "未知错误", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void checkbank() {
        Intent intent = new Intent(this, CheckbankActivity.class);
        // Code 2 routes the chosen bank into onActivityResult.
        startActivityForResult(intent, 2);
    }


    private void showPickerType() {

    }



    /**
     * Opens the add form with no extras, so no prefilled name and no listId.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CorporrateSetActivity.class);
        context.startActivity(intent);
    }

}
