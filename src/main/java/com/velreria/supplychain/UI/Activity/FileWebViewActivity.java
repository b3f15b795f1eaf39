/*
 * Displays a document URL from the "path" extra in a WebView and lets the user download it to, or
 * open it from, the zm/file folder under external storage. The settings button opens a bottom menu
 * built by setSubView, which checks for an existing file named after the "name" extra. If one
 * exists, the menu item opens it through openFile; otherwise updateApp dismisses the menu, shows a
 * progress popup via showDown and starts DownloadUtil. Download callbacks report back through
 * downHandler as messages 1005 (progress) and 1006 (finished), so showDown must run, creating the
 * handler, before the download starts.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import com.velreria.supplychain.Utils.BaseUtil.BooleanUtil;
import com.velreria.supplychain.Utils.FilesUtil.FileUtils;

import java.io.File;

public class FileWebViewActivity extends BaseActivity {

    private View mBack;
    private TextView header;
    private WebView mwebview;
    /**
     * From the "name" extra; used as the header, the placeholder text and the local file name of
     * the download.
     */
    private String name;
    private String path;
    private IconView set_up;
    private Handler downHandler;
    private PopupWindow popupWindow;
    private LinearLayout no_more;
    private IconView no_more_img;
    private TextView no_more_text;
    private PopupWindow mPopupWindow;
    /**
     * URL from the "path" extra that the WebView loads and DownloadUtil fetches; it replaces the
     * "" default whenever an intent is present.
     */
    private String pdf_path = "";
    private static final String TAG = "FileWebViewActivity";
    /**
     * Target of both the download and the open action, rebuilt each time the menu is built.
     */
    private String Filepath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initView();
    }

    protected void initView() {
        Intent intent = getIntent();
        // name and pdf_path keep their defaults (null and "") when there is no intent.
        if (intent != null) {
            name = intent.getStringExtra("name");
            pdf_path = intent.getStringExtra("path");

        }
        mBack = findViewById(R.id.back);
        mBack.setVisibility(View.VISIBLE);
        header = findViewById(R.id.header_title);
        header.setText(name);
        set_up = findViewById(R.id.set_up);
        set_up.setVisibility(View.VISIBLE);
        no_more = findViewById(R.id.no_more);
        no_more_text = findViewById(R.id.no_more_text);
        no_more_img = findViewById(R.id.no_more_img);
        no_more_text.setText(name);
        no_more_img.setText(Html.fromHtml("&#xe6d7;"));
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
            }
        });
        mwebview = findViewById(R.id.privacy_policy_content);
        set_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPopWindow();
            }
        });
        Newcont();
    }

    public void Newcont() {
        showLoading("加载中");
        mwebview.setHorizontalScrollBarEnabled(false);//水平不显示
        mwebview.setVerticalScrollBarEnabled(false); //垂直不显示
        mwebview.getSettings().setBlockNetworkImage(false);
        // A bare WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mwebview.setWebViewClient(new WebViewClient());
        mwebview.getSettings().setJavaScriptEnabled(true);//是否使用js
        mwebview.getSettings().setSupportZoom(true);//是否缩放
        mwebview.getSettings().setBuiltInZoomControls(true);//设置显示隐藏控件
        mwebview.getSettings().setDisplayZoomControls(true);//是否显示缩放控件
        // Pages loaded from file URLs get no access to other origins or other file URLs, even with
        // JavaScript enabled above.
        mwebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mwebview.getSettings().setAllowFileAccessFromFileURLs(false);
        mwebview.loadUrl(pdf_path);
        mwebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hides the loading indicator once the page reports full progress.
                if (newProgress == 100) {
                    hideLoading();
                }
            }
        });
        hideLoading();
    }





    private void setPopWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.template_save_img, null);
        //设置popupwindow布局
        setSubView(contentView);
        //设置半透明
        bgAlpha(0.4f);
        //设置菜单显示的模式
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Restores full opacity however the menu closes, including taps outside it, which the
        // outside-touchable and focusable settings allow.
        mPopupWindow.setOnDismissListener(() -> {
            bgAlpha(1f);
        });
        //设置菜单可点击
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            bgAlpha(1f);
        }
        //设置弹出和隐藏的动画
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        //显示popupwindow
        mPopupWindow.showAtLocation((View) findViewById(R.id.webview_lin), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //设置popupwindow布局
    private void setSubView(View view) {
        TextView save_photo = (TextView) view.findViewById(R.id.tv_save_photo);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener((v) -> {
            mPopupWindow.dismiss();
            bgAlpha(1f);
        });
        String path  = Environment.getExternalStorageDirectory().getPath()+"/zm/file/";
        // Built from the "name" extra, so the existence check and the download target refer to the
        // same path in zm/file.
        Filepath = path+name;
        // Decided anew on each menu opening, so a download finished since the last opening turns
        // the item into the open action next time.
        if (BooleanUtil.isFileExit(name)){
            save_photo.setText("打开回执单");
            save_photo.setOnClickListener((View v) -> {
                openFile(new File(Filepath));
                mPopupWindow.dismiss();
                bgAlpha(1f);
            });
        }else {
            save_photo.setText("下载回执单");
            save_photo.setOnClickListener((View v) -> {
                // Only starts the download; updateApp dismisses this menu before the progress
                // popup appears.
                updateApp(pdf_path,Filepath);
            });
        }


    }
    public void showDown(){
        Display display = getWindowManager().getDefaultDisplay();
        final View view = LayoutInflater.from(FileWebViewActivity.this).inflate(R.layout.down_popup, null);
        popupWindow = new PopupWindow(view, 0, 0, false);
        // Integer arithmetic keeps the full size, e.g. 1080 * 10 / 10 = 1080, so the popup covers
        // the whole display.
        popupWindow.setWidth(display.getWidth() * 10 / 10);
        popupWindow.setHeight(display.getHeight() * 10 / 10);
        // Fully transparent background, so only the inflated layout is drawn over the dimmed
        // activity.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.pop_animation);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        bgAlpha(0.5f);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
        TextView down_title = (TextView) view.findViewById(R.id.down_title);
        TextView textShow = (TextView) view.findViewById(R.id.text_show);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_h);
        textShow.setVisibility(View.GONE);
        // Created on the thread running showDown, the UI thread here, so progress and completion
        // arriving from the download are applied to views on that thread.
        downHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 1005 carries the reported value in arg1, used both as the bar value and as the
                // label with a % suffix; 1006 closes the popup after a success toast.
                if (msg.what==1005){
                    progressBar.setProgress(msg.arg1);
                    down_title.setText(msg.arg1+"%");
                }else if (msg.what==1006){
                    showToastSuccess("下载完成");
                    popupWindow.dismiss();
                    bgAlpha(1f);
                }
            }
        };


    }
    private void updateApp(String image,String path) {
        mPopupWindow.dismiss();
        // Must come before download, since the callbacks below send to downHandler, which showDown
        // creates.
        showDown();
        String imageurl = image;
        DownloadUtil.download(imageurl, path, new DownloadListener() {
            @Override
            public void onStart() {
                Log.i(TAG, "开始下载");
            }

            @Override
            public void onProgress(int currentLength) {
                Log.i(TAG, "正在下载" + currentLength);
                Message message= new Message();
                message.what= 1005;
                message.arg1=currentLength;
                downHandler.sendMessage(message);
            }

            @Override
            public void onFinish(String path) {
                Log.i(TAG, "下载完成");
                Message message= new Message();
                message.what= 1006;
                downHandler.sendMessage(message);
            }

            @Override
            public void onFail(String errorInfo) {
                Log.i(TAG, "下载失败" + errorInfo);
                // Posted to the handler so the popup is dismissed on the UI thread; the toast asks
                // the user to enable file-read permission whatever errorInfo says.
                downHandler.post(() -> {
                    popupWindow.dismiss();
                    showToastFailure("您未开启文件读取权限，请开启后重启软件");
                });
            }
        });

    }
    private void openFile(File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String Type = FileUtils.getMIMEType(file);
        // On Android N and later the file goes out as a FileProvider content URI with read and
        // write grants, before that as a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            intent.setDataAndType(uri, Type);
        } else {
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, Type);
        }
        startActivity(intent);
    }

    private void pdf() {}

}
