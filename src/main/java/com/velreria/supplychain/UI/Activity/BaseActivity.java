/*
 * Gives each screen a portrait, title-less window with a translucent status bar, and in onCreate
 * loads the token manager and the image and photo-pick setup, then registers with JMessageClient
 * for IM events, which onDestroy unregisters. A static counter shared by all subclasses turns
 * onStart/onStop pairs into app foreground and background hooks. IM events arrive through
 * onEventMainThread and onEvent: a login-state change clears the session and leads to
 * SessionActivity, and a notification tap opens MessageActivity. Subclasses also get loading and
 * toast helpers, a click lock that drops repeat launches until the next onResume, and
 * permission-denial handling keyed by request code.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;

import com.alibaba.ha.adapter.AliHaAdapter;
import com.alibaba.ha.protocol.crash.ErrorCallback;
import com.alibaba.ha.protocol.crash.ErrorInfo;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Utils.BaseUtil.TokenManager;
import com.velreria.supplychain.Utils.BaseUtil.UrlUtils;
import com.velreria.supplychain.Utils.BaseUtil.jurisdictionUtil;
import com.velreria.supplychain.Utils.MyApp;
import com.velreria.supplychain.Utils.StatusUtil.StatusBarUtil;
import com.velreria.supplychain.Utils.TestImageLoader;
import com.mumu.dialog.MMAlertDialog;
import com.mumu.dialog.MMLoading;
import com.mumu.dialog.MMToast;
import com.previewlibrary.ZoomMediaLoader;
import com.rain.crow.PhotoPick;
import com.rain.crow.PhotoPickOptions;

import java.io.File;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends AppCompatActivity implements EventListener {
    public static final String TAG = "BaseActivity";
    // 标识是否可以点击。
    boolean clickable = true;
    //初始化高德定位
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    //token管理
    public com.velreria.supplychain.Utils.BaseUtil.TokenManager mTokenManager;
    /** 声明 MMLoading 对象*/
    private MMLoading mmLoading;
    /**
     * 声明 MMToast 对象
     */
    private MMToast mmToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs only when UrlUtils.getUrl() returns the one address compared here. It attaches a
        // fixed custom info pair, installs a callback that returns the same pair for every error,
        // and reports one custom RuntimeException, so all of this happens on each activity
        // creation.
        if (UrlUtils.getUrl().equals("https://app.example/")){
            final String key = "key";
            final String value = "value";
            AliHaAdapter.getInstance().addCustomInfo(key, value);

            ErrorCallback cb = new ErrorCallback() {
                @Override
                public Map<String, String> onError(ErrorInfo info) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put(key, value);
                    return map;
                }
            };
            AliHaAdapter.getInstance().setErrorCallback(cb);
            AliHaAdapter.getInstance().reportCustomError(new RuntimeException("custom error"));
        }

        // Any exception from the setup steps below is caught and dropped, so if an earlier step
        // throws, the later steps do not run and fields such as mTokenManager stay null.
        try {
            super.onCreate(savedInstanceState);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制为竖屏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setStatusBar();
            // 隐藏标题栏
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // The token manager is built on the private "prefs" preferences; onEventMainThread
            // relies on it to delete the token.
            mTokenManager = TokenManager.getInstance(getSharedPreferences("prefs", Context.MODE_PRIVATE));
            /** 初始化图片加载器*/
            ZoomMediaLoader.getInstance().init(new TestImageLoader());   // 设置图片加载器
            PhotoPick.init(getApplicationContext(), getPhotoPickOptions(this));
            // Registering makes this activity receive the onEventMainThread and onEvent callbacks
            // below; onDestroy unregisters it.
            JMessageClient.registerEventReceiver(this);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // Ignores the caller's nonRoot value and always passes true, so the task moves back even
        // when this is not its root activity, and the activity is not finished.
        return super.moveTaskToBack(true);   // 返回不销毁该Activity
    }
    private void setStatusBar() {//状态栏样式设置
        // Fits-system-windows is turned on while translucency and text colour are applied, then
        // turned off again at the end, so the final state is off.
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        //一般的手机的状态栏文字和图标都是白色的, 可如果你的应用也是纯白色的, 或导致状态相文字看不清
        //所以如果你是这种情况,请使用以下代码, 设置状态使用深色文字图标风格, 否则可以选择性注释掉
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
    }

    /**
     * Static, so one count is shared by every BaseActivity subclass in the process. Example: A
     * starts (1, foreground hook), A opens B, B starts (2), A stops (1), B finishes and stops (0,
     * background hook). Moving between screens never reaches 0, because the new one starts before
     * the old one stops.
     */
    private static long startedActivityCount = 0;

    @Override
    protected void onStart() {
        super.onStart();
        startedActivityCount += 1;
        // Only the step from 0 to 1 counts as entering the foreground.
        if (startedActivityCount == 1) {
            applicationDidEnterForeground();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        startedActivityCount -= 1;
        // Reaching 0 means that no BaseActivity is started any more.
        if (startedActivityCount == 0) {
            applicationDidEnterBackground();
        }
    }

    //重写该方法，即可检测应用前后台
    protected void applicationDidEnterBackground() {
    }

    /**
     * Empty by default; subclasses override it to act when the shared count rises from 0 to 1.
     */
    protected void applicationDidEnterForeground() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a destroyed activity no longer gets IM
        // events.
        JMessageClient.unRegisterEventReceiver(this);
    }
    /**
     * Called on the main thread for login-state changes. Only user_logout and user_password_change
     * show a toast, but any reason leads to the logout steps below while this activity is not
     * finishing.
     */
    public void onEventMainThread(LoginStateChangeEvent event) {
        final LoginStateChangeEvent.Reason reason = event.getReason();
        if(reason== LoginStateChangeEvent.Reason.user_logout){
            showToastFailure("登录失效，重新登录");
        }else if(reason== LoginStateChangeEvent.Reason.user_password_change){
            showToastFailure("修改密码，重新登录");
        }
        if (!this.isFinishing()) {
            // Clears the session in three places: the IM login, the stored token and the push
            // alias (sequence 1).
            JMessageClient.logout();
            mTokenManager.deleteToken();
            JPushInterface.deleteAlias(this, 1);
            // The dialog is not cancelable, so the confirm button is the only way out.
            MMAlertDialog.showDialog(this, "注意", "登录已失效，请重新登录", null, "确定", false, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens SessionActivity from this activity, then finishes whatever activity
                    // MyApp.getActivity() returns, which may differ from this one.
                    SessionActivity.start(BaseActivity.this);
                    MyApp.getActivity().finish();
                    dialog.dismiss();
                }
            });
        }
    }
    /**
     * Static, so it can be built without an instance; onCreate passes the result to
     * PhotoPick.init.
     */
    public static PhotoPickOptions getPhotoPickOptions(Context context) {
        PhotoPickOptions options = new PhotoPickOptions();
        // Both paths sit under the external storage root: filePath is <root>/zm/ and imagePath is
        // <root>/zm/photo/. Each ends in a separator, so file names can be appended directly.
        options.filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "zm/";
        options.imagePath = options.filePath + "photo/";

        options.photoPickAuthority = "com.velreria.supplychain.provider";

        options.photoPickThemeColor = R.color.theme;

        return options;
    }

    /**
     * Only builds and configures the client. No listener is set and nothing here starts location,
     * so callers must do both after calling this.
     */
    public void initLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();

        // High-accuracy mode with the latest single fix and address lookup. The network timeout is
        // 20000 ms (20 s), and caching is off, so a cached fix is not returned.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true);

        mLocationOption.setHttpTimeOut(20000);
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * 调用 MMLoading.Builder() 方法，创建预加载动画对话框。
     */
    public void showLoading() {
        // Any loading dialog already held is dismissed and replaced, so only one is kept and
        // hideLoading closes the newest. It cannot be cancelled by back or an outside tap, so each
        // showLoading needs a matching hideLoading.
        if (mmLoading == null) {
            this.mmLoading = new MMLoading.Builder(BaseActivity.this)
                    .setMessage("加载中...")
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create();
        } else {
            mmLoading.dismiss();
            this.mmLoading = new MMLoading.Builder(BaseActivity.this)
                    .setMessage("加载中...")
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create();
        }
        mmLoading.show();
    }

    /**
     * 使用指定文字创建预加载动画对话框。
     */
    public void showLoading(String message) {
        // Same replace-then-show rule as showLoading(), but with the caller's message.
        if (mmLoading == null) {
            this.mmLoading = new MMLoading.Builder(BaseActivity.this)
                    .setMessage(message)
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create();
        } else {
            mmLoading.dismiss();
            this.mmLoading = new MMLoading.Builder(BaseActivity.this)
                    .setMessage(message)
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create();
        }
        mmLoading.show();
    }

    public void hideLoading() {
        // Does nothing when no dialog was ever created or the dialog is already hidden.
        if (mmLoading != null && mmLoading.isShowing()) {
            mmLoading.dismiss();
        }
    }

    /**
     * 调用 MMToast.Builder()方法，创建操作成功的 Toast 通知。
     */
    public void showToastSuccess(String message) {
        // The previous toast is cancelled before a new one is built, so rapid calls show only the
        // latest message.
        if (mmToast == null) {
            this.mmToast = new MMToast.Builder(BaseActivity.this)
                    .setMessage(message)
                    .setSuccess(true)
                    .create();
        } else {
            mmToast.cancel();
            this.mmToast = new MMToast.Builder(BaseActivity.this)
                    .setMessage(message)
                    .setSuccess(true)
                    .create();
        }
        mmToast.show();
    }

    /**
     * 创建操作失败的 Toast 通知。
     */
    public void showToastFailure(String message) {
        // Same as showToastSuccess but marked as a failure. Both share the mmToast field, so a
        // failure toast also cancels a pending success toast.
        if (mmToast == null) {
            this.mmToast = new MMToast.Builder(BaseActivity.this)
                    .setMessage(message)
                    .setSuccess(false)
                    .create();
        } else {
            mmToast.cancel();
            this.mmToast = new MMToast.Builder(BaseActivity.this)
                    .setMessage(message)
                    .setSuccess(false)
                    .create();
        }
        mmToast.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击了返回键或向左滑动
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always finishes with the reverse slide animation and returns true, so the
            // default back handling never runs; other keys fall through to the superclass.
            finish();
            overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onEvent(NotificationClickEvent event) {
        // Built from and started by the activity that MyApp.getActivity() returns, not necessarily
        // this one. CLEAR_TOP reuses a running MessageActivity by closing the activities above it,
        // and the message's target ID goes in the extra "key".
        Intent notificationIntent = new Intent(MyApp.getActivity(), MessageActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle ceshi = new Bundle();
        ceshi.putString("key", event.getMessage().getTargetID());
        notificationIntent.putExtras(ceshi);
        MyApp.getActivity().startActivity(notificationIntent);
    }

    /**
     * 是否可以启动一个新的 Activity
     */
    protected Boolean isClickable() {
        return clickable;
    }

    /**
     * 锁定跳转过程
     */
    protected void lockClick() {
        // Set by startActivityForResult and cleared only in onResume.
        clickable = false;
    }

    /**
     * 页面展示后，解除锁定
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Unlocks launches once this activity is back in front, for example after returning from
        // the screen it opened.
        clickable = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request code picks the label passed to jurisdictionUtil.gotoAppDetailIntent;
        // unknown codes are ignored.
        switch (requestCode) {
            case 150://检查
                // For each denied permission for which the system will no longer show a rationale,
                // the user is sent to the app's settings page. With several such denials, this
                // runs once per permission.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            jurisdictionUtil.gotoAppDetailIntent(this, "存储");
                        }
                    }
                }
                break;
            case 1:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            jurisdictionUtil.gotoAppDetailIntent(this, "存储,相机,地址");
                        }
                    }
                }
                break;
            case 10:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            jurisdictionUtil.gotoAppDetailIntent(this, "相机和存储");
                        }
                    }
                }
                break;
            case 50://检查
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            jurisdictionUtil.gotoAppDetailIntent(this, "位置");
                        }
                    }
                }
                break;
            case 200:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            jurisdictionUtil.gotoAppDetailIntent(this, "相机");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否能启动一个新的activity,如果可以就锁定防止连续点击打开新的
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {

        // A second launch before the next onResume is dropped without error, which stops a double
        // tap from opening two screens; its requestCode and options are lost with it.
        if (isClickable()) {
            lockClick();
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Pixel width of the default display, taken from the WindowManager of the given context.
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Pixel height of the default display, read the same way as the width.
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * Sets the alpha of the whole window: 0.5f dims it behind a popup and 1f restores it, as
     * BillActivity does when its month picker opens and closes.
     */
    public  void bgAlpha(float f) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = f;
        getWindow().setAttributes(attributes);
    }
}
