/*
 * Shows a 3D drawing page in a WebView and holds helpers that download a file behind a progress
 * popup and open it with another app. initView reads the path extra, binds the header views and
 * calls Newcont, which loads UrlUtils.getUrl() plus "threed" plus that path and hides the loading
 * indicator once progress reaches 100. The set_up icon opens a bottom popup built by setPopWindow
 * and setSubView. shoown builds a progress popup and the downHandler that updateApp feeds with
 * progress and completion messages, so shoown must run before updateApp. MyAsyncTask instead
 * downloads through downFile and opens the saved file through openFile.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.DownloadListener;
import com.velreria.supplychain.Request.DownloadUtil;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.UrlUtils;
import com.velreria.supplychain.Utils.FilesUtil.FileUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebViewActivity extends BaseActivity {
    private WebView mwebview;
    private static final String TAG = "WebViewActivity";
    private IconView set_up;
    private LinearLayout no_more;
    private TextView no_more_text;
    private IconView no_more_img;
    private PopupWindow mPopupWindow;
    private PopupWindow popupWindow;
    /**
     * Suffix taken from the launching intent's path extra and appended to the base URL in Newcont;
     * if the extra is absent it is null and the concatenation appends the text null.
     */
    private String path;
    private Handler downHandler;
    /**
     * Full path of the last file downFile saved; the completion handler and onPostExecute read it
     * to open that file.
     */
    private String Filepath;
    /**
     * Replaced in Newcont with UrlUtils.getUrl() plus threed before the page load uses it.
     */
    private String pdf_path = "https://files.example/threed";
    private View mBack;
    private TextView header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initView();
    }

    protected void initView() {
        path = getIntent().getStringExtra("path");
        mBack = findViewById(R.id.back);
        mBack.setVisibility(View.VISIBLE);
        header = findViewById(R.id.header_title);
        header.setText("3D图纸");
        set_up = findViewById(R.id.set_up);
        no_more = findViewById(R.id.no_more);
        no_more_text = findViewById(R.id.no_more_text);
        no_more_img = findViewById(R.id.no_more_img);
        no_more_img.setText(Html.fromHtml("&#xe6d7;"));

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
            }
        });
        mwebview = findViewById(R.id.privacy_policy_content);
        // Runs only after mwebview is bound on the line before, since Newcont configures it
        // directly.
        Newcont();
        set_up.setOnClickListener(v -> {
            setPopWindow();
        });
    }

    public void Newcont() {
        // showLoading here and the matching hideLoading in onProgressChanged come from
        // BaseActivity.
        showLoading("加载中");
        mwebview.setHorizontalScrollBarEnabled(false);
        mwebview.setVerticalScrollBarEnabled(false);
        mwebview.getSettings().setBlockNetworkImage(false);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mwebview.setWebViewClient(new WebViewClient());
        mwebview.getSettings().setJavaScriptEnabled(true);
        mwebview.getSettings().setSupportZoom(true);
        mwebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mwebview.getSettings().setAllowFileAccessFromFileURLs(false);
        // Example: if getUrl() returns base/ and path is ?id=5, the WebView loads
        // base/threed?id=5; the base must end with a slash for threed to form its own segment.
        pdf_path=UrlUtils.getUrl()+"threed";
        Log.d(TAG, "Newcont: +++++++++++" + (pdf_path + path));
        mwebview.loadUrl(pdf_path + path);

        mwebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Progress runs from 0 to 100, and only the final value hides the indicator.
                if (newProgress == 100) {
                    hideLoading();
                }
            }
        });
    }


    private void setPopWindow() {
        // Inflated fresh on each tap, so the listeners set in setSubView bind to the new view.
        View contentView = LayoutInflater.from(this).inflate(R.layout.template_save_img, null);
        setSubView(contentView);
        bgAlpha(0.4f);
        // Full width with content height, anchored at the bottom of webview_lin below.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOnDismissListener(() -> bgAlpha(1f));
        mPopupWindow.setOutsideTouchable(true);
        // Focusable and outside-touchable, so a tap outside dismisses the popup and the dismiss
        // listener restores bgAlpha to 1f.
        mPopupWindow.setFocusable(true);
        if (mPopupWindow.isShowing()) { // 是否处于显示状态 true 显示 false 未显示
            mPopupWindow.dismiss();
            bgAlpha(1.0f);
        }
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        View showView = findViewById(R.id.webview_lin);
        //在底部居中显示
        mPopupWindow.showAtLocation(showView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    private void setSubView(View mView) {
        TextView mTextView = mView.findViewById(R.id.tv_save_photo);
        TextView cancel = mView.findViewById(R.id.tv_cancel);
        // Cancel closes the popup; the dismiss listener set in setPopWindow also applies
        // bgAlpha(1f).
        cancel.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            bgAlpha(1.0f);
        });
        String dir = Environment.getExternalStorageDirectory().getPath() + "/zm/file/";
    }

    public void shoown() {
        Display d = getWindowManager().getDefaultDisplay();
        View view = LayoutInflater.from(this).inflate(R.layout.down_popup, null);
        // Created at zero size and not focusable, then sized to the full display below, e.g. 1080
        // x 2340 px stays 1080 x 2340 after the *10/10.
        popupWindow = new PopupWindow(view, 0, 0, false);
        popupWindow.setWidth(d.getWidth() * 10 / 10);
        popupWindow.setHeight(d.getHeight() * 10 / 10);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.pop_animation);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Dims to 0.5f while the progress popup shows; the dismiss listener sets 1f again.
        bgAlpha(0.5f);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
        TextView textView = view.findViewById(R.id.down_title);
        TextView textShow = view.findViewById(R.id.text_show);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar_h);
        textShow.setVisibility(View.GONE);

        // Handler() binds to the looper of the thread calling shoown, so when that is the main
        // thread the download callbacks, which only post messages here, get their view updates run
        // on it.
        downHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 1005 carries the percentage in arg1, shown e.g. as 42%; 1006 marks completion,
                // closes the popup and opens the file at Filepath.
                if (msg.what == 1005) {//下载进度
                    progressBar.setProgress(msg.arg1);
                    textView.setText(msg.arg1 + "%");
                } else if (msg.what == 1006) {//下载完成pop
                    showToastSuccess("下载完成");
                    popupWindow.dismiss();
                    bgAlpha(1f);
                    openFile(new File(Filepath));
                }

            }
        };

    }

    /**
     * Requires setPopWindow to have created mPopupWindow and shoown to have created downHandler,
     * because it dismisses the first and the listener posts to the second.
     */
    private void updateApp(String path, String dir) {
        mPopupWindow.dismiss();
        DownloadUtil.download(path, dir, new DownloadListener() {
            @Override
            public void onStart() {
                Log.i(TAG, "开始下载");
            }

            @Override
            public void onProgress(int currentLength) {
                Log.i(TAG, "正在下载" + currentLength);
                // Progress is wrapped as a 1005 message, so the view update happens on the
                // handler's thread rather than the download callback's.
                Message message = new Message();
                message.what = 1005;
                message.arg1 = currentLength;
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
                // Every failure shows the storage-permission message, whatever errorInfo says.
                showToastFailure("您未开启文件读取权限，请开启后重启软件");
            }
        });
    }

    /**
     * Runs downFile with pdf_path on a background thread, ignoring its params and returning null;
     * onPostExecute then runs on the main thread.
     */
    private class MyAsyncTask extends AsyncTask<String, Void, File> {
        @Override
        protected File doInBackground(String... params) {
            downFile(pdf_path);
            return null;
        }

        @Override
        protected void onPostExecute(File file) {
            // Relies on downFile having set Filepath, which happens only after a 200 response.
            mPopupWindow.dismiss();
            bgAlpha(1f);
            showToastSuccess("下载完成");
            openFile(new File(Filepath));
        }
    }

    /**
     * Fetches path with GET, buffers the whole body in memory, then writes it under /zm/file/ on
     * external storage, named by the last URL segment.
     */
    private void downFile(String path) {
        // Every exception inside, from connecting to writing, is caught and ignored, so callers
        // can only tell success by whether Filepath changed.
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            //设置访问方法为"GET"
            conn.setRequestMethod("GET");
//如果是get方法，true 代表可以从服务器获取数据，不能用于上传
            conn.setDoInput(true);
//表示不能使用post方法向服务器上传数据，只能用get方法从服务器获取数据
            conn.setDoOutput(false);
//不使用缓存
            conn.setUseCaches(false);
//5秒连接超时
            conn.setConnectTimeout(5000);
//5秒读取超时
            conn.setReadTimeout(5000);
//连接
            conn.connect();
            // Only a 200 response is saved; any other code writes nothing and leaves Filepath as
            // it was.
            if (conn.getResponseCode() == 200) {
//保存文件
//从服务器获取网络文件时，采用从网络输入流中获取数据。
                InputStream inputStream = conn.getInputStream();
//字节数组（1字节大小）
                byte[] bytes = new byte[1];
//建立字节数组缓存输出流
                ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream
                        (arrayOutputStream);
//每次读取bytes数组大小的数据，n为读取的数据大小
                for (int n = inputStream.read(bytes); n > 0; n = inputStream.read(bytes)) {
//向字节数组缓存输出流中写入数据
                    bufferedOutputStream.write(bytes);
                }
                // Closing flushes the buffered stream into arrayOutputStream before its bytes are
                // taken below.
                bufferedOutputStream.close();

                String destFileDir = Environment.getExternalStorageDirectory() + "/zm/file/";
                // Example: .../docs/part.pdf yields part.pdf as the last element; a path ending in
                // a slash yields the directory name, because split drops trailing empty strings.
                String[] split = path.split("/");
                String destFileName = split[split.length - 1];//文件名
                Filepath = destFileDir + destFileName;
                // FileOutputStream needs the /zm/file/ directory to exist; if the open fails, the
                // exception ends in the catch with nothing saved.
                File destfile = new File(Filepath);
//从字节数组缓存输出流中取出数据，通过IO流写到文件中
                FileOutputStream fileOutputStream = new FileOutputStream(destfile);
//向文件中写入数据
                fileOutputStream.write(arrayOutputStream.toByteArray());
                fileOutputStream.close();
//断开连接
                conn.disconnect();
            }
        } catch (Exception e) {

        }
    }

    private void openFile(File file) {
        Intent intent = new Intent();
        // The MIME type from FileUtils lets the system pick an app that can view this kind of
        // file.
        String type = FileUtils.getMIMEType(file);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The authority is the package name plus .provider and must match a declared
            // FileProvider, or getUriForFile throws.
            Uri apkUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            intent.setDataAndType(apkUri, type);
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
        startActivity(intent);
    }

    /**
     * Starts the screen without a path extra, so initView reads path as null.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, WebViewActivity.class));
    }
}
