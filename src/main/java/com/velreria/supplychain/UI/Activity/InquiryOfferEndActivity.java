/*
 * Collects and submits a final quotation for one inquiry, identified by the "id" intent extra.
 * initViews binds the views, registers with the presenter and requests the inquiry; the presenter
 * answers through iniData(call, response), which passes the server's quotation file to ifFile so
 * the download button either downloads or opens a local copy. Uploading goes from the upload
 * button through the file picker into onActivityResult, which posts the chosen spreadsheet and
 * stores the returned link in offerUrl. Pressing submit checks the form and offerUrl, then
 * setOffer posts everything. Download progress reaches the popup built in showDown through
 * downHandler, so showDown must run before any download starts.
 */
package com.velreria.supplychain.UI.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.FileUrl;
import com.velreria.supplychain.Request.Data.InquiryOfferShow;
import com.velreria.supplychain.Request.Data.PassCode;
import com.velreria.supplychain.Request.DownloadListener;
import com.velreria.supplychain.Request.DownloadUtil;
import com.velreria.supplychain.UI.Help.IconButton;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.BooleanUtil;
import com.velreria.supplychain.Utils.BaseUtil.KeyBoardUtils;
import com.velreria.supplychain.Utils.BaseUtil.OnClickUtils;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.UrlUtils;
import com.velreria.supplychain.Utils.BaseUtil.jurisdictionUtil;
import com.velreria.supplychain.Utils.EditTextUtil;
import com.velreria.supplychain.Utils.FilesUtil.FileUtils;
import com.velreria.supplychain.View.impi.SupplierOfferShowImpl;
import com.velreria.supplychain.View.show.SupplierOfferShowShow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.IOException;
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
 * Serves both as the presenter's view callback and as the single click listener for every
 * clickable view it binds.
 */
public class InquiryOfferEndActivity extends TestActivity implements SupplierOfferShowShow, View.OnClickListener {
    private static final String TAG = "InquiryOfferEndActivity";
    private IconView postBack;
    /**
     * Step marker: 2 is the offer form, the only step in which submit does anything; the back-step
     * button and dispatchTouchEvent treat 3 as the code-entry step.
     */
    private int state = 2;
    private Button postDetailed;
    private LinearLayout inquiryLin;
    private EditText priceEdit;
    /**
     * Set only after a successful upload in onActivityResult; while it is null, submission is
     * refused.
     */
    private FileUrl offerUrl;
    private EditText cycleEdit;
    private LinearLayout qualificationLin;
    private LinearLayout codeLin;
    private VerificationCodeEditText codeEdit;
    private LinearLayout offerLin;
    private String remark;
    private LinearLayout offerFile;
    private TextView fileName;
    private TextView phoneEdit;
    private EditText remarkEdit;
    private String code;
    private AppCompatCheckBox agree;
    private TextView goAgreement;
    private boolean isAgree = false;
    private String id;
    private String price;
    private String cycle;
    private TextView again;
    /**
     * Key returned by the verification-code request in sendcode.
     */
    private String key;
    private String phone;
    /**
     * Created by startTime1; the post_detailed_back branch calls cancel on it without a null
     * check, so that branch relies on startTime1 having run.
     */
    private CountDownTimer timer;
    private IconButton download;
    private IconButton upload;
    /**
     * Server path of the inquiry's quotation file; ifFile prefixes it with UrlUtils.getUrl()
     * before it is used as a download URL.
     */
    private String pathUrl;
    private String pathName;
    private PopupWindow popupWindow;
    private View popview;
    /**
     * Created in showDown; download callbacks send their messages here so that popup and UI
     * updates run on the main thread.
     */
    private Handler downHandler;
    private SmartRefreshLayout refreshLayout;
    private SupplierOfferShowImpl mPresenter;


    @Override
    protected int getRootViewResId() {
        return R.layout.activity_inquiry_offer;
    }

    @Override
    protected void initViews(View rootView) {
        // The presenter is registered before iniData runs, so its response has a callback target.
        super.initViews(rootView);
        mPresenter = new SupplierOfferShowImpl();
        mPresenter.registerCallBack(this);
        Intent extra = getIntent();
        if (extra != null) {
            id = extra.getStringExtra("id");
        }
        TextView headerTitle = rootView.findViewById(R.id.header_title);
        headerTitle.setText("提交报价单");
        IconView back = rootView.findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        inquiryLin = rootView.findViewById(R.id.inquiry_lin);
        qualificationLin = rootView.findViewById(R.id.qualification_lin);
        offerLin = rootView.findViewById(R.id.offer_lin);
        codeLin = rootView.findViewById(R.id.code_lin);
        agree = rootView.findViewById(R.id.agree);
        goAgreement = rootView.findViewById(R.id.go_agreement);
        goAgreement.setOnClickListener(this);
        inquiryLin.setVisibility(View.GONE);
        qualificationLin.setVisibility(View.GONE);
        offerLin.setVisibility(View.VISIBLE);
        refreshLayout = rootView.findViewById(R.id.refresh);
        download = rootView.findViewById(R.id.download);
        upload = rootView.findViewById(R.id.upload);
        upload.setOnClickListener(this);
        priceEdit = rootView.findViewById(R.id.price);
        EditTextUtil.setEditText(priceEdit);
        cycleEdit = rootView.findViewById(R.id.cycle);
        remarkEdit = rootView.findViewById(R.id.remark);

        offerFile = rootView.findViewById(R.id.offer_file);
        fileName = rootView.findViewById(R.id.file_name);
        phoneEdit = rootView.findViewById(R.id.phone);
        again = rootView.findViewById(R.id.again);
        codeEdit = rootView.findViewById(R.id.code);
        again.setOnClickListener(this);
        postDetailed = rootView.findViewById(R.id.post_detailed);
        postDetailed.setOnClickListener(this);
        postBack = rootView.findViewById(R.id.post_detailed_back);
        postBack.setOnClickListener(this);

        // The stored login phone feeds both the masked hint here and the code request in sendcode;
        // if it is empty, phone stays null.
        SharedPreferences sp = getSharedPreferences("login", Context.MODE_PRIVATE);
        if (!sp.getString("phone", "").isEmpty()) {
            phone = sp.getString("phone", "");
            // Masks the middle digits: keeps characters 0 to 2 and everything from index 7, so
            // 13812345678 becomes 138****5678.
            String ph = phone.substring(0, 3);
            String pho = phone.substring(7, phone.length());
            String phoneN = ph + "****" + pho;
            phoneEdit.setText("验证码已发至" + phoneN);
        }
        cycleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Calling setText from inside afterTextChanged fires the watcher again, but the second
            // pass sees 300, which is not above the limit, so it does not loop.
            @Override
            public void afterTextChanged(Editable s) {
                // the production cycle is capped at 300
                if (null != s) {
                    String temp = s.toString();
                    // Only non-empty text is parsed; for example 450 becomes 300, while 120 is
                    // left as typed.
                    if (temp.length() > 0 && Double.parseDouble(s.toString()) > 300) {
                        cycleEdit.setText("300");

                    }
                }
            }
        });
        agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The submit check reads isAgree instead of the checkbox, so this listener keeps
                // the two in step.
                isAgree = isChecked;
            }
        });
        // All three calls run on the main thread in this order, so the popup and downHandler from
        // showDown exist before the asynchronous data response can reach ifFile.
        iniData();
        refrsh();
        showDown();
    }

    /**
     * Pull to refresh asks the presenter for the data again; finishRefresh runs right after the
     * request is queued, so the header closes before the response arrives.
     */
    private void refrsh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新数据
                iniData();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            case R.id.go_agreement:
                AgreementActivity.start(this, 4);
                break;
            case R.id.again:
                sendcode();
                break;

            case R.id.post_detailed:
                // Ignores a repeated tap on submit that falls within OnClickUtils' fast-click
                // window, so only one offer request is sent.
                if (OnClickUtils.isFastDoubleClick(R.id.post_detailed)) {

                    return;
                }

                // The fields are checked in order (agreement, price, cycle, uploaded file), and
                // the first failure shakes its view and returns, so the user sees one message at a
                // time.
                if (state == 2) {
                    price = priceEdit.getEditableText().toString().trim();
                    cycle = cycleEdit.getEditableText().toString().trim();
                    remark = remarkEdit.getEditableText().toString().trim();
                    if (!isAgree) {
                        showToastFailure("请阅读并同意协议");
                        YoYo.with(Techniques.Shake)
                                .duration(500)
                                .playOn(agree);
                        return;
                    }
                    if (price.length() == 0) {
                        showToastFailure("请输入模具总价");
                        YoYo.with(Techniques.Shake)
                                .duration(500)
                                .playOn(priceEdit);
                        return;
                    }
                    if (cycle.length() == 0) {
                        showToastFailure("请输入生产周期");
                        YoYo.with(Techniques.Shake)
                                .duration(500)
                                .playOn(cycleEdit);
                        return;
                    }
                    if (offerUrl == null || offerUrl.toString().length() == 0) {
                        showToastFailure("请输入报价单");
                        YoYo.with(Techniques.Shake)
                                .duration(500)
                                .playOn(upload);
                        return;
                    }

                    // The loading overlay shown here is hidden in both callbacks of setOffer.
                    showLoading();
                    setOffer();
                }
                break;
            case R.id.post_detailed_back:

                if (OnClickUtils.isFastDoubleClick(R.id.post_detailed_back)) {

                    return;
                }

                // Returns from the code step to the form: it stops the countdown, slides the offer
                // panel in and the code panel out, and resets the button text to "下一步".
                if (state == 3) {
                    timer.cancel();
                    state = 2;
                    offerLin.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.SlideInLeft)
                            .duration(500)
                            .playOn(offerLin);
                    YoYo.with(Techniques.SlideOutRight)
                            .duration(500)
                            .playOn(codeLin);
                    codeLin.setVisibility(View.GONE);
                    postDetailed.setText("下一步");
                    postBack.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.upload:
                // The picker opens only once jurisdictionUtil reports permission; request code
                // 1000 is the value onActivityResult matches, and single-select mode together with
                // the .xlsx/.xls filter means exactly one spreadsheet path comes back.
                if (jurisdictionUtil.getPermission(this)) {
                    new LFilePicker()
                            .withActivity(this)
                            .withRequestCode(1000)
                            .withMutilyMode(false)
                            .withFileFilter(new String[]{".xlsx", ".xls"})
                            .withNotFoundBooks("请选择文件")
                            .withStartPath("/storage/emulated/0/zm/file/")
                            .withTitle("选择文件")
                            .withChooseMode(true)
                            .withBackgroundColor("#2a4877")
                            .withIsGreater(false)
                            .withFileSize(102400000L)
                            .start();
                }
                break;
            default:
                break;

        }

    }

    /**
     * Sends price, cycle (under the key "day"), the uploaded FileUrl and the remark for the
     * inquiry id; the map holds the FileUrl object itself, not a string.
     */
    private void setOffer() {
        Map<String, Object> map = new HashMap<>();
        map.put("price", price);
        map.put("day", cycle);
        map.put("offer", offerUrl);
        map.put("remark", remark);
        Log.d(TAG, "setOffer: +++++++" + map);
        Call<ResponseBody> call = RetrofitManager.getApi(this).finalInquiryOffer(id, map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(TAG, "onResponse: +++++" + response.code());

                // 201 counts as success: an extra with state "ok" is attached as the result and
                // the screen closes. 200 is shown as an offer error, and any other code only hides
                // the loading overlay.
                if (response.code() == 201) {
                    showToastSuccess("报价成功");
                    Bundle bundle = new Bundle();
                    bundle.putString("state", "ok");
                    setResult(0, getIntent().putExtras(bundle));
                    finish();

                } else if (response.code() == 200) {
                    showToastFailure("报价错误");
                }
                hideLoading();

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "setOffer onFailure: ++++++" + t);
                hideLoading();
            }
        });
    }

    /**
     * Builds the local target as external storage plus "/zm/file/" plus pathName. When BooleanUtil
     * reports that file exists, the button opens it; otherwise it downloads to that same path.
     * Because the download-finished message calls this again, the button switches to "open" once
     * the file is present.
     */
    private void ifFile() {
        String path = Environment.getExternalStorageDirectory().getPath();
        String file = path + "/zm/file/";
        String name = file + pathName;

        pathUrl = UrlUtils.getUrl() + pathUrl;
        if (BooleanUtil.isFileExit(pathName)) {
            download.setText(Html.fromHtml("&#xe757; 打开报价单"));
            // The click handlers capture name and read pathUrl when clicked, so they always use
            // the values from the latest ifFile call.
            download.setOnClickListener(v -> {
                if (jurisdictionUtil.getPermission(this)) {
                    FileUtils.openFileByPath(this, name);
                    bgAlpha(1f);
                }
            });
        } else {
            download.setText(Html.fromHtml("&#xe631; 下载报价单"));
            download.setOnClickListener(v -> {
                if (jurisdictionUtil.getPermission(this)) {
                    downloadFile(pathUrl, name);
                }
            });
        }
    }


    /**
     * Shows the progress popup and dims the window before starting; the listener may be called off
     * the main thread, so progress and completion go to downHandler as messages, and a failure
     * posts a runnable that dismisses the popup.
     */
    private void downloadFile(String url, String name) {
        popupWindow.showAtLocation(popview, Gravity.CENTER, 0, 0);
        bgAlpha(0.5f);
        DownloadUtil.download(url, name, new DownloadListener() {

            @Override
            public void onStart() {
                Log.i(TAG, "开始下载");
            }

            @Override
            public void onProgress(int currentLength) {
                Log.i(TAG, "正在下载" + currentLength);
                // Message 1005 carries the progress value in arg1; handleMessage in showDown uses
                // arg1 for both the bar and its text.
                Message message = new Message();
                message.what = 1005;
                message.arg1 = currentLength;
                downHandler.sendMessage(message);
            }

            @Override
            public void onFinish(String path) {
                Log.i(TAG, "下载完成");

                Message message = new Message();
                // Message 1006 has no arguments; its handler closes the popup and calls ifFile to
                // refresh the button.
                message.what = 1006;
                downHandler.sendMessage(message);
            }

            @Override
            public void onFail(String errorInfo) {
                Log.i(TAG, "下载失败" + errorInfo);
                downHandler.post(() -> {
                    popupWindow.dismiss();
                    showToastFailure("您未开启文件读取权限，请开启后重启软件");
                });
            }
        });
    }

    /**
     * Builds the download popup and downHandler once. The popup is not focusable, is sized to the
     * full display (width * 10 / 10 is just the width), has a transparent background, and restores
     * full window alpha whenever it is dismissed, whatever the cause.
     */
    @SuppressLint("SetTextI18n")
    public void showDown() {
        Display display = getWindowManager().getDefaultDisplay();
        popview = LayoutInflater.from(this).inflate(R.layout.down_popup,
                null);
        popupWindow = new PopupWindow(popview, 0, 0, false);

        int width = display.getWidth();
        popupWindow.setWidth(width * 10 / 10);
        popupWindow.setHeight(display.getHeight() * 10 / 10);
        popupWindow.setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.pop_animation);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        bgAlpha(1f);
                    }
                });
        final TextView textView = popview.findViewById(R.id.down_title);
        final TextView textShow = popview.findViewById(R.id.text_show);
        final ProgressBar progressBar = popview.findViewById(R.id.progress_bar_h);
        textShow.setVisibility(View.GONE);
        // The views the handler updates are held as final locals, so every message reaches the
        // same popup instance created above.
        downHandler = new Handler() {
            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // arg1 goes straight into the progress bar and into a percent label, so a value of
                // 42 sets the bar to 42 and shows "42%".
                if (msg.what == 1005) {

                    progressBar.setProgress(msg.arg1);
                    textView.setText(msg.arg1 + "%");

                } else if (msg.what == 1006) {

                    showToastSuccess("下载完成");
                    popupWindow.dismiss();
                    bgAlpha(1f);
                    ifFile();


                }
            }
        };
    }


    /**
     * Requests a verification code for the stored phone; only a 201 reply stores the key and
     * starts the resend countdown, and the loading overlay is hidden for every reply and for
     * failure.
     */
    private void sendcode() {
        showLoading("正在校验信息");
        Call<PassCode> call = RetrofitManager.getNormalApi().sendChanCode(phone);
        call.enqueue(new Callback<PassCode>() {
            @Override
            public void onResponse(Call<PassCode> call, Response<PassCode> response) {
                if (response.code() == 201) {

                    key = response.body().getKey().getKey();

                    Log.d("TAG", "sendcode: +++++++++++");

                    startTime1();
                }
                hideLoading();
            }

            @Override
            public void onFailure(Call<PassCode> call, Throwable t) {
                Log.d("TAG", "onFailure: +++++" + t);
                hideLoading();
            }
        });

    }

    /**
     * Counts down 60 seconds in 1-second ticks. Each tick disables the resend link and shows the
     * remaining whole seconds (45800 ms left shows 45s, because the integer division truncates).
     * onFinish enables the link again.
     */
    public void startTime1() {

        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                again.setEnabled(false);
                again.setText("重新发送(" + l / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                again.setEnabled(true);
                again.setText("重新获取验证码");
            }
        }.start();
    }

    /**
     * Handles only the picker's request code 1000 with RESULT_OK; super is called in every case so
     * that other results still reach the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            List<String> list = data.getStringArrayListExtra("paths");
            data.getStringExtra("path");
            // Only the first path in the list is used.
            File file = new File(list.get(0));
            // A zero-length file is refused before any upload is attempted.
            if (file.length() > 0) {
                // The file is passed through FileUtils.isFile and its result is uploaded; the name
                // shown and stored later comes from that result, not from the picked file.
                File finalFile = FileUtils.isFile(file, this);
                Log.d(TAG, "fileSize: ++++++++++" + finalFile.getName());
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), finalFile);

                // Sent as a multipart part named "file", with a second form field whose value is
                // "offer".
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", finalFile.getName(), requestBody);
                RequestBody name = RequestBody.create(MediaType.parse("multipart/form-data"), "offer");


                Call<ResponseBody> call = RetrofitManager.getNormalApi().ImageFile(name, part);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only a 200 reply is handled; its body text is taken as the file's URL.
                        // Other codes leave offerUrl unchanged and show nothing.
                        if (response.code() == 200) {
                            String url = null;
                            try {
                                url = response.body().string();

                            } catch (IOException e) {
                                e.printStackTrace();
                                showToastFailure("上传失败");
                                return;
                            }

                            // Setting offerUrl here is what lets the submit check pass; uploading
                            // another file replaces it.
                            offerUrl = new FileUrl(finalFile.getName(), url);

                            offerFile.setVisibility(View.VISIBLE);
                            fileName.setText(finalFile.getName());
                            showToastSuccess("上传成功");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast.makeText(InquiryOfferEndActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "onResponse: +++++++++" + t);
                    }
                });

            } else {
                showToastFailure("选择文件不可为0");
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The base class's retry action reloads the inquiry through the presenter.
     */
    @Override
    protected void onRetry() {
        iniData();
    }

    /**
     * The mPresenter null check lets a reload requested before initViews do nothing instead of
     * failing.
     */
    public void iniData() {
        if (mPresenter != null) {
            mPresenter.initData(this, id);
        }
    }

    /**
     * Marks the page loaded and, if the body is present, keeps the quotation's url and name and
     * sends them to ifFile to set up the download button.
     */
    @Override
    public void iniData(Call<InquiryOfferShow> call, Response<InquiryOfferShow> response) {
        setUpState(State.SUCCESS);
        if (response.body() != null) {
            pathUrl = response.body().getInquiry().getQuotation().getUrl();
            pathName = response.body().getInquiry().getQuotation().getName();
            ifFile();
        }
    }

    /**
     * Switches the page to its error state, from which onRetry can reload.
     */
    @Override
    public void onNoticeError(Throwable t) {
        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++" + t);
    }

    /**
     * Unregisters from the presenter and stops any countdown, so neither calls back into this
     * activity after it is torn down.
     */
    @Override
    protected void release() {
        if (mPresenter != null) {
            mPresenter.unregisterCallBack(this);
        }
        if (timer != null) {
            timer.cancel();
        }

    }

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

    /**
     * The intent gets no extras, so getStringExtra("id") in initViews returns null when the screen
     * is opened this way.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InquiryOfferEndActivity.class);
        context.startActivity(intent);
    }

    /**
     * For every touch outside step 3 it calls KeyBoardUtils.isSoftInputShow, then hands the event
     * to the normal dispatch so views still receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (state != 3) {
            KeyBoardUtils.isSoftInputShow(this);
        }
        return super.dispatchTouchEvent(ev);
    }
}
