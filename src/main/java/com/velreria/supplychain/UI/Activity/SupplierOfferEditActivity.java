/*
 * Loads one supplier offer, selected by the "id" extra, and lets the user view it, download or
 * open its quotation spreadsheet, and edit and resubmit price, production cycle, remark and file.
 * Loading goes through SupplierOfferShowImpl, which calls back into iniData(Call, Response) to
 * fill the form and then ifFile to set the buttons. The edit field is a two-state switch ("no"
 * read-only, "set" editing) shared by onClick and ifFile. In edit mode a file picker result is
 * uploaded in onActivityResult, and the returned URL is held in offerUrl until setOffer submits
 * it. Downloads report progress through downHandler to a popup built by showDown.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.FileUrl;
import com.velreria.supplychain.Request.Data.InquiryOfferShow;
import com.velreria.supplychain.Request.DownloadListener;
import com.velreria.supplychain.Request.DownloadUtil;
import com.velreria.supplychain.UI.Help.IconButton;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.BooleanUtil;
import com.velreria.supplychain.Utils.BaseUtil.KeyBoardUtils;
import com.velreria.supplychain.Utils.BaseUtil.OnClickUtils;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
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

public class SupplierOfferEditActivity extends TestActivity implements SupplierOfferShowShow, View.OnClickListener {
  private static final String TAG = "DeviceActivity";
  private String pathName, pathUrl;

  private IconView postBack;
  private TextView inquiryName, firstTime, renewTime;
  private LinearLayout offerFile;
  private EditText priceEdit, cycleEdit, remarkEdit;
  private SmartRefreshLayout refreshLayout;
  private IconButton upload;

  private String id;
  private String phone, price, cycle, remark;
  private FileUrl offerUrl;

  private Handler downHandler;
  private PopupWindow popupWindow;
  private SupplierOfferShowImpl mPresenter;
  /**
   * Only "no" (read-only) and "set" (editing) are assigned; ifFile tests for "no", so any other
   * value counts as edit mode.
   */
  private String edit = "no";
  private TextView fileName;
  private Button postDetailed;

  private CountDownTimer timer;
  private String key = "1";
  private int page = 1;
  private int state = 1;

  @Override
  protected void initViews(View views) {
    super.initViews(views);

    // The presenter reports results through the SupplierOfferShowShow callbacks on this activity;
    // release() unregisters it again.
    mPresenter = new SupplierOfferShowImpl();
    mPresenter.registerCallBack(this);

    Intent intent = getIntent();
    if (intent != null) {
      // id stays null without an intent, and start() always stores it as a string.
      id = intent.getStringExtra("id");
    }
    ((TextView) views.findViewById(R.id.header_title)).setText("我的报价单");
    IconView back = views.findViewById(R.id.back);
    back.setVisibility(View.VISIBLE);
    back.setOnClickListener(this);

    refreshLayout = views.findViewById(R.id.refresh);
    upload = views.findViewById(R.id.upload);
    priceEdit = views.findViewById(R.id.price);
    EditTextUtil.setEditText(priceEdit);
    cycleEdit = views.findViewById(R.id.cycle);
    remarkEdit = views.findViewById(R.id.remark);
    offerFile = views.findViewById(R.id.offer_file);
    fileName = views.findViewById(R.id.file_name);
    postDetailed = views.findViewById(R.id.post_detailed);
    postBack = views.findViewById(R.id.post_detailed_back);
    inquiryName = views.findViewById(R.id.inquiry_name);
    inquiryName.setOnClickListener(this);
    postBack.setOnClickListener(this);
    postDetailed.setOnClickListener(this);
    firstTime = views.findViewById(R.id.first_time);
    renewTime = views.findViewById(R.id.renew_time);

    // iniData must run after every view is bound, because the response callback writes into all
    // the fields and ifFile reads postDetailed, postBack and upload.
    iniData();
    refrsh();
  }

  private void refrsh() {
    refreshLayout.setRefreshHeader(new ClassicsHeader(SupplierOfferEditActivity.this));
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // finishRefresh is called right after the reload request is made, so the pull header
        // closes without waiting for the response.
        iniData();
        refreshLayout.finishRefresh();
      }
    });
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        overridePendingTransition(R.anim.back_left_in,R.anim.back_right_out);
        break;
      case R.id.post_detailed:
        if (!OnClickUtils.isFastDoubleClick(R.id.post_detailed)) {
          // The same button does two things: in read-only mode a click only switches to edit mode,
          // and in edit mode it validates and submits.
          if (edit.equals("no")) {
            showLoading();
            edit = "set";
            ifFile();
            hideLoading();
          } else {
            // The values are copied into fields because setOffer reads price, cycle and remark
            // from them, not from the views.
            price = priceEdit.getEditableText().toString().trim();
            cycle = cycleEdit.getEditableText().toString().trim();
            remark = remarkEdit.getEditableText().toString().trim();
            if (price.length() == 0) {
              showToastFailure("请输入模具总价");
              YoYo.with(Techniques.Shake)
                      .duration(500)
                      .playOn(priceEdit);
            } else if (cycle.length() == 0) {
              showToastFailure("请输入生产周期");
              YoYo.with(Techniques.Shake)
                      .duration(500)
                      .playOn(cycleEdit);
            } else if (offerUrl == null || offerUrl.toString().length() == 0) {
              showToastFailure("请输入报价单");
              YoYo.with(Techniques.Shake)
                      .duration(500)
                      .playOn(upload);
            } else {
              setOffer();
            }
          }
        }
        break;
      case R.id.post_detailed_back:
        if (!OnClickUtils.isFastDoubleClick(R.id.post_detailed_back)) {
          showLoading();
          // Going back to read-only mode only re-locks the fields and rebuilds the upload button;
          // text typed while editing stays in the views.
          edit = "no";
          ifFile();
          hideLoading();
        }
        break;
    }
  }

  private void setOffer() {
    // The map keys are the request fields sent by SetSupplierOffer; cycle is sent as "day" and the
    // whole FileUrl object as "offer".
    Map<String, Object> map = new HashMap<>();
    map.put("price", price);
    map.put("day", cycle);
    map.put("offer", offerUrl);
    map.put("remark", remark);
    map.put("id", id);
    Log.d(TAG, "setOffer: +++++++" + map);
    RetrofitManager.getApi(this).SetSupplierOffer(map).enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Log.d(TAG, "onResponse: +++++" + response.code());
        // Success is judged only by status 201, which shows a toast and closes the screen.
        if (response.code() == 201) {
          showToastSuccess("修改成功");
          finish();
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.d(TAG, "setOffer onFailure: ++++++" + t);
        showToastFailure("修改失败");
      }
    });
  }

  // Switches between read-only mode (open/download the offer file) and edit mode (pick a new file)
  private void ifFile() {
    if (edit.equals("no")) {
      postDetailed.setText("编辑");
      postBack.setVisibility(View.GONE);
      priceEdit.setFocusableInTouchMode(false);
      cycleEdit.setFocusableInTouchMode(false);
      remarkEdit.setFocusableInTouchMode(false);
      // For pathName "a.xlsx" this gives path = <external storage>/zm/file/a.xlsx, the same path
      // that downloadFile writes to and openFileByPath reads from.
      String Excel_path = Environment.getExternalStorageDirectory().getPath() + "/zm/file/";
      String path = Excel_path+pathName;
      // When BooleanUtil.isFileExit reports pathName present, the button opens the local copy;
      // otherwise it downloads it first.
      if (BooleanUtil.isFileExit(pathName)) {
        upload.setText(Html.fromHtml("&#xe757; 打开报价单"));
        upload.setOnClickListener(view -> {
          FileUtils.openFileByPath(SupplierOfferEditActivity.this,path);
          // Resets the window alpha to 1, the value showDown's dismiss listener also restores.
          bgAlpha(1f);
        });
      } else {
        upload.setText(Html.fromHtml("&#xe631; 下载报价单"));
        upload.setOnClickListener(view -> {
          if (jurisdictionUtil.getPermission(SupplierOfferEditActivity.this)) {
            // The download runs only if the resolved target stays under the zm/file folder.
            if (isInsideFolder(Excel_path, path)) {
              downloadFile(pathUrl, path);
            } else {
              showToastFailure("下载失败");
            }
          }
        });
      }
    } else {
      postDetailed.setText("提交");
      priceEdit.setFocusableInTouchMode(true);
      cycleEdit.setFocusableInTouchMode(true);
      remarkEdit.setFocusableInTouchMode(true);
      postBack.setVisibility(View.VISIBLE);
      upload.setText(Html.fromHtml("&#xe75a; 更改上传"));
      upload.setOnClickListener(view -> {
        if (jurisdictionUtil.getPermission(SupplierOfferEditActivity.this)) {
          // Request code 1000 is what onActivityResult matches; single-selection mode means the
          // result list holds one path.
          new LFilePicker()
                  .withActivity(SupplierOfferEditActivity.this)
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
      });
    }
  }

  private static boolean isInsideFolder(String base, String path) {
    try {
      // The separator is appended so a sibling folder cannot pass as a prefix: base /s/zm/file
      // gives "/s/zm/file/", so "/s/zm/file2/x.xls" fails. A path such as "/s/zm/file/../x.xls"
      // resolves to "/s/zm/x.xls" and also fails.
      String baseDir = new File(base).getCanonicalPath() + File.separator;
      return new File(path).getCanonicalPath().startsWith(baseDir);
    } catch (IOException e) {
      // If a canonical path cannot be resolved, the target is treated as outside the folder.
      return false;
    }
  }

  private void downloadFile(String url, String path) {
    // showDown must run first: it creates the popupWindow and downHandler that every listener
    // callback below uses.
    showDown();
    DownloadUtil.download(url, path, new DownloadListener() {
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
        // Progress goes through downHandler so the progress bar and label are updated by that
        // handler rather than inside the listener.
        downHandler.sendMessage(message);
      }

      @Override
      public void onFinish(String path) {
        Log.i(TAG, "下载完成");
        Message message = new Message();
        message.what = 1006;
        // Message 1006 makes the handler close the popup and rerun ifFile, which then finds the
        // file and turns the button into "open".
        downHandler.sendMessage(message);
      }

      @Override
      public void onFail(String errorInfo) {
        Log.i(TAG, "下载失败" + errorInfo);
        // Posted to downHandler so the dismiss and toast run in the handler's thread, like the
        // progress updates.
        downHandler.post(() -> {
          popupWindow.dismiss();
          showToastFailure("您未开启文件读取权限，请开启后重启软件");
        });
      }
    });
  }

  public void showDown() {
    Display d = getWindowManager().getDefaultDisplay();
    View popupView = LayoutInflater.from(this).inflate(R.layout.down_popup, null);
    popupWindow = new PopupWindow(popupView, 0, 0, false);
    // Multiplying by 10 and dividing by 10 keeps the full display size, e.g. 1080 * 10 / 10 =
    // 1080, so the popup covers the whole screen.
    popupWindow.setWidth(d.getWidth() * 10 / 10);
    popupWindow.setHeight(d.getHeight() * 10 / 10);
    // A ColorDrawable with color 0 is fully transparent, so only the inflated layout is visible.
    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    popupWindow.setAnimationStyle(R.style.pop_animation);
    popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    // The window is dimmed to alpha 0.5 while the popup is up; the dismiss listener sets it back
    // to 1.
    bgAlpha(0.5f);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        bgAlpha(1f);
      }
    });

    TextView textView = popupView.findViewById(R.id.down_title);
    TextView textShow = popupView.findViewById(R.id.text_show);
    ProgressBar progressBar = popupView.findViewById(R.id.progress_bar_h);
    textShow.setVisibility(View.GONE);

    // 1005: progress update, 1006: download finished
    downHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1005) {
          progressBar.setProgress(msg.arg1);
          // arg1 is shown directly as a percentage, e.g. 42 becomes "42%".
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

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled picker falls through to super without uploading.
    if (requestCode == 1000 && resultCode == RESULT_OK) {
      // Only the first selected path is used, which matches the picker's single-selection mode.
      List<String> lists = data.getStringArrayListExtra("paths");
      String path = data.getStringExtra("path");
      File file = new File(lists.get(0));
      long fileSize = file.length();
      // Empty files are rejected before anything is sent.
      if (fileSize > 0) {
        File finalFile = FileUtils.isFile(file, SupplierOfferEditActivity.this);
        Log.d(TAG, "fileSize: ++++++++++" + finalFile.getName());
        // The file goes as multipart part "file" under its own name, with the text "offer" as the
        // accompanying description part.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), finalFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", finalFile.getName(), requestFile);
        RequestBody descripiton = RequestBody.create(MediaType.parse("multipart/form-data"), "offer");
        RetrofitManager.getNormalApi().ImageFile(descripiton, body).enqueue(new Callback<ResponseBody>() {
          @Override
          public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.code() == 200) {
              String url = null;
              try {
                // The response body is read as plain text and used as the file URL.
                url = response.body().string();
              } catch (IOException e) {
                e.printStackTrace();
                showToastFailure("上传失败");
                // Returning here keeps the previous offerUrl, so a failed upload does not clear
                // the file that would be submitted.
                return;
              }
              // The new file is only stored locally; the server offer changes when setOffer
              // submits it.
              offerUrl = new FileUrl(finalFile.getName(), url);
              offerFile.setVisibility(View.VISIBLE);
              fileName.setText(finalFile.getName());
              showToastSuccess("上传成功");
            }
          }

          @Override
          public void onFailure(Call<ResponseBody> call, Throwable t) {
            Toast.makeText(SupplierOfferEditActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            Log.d(TAG, "onResponse: +++++++++" + t);
          }
        });
      } else showToastFailure("选择文件不可为0");
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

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
  public void iniData(Call<InquiryOfferShow> call, Response<InquiryOfferShow> response) {
    // The screen is marked successful even when the body is null, in which case the fields keep
    // their current contents.
    setUpState(State.SUCCESS);
    if (response.body() != null) {
      InquiryOfferShow.DataBean offer = response.body().getData();
      firstTime.setText(offer.getCreated_at());
      renewTime.setText(offer.getUpdated_at());
      inquiryName.setText(response.body().getInquiry().getTitle());

      offerFile.setVisibility(View.VISIBLE);
      pathName = offer.getOffer_url().getName();
      pathUrl = offer.getOffer_url().getUrl();
      fileName.setText(pathName);
      // offerUrl starts as the existing file, so the offer can be resubmitted without uploading a
      // new one.
      offerUrl = new FileUrl(pathName, pathUrl);
      priceEdit.setText(offer.getPrice());
      cycleEdit.setText(offer.getDay());
      remarkEdit.setText(offer.getRemark());
      // ifFile rebuilds the buttons for whichever mode edit currently holds, so a refresh while
      // editing stays in edit mode with the reloaded values.
      ifFile();
    }
  }


  @Override
  public void onNoticeError(Throwable t) {
    setUpState(State.ERROR);
    Log.d(TAG, "onNoticeError: +++++++++" + t);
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

  public static void start(Context context, String id) {
    Intent intent = new Intent(context, SupplierOfferEditActivity.class);
    // Prefixing with "" makes a null id arrive as the string "null".
    intent.putExtra("id", "" + id);
    context.startActivity(intent);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // With state at its initial 1, every touch first calls KeyBoardUtils.isSoftInputShow before
    // normal dispatch.
    if (state == 1) {
      KeyBoardUtils.isSoftInputShow(this);
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  protected int getRootViewResId() {
    return R.layout.activity_supplier_offer_edit;
  }

}
