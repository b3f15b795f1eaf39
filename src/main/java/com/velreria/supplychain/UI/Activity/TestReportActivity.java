/*
 * Lets the user finish production on an order by attaching a test report spreadsheet and ticking a
 * confirmation box. A template spreadsheet is downloaded into external storage, and progress goes
 * through downHandler to a popup built in showDown; once the file exists, the same button opens it
 * instead. The user then picks a .xls or .xlsx file, which is uploaded as multipart, and the
 * server's reply text becomes offerUrl. The create button sends offerUrl with the order id from
 * the launching intent and, on HTTP 201, returns a "state" extra of "ok" and closes. showDown must
 * run before any download, because downloadFile uses the popup and handler it creates.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Api;
import com.velreria.supplychain.Request.Data.FileUrl;
import com.velreria.supplychain.Request.DownloadListener;
import com.velreria.supplychain.Request.DownloadUtil;
import com.velreria.supplychain.UI.Help.IconButton;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.BooleanUtil;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.jurisdictionUtil;
import com.velreria.supplychain.Utils.FilesUtil.FileUtils;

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

public class TestReportActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "TestReportActivity";
    private IconButton download;
    private IconButton upload;

    /**
     * Name of the template file under /zm/file/ in external storage; ifFile both checks for it and
     * builds the open or download path from it.
     */
    private String pathName = "检测报告单模板.xls";
    /**
     * Source that downloadFile fetches the template from; the bytes are saved under pathName, not
     * under this URL's own file name.
     */
    private String pathUrl = "https://templates.example/模具装配检查表.xls";

    private LinearLayout offerFile;
    private ImageView fileImage;
    private TextView fileName;
    /**
     * Order id from the "id" intent extra, sent as inquiryFinish_id by finishProduction.
     */
    private String orderId;
    private AppCompatCheckBox checkBox;
    /**
     * Holds "true" or "false" as a string, mirroring the checkbox; it stays null until the box is
     * first toggled, and the create button treats null as unchecked.
     */
    private String isCheck;
    private Button createBtn;
    /**
     * Set only after a successful upload in onActivityResult; null means no report is attached
     * yet, which blocks the create button.
     */
    private FileUrl offerUrl;

    private PopupWindow popupWindow; //下载进度弹窗
    /**
     * Created in showDown; it receives what 1005 (progress percent in arg1) and what 1006
     * (download finished) from the download listener.
     */
    private Handler downHandler;
    private View popview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_submit);
        Intent intent = getIntent();
        if (intent != null)
            orderId = intent.getStringExtra("id");
        initView();
        // showDown must come before ifFile: the download listener that ifFile installs calls
        // downloadFile, which shows popupWindow and sends to downHandler, and both are created
        // here.
        showDown();
        ifFile();
    }

    private void initView() {
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        headerTitle.setText("完成生产");
        IconView back = (IconView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        download = findViewById(R.id.download);
        upload = findViewById(R.id.upload);
        upload.setOnClickListener(this);
        offerFile = findViewById(R.id.offer_file);
        fileImage = findViewById(R.id.image_file);
        fileName = findViewById(R.id.file_name);
        checkBox = findViewById(R.id.check_box);
        createBtn = findViewById(R.id.create_btn);
        createBtn.setOnClickListener(this);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    isCheck = "true";
                }else{
                    isCheck = "false";
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_left_in,R.anim.back_right_out);
                break;
            case R.id.create_btn:
                // The checks run in a fixed order before any request: a report must be uploaded
                // first (offerUrl set, with non-empty text), then the box must be ticked; each
                // failure shakes the control that still needs attention.
                if (offerUrl==null || offerUrl.toString().length()==0){
                    showToastFailure("请上传报告单");
                    YoYo.with(Techniques.Shake).duration(500).playOn(upload);
                }else{
                    if (isCheck == null || isCheck.equals("false")){
                        YoYo.with(Techniques.Shake).duration(500).playOn(checkBox);
                    }else{
                        finishProduction();
                    }
                }
                break;
            case R.id.upload:
                if (jurisdictionUtil.getPermission(this)) {
                    // Request code 1000 is matched in onActivityResult, and single-select mode
                    // means the result list holds one path.
                    new LFilePicker()
                            .withActivity(this)
                            .withRequestCode(1000)
                            .withMutilyMode(false)
                            .withFileFilter(new String[]{".xlsx", ".xls"})
                            .withNotFoundBooks("请选择文件")
                            .withStartPath("/storage/emulated/0/zm/file/")
                            .withTitle("选择文件")
                            .withChooseMode(true)
                            .withBackgroundColor("#2a4877") //背景颜色
                            .withIsGreater(false)
                            .withFileSize(102400000L) //指定文件大小
                            .start();
                }
                break;
        }
    }

    private void finishProduction() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("inquiryFinish_id", orderId);
        // The server receives offerUrl's string form, so whatever FileUrl.toString produces is the
        // payload.
        map.put("data", offerUrl.toString());
        Api api = RetrofitManager.getApi(this);
        Log.d(TAG, "onResponse: ++++++++" + map);
        api.finishProduction(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only 201 counts as success; any other status just hides the loading indicator
                // and leaves the screen open.
                if (response.code() == 201) {
                    showToastSuccess("上传成功");

                    Bundle bundle = new Bundle();
                    bundle.putString("state","ok");
                    // Callers detect success through the "state" extra equal to "ok", carried on
                    // this activity's own intent.
                    setResult(0,getIntent().putExtras(bundle));
                    finish();
                }
                hideLoading();
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "bindingPayAccount: ++++++++" + t);
                hideLoading();
            }
        });
    }

    private void ifFile() {
        // Both branches work on the same full path: the external storage root plus /zm/file/ plus
        // pathName.
        final String path = Environment.getExternalStorageDirectory().getPath() + "/zm/file/";
        final String strings = path + pathName;
        // Called again after a finished download (message 1006), which swaps the button from
        // download to open.
        if (BooleanUtil.isFileExit(pathName)) {
            download.setText(Html.fromHtml("&#xe757; 打开报告单模板"));
            download.setOnClickListener(view -> {
                if (jurisdictionUtil.getPermission(this)) {
                    FileUtils.openFileByPath(this, strings);
                    bgAlpha(1f);
                }
            });
        } else {
            download.setText(Html.fromHtml("&#xe631; 下载报告单模板"));
            download.setOnClickListener(view -> {
                if (jurisdictionUtil.getPermission(this)) {
                    downloadFile(pathUrl, strings);
                }
            });
        }
    }

    private void downloadFile(String url, String path) {
        // The popup is shown before the request starts and is dismissed by the handler on 1006 or
        // by onFail.
        popupWindow.showAtLocation(popview, Gravity.CENTER, 0, 0);
        bgAlpha(0.5f);

        DownloadUtil.download(url, path, new DownloadListener() {
            @Override
            public void onStart() {
                Log.i(TAG, "开始下载");
            }
            @Override
            public void onProgress(int progress) {
                Log.i(TAG, "正在下载" + progress);
                // Progress goes through downHandler, so the bar and percentage text are updated by
                // the handler, not inside the listener.
                Message message = new Message();
                message.what = 1005;
                message.arg1 = progress;
                downHandler.sendMessage(message);
            }
            @Override
            public void onFinish(String path) {
                Log.i(TAG, "下载完成");
                Message message = new Message();
                message.what = 1006;
                downHandler.sendMessage(message);
            }
            @Override
            public void onFail(String errorInfo) {
                Log.i(TAG, "下载失败" + errorInfo);
                // Uses post rather than a message code, so the popup is dismissed and the toast
                // shown on the handler's thread.
                downHandler.post(() -> {
                    popupWindow.dismiss();
                    showToastFailure("您未开启文件读取权限，请开启后重启软件");
                });
            }
        });
    }

    public void showDown() {
        WindowManager manager = this.getWindowManager();
        Display display = manager.getDefaultDisplay();
        popview = LayoutInflater.from(this).inflate(R.layout.down_popup, null, false);
        popupWindow = new PopupWindow(popview, 0, 0, false);
        // Multiplying by 10 and dividing by 10 leaves the value unchanged, so the popup covers the
        // full display; for example 1080 * 10 / 10 = 1080.
        popupWindow.setWidth(display.getWidth() * 10 / 10);
        popupWindow.setHeight(display.getHeight() * 10 / 10);
        // A fully transparent background; the dimming comes from bgAlpha and FLAG_DIM_BEHIND
        // instead.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.pop_animation);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //弹出窗体消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Passes 1f to bgAlpha whatever closed the popup, including a back press.
                bgAlpha(1f);
            }
        });
        final TextView textView = popview.findViewById(R.id.down_title);
        TextView textShow = popview.findViewById(R.id.text_show);
        final ProgressBar progressBar = popview.findViewById(R.id.progress_bar_h);
        textShow.setVisibility(View.GONE);
        //在主线程接收下载进度并更新界面
        downHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // arg1 is the raw value passed to onProgress and is shown as-is followed by %, so
                // 42 displays as "42%".
                if (message.what == 1005) {
                    progressBar.setProgress(message.arg1);
                    textView.setText(message.arg1 + "%");
                } else if (message.what == 1006) {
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
        // 1000 matches the picker request; a cancelled pick returns a code other than RESULT_OK
        // and is ignored.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            List<String> list = data.getStringArrayListExtra("paths");
            String toString = data.getStringExtra("path");
            // Only the first path is used, which matches the picker's single-select mode.
            File file = new File(list.get(0));
            // An empty file (length 0) is rejected before any upload; File.length also returns 0
            // when the path does not exist.
            if (file.length() > 0) {
                // The File returned by FileUtils.isFile, not the picked one, is what gets uploaded
                // and whose name is shown.
                final File finalFile = FileUtils.isFile(file,this);

                RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), finalFile);
                // ImageFile receives the file under the multipart field name "file", together with
                // a separate "offer" description part.
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", finalFile.getName(), requestFile);
                RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "offer");

                RetrofitManager.getNormalApi().ImageFile(description, part).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only 200 is handled; other statuses leave offerUrl unchanged and show
                        // nothing.
                        if (response.code() == 200) {
                            String result = null;
                            try {
                                result = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                showToastFailure("上传失败");
                                return;
                            }
                            // Reached only when the body was read, so result holds the server reply.
                            offerUrl = new FileUrl(finalFile.getName(), result);

                            // Showing offerFile with the file name marks the report as attached,
                            // and the now-set offerUrl unblocks the create button.
                            offerFile.setVisibility(View.VISIBLE);
                            fileName.setText(finalFile.getName());
                            showToastSuccess("上传成功");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast.makeText(TestReportActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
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
     * Adds no extras, so onCreate reads a null "id" and orderId stays null on this path.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TestReportActivity.class);
        context.startActivity(starter);
    }
}
