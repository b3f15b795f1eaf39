/*
 * Shows and edits the signed-in user's preference settings: interface language, currency,
 * transaction agreement, anonymity, email and per-event notification choices, and a daily summary
 * hour. Each setting lives in an int field holding a 1-based code, with 0 meaning unset. The
 * presenter loads the stored values and hands them back through iniData(Call, Response), which
 * copies them into the fields and widgets. Radio groups, checkboxes and option pickers then update
 * the fields as the user edits, and the submit button turns them into a string map sent by
 * setPreservation. A separate path lets the user pick a PDF, uploads it, and registers the
 * returned URL as an agreement through a second request.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.FileUrl;
import com.velreria.supplychain.Request.Data.Preference;
import com.velreria.supplychain.UI.Help.IconButton;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.TokenManager;
import com.velreria.supplychain.Utils.BaseUtil.jurisdictionUtil;
import com.velreria.supplychain.Utils.FilesUtil.FileUtils;
import com.velreria.supplychain.View.impi.PreservationImpl;
import com.velreria.supplychain.View.show.PreservationShow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the view for PreservationImpl through PreservationShow, and handles both clicks and
 * radio group changes itself, routing each by view id. Layout lookup, the loading overlay, toasts
 * and the state screens driven by setUpState come from the inherited TestActivity.
 */
public class PreservationActivity extends TestActivity implements PreservationShow, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "DeviceActivity";
    private PreservationImpl mPresenter;
    private AppCompatCheckBox anonymousText;
    /**
     * 1 when the anonymous box is checked, 0 otherwise; it is sent as the string "0" or "1" and
     * never as an empty value.
     */
    private int is_anonymous=0;
    private RadioGroup radioLanguage,radioCurrency,radioAgreement;
    private RadioButton LanguageChines,LanguageEnglish,radioCurrency1,radioCurrency2,radioCurrency3,radioCurrency4,
            radioAgreement1,radioAgreement2,radioAgreement3,radioAgreement4;
    private IconButton btn,addAgreement;
    private LinearLayout agreementLin;
    private SmartRefreshLayout refreshLayout;
    private AppCompatCheckBox mailText;
    private LinearLayout checkNews,checkNewOffer,checkAccepting,checkRejection,checkAgreement,checkProduction,checkEvaluate,checkInquiry,checkSummary;
    private TextView newsText,newOfferText,acceptingOfferText,offerRejection,agreementText,productionText,evaluateText,inquiryText,summaryText;
  /**
   * Preference codes, all 0 until loaded or chosen. The eight notification fields use 1 = no
   * reminder, 2 = remind, 3 = daily summary, which is the picker index plus one. summary holds an
   * hour from 1 to 24. language, currency and transaction_agreement hold the 1-based position of
   * the checked radio button, and is_email is 0 or 1.
   */
  private int summary=0,language=0,transaction_agreement=0,currency=0,news=0,new_offer=0,accepting_offer=0,
            offer_rejection=0,agreement=0,production_schedule=0,evaluate=0,inquiry_discussion=0 ,is_email=0;
    /**
     * Rebuilt on every picker click, so each picker starts from the current field value instead of
     * keeping an earlier selection.
     */
    private OptionsPickerView pickerView,pickerTimeView;
    /**
     * Notification choices. Their order fixes the codes, since a pick at index i is stored as i +
     * 1 and setText maps the codes back to these same labels, so reordering here changes what gets
     * submitted.
     */
    private ArrayList<String> List =new ArrayList<>();
    /**
     * Hour labels for the daily summary, filled with 24 entries so that index i corresponds to
     * hour i + 1.
     */
    private ArrayList<String> TimeList =new ArrayList<>();

    /**
     * Launches the screen with no extras, because everything it shows is loaded from the server
     * after it opens.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context, PreservationActivity.class));
    }
    @Override
    protected int getRootViewResId() {
        return R.layout.activity_preservation;
    }

    /**
     * Binds every widget, then registers this activity with a new presenter before the first load
     * so the response callback has a receiver. The picker label lists are filled before any click
     * can open a picker.
     */
    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mPresenter=new PreservationImpl();
        mPresenter.registerCallBack(this);
        TextView title = rootView.findViewById(R.id.header_title);
        title.setText("用户偏好");
        IconView back = rootView.findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        agreementLin = rootView.findViewById(R.id.agreement_lin);
        refreshLayout = rootView.findViewById(R.id.refresh);
        anonymousText = rootView.findViewById(R.id.anonymous);
        mailText = rootView.findViewById(R.id.mail);
        radioLanguage = rootView.findViewById(R.id.language);
        LanguageChines = rootView.findViewById(R.id.language_chinese);
        LanguageEnglish = rootView.findViewById(R.id.language_english);
        radioCurrency = rootView.findViewById(R.id.currency);
        radioCurrency1 = rootView.findViewById(R.id.currency1);
        radioCurrency2 = rootView.findViewById(R.id.currency2);
        radioCurrency3 = rootView.findViewById(R.id.currency3);
        radioCurrency4 = rootView.findViewById(R.id.currency4);
        radioAgreement = rootView.findViewById(R.id.transaction_agreement);
        radioAgreement1 = rootView.findViewById(R.id.agreement1);
        radioAgreement2 = rootView.findViewById(R.id.agreement2);
        radioAgreement3 = rootView.findViewById(R.id.agreement3);
        radioAgreement4 = rootView.findViewById(R.id.agreement4);
        checkNews = rootView.findViewById(R.id.check_news);
        newsText = rootView.findViewById(R.id.news);
        checkNewOffer = rootView.findViewById(R.id.check_new_offer);
        newOfferText = rootView.findViewById(R.id.new_offer);
        checkAccepting = rootView.findViewById(R.id.check_accepting);
        acceptingOfferText = rootView.findViewById(R.id.accepting_offer);
        checkRejection = rootView.findViewById(R.id.check_offer_rejection);
        offerRejection = rootView.findViewById(R.id.offer_rejection);
        checkAgreement = rootView.findViewById(R.id.check_agreement);
        agreementText = rootView.findViewById(R.id.agreement);
        checkProduction = rootView.findViewById(R.id.check_production_schedule);
        productionText = rootView.findViewById(R.id.production_schedule);
        checkEvaluate = rootView.findViewById(R.id.check_evaluate);
        evaluateText = rootView.findViewById(R.id.evaluate);
        checkInquiry = rootView.findViewById(R.id.check_inquiry_discussion);
        inquiryText = rootView.findViewById(R.id.inquiry_discussion);
        checkSummary = rootView.findViewById(R.id.check_summary);
        summaryText = rootView.findViewById(R.id.summary);
        btn = rootView.findViewById(R.id.btn);
        addAgreement= rootView.findViewById(R.id.add_agreement);


        TokenManager instance = TokenManager.getInstance(getSharedPreferences("prefs", MODE_PRIVATE));
        if (instance.getType().equals("supplier") || instance.getType().equals("archives")) {
            agreementLin.setVisibility(View.GONE);
        }else {
            agreementLin.setVisibility(View.GONE);
        }
        // Starts the first load, then wires pull-to-refresh so later reloads go through the same
        // presenter call.
        iniData();
        refrsh();
        back.setOnClickListener(this);
        addAgreement.setOnClickListener(this);
        btn.setOnClickListener(this);
        radioLanguage.setOnCheckedChangeListener(this);
        radioCurrency.setOnCheckedChangeListener(this);
        radioAgreement.setOnCheckedChangeListener(this);
        checkNews.setOnClickListener(this);
        checkNewOffer.setOnClickListener(this);
        checkAccepting.setOnClickListener(this);
        checkRejection.setOnClickListener(this);
        checkAgreement.setOnClickListener(this);
        checkProduction.setOnClickListener(this);
        checkEvaluate.setOnClickListener(this);
        checkInquiry.setOnClickListener(this);
        checkSummary.setOnClickListener(this);
        // Index 0, 1 and 2 of this list become codes 1, 2 and 3 when picked.
        List.add("不提醒");
        List.add("提醒");
        List.add("每日汇总");
        // Produces "1点" through "24点"; for example, index 8 shows "9点" and stores summary 9.
        for (int i = 1; i < 25; i++) {
            TimeList.add(i+"点");
        }
        // Toggling email overrides all eight per-event notification codes at once: 2 (remind) when
        // checked and 1 (no reminder) when unchecked, with their labels rewritten to match.
        // summary is left alone. The listener also fires when code calls setChecked with a changed
        // state, which is why iniData loads the per-event codes only after setting this box.
        mailText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    is_email=1;
                    newsText.setText("提醒");
                    newOfferText.setText("提醒");
                    acceptingOfferText.setText("提醒");
                    offerRejection.setText("提醒");
                    agreementText.setText("提醒");
                    productionText.setText("提醒");
                    evaluateText.setText("提醒");
                    inquiryText.setText("提醒");
                    news = 2;
                    new_offer = 2;
                    accepting_offer = 2;
                    offer_rejection= 2;
                    agreement = 2;
                    production_schedule= 2;
                    evaluate = 2;
                    inquiry_discussion= 2;
                }else {
                    is_email=0;
                    newsText.setText("不提醒");
                    newOfferText.setText("不提醒");
                    acceptingOfferText.setText("不提醒");
                    offerRejection.setText("不提醒");
                    agreementText.setText("不提醒");
                    productionText.setText("不提醒");
                    evaluateText.setText("不提醒");
                    inquiryText.setText("不提醒");
                    news = 1;
                    new_offer =1;
                    accepting_offer = 1;
                    offer_rejection= 1;
                    agreement = 1;
                    production_schedule= 1;
                    evaluate = 1;
                    inquiry_discussion = 1;
                }
            }
        });
        // Mirrors the checkbox into is_anonymous. It also fires from the setChecked call in
        // iniData, where it writes back the same value that was just loaded.
        anonymousText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    is_anonymous=1;
                }else {
                    is_anonymous=0;
                }
            }
        });
    }

    /**
     * Attaches a classic header to the refresh layout; each pull asks the presenter to reload.
     */
    private void refrsh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                iniData();
                // Ends the spinner immediately rather than on response; the loaded data still
                // arrives later through iniData(Call, Response).
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Dispatches by view id. Each notification row opens the shared picker with its label, its key
     * and its current code, and that code preselects the matching entry.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                // Closes with the reverse slide animation; overridePendingTransition has to come
                // right after finish to apply to this exit.
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            // Submits the field values as they stand, with no check first, so unset fields go out
            // as empty strings.
            case R.id.btn:
                setPreservation();
                break;
            case R.id.check_news:
                showPicker(newsText, "news", news);
                break;
            case R.id.check_new_offer:
                showPicker(newOfferText, "new_offer", new_offer);
                break;
            case R.id.check_accepting:
                showPicker(acceptingOfferText, "accepting_offer", accepting_offer);
                break;
            case R.id.check_offer_rejection:
                showPicker(offerRejection, "offer_rejection", offer_rejection);
                break;
            case R.id.check_agreement:
                showPicker(agreementText, "agreement", agreement);
                break;
            case R.id.check_production_schedule:
                showPicker(productionText, "production_schedule", production_schedule);
                break;
            case R.id.check_evaluate:
                showPicker(evaluateText, "evaluate", evaluate);
                break;
            case R.id.check_inquiry_discussion:
                showPicker(inquiryText, "inquiry_discussion", inquiry_discussion);
                break;
            // The summary row uses its own hour picker rather than the reminder choices.
            case R.id.check_summary:
                showPickerTime();
                break;
            case R.id.add_agreement:
                // Opens the file picker only when the permission check returns true; otherwise
                // this click has no effect here. Request code 1001 ties the result back to
                // onActivityResult. The picker runs in single selection mode with a .pdf filter
                // and a size bound of 102400000 bytes.
                if (jurisdictionUtil.getPermission(this)) {
                    new LFilePicker()
                            .withActivity(this)
                            .withRequestCode(1001)
                            .withMutilyMode(false)
                            .withFileFilter(new String[]{".pdf"})
                            .withNotFoundBooks("请选择文件")
                            .withTitle("选择文件")
                            .withChooseMode(true)
                            .withBackgroundColor("#2a4877")
                            .withIsGreater(false)
                            .withFileSize(102400000L)
                            .start();
                }
                break;
        }

    }

    /**
     * Handles only the file picker result, that is, request code 1001 with RESULT_OK; every other
     * result goes straight to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==1001&&resultCode==RESULT_OK){
            showLoading();
            // Takes the first selected path from the "paths" list, since the picker ran in single
            // selection mode.
            List<String> list = data.getStringArrayListExtra("paths");
            String path = data.getStringExtra("path");
            File file = new File(list.get(0));
            long fileSize = file.length();
            // File.length() reports 0 for an empty or missing file, so either case skips the
            // upload and shows the zero-size error instead.
            if (fileSize > 0) {
                final File finalFile = FileUtils.isFile(file, this);
                Log.d(TAG, "fileSize: ++++++++++"+finalFile.getName());
                // Sends the file as the "file" form part with a generic binary type, alongside a
                // text part whose value "agreement" is passed as the first argument of ImageFile.
                RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), finalFile);
                MultipartBody.Part abs = MultipartBody.Part.createFormData("file", finalFile.getName(), requestFile);
                RequestBody tag = RequestBody.create(MediaType.parse("multipart/form-data"), "agreement");
                RetrofitManager.getNormalApi().ImageFile(tag, abs)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> responses) {
                                Log.d(TAG, "onResponse: +++++++++"+responses.code());
                                // A non-2xx code or an empty body ends the flow here. Because
                                // showLoading ran before the upload, every exit path, including
                                // this one, has to hide the overlay.
                                if (!responses.isSuccessful() || responses.body() == null) {
                                    hideLoading();
                                    Toast.makeText(PreservationActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The whole response body text is taken as the stored file's URL.
                                // Reading it can throw, and that case is treated as an upload
                                // failure.
                                String url = null;
                                try {
                                    url = responses.body().string();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    url=null;
                                    hideLoading();
                                    Toast.makeText(PreservationActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Pairs the local file name with that URL, and the FileUrl's
                                // string form is sent as the agreement. This second request goes
                                // through getApi(this) instead of getNormalApi.
                                FileUrl fileUrl = new FileUrl(finalFile.getName(), url);
                                Log.d(TAG, "onResponse: ++++++++++"+url);
                                RetrofitManager.getApi(PreservationActivity.this).setAgreement(fileUrl.toString())
                                        .enqueue(new Callback<ResponseBody>() {
                                            @Override
                                            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> responses) {
                                                Log.d(TAG, "onResponse: +++++++++"+responses.code());
                                                // Only status 201 counts as registered: the add
                                                // button is hidden and the fourth agreement option
                                                // becomes visible so it can be chosen. Any other
                                                // code just hides the overlay with no message.
                                                if (responses.code() == 201) {
                                                    addAgreement.setVisibility(View.GONE);
                                                    radioAgreement4.setVisibility(View.VISIBLE);
                                                    showToastSuccess("上传成功");
                                                }
                                                hideLoading();
                                            }

                                            @Override
                                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                hideLoading();
                                                Toast.makeText(PreservationActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                                Log.d(TAG, "onResponse: +++++++++"+t);

                                            }
                                        });

                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                hideLoading();
                                Toast.makeText(PreservationActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                Log.d(TAG, "onResponse: +++++++++"+t);
                            }
                        });
            } else {
                hideLoading();
                showToastFailure("选择文件不可为0");
            }
        }
        // Forwarded in every case, including after request 1001 has been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the request from the fields. Every code goes through stasString, so 0 becomes "" and
     * any other value its decimal text. is_anonymous is always "0" or "1", and is_email is put as
     * the raw Integer. For example, news = 3 and summary = 0 give news "3" and summary "".
     */
    private void setPreservation() {
        Map<String, Object> map = new HashMap<>();
        map.put("is_anonymous", String.valueOf(is_anonymous));
        map.put("transaction_agreement", stasString(transaction_agreement));
        map.put("language", stasString(language));
        map.put("currency", stasString(currency));
        map.put("agreement", stasString(agreement));
        map.put("evaluate", stasString(evaluate));
        map.put("is_email", is_email);
        map.put("summary", stasString(summary));
        map.put("accepting_offer", stasString(accepting_offer));
        map.put("news",stasString(news));
        map.put("new_offer", stasString(new_offer));
        map.put("offer_rejection",stasString(offer_rejection));
        map.put("production_schedule", stasString(production_schedule));
        map.put("inquiry_discussion", stasString(inquiry_discussion));
        Log.d("ContentValues", "initData: +++++++"+map);
        RetrofitManager.getApi(this)
                .setPreservation(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        Log.d(TAG, "onResponse: ++++++++++"+response.code());
                        Log.d(TAG, "onResponse: ++++++++++"+String.valueOf(response.body()));
                        // Only status 200 shows the success toast; other codes give no feedback.
                        // The load path, by contrast, accepts 201.
                        if (response.code() == 200) {
                            showToastSuccess("提交成功");
                        }
                    }

                    // A network or conversion failure shows the failure toast.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.d("ContentValues", "setIntroduce f: ++++++"+t);
                        showToastFailure("修改失败");
                    }
                });

    }

    /**
     * Builds a fresh single-column picker over the reminder labels. id selects which field the
     * pick writes to, and selet is that field's current code, turned into the preselected index by
     * subtracting 1; for example, code 2 preselects "提醒" at index 1.
     */
    private void showPicker(final TextView textView, final String id, int selet) {
        pickerView = new OptionsPickerBuilder(PreservationActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The label and the code change together, so the row text matches what will be
                // submitted.
                textView.setText(List.get(options1));
                Log.d(TAG, "onOptionsSelect: +++++"+options1);
                // An id that matches no case leaves every field unchanged, while the label above
                // is still updated.
                switch (id) {
                    case "news":
                        news = options1 + 1;
                        break;
                    case "new_offer":
                        new_offer = options1 + 1;
                        break;
                    case "accepting_offer":
                        accepting_offer = options1 + 1;
                        break;
                    case "offer_rejection":
                        offer_rejection = options1 + 1;
                        break;
                    case "agreement":
                        agreement = options1 + 1;
                        break;
                    case "production_schedule":
                        production_schedule = options1 + 1;
                        break;
                    case "evaluate":
                        evaluate = options1 + 1;
                        break;
                    case "inquiry_discussion":
                        inquiry_discussion = options1 + 1;
                        break;
                }
            }

        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
            }
        })
                .setSelectOptions(selet-1)

                .isRestoreItem(true)
                .build();
        // The item list is attached after build and before show.
        pickerView.setPicker(List);
        pickerView.show();
    }
    /**
     * Follows the same builder flow for the summary hour, preselecting index summary - 1.
     */
    private void showPickerTime() {
        pickerTimeView = new OptionsPickerBuilder(PreservationActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                summaryText.setText(TimeList.get(options1));
                Log.d(TAG, "onOptionsSelect: +++++"+options1);
                // Picking index 0 stores 1, so after any pick summary is between 1 and 24; it is 0
                // only while unset.
                summary=options1+1;
            }

        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
            }
        })
                .setSelectOptions(summary-1)

                .isRestoreItem(true)
                .build();
        pickerTimeView.setPicker(TimeList);
        pickerTimeView.show();
    }

    /**
     * Presenter callback with the loaded preferences. The screen switches to the success state
     * first, whatever the status. Fields and widgets are filled only on status 201 with a non-null
     * body and a non-null preference object.
     */
    @Override
    public void iniData(Call<Preference> call, Response<Preference> response) {
        setUpState(State.SUCCESS);
        if (response.code() == 201) {
            Preference.PreferenceBean preference = response.body() != null ? response.body().getPreference() : null;
            if (response.body() != null && preference != null) {
                // Setting each widget also fires its listener. Here the listeners write back the
                // value just loaded, except for the email box handled below.
                is_anonymous = stasInt(preference.getIs_anonymous());
                if (is_anonymous == 0) {
                    anonymousText.setChecked(false);
                }else {
                    anonymousText.setChecked(true);
                }
                // Email arrives as text and counts as on only for exactly "true". A null value
                // leaves both is_email and the box as they were.
                if (preference.isIs_email() != null) {
                    if (preference.isIs_email().equals("true")) {
                        is_email=1;
                        mailText.setChecked(true);
                    }else {
                        is_email=0;
                        mailText.setChecked(false);
                    }
                }

                // Language, currency and agreement codes check the radio button at that position,
                // and the group listener assigns the same code again. Codes outside the known
                // range, including 0, check nothing and leave the previous selection in place.
                language = stasInt(preference.getLanguage());
                if (language == 1) {
                    LanguageChines.setChecked(true);
                }else if (language == 2) {
                    LanguageEnglish.setChecked(true);
                }

                currency = stasInt(preference.getCurrency());
                if (currency == 1) {
                    radioCurrency1.setChecked(true);
                }else if (currency == 2) {
                    radioCurrency2.setChecked(true);
                }else if (currency == 3) {
                    radioCurrency3.setChecked(true);
                }else if (currency == 4) {
                    radioCurrency4.setChecked(true);
                }
                transaction_agreement = stasInt(preference.getTransaction_agreement());
                if (transaction_agreement == 1) {
                    radioAgreement1.setChecked(true);
                }else if (transaction_agreement == 2) {
                    radioAgreement2.setChecked(true);
                }else if (transaction_agreement == 3) {
                    radioAgreement3.setChecked(true);
                }else if (transaction_agreement == 4) {
                    radioAgreement4.setChecked(true);
                }
                // Must come after the email box: its listener resets all eight codes when the box
                // changes state, and these assignments overwrite that reset with the stored
                // values.
                news = stasInt(preference.getNews());
                setText(news,newsText);
                new_offer = stasInt(preference.getNew_offer());
                setText(new_offer,newOfferText);
                accepting_offer = stasInt(preference.getAccepting_offer());
                setText(accepting_offer,acceptingOfferText);
                offer_rejection = stasInt(preference.getOffer_rejection());
                setText(offer_rejection,offerRejection);
                agreement = stasInt(preference.getAgreement());
                setText(agreement,agreementText);
                production_schedule = stasInt(preference.getProduction_schedule());
                setText(production_schedule,productionText);
                evaluate = stasInt(preference.getEvaluate());
                setText(evaluate,evaluateText);
                inquiry_discussion = stasInt(preference.getInquiry_discussion());
                setText(inquiry_discussion,inquiryText);
                // An unset summary leaves the label as it is; otherwise the label shows the hour,
                // so 9 gives "9点".
                summary = stasInt(preference.getSummary());
                if (summary!=0) {
                    summaryText.setText(summary +"点");
                }
            }


        }
    }

    /**
     * Maps a reminder code to its label, with 0 asking the user to choose. Codes outside 0 to 3
     * leave the text unchanged.
     */
    public void setText(int text,TextView textView) {
        switch (text){
            case 0:
                textView.setText("请选择偏好");
                break;
            case 1:
                textView.setText("不提醒");
                break;
            case 2:
                textView.setText("提醒");
                break;
            case 3:
                textView.setText("每日汇总");
                break;

        }
    }

    /**
     * Shared by the three radio groups. Each button id maps to its 1-based position within its
     * group. It runs both for user taps and for the checks made in iniData.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        switch (id){
            case R.id.language_chinese:
                language = 1;
                break;
            case R.id.language_english:
                language = 2;
                break;
            case R.id.currency1:
                currency = 1;
                break;
            case R.id.currency2:
                currency = 2;
                break;
            case R.id.currency3:
                currency = 3;
                break;
            case R.id.currency4:
                currency = 4;
                break;
            case R.id.agreement1:
                transaction_agreement = 1;
                break;
            case R.id.agreement2:
                transaction_agreement = 2;
                break;
            case R.id.agreement3:
                transaction_agreement = 3;
                break;
            case R.id.agreement4:
                transaction_agreement = 4;
                break;
        }
    }

    /**
     * Retrying from the error state reloads.
     */
    @Override
    protected void onRetry() {
        iniData();
    }
    /**
     * Does nothing until initViews has created the presenter. The result comes back through
     * iniData(Call, Response) or one of the state callbacks below.
     */
    public void iniData() {
        if (mPresenter!=null) {
            mPresenter.initData(PreservationActivity.this);
        }
    }


    /**
     * Switches to the error screen, from which onRetry reloads.
     */
    @Override
    public void onNoticeError(Throwable e) {
        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++"+e);
    }
    /**
     * String.valueOf on an int always yields a string, so this returns its argument unchanged and
     * loaded codes are used without a range check.
     */
    public  int stasInt(int in) {
        return String.valueOf(in)==null?0:in;
    }
    // 0 means no selection and is sent as an empty value
    public  String stasString(int in) {
        return in ==0?"":String.valueOf(in);
    }
    /**
     * Unregisters from the presenter so later callbacks no longer reach this activity.
     */
    @Override
    protected void release() {
        if (mPresenter!=null) {
            mPresenter.unregisterCallBack(this);
        }
    }

    /**
     * Each presenter state callback maps directly onto the matching screen state of the base
     * class.
     */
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
}
