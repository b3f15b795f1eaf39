/*
 * Shows a company's saved details for review and then requests a corporate bank account for it.
 * After initViews builds the form, iniData() asks the presenter for the data, and the iniData
 * callback fills the text fields, loads five document images with Glide and records them in
 * mThumbViewInfoList for full-screen preview. The user picks a bank in CheckbankActivity (request
 * code 2 sets bankId) and types the account number; post() checks these, swaps the form for the
 * SMS panel and calls phoneCode(), which sends to the phone taken from the loaded data. Typing six
 * code characters triggers openAccount(), which submits the code with bankId and bankNo.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Api;
import com.velreria.supplychain.Request.Data.BankAccount;
import com.velreria.supplychain.Request.Data.BankCode;
import com.velreria.supplychain.Request.Data.Examine;
import com.velreria.supplychain.Request.Data.Idcard;
import com.velreria.supplychain.UI.Help.IconButton;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.KeyBoardUtils;
import com.velreria.supplychain.Utils.BaseUtil.OnClickUtils;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.StringUtil;
import com.velreria.supplychain.Utils.FilesUtil.FileUtils;
import com.velreria.supplychain.Utils.GlideUtil.GlideImageLoader;
import com.velreria.supplychain.Utils.UserViewInfo;
import com.velreria.supplychain.View.impi.AccountOpenmpl;
import com.velreria.supplychain.View.show.AccountOpenShow;
import com.mumu.dialog.MMAlertDialog;
import com.previewlibrary.GPreviewBuilder;
import com.rain.crow.bean.MediaData;
import com.rain.crow.controller.PhotoPickConfig;
import com.rain.crow.impl.PhotoSelectCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 虚账户激活
 */
public class AccountOpenActivity extends TestActivity implements AccountOpenShow, View.OnClickListener {
    private static final String TAG = "AccountOpenActivity";
    /**
     * Gates submission: post() refuses to continue while this box is unticked.
     */
    private AppCompatCheckBox mCheckBox;
    private IconView restart, back_to;
    private ImageView idcard_font, idcard_back, operator_font, operator_back, license;
    private IconButton settle_post, send_code_btn;
    private TextView bank, again, corpLimitDate, settle_idcard, phone_text
            , goAgreement, companyName, companyNo, expirationDate, legalPersonName, operateName, fileName,
            operateIdNo, operateDateText, legalPersonPhone, operatePhone;
    private EditText bankcard;
    private LinearLayout mobile_box;
    private AccountOpenmpl mPresenter;
    private ScrollView scroll;
    /**
     * phone is filled by the data callback and read by phoneCode(), so a code request sent before
     * the data arrives goes out with null. operateDate holds the raw expiry string from the
     * callback, or the reformatted one from idback().
     */
    private String operatorFontUrl, operatorBackUrl, phone, codes, mobile, bankId, operateDate;
    /**
     * Only one countdown exists at a time; startTime1() cancels the previous one and release()
     * cancels it when the page closes.
     */
    private CountDownTimer timer;
    private int time = 60;
    /**
     * Trimmed account number captured by post() and later sent by openAccount(); later edits to
     * bankcard are not picked up until post() runs again.
     */
    private String bankNo;
    private IconView send_code_msg;
    private VerificationCodeEditText code;
    /**
     * Holds the operator ID expiry as a date. idback() writes it with a zero-based month; it is
     * created in initViews before any upload can finish.
     */
    private Calendar corpLimitDateselectedDate;
    /**
     * Created once in initViews and used by openAccount(); phoneCode() and the uploads obtain
     * their own instance from RetrofitManager on each call.
     */
    private Api api;

    /**
     * Preview sources in a fixed order: 0 license, 1 ID front view, 2 ID back view, 3 operator
     * front, 4 operator back. lookImage(i) uses these indices, so the append order in the data
     * callback must match onClick.
     */
    private ArrayList<UserViewInfo> mThumbViewInfoList = new ArrayList<>();

    /**
     * Binds every view, wires listeners and starts the first data load; iniData() is called last
     * so that all fields exist before the presenter can answer.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The presenter must exist and have this activity registered before iniData() runs,
        // because iniData() skips the request when mPresenter is null.
        mPresenter = new AccountOpenmpl();
        mPresenter.registerCallBack(this);
        TextView header_title = view.findViewById(R.id.header_title);
        header_title.setText("虚账户激活");
        IconView back = view.findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        mCheckBox = view.findViewById(R.id.agree);
        goAgreement = view.findViewById(R.id.go_agreement);

        // The button colour follows the checkbox; post() refuses while it is unticked. settle_post
        // is assigned further down, which works because this listener only runs on a later user
        // tap.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    settle_post.setBackgroundColor(getResources().getColor(R.color.theme));
                } else {
                    settle_post.setBackgroundColor(getResources().getColor(R.color.gay));
                }
            }
        });
        goAgreement.setOnClickListener(this);
        bank = view.findViewById(R.id.bank);
        bankcard = view.findViewById(R.id.bankcard);
        bank.setOnClickListener(this);
        // Created here so idback() can set it without a null check.
        corpLimitDateselectedDate = Calendar.getInstance();
        fileName = view.findViewById(R.id.file_name);
        companyName = view.findViewById(R.id.company_name);
        companyNo = view.findViewById(R.id.companyNo);
        expirationDate = view.findViewById(R.id.expirationDate);
        legalPersonPhone = view.findViewById(R.id.legal_person_phone);
        license = view.findViewById(R.id.license);


        legalPersonName = view.findViewById(R.id.legal_person_name);
        corpLimitDate = view.findViewById(R.id.corpLimitDate);
        settle_idcard = view.findViewById(R.id.settle_idcard);
        operateName = view.findViewById(R.id.operateName);
        operateIdNo = view.findViewById(R.id.operateIdNo);
        operatePhone = view.findViewById(R.id.operate_phone);


        idcard_font = view.findViewById(R.id.idcard_font);
        idcard_back = view.findViewById(R.id.idcard_back);
        settle_post = view.findViewById(R.id.settle_post);
        mobile_box = view.findViewById(R.id.mobile_box);
        scroll = view.findViewById(R.id.scroll);

        phone_text = view.findViewById(R.id.phone_text);
        again = view.findViewById(R.id.again);
        code = view.findViewById(R.id.code);


        operator_back = view.findViewById(R.id.operator_back);
        operator_font = view.findViewById(R.id.operator_font);

        operateDateText = view.findViewById(R.id.operateDate);

        send_code_msg = view.findViewById(R.id.send_code_msg);
        back_to = view.findViewById(R.id.back_to);
        restart = view.findViewById(R.id.restart);

        // The page starts on the review form with the SMS panel hidden; post() and back() swap the
        // two.
        scroll.setVisibility(View.VISIBLE);
        mobile_box.setVisibility(View.GONE);
        settle_post.setOnClickListener(this);
        back_to.setOnClickListener(this);
        restart.setOnClickListener(this);
        // The data callback only appends, so the list is emptied before the first load.
        mThumbViewInfoList.clear();
        operateDateText.setOnClickListener(this);
        license.setOnClickListener(this);
        idcard_font.setOnClickListener(this);
        idcard_back.setOnClickListener(this);
        operator_font.setOnClickListener(this);
        operator_back.setOnClickListener(this);
        api = RetrofitManager.getApi(this);
        again.setOnClickListener(this);
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //如果长度达到6，就进行相关操作
                if (s.length() == 6) {
                    // The keyboard is closed first so it is not left covering the loading
                    // indicator that openAccount() shows.
                    KeyBoardUtils.closeKeybord(code, AccountOpenActivity.this);
                    openAccount();
                }
            }
        });
        iniData();
    }

    /**
     * Routes taps on every view registered in initViews; the image views pass the preview index
     * that matches their slot in mThumbViewInfoList.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank:
                Intent bank = new Intent(this, CheckbankActivity.class);
                // Request code 2 is the only code onActivityResult handles; it carries the chosen
                // bank back.
                startActivityForResult(bank, 2);
                break;
            case R.id.settle_post:
                // The fast-click guard is keyed by the button id, so a quick second tap cannot
                // start two code requests and two panel animations.
                if (!OnClickUtils.isFastDoubleClick(R.id.settle_post)) {
                    post();
                }
                break;
            case R.id.again:
                // Resends the SMS code; the label is disabled while the countdown runs.
                phoneCode();
                break;
            case R.id.back_to:
                back();
                break;
            case com.velreria.supplychain.R.id.idcard_font:
                lookImage(1);
                break;
            case R.id.idcard_back:
                lookImage(2);
                break;
            case R.id.operator_font:
                lookImage(3);
                break;
            case R.id.operator_back:
                lookImage(4);
                break;
            case R.id.license:
                lookImage(0);
                break;
            case R.id.back:
                // Header back goes through the same confirmation dialog as the hardware back key.
                myfinsh();
                break;
            case R.id.go_agreement:
                AgreementActivity.start(this, 1);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            default:
                break;
        }
    }

    /**
     * Presenter callback with the saved data. The state becomes SUCCESS before the status is
     * checked, so even a failed status clears the loading view. HTTP 200 reads the record from
     * getData(); HTTP 201 reads it from getViracctInfo(). Each shown value passes through
     * StringUtil.ifno and then setText, which puts "(未填写)" in place of an empty string.
     */
    @Override
    public void iniData(Call<Examine> call, Response<Examine> response) {
        setUpState(State.SUCCESS);
        if (response.code() == 200) {
            companyName.setText(setText(StringUtil.ifno(response.body().getData().getName())));
            companyNo.setText(setText(StringUtil.ifno(response.body().getData().getLicense_no())));
            expirationDate.setText(setText(StringUtil.ifno(response.body().getData().getLicense_business())));
            legalPersonName.setText(setText(StringUtil.ifno(response.body().getData().getLegalper())));
            settle_idcard.setText(setText(StringUtil.ifno(response.body().getData().getIdcard())));
            corpLimitDate.setText(setText(StringUtil.ifno(response.body().getData().getPersonal_documents())));
            legalPersonPhone.setText(setText(StringUtil.ifno(response.body().getData().getLegalper_mobile())));
            operateName.setText(setText(StringUtil.ifno(response.body().getData().getContact())));
            // phone is stored without the "(未填写)" substitution because it is sent as is in the
            // code request; only the displayed copy gets the placeholder.
            phone = StringUtil.ifno(response.body().getData().getPhone());
            operatePhone.setText(setText(phone));
            phone_text.setText("验证码已发至" + phone);
            operateIdNo.setText(setText(StringUtil.ifno(response.body().getData().getContact_idcard())));
            operateDateText.setText(setText(StringUtil.ifno(response.body().getData().getContact_date())));

            // Kept raw, without StringUtil.ifno, unlike the displayed text just above.
            operateDate = response.body().getData().getContact_date();
            // In this branch each image shows R.mipmap.load as a thumbnail until the real image
            // arrives; the 201 branch loads images without a thumbnail.
            Glide.with(this).load(response.body().getData().getBus())
                    .thumbnail(Glide.with(this).load(R.mipmap.load))
                    .into(license);

            Glide.with(this).load(response.body().getData().getId_f())
                    .thumbnail(Glide.with(this).load(R.mipmap.load))
                    .into(idcard_font);
            Glide.with(this).load(response.body().getData().getId_b())
                    .thumbnail(Glide.with(this).load(R.mipmap.load))
                    .into(idcard_back);
            operatorFontUrl = response.body().getData().getContact_id_f();
            Glide.with(this)
                    .load(operatorFontUrl)
                    .thumbnail(Glide.with(this).load(R.mipmap.load))
                    .into(operator_font);
            operatorBackUrl = response.body().getData().getContact_id_b();
            Glide.with(this)
                    .load(operatorBackUrl)
                    .thumbnail(Glide.with(this).load(R.mipmap.load))
                    .into(operator_back);

            // Appended in the same order as the lookImage indices used in onClick: license, ID
            // front, ID back, operator front, operator back.
            mThumbViewInfoList.add(new UserViewInfo(response.body().getData().getBus()));
            mThumbViewInfoList.add(new UserViewInfo(response.body().getData().getId_f()));
            mThumbViewInfoList.add(new UserViewInfo(response.body().getData().getId_b()));
            mThumbViewInfoList.add(new UserViewInfo(response.body().getData().getContact_id_f()));
            mThumbViewInfoList.add(new UserViewInfo(response.body().getData().getContact_id_b()));

        } else if (response.code() == 201) {
            companyName.setText(setText(StringUtil.ifno(response.body().getViracctInfo().getCompany_name())));
            companyNo.setText(setText(StringUtil.ifno(response.body().getViracctInfo().getIdentityNo())));
            expirationDate.setText(setText(StringUtil.ifno(response.body().getViracctInfo().getExpirationDate())));
            legalPersonName.setText(setText(StringUtil.ifno(response.body().getViracctInfo().getLegal_person())));
            settle_idcard.setText(setText(StringUtil.ifno(response.body().getViracctInfo().getIdcard())));
            corpLimitDate.setText(setText(StringUtil.ifno(response.body().getViracctInfo().getCorpLimitDate())));
            legalPersonPhone.setText(setText(StringUtil.ifno(response.body().getViracctInfo().getCorpMobile())));
            operateName.setText(setText(StringUtil.ifno(response.body().getViracctInfo().getOperateName())));
            phone = StringUtil.ifno(response.body().getViracctInfo().getOperateMobile());
            operatePhone.setText(setText(phone));
            phone_text.setText("验证码已发至" + phone);
            operateIdNo.setText(setText(StringUtil.ifno(response.body().getViracctInfo().getOperateIdNo())));
            operateDateText.setText(setText(StringUtil.ifno(response.body().getViracctInfo().getCorpLimitDate())));
            operateDate = response.body().getViracctInfo().getCorpLimitDate();
            Glide.with(this).load(response.body().getViracctInfo().getLicense())
                    .into(license);

            Glide.with(this).load(response.body().getViracctInfo().getIdcard_back_hand()).into(idcard_font);
            Glide.with(this).load(response.body().getViracctInfo().getIdcard_front_hand()).into(idcard_back);
            operatorFontUrl = response.body().getViracctInfo().getOperateFont();
            Glide.with(this)
                    .load(operatorFontUrl)
                    .into(operator_font);
            operatorBackUrl = response.body().getViracctInfo().getOperateBack();
            Glide.with(this)
                    .load(operatorBackUrl)
                    .into(operator_back);

            // Same five-entry order as in the 200 branch, so onClick's indices stay valid
            // whichever shape arrives.
            mThumbViewInfoList.add(new UserViewInfo(response.body().getViracctInfo().getLicense()));
            mThumbViewInfoList.add(new UserViewInfo(response.body().getViracctInfo().getIdcard_back_hand()));
            mThumbViewInfoList.add(new UserViewInfo(response.body().getViracctInfo().getIdcard_front_hand()));
            mThumbViewInfoList.add(new UserViewInfo(response.body().getViracctInfo().getOperateFont()));
            mThumbViewInfoList.add(new UserViewInfo(response.body().getViracctInfo().getOperateBack()));
        } else {
            showToastFailure("银行信息请求错误");
        }
    }

    /**
     * Only handles a result from the bank picker that carries data. bank_id is stored even when
     * the returned name is empty, and post() only checks bankId for null, so a picked bank counts
     * as chosen even if its name is not displayed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult", "onActivityResult: " + requestCode);
        if (data != null) {
            if (requestCode == 2) {
                final String bankname = data.getStringExtra("bankname");
                bankId = data.getStringExtra("bank_id");
                Log.d(TAG, "onActivityResult: +++++++++++" + bankId);
                if (bankname.length() > 0) {
                    if (bankname.length() > 0) {
                        bank.setText(bankname);
                    }

                }
            }
        }
    }

    /**
     * Checks run in a fixed order: agreement ticked, bank chosen, account number not empty. Only
     * the first failing check shakes its view and shows a toast. For example, "  6222 " is trimmed
     * to "6222" and passes. If all three pass, the panels swap and a code is requested at once.
     */
    private void post() {
        //检查银行信息是否填写
        bankNo = bankcard.getEditableText().toString().trim();
        if (!mCheckBox.isChecked()) {
            showToastFailure("请阅读并同意协议");
            YoYo.with(Techniques.Shake).duration(500).playOn(mCheckBox);
        } else if (bankId == null) {
            showToastFailure("请选择对公账户银行");
            YoYo.with(Techniques.Shake)
                    .duration(500)
                    .playOn(bank);
        } else if (bankNo.length() == 0) {
            showToastFailure("请输入对公账户号");
            YoYo.with(Techniques.Shake)
                    .duration(500)
                    .playOn(bankcard);
        } else {
            // The form is hidden and the SMS panel shown around the 500 ms slide animations, so
            // the visibility flags, not the animations, decide the final layout.
            scroll.setVisibility(View.GONE);
            YoYo.with(Techniques.SlideInRight).duration(500).playOn(mobile_box);
            YoYo.with(Techniques.SlideOutRight)
                    .duration(500)
                    .playOn(scroll);
            mobile_box.setVisibility(View.VISIBLE);
            // Asks for the keyboard to stay up so the code can be typed at once.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            phoneCode();
        }
    }

    /**
     * 对公账户开户
     */
    private void openAccount() {
        codes = code.getText().toString();
        showLoading("正在向银行发起开户申请");

        api.setBankAccount(codes, bankId, bankNo).enqueue(new Callback<BankAccount>() {
            @Override
            public void onResponse(Call<BankAccount> call, Response<BankAccount> response) {
                if (response.code() == 200) {
                    if (response.body().getData().getResultCode().equals("00000000")) {
                        showToastSuccess("您已成功认证商家账号,请前往绑卡");
                        finish();
                    } else {
                        showToastFailure(response.body().getData().getResultDesc());
                    }
                } else {
                    showToastFailure("银行信息请求错误");
                }
                hideLoading();
            }

            @Override
            public void onFailure(Call<BankAccount> call, Throwable t) {
                Log.d(TAG, "onFailure: +++++++" + t);
                showToastFailure("未知错误");
                hideLoading();
            }
        });
    }

    /**
     * Called from post() and from the resend label. The countdown starts only on HTTP 201; any
     * other status or a network failure just hides the loading indicator without a message, so the
     * label stays enabled and the user can retry.
     */
    private void phoneCode() {
        //发送验证码
        showLoading("正在校验信息");
        RetrofitManager.getApi(this)
                .getBankCode(phone)
                .enqueue(new Callback<BankCode>() {
                    @Override
                    public void onResponse(Call<BankCode> call, Response<BankCode> response) {
                        if (response.code() == 201) {
                            startTime1();
                        }
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Call<BankCode> call, Throwable t) {
                        Log.d("TAG", "onFailure: +++++" + t);
                        hideLoading();
                    }
                });
    }

    /**
     * 重新获取验证码
     */
    public void startTime1() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                again.setEnabled(false);
                again.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
            }

            public void onFinish() {
                again.setEnabled(true);
                again.setText("重新获取验证码");
            }
        };
        timer.start();
    }

    /**
     * Reverses post(): the SMS panel is hidden and the form shown. The countdown is not cancelled
     * here, so the resend label keeps counting if the user comes back.
     */
    private void back() {
        mobile_box.setVisibility(View.GONE);
        YoYo.with(Techniques.SlideInLeft)
                .duration(500)
                .playOn(scroll);
        YoYo.with(Techniques.SlideOutRight)
                .duration(500)
                .playOn(mobile_box);
        scroll.setVisibility(View.VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * An empty string becomes the placeholder "(未填写)"; any other value is returned unchanged.
     * Callers pass the result of StringUtil.ifno, since equals is called on s.
     */
    private String setText(String s) {
        if (s.equals("")) {
            return "(未填写)";
        } else {
            return s;
        }
    }


    /**
     * Opens the full-screen previewer on the whole list at index i, with numeric page indicators
     * and drag to dismiss. The index must exist in mThumbViewInfoList, which is filled only after
     * a successful data load.
     */
    private void lookImage(int i) {
        GPreviewBuilder.from(this)
                .setData(mThumbViewInfoList)
                .setCurrentIndex(i)
                .setSingleFling(true)
                .setDrag(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();//启动
    }

    /**
     * The back key opens the confirmation dialog instead of closing the page at once; false is
     * returned for all keys, including back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            myfinsh();
        }
        return false;
    }

    /**
     * The first listener only dismisses the dialog and keeps the user on the page; the second
     * finishes the activity with the reverse slide animation.
     */
    private void myfinsh() {
        MMAlertDialog.showDialog(this, "返回", "是否退出确认资料", "继续", "确定", false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                dialogInterface.dismiss();
            }
        });
    }

    /**
     * Lets the user pick one image (maxPickSize 1, so list.get(0) is the only item) and uploads it
     * with the "front" side. On HTTP 200 the recognised name and ID number fill the operator
     * fields, with "无" in place of a null value, and the returned URL replaces operatorFontUrl.
     */
    private void idcard() {
        new PhotoPickConfig.Builder(this)
                .imageLoader(new GlideImageLoader())
                .spanCount(PhotoPickConfig.GRID_SPAN_COUNT)
                .maxPickSize(1)
                .setMimeType(1)
                .showCamera(false)
                .clipCircle(false)
                .showOriginal(false)
                .startCompression(false).setCallback(new PhotoSelectCallback() {
                    @Override
                    public void selectResult(ArrayList<MediaData> list) {
                        File file = FileUtils.isFile(new File(list.get(0).getOriginalPath()), AccountOpenActivity.this);
                        showLoading();
                        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), "idcard_back");
                        RetrofitManager.getApi(AccountOpenActivity.this)
                                .setIdcard(requestBody, body, "front")
                                .enqueue(new Callback<Idcard>() {
                                    @Override
                                    public void onResponse(Call<Idcard> call, Response<Idcard> response) {
                                        Log.d(TAG, "idcard: ++++++" + response.code());
                                        if (response.code() == 200) {
                                            Idcard idcard = response.body();
                                            if (idcard.getBus().getResult() != null) {
                                                //姓名
                                                String name = idcard.getBus().getResult().getName() == null ? "无" : idcard.getBus().getResult().getName();
                                                //身份证号
                                                String number = idcard.getBus().getResult().getNumber() == null ? "无" : idcard.getBus().getResult().getNumber();
                                                operateName.setText(StringUtil.ifno(name));
                                                operateIdNo.setText(StringUtil.ifno(number));
                                            }
                                            operatorFontUrl = idcard.getUrl();
                                            // The upload may finish after the page is gone, and
                                            // Glide rejects loads bound to a destroyed activity,
                                            // so the image is only loaded while the activity still
                                            // exists.
                                            if (!isDestroyed()) {
                                                Glide.with(AccountOpenActivity.this).load(operatorFontUrl)
                                                        .into(operator_font);
                                            }
                                        }
                                        hideLoading();
                                    }

                                    @Override
                                    public void onFailure(Call<Idcard> call, Throwable t) {
                                        Log.i(TAG, "+++++++" + t);
                                        hideLoading();
                                        showToastFailure("识别失败");
                                    }
                                });
                    }
                }).build();
    }

    /**
     * Same pick-and-upload flow as idcard() for the "back" side. On HTTP 200 the recognised expiry
     * valid_to is turned into operateDate, the displayed date and corpLimitDateselectedDate, and
     * the returned URL replaces operatorBackUrl.
     */
    private void idback() {
        new PhotoPickConfig.Builder(this)
                .imageLoader(new GlideImageLoader())
                .spanCount(PhotoPickConfig.GRID_SPAN_COUNT)
                .maxPickSize(1)
                .setMimeType(1)
                .showCamera(false)
                .clipCircle(false)
                .showOriginal(false)
                .startCompression(false).setCallback(new PhotoSelectCallback() {
                    @Override
                    public void selectResult(ArrayList<MediaData> list) {
                        File file = FileUtils.isFile(new File(list.get(0).getOriginalPath()), AccountOpenActivity.this);
                        showLoading();
                        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), "idcard_font");
                        RetrofitManager.getApi(AccountOpenActivity.this)
                                .setIdcard(requestBody, body, "back")
                                .enqueue(new Callback<Idcard>() {
                                    @Override
                                    public void onResponse(Call<Idcard> call, Response<Idcard> response) {
                                        Log.d(TAG, "idback: +++++++++" + response.code());
                                        if (response.code() == 200) {
                                            Idcard idcard = response.body();
                                            if (idcard.getBus().getResult() != null) {
                                                //证件结束时间
                                                String valid_to = idcard.getBus().getResult().getValid_to();
                                                // "无" or an empty expiry resets the calendar to
                                                // today and clears the shown date, leaving
                                                // operateDate as it was.
                                                if (valid_to.equals("无") || valid_to.equals("")) {
                                                    Calendar now = Calendar.getInstance();
                                                    corpLimitDateselectedDate.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                                                            now.get(java.util.Calendar.DAY_OF_MONTH));
                                                    operateDateText.setText("");
                                                } else {
                                                    int year, month, day;
                                                    // "长期" maps to 2099, 12, 1. Any other value is read
                                                    // from fixed positions, so it must look like
                                                    // YYYY?MM?DD; for example "2031.07.15" gives 2031,
                                                    // 7, 15.
                                                    if (valid_to.equals("长期")) {
                                                        year = 2099;
                                                        month = 12;
                                                        day = 1;
                                                    } else {
                                                        year = Integer.parseInt(valid_to.substring(0, 4));
                                                        month = Integer.parseInt(valid_to.substring(5, 7));
                                                        day = Integer.parseInt(valid_to.substring(8, 10));
                                                    }
                                                    // Zero-pads month and day to two digits. For
                                                    // example, 2031/7/15 gives "2031-07-15", and the
                                                    // "长期" case 2099/12/1 gives "2099-12-01".
                                                    if (month < 10 && day >= 10) {
                                                        //月份补零
                                                        operateDate = year + "-0" + month + "-" + day;
                                                    } else if (month >= 10 && day < 10) {
                                                        //日期补零
                                                        operateDate = year + "-" + month + "-0" + day;
                                                    } else if (month >= 10 && day >= 10) {
                                                        //都不补零
                                                        operateDate = year + "-" + month + "-" + day;
                                                    } else {
                                                        //都补零
                                                        operateDate = year + "-0" + month + "-0" + day;
                                                    }
                                                    // Calendar months are zero-based, so 7 (July) is
                                                    // stored as 6; the displayed text uses the one-based
                                                    // month.
                                                    corpLimitDateselectedDate.set(year, month - 1, day);
                                                    operateDateText.setText(year + "年" + month + "月" + day + "日");
                                                }

                                            }
                                            operatorBackUrl = idcard.getUrl();
                                            if (!isDestroyed()) {
                                                Glide.with(AccountOpenActivity.this)
                                                        .load(operatorBackUrl)
                                                        .into(operator_back);
                                            }
                                        }
                                        hideLoading();
                                    }

                                    @Override
                                    public void onFailure(Call<Idcard> call, Throwable t) {
                                        Log.i(TAG, t + "");
                                        hideLoading();
                                        showToastFailure("识别失败");
                                    }
                                });
                    }
                }).build();
    }

    /**
     * Reloads through the same presenter path as the first load; results come back through the
     * same callbacks.
     */
    @Override
    protected void onRetry() {
        // 点击界面重试的时候 会调用该方法
        iniData();
    }

    /**
     * Safe to call only after initViews has created the presenter; before that it does nothing.
     * The presenter reports back through the callbacks this activity registered in initViews.
     */
    public void iniData() {
        if (mPresenter != null) {
            mPresenter.initData(this);
        }
    }

    /**
     * Moves to the error state so the page's retry action can call onRetry().
     */
    @Override
    public void onNoticeError(Throwable t) {
        setUpState(State.ERROR);
        showToastFailure("银行信息请求错误");
        Log.d(TAG, "onNoticeError: +++++++++" + t);
    }

    /**
     * Cancelling the timer stops later ticks from writing to the resend label after the page
     * closes.
     */
    @Override
    protected void release() {
        if (mPresenter != null) {
            //为了防止内存泄漏，界面关闭 之后注销回调接口
            mPresenter.unregisterCallBack(this);
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * These callbacks only switch the page state shown by the base activity.
     */
    @Override
    public void onLoading() {
        setUpState(State.LOADING);
    }

    @Override
    public void onNotLogin() {
        setUpState(State.NOTLOGIN);
    }

    /**
     * Starts the page without extras; everything shown is loaded by the presenter.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AccountOpenActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getRootViewResId() {
        return R.layout.activity_accountopening;
    }

    @Override
    public void onEmpty() {
        setUpState(State.EMPTY);
    }
}
