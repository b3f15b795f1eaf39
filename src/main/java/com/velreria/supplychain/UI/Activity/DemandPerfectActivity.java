/*
 * Collects a legal person's ID details, plus company license details when the account role is
 * enterprise, and submits them to one of two server endpoints. On creation it binds the form,
 * reads the role from stored token data and fetches any saved details, which prefill the text
 * fields, expiry dates and photo URLs. Tapping a photo slot opens a single-image picker and
 * uploads the image for recognition; the reply fills name, number, company or expiry fields and
 * stores the image URL that submission requires. The role panel posts the chosen role, and only a
 * 201 reply switches to the certificate panel and sets the role that validation and submission
 * branch on. The submit button checks fields in a fixed order and sends the company or personal
 * map, closing the screen on success.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.DemandUser;
import com.velreria.supplychain.Request.Data.Idcard;
import com.velreria.supplychain.Request.Data.License;
import com.velreria.supplychain.UI.Help.IconButton;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.BooleanUtil;
import com.velreria.supplychain.Utils.BaseUtil.KeyBoardUtils;
import com.velreria.supplychain.Utils.BaseUtil.OnClickUtils;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.StringUtil;
import com.velreria.supplychain.Utils.BaseUtil.TokenManager;
import com.velreria.supplychain.Utils.BaseUtil.jurisdictionUtil;
import com.velreria.supplychain.Utils.FilesUtil.FileUtils;
import com.velreria.supplychain.Utils.GlideUtil.GlideImageLoader;
import com.velreria.supplychain.Utils.IdcardValidator;
import com.rain.crow.bean.MediaData;
import com.rain.crow.controller.PhotoPickConfig;
import com.rain.crow.impl.PhotoSelectCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form where a user completes legal person details and, for enterprise accounts, company details.
 * ID and license photos are uploaded for recognition to prefill fields, and submission goes to the
 * company or personal endpoint depending on the role chosen on the first panel.
 */
public class DemandPerfectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag for most log calls here; some callbacks log under other literal tags instead.
     */
    private String TAG = "DemandPerfectActivity";
    private IconView back;
    private EditText companyName, legalPerson, identityNo, idcardText;
    /**
     * Form state shared between click handlers and network callbacks. state is the role string
     * that picks the company or personal branch. corpDate and expiraDate hold the ID and license
     * expiry as year-month-day strings with two-digit month and day. idUrl, idBackUrl and busUrl
     * are image URLs from uploads or the saved-data fetch. side is the value sent with ID uploads.
     * A null URL or date means that step is still missing and blocks submission.
     */
    private String state, legalper, idcard, corpDate, busUrl, idUrl, idBackUrl, side, comName, expiraDate, license_no;
    /**
     * Calendars the two date pickers open on; selection, saved data and recognition all update
     * them, so a reopened picker starts at the current value rather than today.
     */
    private Calendar expirationDate, corpLimitDateselectedDate;
    private TextView expirationDateText, corpLimitDate_text;
    private IconButton button;
    private LinearLayout checkCorpLimitDate,checkExpiration;
    /**
     * Built from the private "prefs" store; only its stored type is read here, to set state.
     */
    private TokenManager tokenManager;
    private ImageView idcardFont, idcardBack, license;
    /**
     * radioLin is the role-choice panel, certificatesShow the certificate form, and companyLin the
     * block of company-only fields inside it.
     */
    private LinearLayout radioLin, certificatesShow, enterprise, personal, companyLin;
    private IconView restart;
    /**
     * Reused result extras; state "ok" is written here just before a successful submission closes
     * the screen.
     */
    private Bundle bundle = new Bundle();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById only finds views after it.
        setContentView(R.layout.activity_demand_perfect);
        // initView must run before iniData, since the fetch callback writes into the views and
        // calendars that initView looks up and creates.
        initView();
        iniData();
    }
    /**
     * Binds every view, routes clicks to onClick, starts both calendars at the current time as
     * default picker dates, and sets the company block's visibility from the stored account type.
     */
    private void initView() {
        ((TextView) findViewById(R.id.header_title)).setText("完善信息");
        back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        // Both calendars start at the current moment, so a picker first opens on today unless
        // saved data or recognition replace the value.
        expirationDate = Calendar.getInstance();
        corpLimitDateselectedDate = Calendar.getInstance();
        companyLin = findViewById(R.id.company_lin);
        license = findViewById(R.id.license);
        identityNo = findViewById(R.id.identityNo);
        // A transformation method changes only how text is displayed, so getEditableText at submit
        // time still returns the characters as the user typed them.
        identityNo.setTransformationMethod(new StringUtil.InputCapLowerToUpper());
        idcardFont = findViewById(R.id.idcard_font);
        idcardBack = findViewById(R.id.idcard_back);
        legalPerson = findViewById(R.id.legal_person);
        idcardText = findViewById(R.id.idcard_text);
        checkCorpLimitDate = findViewById(R.id.check_corpLimitDate);
        checkExpiration = findViewById(R.id.check_expiration);
        companyName = findViewById(R.id.company_name);
        expirationDateText = findViewById(R.id.expirationDate);
        corpLimitDate_text = findViewById(R.id.corpLimitDate_text);
        restart = findViewById(R.id.restart);
        radioLin = findViewById(R.id.radio_lin);
        certificatesShow = findViewById(R.id.certificates_show);
        enterprise = findViewById(R.id.enterprise);
        personal = findViewById(R.id.personal);
        enterprise.setOnClickListener(this);
        personal.setOnClickListener(this);
        restart.setOnClickListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        checkCorpLimitDate.setOnClickListener(this);
        checkExpiration.setOnClickListener(this);
        idcardBack.setOnClickListener(this);
        idcardFont.setOnClickListener(this);
        license.setOnClickListener(this);
        SharedPreferences prefs = this.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        tokenManager = TokenManager.getInstance(prefs);
        // state is filled here, before any click, so validation has a branch even when the user
        // never touches the role panel.
        state = tokenManager.getType();
        // Only the exact string "enterprise" shows the company block; the comparison is
        // case-sensitive and every other type hides it.
        if (state.equals("enterprise")) {
            companyLin.setVisibility(View.VISIBLE);
        } else {
            companyLin.setVisibility(View.GONE);
        }
    }
    /**
     * Single dispatcher for all registered views, chosen by view id: back, submit, both date
     * pickers, the two role choices, restart and the three photo slots.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                // The reverse slide animation is applied right after finish so closing looks like
                // going back.
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            case R.id.button:
                // A repeat tap within the utility's time window is ignored, so a quick double tap
                // cannot send two submissions.
                if (!OnClickUtils.isFastDoubleClick(R.id.button)) {
                    // All four inputs are trimmed, so whitespace-only input counts as empty; they
                    // are kept in fields because setDemandCom and setDemandUser build their maps
                    // from them.
                    license_no = identityNo.getEditableText().toString().trim();
                    legalper = legalPerson.getEditableText().toString().trim();
                    idcard = idcardText.getEditableText().toString().trim();
                    comName = companyName.getEditableText().toString().trim();
                    // Checks run in a fixed order and stop at the first failure, which gets a
                    // toast and a 500 ms shake on the widget to correct. For example, with a front
                    // photo and name present but an empty ID number, only the ID number message
                    // appears.
                    if (idUrl == null) {
                        showToastFailure("请上传法人身份证证件照正面照");
                        YoYo.with(Techniques.Shake).duration(500).playOn(idcardFont);
                    } else if (legalper.length() == 0) {
                        showToastFailure("请输入法人姓名");
                        YoYo.with(Techniques.Shake).duration(500).playOn(legalPerson);
                    } else if (idcard.length() == 0) {
                        showToastFailure("请输入法人身份证号");
                        YoYo.with(Techniques.Shake).duration(500).playOn(idcardText);
                    } else if (!IdcardValidator.chekIdCard(idcard.length(), idcard).equals("SUCCESS")) {
                        showToastFailure("身份证信息有误,请核对");
                        YoYo.with(Techniques.Shake).duration(500).playOn(idcardText);
                    } else if (idBackUrl == null) {
                        showToastFailure("请上传法人身份证证件照反面照");
                        YoYo.with(Techniques.Shake).duration(500).playOn(idcardBack);
                    } else if (corpDate == null || corpDate.length() == 0) {
                        showToastFailure("请选择身份证到期时间");
                        YoYo.with(Techniques.Shake).duration(500).playOn(checkCorpLimitDate);
                    } else if (state.equals("enterprise")) {
                        if (busUrl == null) {
                            showToastFailure("请上传公司营业执照");
                            YoYo.with(Techniques.Shake).duration(500).playOn(license);
                        } else if (license_no.length() == 0) {
                            showToastFailure("请输入公司社会统一信用代码");
                            YoYo.with(Techniques.Shake).duration(500).playOn(identityNo);
                        } else if (!BooleanUtil.isValidSocialCreditCode(license_no)) {
                            showToastFailure("社会信用代码有误,请核对");
                            YoYo.with(Techniques.Shake).duration(500).playOn(identityNo);
                        } else if (comName.length() == 0) {
                            showToastFailure("请输入企业名称");
                            YoYo.with(Techniques.Shake).duration(500).playOn(companyName);
                        } else if (expiraDate == null || expiraDate.length() == 0) {
                            showToastFailure("请选择营业执照到期时间");
                            YoYo.with(Techniques.Shake).duration(500).playOn(checkExpiration);
                        } else {
                            setDemandCom();
                        }
                    } else {
                        setDemandUser();
                    }
                }
                break;
            case R.id.check_corpLimitDate:
                // The long toast tells users to enter the long-term placeholder date, the same
                // year 2099, month 12, day 1 that recognition uses for long-term results.
                Toast.makeText(this, "如证件长期有效,到期时间请统一填写2099年12月1日", Toast.LENGTH_LONG).show();
                // The picker opens on corpLimitDateselectedDate, so it starts at the last chosen,
                // saved or recognised date.
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Calendar selectedDate = Calendar.getInstance();
                        selectedDate.setTime(date);
                        // Calendar.MONTH is zero-based, hence the +1 for the label while the raw
                        // value is stored back into the calendar.
                        corpLimitDate_text.setText(selectedDate.get(Calendar.YEAR) + "年" + (selectedDate.get(Calendar.MONTH) + 1) + "月" + selectedDate.get(Calendar.DATE) + "日");
                        corpLimitDateselectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
                        // The four branches zero-pad month and day independently, so both always
                        // come out as two digits. For example, month index 2 with day 7 gives
                        // month 3 and "-03-07"; month 11 with day 5 gives "-11-05".
                        if (selectedDate.get(Calendar.MONTH) + 1 >= 10 && selectedDate.get(Calendar.DATE) >= 10) {
                            corpDate = String.valueOf(selectedDate.get(Calendar.YEAR)) + "-" + String.valueOf(selectedDate.get(Calendar.MONTH) + 1) + "-" + String.valueOf(selectedDate.get(Calendar.DATE));
                        } else if (selectedDate.get(Calendar.MONTH) + 1 < 10 && selectedDate.get(Calendar.DATE) < 10) {
                            corpDate = String.valueOf(selectedDate.get(Calendar.YEAR)) + "-0" + String.valueOf(selectedDate.get(Calendar.MONTH) + 1) + "-0" + String.valueOf(selectedDate.get(Calendar.DATE));
                        } else if (selectedDate.get(Calendar.DATE) < 10) {
                            corpDate = String.valueOf(selectedDate.get(Calendar.YEAR)) + "-" + String.valueOf(selectedDate.get(Calendar.MONTH) + 1) + "-0" + String.valueOf(selectedDate.get(Calendar.DATE));
                        } else if (selectedDate.get(Calendar.MONTH) + 1 < 10) {
                            corpDate = String.valueOf(selectedDate.get(Calendar.YEAR)) + "-0" + String.valueOf(selectedDate.get(Calendar.MONTH) + 1) + "-" + String.valueOf(selectedDate.get(Calendar.DATE));
                        }
                        Log.d(TAG, "onResponse: ++++++++++++" + corpDate);
                    }
                }).setDate(corpLimitDateselectedDate)
                        .build()
                        .show();
                break;
            case R.id.check_expiration:
                // Same picker flow as the ID expiry, but it writes the license calendar, the
                // license label and expiraDate.
                Toast.makeText(this, "如证件长期有效,到期时间请统一填写2099年12月1日", Toast.LENGTH_LONG).show();
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Calendar selectedDate = Calendar.getInstance();
                        selectedDate.setTime(date);
                        expirationDateText.setText(selectedDate.get(Calendar.YEAR) + "年" + (selectedDate.get(Calendar.MONTH) + 1) + "月" + selectedDate.get(Calendar.DATE) + "日");
                        expirationDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
                        if (selectedDate.get(Calendar.MONTH) + 1 >= 10 && selectedDate.get(Calendar.DATE) >= 10) {
                            expiraDate = String.valueOf(selectedDate.get(Calendar.YEAR)) + "-" + String.valueOf(selectedDate.get(Calendar.MONTH) + 1) + "-" + String.valueOf(selectedDate.get(Calendar.DATE));
                        } else if (selectedDate.get(Calendar.MONTH) + 1 < 10 && selectedDate.get(Calendar.DATE) < 10) {
                            expiraDate = String.valueOf(selectedDate.get(Calendar.YEAR)) + "-0" + String.valueOf(selectedDate.get(Calendar.MONTH) + 1) + "-0" + String.valueOf(selectedDate.get(Calendar.DATE));
                        } else if (selectedDate.get(Calendar.DATE) < 10) {
                            expiraDate = String.valueOf(selectedDate.get(Calendar.YEAR)) + "-" + String.valueOf(selectedDate.get(Calendar.MONTH) + 1) + "-0" + String.valueOf(selectedDate.get(Calendar.DATE));
                        } else if (selectedDate.get(Calendar.MONTH) + 1 < 10) {
                            expiraDate = String.valueOf(selectedDate.get(Calendar.YEAR)) + "-0" + String.valueOf(selectedDate.get(Calendar.MONTH) + 1) + "-" + String.valueOf(selectedDate.get(Calendar.DATE));
                        }
                        Log.d(TAG, "onResponse: ++++++++++++" + expiraDate);
                    }
                }).setDate(expirationDate)
                        .build()
                        .show();
                break;
            case R.id.enterprise:
                // Role codes sent to the server are 1 for enterprise and 2 for personal; the panel
                // changes only after the server accepts.
                setIdentity(1);
                break;
            case R.id.personal:
                setIdentity(2);
                break;
            case R.id.restart:
                // Returns to role choice: the role panel slides in while the certificate panel
                // slides out and is hidden. Entered values and the current state stay as they are
                // until a new role is accepted.
                radioLin.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInLeft).duration(500).playOn(radioLin);
                YoYo.with(Techniques.SlideOutRight).duration(500).playOn(certificatesShow);
                certificatesShow.setVisibility(View.GONE);
                break;
            case R.id.idcard_font:
                // side must be set before the picker opens, because the upload callback reads it
                // when it builds the request.
                side = "front";
                // The picker opens only when jurisdictionUtil.getImg reports true; on false this
                // handler does nothing more.
                if (jurisdictionUtil.getImg(this)) {
                    idcard();
                }
                break;
            case R.id.idcard_back:
                side = "back";
                if (jurisdictionUtil.getImg(this)) {
                    idback();
                }
                break;
            case R.id.license:
                // No side is set for the license slot, and its upload does not send one.
                if (jurisdictionUtil.getImg(this)) {
                    Toast.makeText(DemandPerfectActivity.this, "如上传营业执照复印件,请在复印件上盖公司公章", Toast.LENGTH_LONG).show();
                    licenseOcr();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Fetches previously saved details and, on a 201 reply carrying a data object, prefills the
     * form so a returning user can submit without re-uploading. Any other code or a failure leaves
     * the form as initView built it.
     */
    private void iniData() {
        RetrofitManager.getApi(this)
                .getDemandUser()
                .enqueue(new Callback<DemandUser>() {
                    @Override
                    public void onResponse(@NonNull Call<DemandUser> call, @NonNull Response<DemandUser> response) {
                        Log.d("TAG", "onResponse: ++++++" + response.code());
                        // Only 201 counts as success for this endpoint, and the data object must
                        // be present before any field is touched.
                        if (response.code() == 201 && response.body().getDate() != null) {
                            legalPerson.setText(response.body().getDate().getLegalper());
                            idcardText.setText(response.body().getDate().getIdcard());
                            companyName.setText(response.body().getDate().getName());
                            identityNo.setText(response.body().getDate().getLicense_no());
                            // Saved dates are read as year-month-day with separators at index 4
                            // and 7. The fixed substrings 0-4, 5-7 and 8-10 extract the parts, and
                            // month - 1 converts to Calendar's zero-based month; a value shaped
                            // YYYY-03-07 sets month index 2 and day 7.
                            if (response.body().getDate().getLicense_business() != null) {
                                expirationDateText.setText(response.body().getDate().getLicense_business());
                                // The saved string is kept as-is in expiraDate, so it is exactly
                                // what validation checks and what is resent.
                                expiraDate = response.body().getDate().getLicense_business();
                                int year = Integer.parseInt(response.body().getDate().getLicense_business().substring(0, 4));
                                int month = Integer.parseInt(response.body().getDate().getLicense_business().substring(5, 7));
                                int day = Integer.parseInt(response.body().getDate().getLicense_business().substring(8, 10));
                                expirationDate.set(year, month - 1, day);
                            }
                            if (response.body().getDate().getPersonal_documents() != null) {
                                corpLimitDate_text.setText(response.body().getDate().getPersonal_documents());
                                // Same handling as the license date, applied to the ID expiry
                                // string, its label and its calendar.
                                corpDate = response.body().getDate().getPersonal_documents();
                                int year = Integer.parseInt(response.body().getDate().getPersonal_documents().substring(0, 4));
                                int month = Integer.parseInt(response.body().getDate().getPersonal_documents().substring(5, 7));
                                int day = Integer.parseInt(response.body().getDate().getPersonal_documents().substring(8, 10));
                                corpLimitDateselectedDate.set(year, month - 1, day);
                            }
                            // Restoring each image URL marks that upload as done for validation,
                            // and Glide shows the saved image in its slot.
                            if (response.body().getDate().getBus() != null) {
                                busUrl = response.body().getDate().getBus();
                                Glide.with(DemandPerfectActivity.this).load(busUrl).into(license);
                            }
                            if (response.body().getDate().getId_b() != null) {
                                idBackUrl = response.body().getDate().getId_b();
                                Glide.with(DemandPerfectActivity.this).load(idBackUrl).into(idcardBack);
                            }
                            if (response.body().getDate().getId_f() != null) {
                                idUrl = response.body().getDate().getId_f();
                                Glide.with(DemandPerfectActivity.this).load(idUrl).into(idcardFont);
                            }
                        }
                    }
                    @Override
                    public void onFailure(@NonNull Call<DemandUser> call, @NonNull Throwable t) {
                        // A failed fetch is only logged; the user fills the form from scratch.
                        Log.d("ContentValues", "setIntroduce f: ++++++" + t);
                    }
                });
    }
    /**
     * Posts the chosen role while showing the loading indicator. On 201 it records state and the
     * company block's visibility, then animates from the role panel to the certificate panel.
     * Other codes leave the role panel showing; the indicator is hidden on every reply and on
     * failure.
     */
    private void setIdentity(int role) {
        showLoading();
        RetrofitManager.getApi(this)
                .setIdentity(role)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        Log.d(TAG, "onResponse: ++++++++" + response.body());
                        Log.d(TAG, "onResponse: ++++++++" + response.code());
                        if (response.code() == 201) {
                            // Role values other than 1 and 2 still switch panels but keep the
                            // previous state.
                            switch (role) {
                                case 1:
                                    state = "enterprise";
                                    companyLin.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    state = "personal";
                                    companyLin.setVisibility(View.GONE);
                                    break;
                                default:
                                    break;
                            }
                            // The certificate panel is made visible before its slide-in plays, and
                            // the role panel is hidden after its slide-out starts.
                            certificatesShow.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.SlideInRight).duration(500).playOn(certificatesShow);
                            YoYo.with(Techniques.SlideOutLeft).duration(500).playOn(radioLin);
                            radioLin.setVisibility(View.GONE);
                        }
                        hideLoading();
                    }
                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        Log.d("ContentValues", "setIntroduce f: ++++++" + t);
                        hideLoading();
                    }
                });
    }
    /**
     * Sends the shared ID fields plus license image, license expiry, company name and license
     * number as one map; it is reached only after onClick's enterprise checks pass. A 201 reply
     * puts state "ok" into the result extras, shows success and closes the screen; other codes
     * only hide the indicator, leaving the form for another try.
     */
    private void setDemandCom() {
        Map<String, Object> map = new HashMap<>();
        map.put("legalper", legalper);
        map.put("idcard", idcard);
        map.put("id_f", idUrl);
        map.put("id_b", idBackUrl);
        map.put("personal_documents", corpDate);
        map.put("bus", busUrl);
        map.put("license_business", expiraDate);
        map.put("name", comName);
        map.put("license_no", license_no);
        Log.d("ContentValues", "initData: +++++++" + map);
        showLoading();
        RetrofitManager.getApi(this)
                .setDemandCompany(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        Log.d(TAG, "onResponse: ++++++++" + response.body());
                        Log.d(TAG, "onResponse: ++++++++" + response.code());
                        if (response.code() == 201) {
                            // The result intent is the launching intent with the bundle added, so
                            // a caller that reads activity results sees state "ok".
                            bundle.putString("state", "ok");
                            setResult(0, getIntent().putExtras(bundle));
                            showToastSuccess("提交成功");
                            DemandPerfectActivity.this.finish();
                        }
                        hideLoading();
                    }
                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        Log.d("ContentValues", "setIntroduce f: ++++++" + t);
                        hideLoading();
                    }
                });
    }
    /**
     * Personal variant: sends only the five ID-related keys, leaving out the company ones, with
     * the same 201 handling as setDemandCom.
     */
    private void setDemandUser() {
        Map<String, Object> map = new HashMap<>();
        map.put("legalper", legalper);
        map.put("idcard", idcard);
        map.put("id_f", idUrl);
        map.put("id_b", idBackUrl);
        map.put("personal_documents", corpDate);
        Log.d("ContentValues", "initData: +++++++" + map);
        showLoading();
        RetrofitManager.getApi(this)
                .setDemandUser(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        Log.d(TAG, "onResponse: ++++++++" + response.body());
                        Log.d(TAG, "onResponse: ++++++++" + response.code());
                        if (response.code() == 201) {
                            bundle.putString("state", "ok");
                            setResult(0, getIntent().putExtras(bundle));
                            showToastSuccess("提交成功");
                            finish();
                        }
                        hideLoading();
                    }
                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        Log.d("ContentValues", "setIntroduce f: ++++++" + t);
                        hideLoading();
                    }
                });
    }
    /**
     * Opens a single-image picker with the camera allowed and no compression, then uploads the
     * chosen image as a multipart "file" part plus a text part "license". A 201 reply prefills the
     * credit code, company name and license expiry from recognition and stores the returned image
     * URL in busUrl.
     */
    private void licenseOcr() {
        new PhotoPickConfig.Builder(this)
                .imageLoader(new GlideImageLoader())
                .spanCount(PhotoPickConfig.GRID_SPAN_COUNT)
                .maxPickSize(1)
                .setMimeType(1)
                .showCamera(true)
                .clipCircle(false)
                .showOriginal(false)
                .startCompression(false)
                .setCallback(new PhotoSelectCallback() {
                    @Override
                    public void selectResult(ArrayList<MediaData> photos) {
                        // The loop sends one request per returned photo; with maxPickSize 1 that
                        // is a single upload.
                        for (int i = 0; i < photos.size(); i++) {
                            File file;
                            // Camera captures and gallery picks keep their image under different
                            // paths; either one goes through FileUtils.isFile before upload.
                            if (photos.get(i).isCamera()) {
                                file = FileUtils.isFile(new File(photos.get(i).getCameraImagePath()), DemandPerfectActivity.this);
                            } else {
                                file = FileUtils.isFile(new File(photos.get(i).getOriginalPath()), DemandPerfectActivity.this);
                            }
                            // Loading is shown per upload and hidden in both callbacks.
                            showLoading();
                            RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                            RequestBody size = RequestBody.create(MediaType.parse("multipart/form-data"), "license");
                            RetrofitManager.getApi(DemandPerfectActivity.this)
                                    .setBusiness(size, body)
                                    .enqueue(new Callback<License>() {
                                        @Override
                                        public void onResponse(@NonNull Call<License> call, @NonNull Response<License> response) {
                                            if (response.code() == 201) {
                                                License license = response.body();
                                                // Without a recognition result the text fields stay
                                                // untouched, but busUrl and the shown image are
                                                // still updated below.
                                                if (license.getBusiness().getResult() != null) {
                                                    String registration_number = license.getBusiness().getResult().getRegistration_number();
                                                    Log.d(TAG, "onResponse: +++++++++++++++" + StringUtil.ifno(registration_number));
                                                    // Readings that are "无" or shorter than 18
                                                    // characters are shown as returned; longer ones are
                                                    // cut to their first 18 characters, so a
                                                    // 20-character reading keeps characters 0 to 17.
                                                    if (registration_number.equals("无") || registration_number.length() < 18) {
                                                        identityNo.setText(StringUtil.ifno(registration_number));
                                                    } else if (registration_number.length() >= 18) {
                                                        Log.d(TAG, "onResponse: +++++++++++++++" + StringUtil.ifno(registration_number).substring(0, 18));
                                                        identityNo.setText(StringUtil.ifno(registration_number).substring(0, 18));
                                                    }
                                                    // A null name leaves the company name field as it
                                                    // was.
                                                    String name = license.getBusiness().getResult().getName();
                                                    if (name != null) {
                                                        companyName.setText(StringUtil.ifno(name));
                                                    }
                                                    String business_term = license.getBusiness().getResult().getBusiness_term();
                                                    // Keeps the text after the first "至". If there is
                                                    // none, indexOf gives -1 and the +1 makes the
                                                    // substring start at 0, so the whole term is kept.
                                                    String validTerm = business_term.substring((business_term.indexOf("至") + 1));
                                                    Log.d(TAG, "onResponse: +++++++++" + business_term);
                                                    Log.d(TAG, "onResponse: +++++++++" + validTerm);
                                                    // A blank "年月日" or any remainder shorter than ten
                                                    // characters, other than "无", is treated as
                                                    // long-term validity.
                                                    if (validTerm.equals("年月日") || (validTerm.length() < 10 && !validTerm.equals("无"))) {
                                                        validTerm = "长期";
                                                    }
                                                    // Except for "无", the term becomes a date: "长期" or
                                                    // "永久" map to year 2099, month 12 and the default
                                                    // day 1, and anything else is parsed at fixed
                                                    // positions like the saved dates.
                                                    if (!validTerm.equals("无")) {
                                                        int year;
                                                        int month;
                                                        int day = 1;
                                                        if (validTerm.equals("长期") || validTerm.equals("永久")) {
                                                            year = 2099;
                                                            month = 12;
                                                        } else {
                                                            year = Integer.parseInt(validTerm.substring(0, 4));
                                                            month = Integer.parseInt(validTerm.substring(5, 7));
                                                            day = Integer.parseInt(validTerm.substring(8, 10));
                                                        }
                                                        expirationDate.set(year, month - 1, day);
                                                        expirationDateText.setText(year + "年" + month + "月" + day + "日");
                                                        // Same zero-padding as the picker. The long-term
                                                        // values give month 12 and day 1, which take the day
                                                        // < 10 branch and produce "2099-12-01".
                                                        if (month >= 10 && day >= 10) {
                                                            expiraDate = year + "-" + month + "-" + day;
                                                        } else if (month < 10 && day < 10) {
                                                            expiraDate = year + "-0" + month + "-0" + day;
                                                        } else if (day < 10) {
                                                            expiraDate = year + "-" + month + "-0" + day;
                                                        } else if (month < 10) {
                                                            expiraDate = year + "-0" + month + "-" + day;
                                                        }
                                                    } else {
                                                        // For "无" the calendar is reset to today and the
                                                        // label cleared, while expiraDate keeps whatever it
                                                        // held before.
                                                        Calendar selectedDate = Calendar.getInstance();
                                                        expirationDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
                                                        expirationDateText.setText("");
                                                    }
                                                }
                                                Log.d(TAG, "onResponse: ++++++++++++" + expiraDate);
                                                // busUrl is taken from every 201 reply, even one
                                                // without a recognition result, and that is what
                                                // marks the license photo as uploaded.
                                                busUrl = license.getData();
                                                // The reply can arrive after the screen has closed;
                                                // loading into a destroyed activity is skipped
                                                // because Glide rejects it.
                                                if (!isDestroyed()) {
                                                    Glide.with(DemandPerfectActivity.this).load(busUrl).into(DemandPerfectActivity.this.license);
                                                }
                                            }
                                            hideLoading();
                                        }
                                        @Override
                                        public void onFailure(@NonNull Call<License> call, @NonNull Throwable t) {
                                            Log.i(TAG, t + "");
                                            hideLoading();
                                            showToastFailure("识别失败");
                                        }
                                    });
                        }
                    }
                })
                .build();
    }
    /**
     * Front-side upload: same picker and multipart shape as licenseOcr, plus side sent as the
     * third argument. A 200 reply fills the legal person name and ID number and stores idUrl.
     */
    private void idcard() {
        new PhotoPickConfig.Builder(this)
                .imageLoader(new GlideImageLoader())
                .spanCount(PhotoPickConfig.GRID_SPAN_COUNT)
                .maxPickSize(1)
                .setMimeType(1)
                .showCamera(true)
                .clipCircle(false)
                .showOriginal(false)
                .startCompression(false)
                .setCallback(new PhotoSelectCallback() {
                    @Override
                    public void selectResult(ArrayList<MediaData> photos) {
                        for (int i = 0; i < photos.size(); i++) {
                            File file;
                            if (photos.get(i).isCamera()) {
                                file = FileUtils.isFile(new File(photos.get(i).getCameraImagePath()), DemandPerfectActivity.this);
                            } else {
                                file = FileUtils.isFile(new File(photos.get(i).getOriginalPath()), DemandPerfectActivity.this);
                            }
                            showLoading();
                            RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                            // The text part's value is fixed per upload method, while side carries
                            // "front" or "back" as set in onClick.
                            RequestBody size = RequestBody.create(MediaType.parse("multipart/form-data"), "idcard_back");
                            RetrofitManager.getApi(DemandPerfectActivity.this)
                                    .setIdcard(size, body, side)
                                    .enqueue(new Callback<Idcard>() {
                                        @Override
                                        public void onResponse(@NonNull Call<Idcard> call, @NonNull Response<Idcard> response) {
                                            Log.d(TAG, "idcard: ++++++" + response.code());
                                            // This endpoint's success code is 200, unlike the 201
                                            // checked for the license and form calls.
                                            if (response.code() == 200) {
                                                Idcard idcard = response.body();
                                                // Both values default to "无", so a result that lacks
                                                // one of them still writes the other, and the
                                                // placeholder passes through StringUtil.ifno for the
                                                // missing one.
                                                String name = "无";
                                                String number = "无";
                                                if (idcard.getBus().getResult() != null) {
                                                    if (idcard.getBus().getResult().getName() != null) {
                                                        name = idcard.getBus().getResult().getName();
                                                    }
                                                    if (idcard.getBus().getResult().getNumber() != null) {
                                                        number = idcard.getBus().getResult().getNumber();
                                                    }
                                                    legalPerson.setText(StringUtil.ifno(name));
                                                    idcardText.setText(StringUtil.ifno(number));
                                                }
                                                // idUrl is set on any 200 reply, with or without
                                                // recognition, so a photo whose text could not be
                                                // read still counts as the front upload.
                                                idUrl = idcard.getUrl();
                                                if (!isDestroyed()) {
                                                    Glide.with(DemandPerfectActivity.this).load(idUrl).into(idcardFont);
                                                }
                                            }
                                            hideLoading();
                                        }
                                        @Override
                                        public void onFailure(@NonNull Call<Idcard> call, @NonNull Throwable t) {
                                            Log.i(TAG, "+++++++" + t);
                                            hideLoading();
                                            showToastFailure("识别失败");
                                        }
                                    });
                        }
                    }
                })
                .build();
    }
    /**
     * Back-side upload with the same picker and request shape. A 200 reply reads the validity end
     * date into corpDate, its label and its calendar, and stores idBackUrl.
     */
    private void idback() {
        new PhotoPickConfig.Builder(this)
                .imageLoader(new GlideImageLoader())
                .spanCount(PhotoPickConfig.GRID_SPAN_COUNT)
                .maxPickSize(1)
                .setMimeType(1)
                .showCamera(true)
                .clipCircle(false)
                .showOriginal(false)
                .startCompression(false)
                .setCallback(new PhotoSelectCallback() {
                    @Override
                    public void selectResult(ArrayList<MediaData> photos) {
                        for (int i = 0; i < photos.size(); i++) {
                            File file;
                            if (photos.get(i).isCamera()) {
                                file = FileUtils.isFile(new File(photos.get(i).getCameraImagePath()), DemandPerfectActivity.this);
                            } else {
                                file = FileUtils.isFile(new File(photos.get(i).getOriginalPath()), DemandPerfectActivity.this);
                            }
                            showLoading();
                            RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                            RequestBody size = RequestBody.create(MediaType.parse("multipart/form-data"), "listBean");
                            RetrofitManager.getApi(DemandPerfectActivity.this)
                                    .setIdcard(size, body, side)
                                    .enqueue(new Callback<Idcard>() {
                                        @Override
                                        public void onResponse(@NonNull Call<Idcard> call, @NonNull Response<Idcard> response) {
                                            Log.d(TAG, "idback: +++++++++" + response.code());
                                            if (response.code() == 200) {
                                                Idcard idcard = response.body();
                                                if (idcard.getBus().getResult() != null) {
                                                    String date = idcard.getBus().getResult().getValid_to();
                                                    Log.d(TAG, "onResponse: +++++++++" + date);
                                                    // An empty or "无" date resets the picker to today
                                                    // and clears the label but keeps the previous
                                                    // corpDate.
                                                    if (date.equals("无") || date.equals("")) {
                                                        Calendar selectedDate = Calendar.getInstance();
                                                        corpLimitDateselectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
                                                        corpLimitDate_text.setText("");
                                                    } else {
                                                        int year;
                                                        int month;
                                                        int day = 1;
                                                        // Only "长期" maps to year 2099, month 12 and day 1;
                                                        // any other string is parsed at the fixed positions
                                                        // 0-4, 5-7 and 8-10.
                                                        if (date.equals("长期")) {
                                                            year = 2099;
                                                            month = 12;
                                                        } else {
                                                            year = Integer.parseInt(date.substring(0, 4));
                                                            month = Integer.parseInt(date.substring(5, 7));
                                                            day = Integer.parseInt(date.substring(8, 10));
                                                        }
                                                        // Zero-padding as elsewhere; for example month 9
                                                        // with day 30 takes the last branch and gives
                                                        // "-09-30".
                                                        if (month >= 10 && day >= 10) {
                                                            corpDate = year + "-" + month + "-" + day;
                                                        } else if (month < 10 && day < 10) {
                                                            corpDate = year + "-0" + month + "-0" + day;
                                                        } else if (day < 10) {
                                                            corpDate = year + "-" + month + "-0" + day;
                                                        } else if (month < 10) {
                                                            corpDate = year + "-0" + month + "-" + day;
                                                        }
                                                        corpLimitDateselectedDate.set(year, month - 1, day);
                                                        corpLimitDate_text.setText(year + "年" + month + "月" + day + "日");
                                                    }
                                                }
                                                // idBackUrl is set on every 200 reply, so the back
                                                // upload counts as done even when no date was
                                                // recognised.
                                                idBackUrl = idcard.getUrl();
                                                Log.d(TAG, "onResponse: +++++++++++" + corpDate);
                                                if (!isDestroyed()) {
                                                    Glide.with(DemandPerfectActivity.this).load(idBackUrl).into(idcardBack);
                                                }
                                            }
                                            hideLoading();
                                        }
                                        @Override
                                        public void onFailure(@NonNull Call<Idcard> call, @NonNull Throwable t) {
                                            Log.i(TAG, t + "");
                                            hideLoading();
                                            showToastFailure("识别失败");
                                        }
                                    });
                        }
                    }
                })
                .build();
    }
    /**
     * For request code 10, each denied permission whose rationale can no longer be shown sends the
     * user to the app details screen, labelled for camera and storage. Denials the system may
     * still ask about again are left alone, and other request codes do nothing after the
     * superclass call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {//选择了始终不再提示按钮时
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            jurisdictionUtil.gotoAppDetailIntent(this, "相机和存储");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Runs the keyboard utility on every touch, before normal dispatch, and returns the superclass
     * result so touches still reach the views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {//点击空白处隐藏键盘
        KeyBoardUtils.isSoftInputShow(this);
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Launches the form from any context. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing
     * instance in the task forward instead of stacking a second one.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, DemandPerfectActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(starter);
    }
}
