/*
 * Walks the user through submitting a quote for one inquiry in four steps held in state: inquiry
 * details (0), qualification summary (1), the quote form (2) and the verification code (3). The
 * presenter loads three data sets, and their callbacks fill the two adapters and set up the
 * quote-template button. The bottom button moves forward through the steps, and the back button
 * only steps from 3 to 2. The quote file is chosen with LFilePicker and uploaded in
 * onActivityResult, and the URL that comes back must exist before step 3; entering step 3 requests
 * a code, whose key setOffer posts with the form fields. Template downloads send progress through
 * downHandler to a full-screen popup.
 */
package com.velreria.supplychain.UI.Activity;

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
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.FileUrl;
import com.velreria.supplychain.Request.Data.InquiryShow;
import com.velreria.supplychain.Request.Data.PassCode;
import com.velreria.supplychain.Request.Data.QueryInquiry;
import com.velreria.supplychain.Request.Data.QueryQualification;
import com.velreria.supplychain.Request.DownloadListener;
import com.velreria.supplychain.Request.DownloadUtil;
import com.velreria.supplychain.UI.Adapter.InquiryOfferQualificationAdapter;
import com.velreria.supplychain.UI.Adapter.InquiryStateAdapter;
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
import com.velreria.supplychain.Utils.Manager.MyLayoutManager;
import com.velreria.supplychain.View.impi.InquiryOfferImpl;
import com.velreria.supplychain.View.show.InquirtOfferShow;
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
 * 提交报价单
 */
public class InquiryOfferActivity extends TestActivity implements InquirtOfferShow, View.OnClickListener {

    private static final String TAG = "DeviceActivity";
    /**
     * Current step, 0 to 3. The post_detailed branch of onClick moves it forward,
     * post_detailed_back moves it from 3 to 2, and dispatchTouchEvent treats 3 differently.
     */
    private int state = 0;
    /**
     * Inquiry id read from the "id" extra. It is passed to all three presenter loads and sent as
     * "id" in setOffer, and it stays null when the extra is absent.
     */
    private String id;
    private InquiryOfferImpl mPresenter;

//型号、采购要求、创建时间
    private LinearLayout inquiryLin;
    /**
     * Shows the inquiry details for step 0; its adapter's getState() decides whether step 0 may
     * advance.
     */
    private RecyclerView inquiryView;
    private InquiryStateAdapter inquiryStateAdapter;

    //报价资质准备
    private LinearLayout qualificationLin;

    private TextView qualificationText;
    private RecyclerView qualificationRecy;
    private LinearLayout qualification_no;
    /**
     * Filled by iniDataQualification; it is shown only when the server returns a non-empty list.
     */
    private InquiryOfferQualificationAdapter inquiryQualificationAdapter;


    private SmartRefreshLayout refreshLayout;

    //下载或打开报价单
    private IconButton download;
    //上传报价单
    private IconButton upload;
    private EditText priceEdit;

    private EditText cycleEdit;

    private EditText remarkEdit;

    private LinearLayout offerFile;
    private TextView fileName;

    /**
     * price, cycle and remark are captured when step 2 is validated, code when submitting, and key
     * from a 201 reply in sendcode. All must be set before setOffer reads them.
     */
    private String price, cycle, remark, code, key;
    /**
     * Null until an upload returns 200. While it is null, step 2 refuses to advance.
     */
    private FileUrl offerUrl;
    //报价信息填写
    private LinearLayout offerLin;


    //验证码
    private LinearLayout codeLin;
    private TextView phoneEdit;
    private TextView again;
    private VerificationCodeEditText codeEdit;

    private AppCompatCheckBox agree;
    private TextView goAgreement;

    //按钮
    private Button postDetailed;
    private IconView postBack;
    //是否同意协议
    private boolean isAgree;
    //获取验证码剩余时间
    private CountDownTimer timer;
    //手机号
    private String phone;

    /**
     * Relative template URL as received in iniData; ifFile prepends UrlUtils.getUrl() to it before
     * it is used for downloading.
     */
    private String pathUrl;
    /**
     * Template file name. It is used both for the existence check and as the local file name under
     * /zm/file/.
     */
    private String pathName;

    //下载进度框
    private PopupWindow popupWindow;
    /**
     * Created in showDown on the thread that runs initViews. Download callbacks send messages 1005
     * (progress) and 1006 (finished) to it, so the popup is updated there rather than on the
     * download's thread.
     */
    private Handler downHandler;//下载进度更新
    private View popview;

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mPresenter = new InquiryOfferImpl();
        mPresenter.registerCallBack(this);
        Intent inquiryIntent = getIntent();
        if (inquiryIntent != null) {
            id =  inquiryIntent.getStringExtra("id");
        }

        TextView title = rootView.findViewById(R.id.header_title);
        title.setText("提交报价单");
        IconView back = rootView.findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);



        inquiryLin = rootView.findViewById(R.id.inquiry_lin);
        qualificationLin = rootView.findViewById(R.id.qualification_lin);

        inquiryView  = rootView.findViewById(R.id.inquiry_view);
        MyLayoutManager inquiryManager = new MyLayoutManager();
        // Auto-measure lets the layout manager size the RecyclerView to the height of its
        // children.
        inquiryManager.setAutoMeasureEnabled(true);
        inquiryView.setLayoutManager(inquiryManager);
        inquiryStateAdapter = new InquiryStateAdapter(this);
        inquiryView.setAdapter(inquiryStateAdapter);


        //报价资质准备
        qualificationText = rootView.findViewById(R.id.qualification_text);
        qualificationRecy = rootView.findViewById(R.id.qualification_recy);
        MyLayoutManager qualificationManager = new MyLayoutManager();
        qualificationManager.setAutoMeasureEnabled(true);
        qualificationRecy.setLayoutManager(qualificationManager);
        qualification_no = rootView.findViewById(R.id.qualification_no);

        inquiryQualificationAdapter = new InquiryOfferQualificationAdapter(this);
        qualificationRecy.setAdapter(inquiryQualificationAdapter);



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

        offerLin = rootView.findViewById(R.id.offer_lin);

        codeLin = rootView.findViewById(R.id.code_lin);
        phoneEdit = rootView.findViewById(R.id.phone);
        again = rootView.findViewById(R.id.again);
        codeEdit = rootView.findViewById(R.id.code);
        again.setOnClickListener(this);
        agree = rootView.findViewById(R.id.agree);
        goAgreement = rootView.findViewById(R.id.go_agreement);
        goAgreement.setOnClickListener(this);

        postDetailed = rootView.findViewById(R.id.post_detailed);
        postDetailed.setOnClickListener(this);
        postBack = rootView.findViewById(R.id.post_detailed_back);
        postBack.setOnClickListener(this);


        //显示隐藏中间四位的手机号
        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        if (!sharedPreferences.getString("phone", "").isEmpty()) {
            phone = sharedPreferences.getString("phone", "");
            String phoneStart = phone.substring(0, 3);
            String phoneEnd = phone.substring(7, phone.length());
            String phoneStr = phoneStart + "****" + phoneEnd;
            phoneEdit.setText("验证码已发至" + phoneStr);
        }

        cycleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //当字符不为空，并值大于300强制改为300
                if (s != null) {
                    if (s.toString().length() > 0) {
                        // Clamps the cycle to 300. Typing "350" parses to 350.0 > 300, so the text
                        // is replaced with "300". That fires this watcher again with 300, which is
                        // not > 300, so there is no loop.
                        double cycle = Double.parseDouble(s.toString());
                        if (cycle > 300) {
                            cycleEdit.setText("300");
                        }
                    }
                }
            }
        });


        agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isAgree mirrors the checkbox and is the first check when step 2 is validated.
                isAgree = isChecked;
            }
        });


        iniData();
        // Pull-to-refresh calls iniData again; finishRefresh runs at once rather than waiting for
        // the three responses.
        refrsh();

        // Builds the download popup and downHandler once, before any download button can be
        // tapped.
        showDown();

    }


    private void refrsh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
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
            case R.id.again:
                sendcode();
                break;


            case R.id.post_detailed:
                //下一部，信息填写
                if (!OnClickUtils.isFastDoubleClick(R.id.post_detailed)) {
                    if (state == 0) {
                        // Step 0 advances only when the adapter reports true; otherwise the tap
                        // does nothing.
                        if (inquiryStateAdapter.getState()) {
                            state = 1;
                            // The next panel is made visible before it slides in, and the old
                            // panel is set GONE right after its slide-out starts. Each forward
                            // step repeats this order.
                            qualificationLin.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.SlideInRight)
                                    .duration(500)
                                    .playOn(qualificationLin);
                            YoYo.with(Techniques.SlideOutLeft)
                                    .duration(500)
                                    .playOn(inquiryLin);

                            inquiryLin.setVisibility(View.GONE);
                        }
                    } else if (state == 1) {
                        // Step 1 advances with no check.
                        state = 2;
                        offerLin.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.SlideInRight)
                                .duration(500)
                                .playOn(offerLin);
                        YoYo.with(Techniques.SlideOutLeft)
                                .duration(500)
                                .playOn(qualificationLin);
                        qualificationLin.setVisibility(View.GONE);
                    } else if (state == 2) {
                        // Inputs are trimmed, then checked in this order: agreement, price, cycle,
                        // uploaded file. The first failure shows a toast and shakes that view, and
                        // the step stays 2.
                        price = priceEdit.getEditableText().toString().trim();
                        cycle = cycleEdit.getEditableText().toString().trim();
                        remark = remarkEdit.getEditableText().toString().trim();

                        if (!isAgree) {
                            showToastFailure("请阅读并同意协议");
                            YoYo.with(Techniques.Shake).duration(500).playOn(agree);
                        } else if (price.length() == 0) {
                            showToastFailure("请输入模具总价");
                            YoYo.with(Techniques.Shake).duration(500).playOn(priceEdit);
                        } else if (cycle.length() == 0) {
                            showToastFailure("请输入生产周期");
                            YoYo.with(Techniques.Shake).duration(500).playOn(cycleEdit);
                        } else if (offerUrl == null || offerUrl.toString().length() == 0) {
                            showToastFailure("请输入报价单");
                            YoYo.with(Techniques.Shake).duration(500).playOn(upload);
                        } else {
                            // On success the step becomes 3, the back button appears, the button
                            // text changes to "提交", and sendcode requests a code at once.
                            state = 3;
                            codeLin.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.SlideInRight)
                                    .duration(500)
                                    .playOn(codeLin);
                            YoYo.with(Techniques.SlideOutLeft)
                                    .duration(500)
                                    .playOn(offerLin);
                            offerLin.setVisibility(View.GONE);
                            postBack.setVisibility(View.VISIBLE);
                            postDetailed.setText("提交");
                            sendcode();
                        }

                    }else{
                        // The else branch is reached only in step 3. Each tap with a non-empty
                        // code calls setOffer again, which posts the key from the latest sendcode.
                        KeyBoardUtils.closeKeybord(codeEdit,InquiryOfferActivity.this);
                        code = codeEdit.getText().toString().trim();
                        if (code.length() == 0) {
                            showToastFailure("请输入验证码");
                            YoYo.with(Techniques.Shake).duration(500).playOn(codeEdit);
                        } else {
                            //提交报价api
                            setOffer();
                        }
                    }
                }

                break;
            case R.id.go_agreement:

                //查看报价协议
                AgreementActivity.start(this,4);
                break;

            case R.id.post_detailed_back:
                //返回，信息填写
                if (!OnClickUtils.isFastDoubleClick(R.id.post_detailed_back)) {
                    // Only step 3 can go back. timer.cancel() does not run onFinish, so "again"
                    // keeps its disabled countdown text until the next countdown replaces it.
                    if (state == 3) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        state = 2;
                        offerLin.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.SlideInLeft)
                                .duration(500)
                                .playOn(offerLin);
                        YoYo.with(Techniques.SlideOutRight)
                                .duration(500)
                                .playOn(codeLin);
                        codeLin.setVisibility(View.GONE);

                        // Returns the button to "下一步", and postBack stays visible in step 2.
                        postDetailed.setText("下一步");
                        postBack.setVisibility(View.VISIBLE);

                    }
                }


                break;

            case R.id.upload:
                //上传报价单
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
        }
    }

    //提交报价
    private void setOffer() {
        // Form body for the quote. The production cycle is sent under "day", the uploaded FileUrl
        // under "offer", and the code key under "verification_key".
        Map<String, Object> map = new HashMap<>();
        map.put("price", price);
        map.put("day", cycle);
        map.put("offer", offerUrl);
        map.put("remark", remark);
        map.put("code", code);
        map.put("verification_key", key);
        map.put("id", id);

        RetrofitManager.getApi(this).setInquiryOffer(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        // 201 means the quote was accepted. The caller receives RESULT_CANCELED
                        // together with the extra state=ok, so it has to read the extra rather
                        // than the result code.
                        if (response.code() == 201) {
                            showToastSuccess("报价成功");
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("state","ok");
                            setResult(RESULT_CANCELED, getIntent().putExtras(bundle1));
                            finish();
                        } else if (response.code() == 205) {
                            showToastFailure("验证码错误");
                        } else if (response.code() == 204) {
                            showToastFailure("验证码失效");
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures are only logged; the user sees nothing and can tap
                        // submit again.
                        Log.d(TAG, "setOffer onFailure: ++++++" + t);
                    }
                });
    }


    /**
     * Decides what the template button does. If BooleanUtil.isFileExit(pathName) is true, it opens
     * external storage + "/zm/file/" + pathName; otherwise it downloads pathUrl into that same
     * path. Each call replaces the previous click listener.
     */
    private void ifFile() {
        //打开文件本地地址
        String path = Environment.getExternalStorageDirectory().getPath() + "/zm/file/";
        String fileUrl = path + pathName;
        pathUrl = UrlUtils.getUrl() + pathUrl;
        //判断文件是否存在
        boolean ifFile = BooleanUtil.isFileExit(pathName);
        if (ifFile) {
            // Html.fromHtml turns the numeric character reference at the start into a single
            // character placed before the label.
            download.setText(Html.fromHtml("&#xe757; 打开报价单"));
            download.setOnClickListener(v -> {
                if (jurisdictionUtil.getPermission(this)) {
                    FileUtils.openFileByPath(InquiryOfferActivity.this, fileUrl);
                    // Restores full window alpha after opening the file.
                    bgAlpha(1f);
                }

            });
        } else {
            download.setText(Html.fromHtml("&#xe631; 下载报价单"));
            download.setOnClickListener(v -> {

                if (jurisdictionUtil.getPermission(this)) {
                    downloadFile(pathUrl, fileUrl);
                }

            });

        }


    }

    //文件下载
    private void downloadFile(String downUrl, String fileUrl) {
        //下载等待动画

        popupWindow.showAtLocation(popview, Gravity.CENTER, 0, 0);
        bgAlpha(0.5f);
        DownloadUtil.download(downUrl, fileUrl, new DownloadListener() {


            @Override
            public void onStart() {
                Log.i(TAG, "开始下载");
            }

            @Override
            public void onProgress(int currentLength) {
                Log.i(TAG, "正在下载" + currentLength);
                Message message = new Message();
                message.what = 1005;
                message.arg1 = currentLength;
                downHandler.sendMessage(message);
            }

            @Override
            public void onFinish(String path) {
                Log.i(TAG, "下载完成");
                Message message = new Message();
                // Message 1006 makes the handler close the popup and call ifFile again. Because
                // the file now exists, the button switches to "打开报价单".
                message.what = 1006;
                downHandler.sendMessage(message);

            }

            @Override
            public void onFail(String errorInfo) {
                Log.i(TAG, "下载失败" + errorInfo);
                // Posted to downHandler so the popup is dismissed on the handler's thread. The
                // same permission message appears for every failure reason.
                downHandler.post(() -> {
                    popupWindow.dismiss();
                    showToastFailure("您未开启文件读取权限，请开启后重启软件");
                });
            }

        });
    }


    /**
     * 设置弹出框
     */
    public void showDown() {
        // Builds a non-focusable popup as large as the display (×10/10 leaves the size unchanged)
        // with a fully transparent background.
        Display display = getWindowManager().getDefaultDisplay();
        popview = LayoutInflater.from(this).inflate(R.layout.down_popup, null);
        // 获取屏幕宽高
        popupWindow = new PopupWindow(popview, 0, 0, false);


        popupWindow.setWidth(display.getWidth() * 10 / 10);
        popupWindow.setHeight(display.getHeight() * 10 / 10);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));


        popupWindow.setAnimationStyle(R.style.pop_animation);


        // FLAG_DIM_BEHIND is set on the activity window here, once, for later use with bgAlpha.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, including the ones in the 1006 and onFail paths, brings the
                // window back to full alpha.
                bgAlpha(1f);


            }
        });


        TextView down = popview.findViewById(R.id.down_title);
        TextView text = popview.findViewById(R.id.text_show);
        ProgressBar progressBar = popview.findViewById(R.id.progress_bar_h);


        // The text_show view stays hidden; only the title and progress bar are updated.
        text.setVisibility(View.GONE);

        downHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Handles 1005 by setting the bar and title, e.g. arg1 = 42 gives progress 42 and
                // "42%". It handles 1006 by toasting, dismissing and calling ifFile again.
                if (msg.what == 1005) {
                    progressBar.setProgress(msg.arg1);
                    down.setText(msg.arg1 + "%");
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
     * Requests a verification code for phone. Only a 201 reply stores key, which setOffer later
     * sends as verification_key, and starts the 60-second countdown. The loading indicator is
     * hidden on every path.
     */
    private void sendcode() {
        showLoading("正在校验信息");
        RetrofitManager.getNormalApi().sendChanCode(phone)
                .enqueue(new Callback<PassCode>() {
                    @Override
                    public void onResponse(Call<PassCode> call, Response<PassCode> response) {
                        if (response.code() == 201) {
                            key = response.body().getKey().getKey();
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
     * 获取验证码防止重复点击
     */
    public void startTime1() {
        // Runs 60 seconds with a tick every 1000 ms, and "again" stays disabled until onFinish.
        // Integer division shows whole seconds, e.g. 59400 ms left gives "重新发送(59s)".
        timer = new CountDownTimer(60000, 1000) {
            // 1000 ms秒触发一次
            // 60s后结束
            @Override
            public void onTick(long millisUntilFinished) {
                again.setEnabled(false);
                again.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                again.setEnabled(true);
                again.setText("重新获取验证码");
            }
        };
        timer.start();

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only picker results with request code 1000 and RESULT_OK, and takes the first
        // entry of the "paths" list.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                List<String> list = data.getStringArrayListExtra("paths");
                data.getStringExtra("path");


                File file = new File(list.get(0));
                // Zero-length files are rejected with a toast. Otherwise the file returned by
                // FileUtils.isFile is what gets uploaded and named.
                if (file.length() > 0) {
                    File finalFile = FileUtils.isFile(file, InquiryOfferActivity.this);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), finalFile);
                    // The upload is a multipart request: the file goes in part "file" as
                    // octet-stream, and the plain value "offer" is passed as the type body.
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", finalFile.getName(), requestBody);
                    RequestBody type = RequestBody.create(MediaType.parse("multipart/form-data"), "offer");
                    RetrofitManager.getNormalApi().ImageFile(type, part)
                            .enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                    // This endpoint succeeds on 200, unlike the 201 checked
                                    // elsewhere. The body text is taken as the stored URL and
                                    // paired with the file name in offerUrl.
                                    if (response.code() == 200) {
                                        String url = null;
                                        try {
                                            url = response.body().string();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            // If the body cannot be read, the upload is reported
                                            // as failed and offerUrl keeps its previous value.
                                            showToastFailure("上传失败");
                                            return;
                                        }
                                        offerUrl = new FileUrl(finalFile.getName(), url);
                                        offerFile.setVisibility(View.VISIBLE);
                                        fileName.setText(finalFile.getName());
                                        showToastSuccess("上传成功");
                                    }

                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    Toast.makeText(InquiryOfferActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                    Log.d(TAG, "onResponse: +++++++++" + t);
                                }
                            });
                } else {

                    showToastFailure("选择文件不可为0");
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void iniData(Call<InquiryShow> call, Response<InquiryShow> response) {
        if (response.code() == 201) {
            if (response.body() !=null) {
                pathUrl = response.body().getData().getQuotation().getUrl();
                pathName = response.body().getData().getQuotation().getName();
                //判断文件是否存在，若存在显示打开，反之显示下载

                ifFile();
            }
        }
    }

    @Override
    public void iniDataInquiry(Call<QueryInquiry> call, Response<QueryInquiry> response) {
        setUpState(State.SUCCESS);
        if (response.code() == 201) {
            if (response.body() != null) {
                inquiryStateAdapter.addData(response.body());
            }
        }
    }

    @Override
    public void iniDataQualification(Call<QueryQualification> call, Response<QueryQualification> response) {

        showLoading();
        if (response.code() == 201) {
            if (response.body() != null) {
                if(response.body().getData()!=null && response.body().getData().size()>0){
                    qualification_no.setVisibility(View.GONE);
                    qualificationRecy.setVisibility(View.VISIBLE);

                    inquiryQualificationAdapter.addData(response.body().getData());
                }else {
                    qualification_no.setVisibility(View.VISIBLE);
                    qualificationRecy.setVisibility(View.GONE);
                }
                inquiryQualificationAdapter.addData(response.body().getData());
                qualificationText.setText("当前您有 " + response.body().getQualified() + " 项合格, " + response.body().getUnqualified() + " 项不合格");
            }
        }
        hideLoading();
    }
    @Override
    protected void onRetry() {
        // Retry reloads the same three data sets as the first load and pull-to-refresh.
        iniData();
    }

    /**
     * Sends three independent requests for id. Each is answered through its own callback:
     * iniDataInquiry, iniDataQualification and iniData. Nothing is sent if the presenter is null.
     */
    public void iniData() {
        if (mPresenter != null) {
            mPresenter.iniDataInquiry(this, id);
            mPresenter.iniDataQualification(this, id);
            mPresenter.initData(this, id);
        }
    }


    @Override
    public void onNoticeError(Throwable throwable) {
        setUpState(State.ERROR);
        Log.d(TAG, "onNoticeError: +++++++++"+throwable);
    }

    @Override
    protected void release() {
        if (mPresenter != null)
            mPresenter.unregisterCallBack(this);
        if (timer != null)
            timer.cancel();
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
    protected int getRootViewResId() {
        return R.layout.activity_inquiry_offer;
    }

    @Override
    public void onEmpty() {
        setUpState(State.EMPTY);
    }

    /**
     * Launches the screen without the "id" extra.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InquiryOfferActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every touch outside step 3, KeyBoardUtils.isSoftInputShow is called before normal
        // dispatch. In step 3 it is skipped, and the event is always passed on.
        if(state!=3){
            KeyBoardUtils.isSoftInputShow(this);
        }

        return super.dispatchTouchEvent(ev);
    }
}
