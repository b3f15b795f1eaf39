/*
 * Lets the user choose suppliers for an inquiry in one of two rounds, set by the int "state" extra
 * from start(). InquiryDetailImpl loads the inquiry and calls back into iniData(call, response),
 * which fills SelectonSupplierAdapter with first-round offers (state 1) or the current list (other
 * states). In round 1, submit() walks two pages tracked by myclass. After suppliers are chosen,
 * the second page needs suggestions and a technical standard file, uploaded in onActivityResult,
 * before setDate() posts everything. In round 2 exactly one supplier must be chosen, and
 * editDate() sends it. Either post ends the activity on HTTP 201.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.FileUrl;
import com.velreria.supplychain.Request.Data.MyInquiryDate;
import com.velreria.supplychain.UI.Adapter.SelectonSupplierAdapter;
import com.velreria.supplychain.UI.Help.IconButton;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.UI.Help.StepBean;
import com.velreria.supplychain.UI.Help.StepView;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.jurisdictionUtil;
import com.velreria.supplychain.Utils.FilesUtil.FileUtils;
import com.velreria.supplychain.View.impi.InquiryDetailImpl;
import com.velreria.supplychain.View.show.InquiryDetailsShow;
import com.mumu.dialog.MMAlertDialog;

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

public class SelectonSupplierActivity extends TestActivity implements InquiryDetailsShow, View.OnClickListener {

    /**
     * Registered with this activity in initViews and unregistered in release(). iniData() does
     * nothing while it is null.
     */
    private InquiryDetailImpl mPresenter;
    private IconView back, postBack;
    private RecyclerView supplierList;
    private SelectonSupplierAdapter supplierAdapter;
    private StepView stepView;
    private EditText demandSuggestions;
    private LinearLayout supplierLin, productDemand, noticeLin;
    private Button postDetailed;
    /**
     * Inquiry id from the "inquiry_id" extra. It is sent with the load request and with both
     * setDate() and editDate().
     */
    private String id;
    /**
     * Overwritten in initViews by the "state" extra. getIntExtra returns 0 when that extra is
     * absent.
     */
    private int state = 1;
    /**
     * Current page of the round-1 flow: 0 is the supplier list and 1 is the conditions form.
     * submit() and myfinish() branch on it. Only the state-1 branch of submit() sets it to 1, and
     * myfinish() sets it back to 0.
     */
    private int myclass;

    /**
     * Stays null until an upload succeeds. submit() refuses step 1 while it is null, and each
     * later successful upload replaces it.
     */
    private FileUrl technicalUrl;
    private TextView supplierText, choiceText, fileName;

    private IconButton technicalStandard;
    private LinearLayout technicalFile;

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mPresenter = new InquiryDetailImpl();
        mPresenter.registerCallBack(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("inquiry_id");
        // A missing extra gives 0. Any state other than 1 gets the final-round title below, but
        // submit() only acts for states 1 and 2.
        state = intent.getIntExtra("state", 0);

        TextView tittleText = rootView.findViewById(R.id.header_title);
        // The first round (state 1) gets the first title, the final round the second.
        if (state == 1) {
            tittleText.setText("初选供应商");
        } else {
            tittleText.setText("终选供应商");
        }
        back = rootView.findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        supplierText = rootView.findViewById(R.id.supplier_text);
        supplierLin = rootView.findViewById(R.id.supplier_lin);
        noticeLin = rootView.findViewById(R.id.notice_lin);
        productDemand = rootView.findViewById(R.id.product_demand);
        postDetailed = rootView.findViewById(R.id.post_detailed);
        // Second bottom button. submit() shows it on entering the conditions page, and myfinish()
        // hides it on returning to the list.
        postBack = rootView.findViewById(R.id.post_detailed_back);
        choiceText = rootView.findViewById(R.id.choice_text);
        postDetailed.setOnClickListener(this);
        postBack.setOnClickListener(this);

        supplierList = rootView.findViewById(R.id.supplier_list);
        supplierList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the selection. getNmber() is what submit() counts and what both posts
        // send, and getNumberName() is shown on the conditions page.
        supplierAdapter = new SelectonSupplierAdapter(this);
        supplierList.setAdapter(supplierAdapter);

        demandSuggestions = rootView.findViewById(R.id.demand_suggestions);

        technicalStandard = rootView.findViewById(R.id.create_technical_standard);
        technicalStandard.setOnClickListener(this);
        technicalFile = rootView.findViewById(R.id.technical_file);
        fileName = rootView.findViewById(R.id.file_name);

        stepView = rootView.findViewById(R.id.step_view);
        // Two steps, with the first marked current. submit() moves the indicator to position 1 and
        // myfinish() moves it back to 0.
        List<StepBean> stepsBeanList = new ArrayList<>();
        StepBean stepBean0 = new StepBean("选择供应商", StepBean.STEP_CURRENT);
        StepBean stepBean1 = new StepBean("添加附加条件", StepBean.STEP_UNDO);
        stepsBeanList.add(stepBean0);
        stepsBeanList.add(stepBean1);
        stepView.setStepViewTexts(stepsBeanList)
                .setTextSize(12)//set textSize
                .setLinePadding(1.5f)//设置分割线两端的padding值
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(this, R.color.white))
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(this, R.color.text_default))//设置StepsViewIndicator未完成线的颜色
                .setStepViewComplectedTextColor(ContextCompat.getColor(this, R.color.theme))//设置StepsView text完成线的颜色
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(this, R.color.text_default))//设置StepsView text未完成线的颜色
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(this, R.mipmap.accomplish))//设置StepsViewIndicator CompleteIcon
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(this, R.mipmap.incomplete))//设置StepsViewIndicator DefaultIcon
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(this, R.mipmap.ongoing));//设置StepsViewIndicator AttentionIcon

        // The load is started before the round-2 texts are set; the callback decides from state
        // which list goes into the adapter.
        iniData();

        // Only round 2 changes the hint and the button text here. Round 1 keeps the layout's texts
        // until submit() relabels the button.
        if (state == 2) {
            supplierText.setText("最多可选择一位供应商");
            postDetailed.setText("选择该供应商");
        }
    }

    @Override
    protected int getRootViewResId() {
        return R.layout.activity_selecton_supplier;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;

            case R.id.post_detailed:
                submit();
                break;
            case R.id.post_detailed_back:
                // Steps back inside the flow instead of always closing, see myfinish().
                myfinish();
                break;

            case R.id.create_technical_standard:
                // The picker opens only when getPermission returns true; otherwise the tap does
                // nothing here.
                if (jurisdictionUtil.getPermission(this)) {
                    // Request code 1000 is the one onActivityResult checks. Multi-select is off,
                    // so the result handler uses only the first path.
                    new LFilePicker()
                            .withActivity(this)
                            .withRequestCode(1000)
                            .withMutilyMode(false)
                            .withFileFilter(new String[]{".apk", ".bmp", ".jpg", ".png", ".tif", ".gif", ".pcx", ".tga", ".exif",
                                    ".fpx", ".svg", ".psd", ".cdr", ".pcd", ".dxf", ".ufo", ".eps", ".ai", ".raw",
                                    ".WMF", ".webp", ".mpeg", ".Mp3", ".MPEG-4", ".MIDI", ".WMA",
                                    ".avi", ".nAVI", ".ASF", ".MOV", ".3GP", ".WMV", ".RMVB", ".RM", ".pdf", ".txt",
                                    ".doc", ".ppt", ".xls", ".Mp4", ".MPEG-2",
                                    ".MIME", ".ASCII", ".mkv", ".flv", ".dat", ".JAR", ".ZIP", ".RAR", ".xlsx", ".7Z", ".CAB"})
                            .withNotFoundBooks("请选择文件")
                            .withTitle("选择文件")
                            .withChooseMode(true)//选择文件而非文件夹
                            .withBackgroundColor("#2a4877")
                            .withIsGreater(false)//只显示小于文件大小的文件
                            .withFileSize(102400000L)
                            .start();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the second button by page. On the list it closes the activity; on the conditions
     * page it returns to the list.
     */
    public void myfinish() {
        Log.d("BaseActivity", "onKey: ++++++" + myclass);
        switch (myclass) {
            // Same exit and reverse slide animation as the header back button.
            case 0:
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            // Returning to the list keeps the chosen suppliers, the typed suggestions and any
            // uploaded file, because none of them is cleared here.
            case 1:
                supplierLin.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInLeft).duration(500).playOn(supplierLin);
                YoYo.with(Techniques.SlideOutRight).duration(500).playOn(productDemand);
                productDemand.setVisibility(View.GONE);
                postBack.setVisibility(View.GONE);
                stepView.setComplectingPosition(0);
                myclass = 0;
                postDetailed.setText("下一步");
                break;
            default:
                break;
        }
    }

    /**
     * Handles the main button. On the list page it checks the selection and moves on or asks to
     * confirm. On the conditions page it checks the form and asks to confirm the post.
     */
    public void submit() {
        Log.d("BaseActivity", "onKey: ++++++" + myclass);
        switch (myclass) {
            case 0:
                // An empty selection is rejected in both rounds before the round is looked at.
                if (supplierAdapter.getNmber().size() == 0) {
                    showToastFailure("请至少选择一位供应商");
                    YoYo.with(Techniques.Shake).duration(500).playOn(supplierLin);
                } else {
                    if (state == 1) {
                        // Moves to the conditions page: step indicator, chosen names, slide
                        // animations, the back button and the new button text all change together.
                        myclass = 1;
                        stepView.setComplectingPosition(1);
                        // Drops the first and last character of getNumberName()'s string form, so
                        // for example "[A, B]" becomes "A, B".
                        String number = supplierAdapter.getNumberName().toString().substring(1, supplierAdapter.getNumberName().toString().length() - 1);
                        choiceText.setText(number);
                        productDemand.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.SlideInRight).duration(500).playOn(productDemand);
                        YoYo.with(Techniques.SlideOutLeft).duration(500).playOn(supplierLin);
                        supplierLin.setVisibility(View.GONE);
                        postBack.setVisibility(View.VISIBLE);
                        postDetailed.setText("提交");
                    } else if (state == 2) {
                        Log.d("BaseActivity", "submit: +++++++++++++" + supplierAdapter.getNmber().size());
                        // An empty selection was already rejected above, so the else branch here
                        // covers two or more chosen suppliers.
                        if (supplierAdapter.getNmber().size() == 1) {
                            // Only the second listener, the confirm button, calls editDate(); the
                            // first just closes the dialog.
                            MMAlertDialog.showDialog(this, "提示", "是否选择该供应商？"
                                    , "取消", "确定", false,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            editDate();
                                        }
                                    });
                        } else {
                            showToastFailure("最多可选择一位供应商");
                            YoYo.with(Techniques.SlideInRight).duration(500).playOn(supplierList);
                        }
                    }
                }
                break;
            case 1:
                // Only the length is checked, so text made of spaces passes. The suggestions are
                // checked before the file, so with both missing only the suggestions message
                // appears.
                if (demandSuggestions.getText().toString().length() == 0) {
                    showToastFailure("请填写建议及意见");
                    YoYo.with(Techniques.Shake).duration(500).playOn(demandSuggestions);
                } else if (technicalUrl == null) {
                    showToastFailure("请上传技术标准");
                    YoYo.with(Techniques.Shake).duration(500).playOn(technicalStandard);
                } else {
                    // The count in the message is the selection size; with 3 suppliers chosen the
                    // text reads "这3家". Confirming calls setDate().
                    MMAlertDialog.showDialog(this, "提示", "平台将通知这" + supplierAdapter.getNmber().size() + "家供应商进行终轮报价\n报价时效为24小时，是否继续？"
                            , "取消", "确定", false,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    setDate();
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the round-1 result. The id, the FileUrl from the upload, the suggestions text and the
     * selected list from getNmber() go into one untyped map handed to getInquiryRound.
     */
    public void setDate() {
        Map map = new HashMap();
        map.put("id", id);
        map.put("standard", technicalUrl);
        map.put("desc", demandSuggestions.getText().toString());
        map.put("offer", supplierAdapter.getNmber());
        Log.d("ContentValues", "editObtain: +++++++" + map);
        // The loading view is hidden again in both onResponse and onFailure.
        showLoading();
        RetrofitManager.getApi(this).getInquiryRound(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("BaseActivity", "onResponse: ++++++++" + response.body());
                Log.d("BaseActivity", "onResponse: ++++++++" + response.code());
                // Only 201 counts as success; any other status shows a failure toast and the
                // activity stays open.
                if (response.code() == 201) {
                    showToastSuccess("通知成功");
                    Bundle bundle = new Bundle();
                    bundle.putString("state", "ok");
                    // The result code is RESULT_CANCELED even on success. Success is marked only
                    // by the "state" extra "ok", added to the launching intent's extras.
                    setResult(RESULT_CANCELED, getIntent().putExtras(bundle));
                    finish();
                } else {
                    showToastFailure("订单状态有误");
                }
                hideLoading();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("ContentValues", "setIntroduce f: ++++++" + t);
                hideLoading();
            }
        });
    }

    /**
     * Posts the round-2 choice: the inquiry id and the first selected entry. submit() calls this
     * only when exactly one is selected.
     */
    public void editDate() {
        showLoading();
        RetrofitManager.getApi(this).setInquiryRound(id,supplierAdapter.getNmber().get(0)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("BaseActivity", "onResponse: ++++++++" + response.body());
                Log.d("BaseActivity", "onResponse: ++++++++" + response.code());
                // On any status other than 201 only the loading view is hidden; no message is
                // shown and the activity stays open.
                if (response.code() == 201) {
                    showToastSuccess("通知成功");
                    Bundle bundle = new Bundle();
                    bundle.putString("state", "ok");
                    setResult(RESULT_CANCELED, getIntent().putExtras(bundle));
                    finish();
                }
                hideLoading();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("ContentValues", "setIntroduce f: ++++++" + t);
                hideLoading();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's request code with RESULT_OK is handled here; every other result goes
        // straight to super.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // The picker returns its selection under "paths"; with multi-select off only the first
            // entry is used below.
            List<String> list = data.getStringArrayListExtra("paths");
            data.getStringExtra("path");
            File file = new File(list.get(0));
            // File.length() is 0 both for an empty file and for a path that does not exist, so
            // both get the "cannot be 0" toast and nothing is uploaded.
            if (file.length() > 0) {
                File finalFile;
                // The File returned by FileUtils.isFile, not the picked one, is uploaded and its
                // name is the one shown and stored.
                finalFile = FileUtils.isFile(file, this);
                Log.d("BaseActivity", "fileSize: ++++++++++" + finalFile.getName());

                // The file goes as multipart part "file" under its own name, together with a text
                // part "technical_standard" as the description.
                RequestBody fileRQ = RequestBody.create(MediaType.parse("application/octet-stream"), finalFile);
                MultipartBody.Part requestBodyIages = MultipartBody.Part.createFormData("file", finalFile.getName(), fileRQ);
                RequestBody descripton = RequestBody.create(MediaType.parse("multipart/form-data"), "technical_standard");
                RetrofitManager.getNormalApi().ImageFile(descripton, requestBodyIages).enqueue(new Callback<ResponseBody>() {
                    //上传技术标准文件
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        Log.d("BaseActivity", "onResponse: +++++++++" + response.code());
                        // A non-2xx status or an empty body shows a failure toast and leaves
                        // technicalUrl as it was, so an earlier upload still counts.
                        if (!response.isSuccessful() || response.body() == null) {
                            showToastFailure("上传失败");
                            return;
                        }
                        String url = null;
                        try {
                            // The body text is read as the uploaded file's URL. If reading fails,
                            // nothing is recorded.
                            url = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            showToastFailure("上传失败");
                            return;
                        }
                        // Pairs the file name with the URL read from the body, replaces any
                        // earlier upload and shows the file row.
                        technicalUrl = new FileUrl(finalFile.getName(), url);
                        technicalFile.setVisibility(View.VISIBLE);
                        fileName.setText(finalFile.getName());
                        showToastSuccess("上传成功");
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures end here with a toast; technicalUrl is not touched.
                        Toast.makeText(SelectonSupplierActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        Log.d("BaseActivity", "onResponse: +++++++++" + t);
                    }
                });
            } else {
                showToastFailure("选择文件不可为0");
            }
        }
        // super is called for every result, handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * SUCCESS is set before the status is checked, and only a 201 reply with a body fills the
     * list.
     */
    @Override
    public void iniData(Call<MyInquiryDate> call, Response<MyInquiryDate> response) {
        setUpState(State.SUCCESS);
        if (response.code() == 201 && response.body() != null) {
            Log.d("BaseActivity", "iniData: ++++++++++" + state);
            // Round 1 lists the offers from getData().getOffer() through addData. Every other
            // state lists getNow() through addDatas.
            if (state == 1) {
                supplierAdapter.addData(response.body().getData().getOffer());
            } else {
                supplierAdapter.addDatas(response.body().getNow());
            }
        }
    }

    /**
     * Retry reloads the same inquiry with the same state.
     */
    @Override
    protected void onRetry() {
        iniData();
    }

    public void iniData() {
        if (mPresenter != null) {
            mPresenter.initData(this, id);
        }
    }

    @Override
    public void onNoticeError(Throwable t) {
        setUpState(State.ERROR);
        Log.d("BaseActivity", "onNoticeError: +++++++++" + t);
    }

    @Override
    protected void release() {
        if (mPresenter != null) {
            mPresenter.unregisterCallBack(this);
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
     * Passes the inquiry id and the round: 1 for the first choice, 2 for the final one.
     */
    public static void start(Context mContext, String id, int state) {
        // The id stays a string and state goes as an int, matching getStringExtra and getIntExtra
        // in initViews.
        Intent intent = new Intent(mContext, SelectonSupplierActivity.class);
        intent.putExtra("inquiry_id", id);
        intent.putExtra("state", state);
        mContext.startActivity(intent);
    }
}
