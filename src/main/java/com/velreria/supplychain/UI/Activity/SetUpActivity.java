/*
 * Settings screen that shows the cache size and lets the user clear it, open the version and
 * permission screens, and check for and install an app update. Tapping the update row spins the
 * rotation icon and asks the server for the latest version. If the server's version code is higher
 * than the installed one, the update popup built in onCreate is shown. Confirming it starts a
 * download while a second popup shows progress. Download callbacks reach the UI through
 * downHandler, which showDown creates before updateApp starts the download. installAPK opens the
 * file at the path that updateApp stored.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.velreria.supplychain.R;
import com.velreria.supplychain.Request.Data.AndroidVersion;
import com.velreria.supplychain.Request.DownloadListener;
import com.velreria.supplychain.Request.DownloadUtil;
import com.velreria.supplychain.UI.Help.BadgeView;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.APKVersionCodeUtils;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;
import com.velreria.supplychain.Utils.BaseUtil.StringUtil;
import com.velreria.supplychain.Utils.BaseUtil.UrlUtils;
import com.velreria.supplychain.Utils.Manager.DataCleanManager;
import com.mumu.dialog.MMAlertDialog;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 说明：设置页面
 */

public class SetUpActivity extends BaseActivity  implements View.OnClickListener {
    private static final String TAG = "SetUpActivity";
    private LinearLayout clean_data,update,jurisdiction;
    private LinearLayout version;
    private TextView mMtvGetCache;
    private String cacheSize;
    private Animation operatingAnim;
    /**
     * Update prompt built once in onCreate and reused for every check; the download popup is a
     * separate window kept in popupWindow and replaced on each download.
     */
    private PopupWindow VersionpopupWindow;
    private PopupWindow popupWindow;
    private LinearLayout cancle, updates;          //版本更新相关按钮
    private View view;
    private TextView nowVersion, newVersion, canceltext, update_list; //版本信息
    private BadgeView red_new;
    /**
     * Value of the "renew" intent extra; only 1 shows the red badge, and any other number hides
     * it.
     */
    private int renew;
    private IconView rotation;
    /**
     * Created in showDown on the main thread; message code 1005 carries the download percent in
     * arg1 and 1006 marks the download as done. It is null until the first download begins.
     */
    private Handler downHandler;
    /**
     * Local APK location, set by updateApp and read by installAPK, so installAPK depends on
     * updateApp having run first.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        initView();
        initVersionToast();
    }

    private void initView() {
        //主页面
        red_new = (BadgeView) findViewById(R.id.red_new);
        // Expects the launching intent to carry "renew" as a decimal string; Integer.parseInt
        // throws NumberFormatException if it is missing or not a number.
        renew = Integer.parseInt(getIntent().getStringExtra("renew"));
        Log.d(TAG, "initView: +++++++" + renew);
        if (renew == 1) {  //1
            red_new.setVisibility(View.VISIBLE);
        }else {
            red_new.setVisibility(View.GONE);
        }
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        headerTitle.setText("设置");
        IconView backBtn = (IconView) findViewById(R.id.back);
        backBtn.setVisibility(View.VISIBLE);

        clean_data = (LinearLayout) findViewById(R.id.clean_data);
        update = (LinearLayout) findViewById(R.id.update);
        version = (LinearLayout) findViewById(R.id.version);
        rotation = (IconView) findViewById(R.id.rotation);
        jurisdiction = (LinearLayout) findViewById(R.id.jurisdiction);

        update.setOnClickListener(this);
        clean_data.setOnClickListener(this);
        version.setOnClickListener(this);
        jurisdiction.setOnClickListener(this);
        mMtvGetCache = (TextView) findViewById(R.id.mtv_getCache);
        mMtvGetCache.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        // Errors while measuring the cache are only logged, so the label keeps its layout default.
        try {
            cacheSize = DataCleanManager.getTotalCacheSize(this);
            mMtvGetCache.setText(cacheSize);
            Log.d(TAG, "initView: ++++++++++++++1++" + cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }      //缓存

        // A linear interpolator keeps the spin at constant speed instead of the default easing.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotation);  //动画
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
    }


    @Override
    public void onClick(View view) {
        // The cache text view also registers this listener, but its id has no case here, so
        // tapping it falls to default and does nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                // Called after finish so this back transition replaces the default exit animation.
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                break;
            case R.id.clean_data:
                cleanData();
                break;
            case R.id.update:
                checkVersion();
                break;
            case R.id.version:
                Version();
                break;
            case R.id.jurisdiction:
                tojurisdiction();
                break;
            default:
                break;
        }
    }


    /**
     * 方法功能: 版本信息
     */
    private void Version() {
        startActivity(new Intent(this, VersionInfoActivity.class));
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * 方法功能: 清除缓存
     */
    private void cleanData() {
        MMAlertDialog.showDialog(SetUpActivity.this, "确认操作", "确定要清除缓存吗？", "取消", "确定", false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The cache is cleared first and its size is then measured again, so the label
                // shows what actually remains rather than assuming zero.
                DataCleanManager.clearAllCache(SetUpActivity.this);
                try {
                    String cacheSize = DataCleanManager.getTotalCacheSize(SetUpActivity.this);
                    mMtvGetCache.setText(cacheSize);
                    Log.d(TAG, "onClick: +++++++++++++1++" + cacheSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * 方法功能: 系统授权
     */
    private void tojurisdiction() {
        Intent intent = new Intent();
        intent.setClass(this, SystemAuthorsityActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * 方法功能:弹出升级选择框
     */
    private void initVersionToast() {
        Display dispaly = getWindowManager().getDefaultDisplay();
        view = LayoutInflater.from(this).inflate(R.layout.update_toast, null);
        // Created with zero size, then sized to the full display, e.g. 1080 * 10 / 10 = 1080
        // pixels wide. It is neither focusable nor outside-touchable, so only its cancel or update
        // buttons close it.
        VersionpopupWindow = new PopupWindow(view, 0, 0, false);
        VersionpopupWindow.setWidth(dispaly.getWidth() * 10 / 10);
        VersionpopupWindow.setHeight(dispaly.getHeight() * 10 / 10);
        VersionpopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        VersionpopupWindow.setAnimationStyle(R.style.pop_animation);
        VersionpopupWindow.setOutsideTouchable(false);
        VersionpopupWindow.setFocusable(false);

        // The popup's views are looked up once here and filled in by checkVersion each time a
        // newer version is found.
        nowVersion = (TextView) view.findViewById(R.id.now_version);
        newVersion = (TextView) view.findViewById(R.id.new_version);
        cancle = (LinearLayout) view.findViewById(R.id.cancle);
        updates = (LinearLayout) view.findViewById(R.id.update);
        canceltext = (TextView) view.findViewById(R.id.cancel_text);
        update_list = (TextView) view.findViewById(R.id.update_list);

        VersionpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() { //VersionpopupWindow消失以后
            }

        });
    }


    /**
     * 方法功能:版本对比并弹框
     */
    private void checkVersion() {
        // The icon spins until one of the two callbacks clears it, so it stops after both a
        // response and a network failure.
        rotation.startAnimation(operatingAnim); //转起来吧

        RetrofitManager.getNormalApi().getVersion()    //获取版本信息
                .enqueue(new Callback<AndroidVersion>() {//网络请求开始
                    @Override
                    public void onResponse(Call<AndroidVersion> call, Response<AndroidVersion> response) {
                        rotation.clearAnimation();  //请求结束停止动画
                        // The local name version shadows the version row field inside this
                        // callback.
                        AndroidVersion version = response.body();
                        Log.d(TAG, "onResponse: +++++++++++" + response.code());
                        // Only HTTP 201 is treated as an answer; any other code just stops the
                        // spinner and shows no message.
                        if (response.code() == 201) {
                            if (version != null &&
                                    version.getRes() != null) {
                                Log.d(TAG, "onResponse: +++++++++++" + version.getRes().getVersioncode());
                                Log.d(TAG, "onResponse: +++++++++++" + version.getRes().getVersioncode());
                                // Compares integer version codes. A remote 12 against an installed
                                // 11 opens the popup, while 11 against 11 falls to the "already
                                // latest" toast, as does an empty body.
                                if (version.getRes().getVersioncode() > APKVersionCodeUtils.getVersionCode(SetUpActivity.this)) {
                                    nowVersion.setText("V " + APKVersionCodeUtils.getVerName(SetUpActivity.this));   //本地
                                    newVersion.setText("V " + version.getRes().getVersionname());         //最新
                                    update_list.setText(version.getRes().getDes());                        //更新内容
                                    VersionpopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                                    bgAlpha(0.5f);  //设置背景透明度
                                    // Listeners are set again on every check that finds an update,
                                    // replacing the previous ones on the shared popup views.
                                    updates.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // updateApp opens the download popup before this line
                                            // dismisses the prompt.
                                            updateApp();
                                            VersionpopupWindow.dismiss();
                                        }
                                    });

                                    cancle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            bgAlpha(1f);  //设置背景透明度
                                            VersionpopupWindow.dismiss();
                                        }
                                    });
                                } else {
                                    showToastSuccess("当前已经是最新版了哦");
                                }
                            } else {
                                showToastSuccess("当前已经是最新版了哦");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AndroidVersion> call, Throwable t) {
                        Log.i(TAG, "onFailure+++++++" + t);
                        rotation.clearAnimation();  //网络出错停止动画
                    }
                });
    }

    /**
     * 方法功能: 应用的升级
     */

    private void updateApp() {
        showDown();
        // The APK is always fetched from the same relative path on the base URL and saved to the
        // same fixed file under the SD path.
        String appUrl = UrlUtils.getUrl() + "appandroid/supply.apk";
        path = StringUtil.getSDPath() + "/zm/apk/supply.apk";
        // All UI work from these callbacks goes through downHandler, either as messages or as a
        // posted runnable, so it runs on the thread that created the handler in showDown.
        DownloadUtil.download(appUrl, path, new DownloadListener() {
            @Override
            public void onStart() {
                Log.i(TAG, "开始下载");
            }

            @Override
            public void onProgress(int progress) {
                Log.i(TAG, "正在下载" + progress);
                Message msg1 = new Message();
                msg1.what = 1005;
                // arg1 carries the percent; 42 moves the bar to 42 and shows "42%" in the title.
                msg1.arg1 = progress;
                downHandler.sendMessage(msg1);

            }

            @Override
            public void onFinish(String path) {
                Log.i(TAG, "下载完成");
                //下载完成，去安装
                installAPK();
                Message msg2 = new Message();
                msg2.what = 1006;
                downHandler.sendMessage(msg2);
            }

            @Override
            public void onFail(String errorInfo) {
                Log.i(TAG, "下载失败" + errorInfo);
                // The update prompt was already dismissed when the download began, so closing the
                // download popup and restoring full alpha returns the screen to normal.
                downHandler.post(() -> {
                    popupWindow.dismiss();
                    bgAlpha(1f);
                    showToastFailure("您未开启文件读取权限，请开启后重启软件");
                });
            }
        });
    }
    /*
     * 方法功能: 下载的弹框
     */

    public void showDown() {
        // Builds a fresh full-screen download popup on each call and shows it at once; the dim
        // flag is applied to the activity window, not the popup.
        Display dispaly = getWindowManager().getDefaultDisplay();
        View DownViews = LayoutInflater.from(this).inflate(R.layout.down_popup, null);
        popupWindow = new PopupWindow(DownViews, 0, 0, false);
        popupWindow.setWidth(dispaly.getWidth() * 10 / 10);
        popupWindow.setHeight(dispaly.getHeight() * 10 / 10);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.pop_animation);
        popupWindow.showAtLocation(DownViews, Gravity.CENTER, 0, 0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);   //PopupWindow 显示时候全屏遮罩，透明度变暗
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }

        });

        //参数配置
        TextView down_title = (TextView) DownViews.findViewById(R.id.down_title);
        Button down_btn = (Button) DownViews.findViewById(R.id.down_btn);
        ProgressBar progressBar = (ProgressBar) DownViews.findViewById(R.id.progress_bar_h);
        // Handler() binds to the current thread's Looper, so this must be built on the main thread
        // before the download starts. Its messages update this popup's own progress bar, title and
        // button.
        downHandler = new Handler() {
            @Override  //必须重写handleMessage方法
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1005) {
                    progressBar.setProgress(msg.arg1);
                    down_title.setText(msg.arg1 + "%");
                } else if (msg.what == 1006) {
                    showToastSuccess("正在安装");
                    down_btn.setVisibility(View.VISIBLE);
                }

            }
        };
        // Lets the user open the installer again after the automatic launch, using the same stored
        // path.
        down_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                installAPK();
            }
        });
    }

    /**
     * 方法功能: 安装应用
     */
    protected void installAPK() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uses the path field, so this must run after updateApp has set it.
        File file = new File(path);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //7.0 使用 FileProvider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

}
