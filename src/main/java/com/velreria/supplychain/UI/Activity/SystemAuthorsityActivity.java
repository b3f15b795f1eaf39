/*
 * Shows whether the app holds each of six runtime permissions (notification, phone state, storage,
 * camera, location, microphone) and gives each row a click action. onResume re-runs every check,
 * so the row texts, colors and click listeners refresh whenever the screen comes back to the
 * front, including after a trip to system settings. A row that is not yet granted shows the
 * theme-colored 权限设置 label and, on click, requests its permission under its own request code. A
 * granted row shows 已允许 and hands the click to jurisdictionUtil.gotoAppDetailIntent.
 * onRequestPermissionsResult maps each request code back to its check method, so a grant
 * re-renders that row at once and a permanent denial is passed on to jurisdictionUtil with a label
 * naming the permission.
 */
package com.velreria.supplychain.UI.Activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.BaseUtil.jurisdictionUtil;
import com.mumu.dialog.MMAlertDialog;

import pub.devrel.easypermissions.EasyPermissions;

//系统权限界面
public class SystemAuthorsityActivity extends BaseActivity {

    /**
     * Each row layout receives the click listener, and its matching txt_ label receives the status
     * text and color; all are looked up once in initView, before any check writes to them.
     */
    private LinearLayout notice,phone,address,album,position,camera,sound_recording;
    private TextView txt_notice,txt_phone,txt_address,txt_album,txt_position,txt_camera,txt_sound_recording;

    private static final String TAG = "SystemAuthorsity";
    private IconView back;
    /**
     * Status text for a row whose permission is still missing; it is always paired with the theme
     * color.
     */
    private String Authorsity = "权限设置";
    /**
     * Status text for a granted row; it is always paired with the text_default color.
     */
    private String allow = "已允许";
    private String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_authorsity);
        initView();
        // initClick reads back, which initView has just looked up, so these two calls must keep
        // this order.
        initClick();
        Log.d(TAG, "onCreate: +++++++"+Build.VERSION.SDK_INT);
        //判断系统权限：api_26 为android8.0  api_23 为android6.0
    }

    //权限状态写在Onresume方法里
    @Override
    protected void onResume() {
        // Each check below rewrites its row's text, color and click listener, so a result changed
        // in system settings or in a denied dialog is shown whenever the activity resumes.
        super.onResume();

        //判断权限
        jurisdiction();
        //获取设备
        getPhone();
        //获取存储
        getPermission();
        //获取相机
        getCamera();
        //获取地址
        getAddress();
        //获取麦克风
        getSoundRecording();

    }

    /**
     * Must run before any check method, because every one of them writes to the fields set here.
     */
    private void initView(){
        TextView title = (TextView) findViewById(R.id.header_title);
        title.setText("系统权限");
        back = (IconView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        //通知
        notice = (LinearLayout) findViewById(R.id.notice);
        txt_notice = (TextView) findViewById(R.id.txt_notice);
        //手机
        phone = (LinearLayout) findViewById(R.id.phone);
        //地址
        address = (LinearLayout) findViewById(R.id.address);
        txt_address = (TextView) findViewById(R.id.txt_address);
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        //相册
        album = (LinearLayout) findViewById(R.id.album);
        txt_album = (TextView) findViewById(R.id.txt_album);
        //麦克风
        sound_recording = (LinearLayout) findViewById(R.id.sound_recording);
        txt_sound_recording = (TextView) findViewById(R.id.txt_sound_recording);
        //定位
        position = (LinearLayout) findViewById(R.id.position);
        txt_position = (TextView) findViewById(R.id.txt_position);
        //相机
        camera = (LinearLayout) findViewById(R.id.camera);
        txt_camera = (TextView) findViewById(R.id.txt_camera);

    }
    private void initClick(){
        back.setOnClickListener(view->{
            finish();
            overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
        });
    }
    private void getPhone(){
        // Below API 23 permissions are granted at install time, so no check runs and the row keeps
        // its layout text and gets no click listener.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // 检查是否获得了权限（Android6.0运行时权限）
            boolean tag = getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", "com.velreria.supplychain")== PackageManager.PERMISSION_GRANTED;
            if (tag) {
                //已经同意了
                txt_phone.setText(allow);
                txt_phone.setTextColor(getResources().getColor(R.color.text_default));
                // A granted permission cannot be revoked from inside the app, so the click goes to
                // gotoAppDetailIntent instead of asking again.
                phone.setOnClickListener(view->jurisdictionUtil.gotoAppDetailIntent(this));

            } else {
                //没有同意，那么同意权限
                txt_phone.setText(Authorsity);
                txt_phone.setTextColor(getResources().getColor(R.color.theme));
                phone.setOnClickListener(view->{
                    // Request code 250 ties this request to the phone case in
                    // onRequestPermissionsResult.
                    String[] PERMISSIONS_STORAGE = { "android.permission.READ_PHONE_STATE"};
                    // 申请一个（或多个）权限，并提供用于回调返回的获取码
                    ActivityCompat.requestPermissions(this,PERMISSIONS_STORAGE,250);
                });
            }

        }
    }


    private void getSoundRecording(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Unlike the other rows, the microphone state comes from jurisdictionUtil rather than
            // from a package manager or EasyPermissions check.
            if(jurisdictionUtil.isVoicePermission()){
                //已经同意
                txt_sound_recording.setText(allow);
                txt_sound_recording.setTextColor(getResources().getColor(R.color.text_default));
                sound_recording.setOnClickListener(view->jurisdictionUtil.gotoAppDetailIntent(this));

            }else{
                //没有同意，那么同意权限
                txt_sound_recording.setText(Authorsity);
                txt_sound_recording.setTextColor(getResources().getColor(R.color.theme));
                sound_recording.setOnClickListener(view->{
                    // Request code 200 ties this request to the microphone case in
                    // onRequestPermissionsResult.
                    String[] PERMISSIONS_STORAGE = { "android.permission.RECORD_AUDIO"};
                    // 申请一个（或多个）权限，并提供用于回调返回的获取码
                    ActivityCompat.requestPermissions(this,PERMISSIONS_STORAGE,200);
                });
            }
        }
    }

    private void getCamera(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // hasPermissions is true only when every listed permission is granted; only CAMERA is
            // listed here.
            if(EasyPermissions.hasPermissions(this,Manifest.permission.CAMERA)){
                //已经同意
                txt_camera.setText(allow);
                txt_camera.setTextColor(getResources().getColor(R.color.text_default));
                camera.setOnClickListener(view->jurisdictionUtil.gotoAppDetailIntent(this));

            }else{
                //没有同意，那么同意权限
                txt_camera.setText(Authorsity);
                txt_camera.setTextColor(getResources().getColor(R.color.theme));
                camera.setOnClickListener(view->{
                    // Request code 100 ties this request to the camera case in
                    // onRequestPermissionsResult.
                    String[] PERMISSIONS_STORAGE = { "android.permission.CAMERA"};
                    // 申请一个（或多个）权限，并提供用于回调返回的获取码
                    ActivityCompat.requestPermissions(this,PERMISSIONS_STORAGE,100);
                });
            }
        }
    }
    private void getAddress(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // The location row is judged by fine location alone.
            if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                //已经同意
                txt_address.setText(allow);
                txt_address.setTextColor(getResources().getColor(R.color.text_default));
                address.setOnClickListener(view->jurisdictionUtil.gotoAppDetailIntent(this));

            } else {
                //没有同意，那么同意权限
                txt_address.setText(Authorsity);
                txt_address.setTextColor(getResources().getColor(R.color.theme));
                address.setOnClickListener(view->{
                    // Request code 300 ties this request to the location case in
                    // onRequestPermissionsResult.
                    String[] PERMISSIONS_STORAGE = { "android.permission.ACCESS_FINE_LOCATION"};
                    // 申请一个（或多个）权限，并提供用于回调返回的获取码
                    ActivityCompat.requestPermissions(this,PERMISSIONS_STORAGE,300);
                });
            }
        }
    }
    /**
     * The storage status is shown on the album row and is based on WRITE_EXTERNAL_STORAGE alone.
     */
    private void getPermission(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // 检查是否获得了权限（Android6.0运行时权限）
            boolean tag = EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (tag) {
                //已经同意
                txt_album.setText(allow);
                txt_album.setTextColor(getResources().getColor(R.color.text_default));
                album.setOnClickListener(view->jurisdictionUtil.gotoAppDetailIntent(this));

            } else {
                //没有同意，那么同意权限
                txt_album.setText(Authorsity);
                txt_album.setTextColor(getResources().getColor(R.color.theme));
                album.setOnClickListener(view->{
                    // Request code 50 ties this request to the storage case in
                    // onRequestPermissionsResult.
                    String[] PERMISSIONS_STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        // 申请一个（或多个）权限，并提供用于回调返回的获取码
                    ActivityCompat.requestPermissions(this,PERMISSIONS_STORAGE,50);
                });
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each case loops over grantResults; a single-permission request gives one pass, and an
        // empty array, as when the request is interrupted, does nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The codes match those passed in the check methods: 50 storage, 100 camera, 200
        // microphone, 250 phone, 300 location.
        switch(requestCode) {
            case 50:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        // Re-running the check switches the row to 已允许 and moves its click handler
                        // to gotoAppDetailIntent.
                        getPermission();
                    } else {
                        // After a denial, shouldShowRequestPermissionRationale is false when the
                        // system will no longer show the dialog, for example after "don't ask
                        // again", so only then is the user handed on with a label. When it is true
                        // nothing happens, and the row stays clickable for another request.
                        boolean b = ActivityCompat.shouldShowRequestPermissionRationale(this,permissions[i]);
                        if(!b){
                            jurisdictionUtil.gotoAppDetailIntent(this,"存储");
                            // Permission Denied
                        }
                    }
                }
                break;
            case 100:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        getCamera();
                    } else {
                        // Example: a camera request denied with "don't ask again" gives
                        // grantResults[0] DENIED and a rationale of false, so
                        // gotoAppDetailIntent(this, "相机") runs.
                        boolean b = ActivityCompat.shouldShowRequestPermissionRationale(this,permissions[i]);
                        if(!b){
                            jurisdictionUtil.gotoAppDetailIntent(this,"相机");
                            // Permission Denied
                        }
                    }
                }
                break;
            case 300:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        getAddress();
                    } else {
                        boolean b = ActivityCompat.shouldShowRequestPermissionRationale(this,permissions[i]);
                        if(!b){
                            jurisdictionUtil.gotoAppDetailIntent(this,"地址");
                            // Permission Denied
                        }
                    }
                }
                break;
            case 200:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        getSoundRecording();
                    } else {
                        boolean b = ActivityCompat.shouldShowRequestPermissionRationale(this,permissions[i]);
                        if(!b){
                            jurisdictionUtil.gotoAppDetailIntent(this,"麦克风");
                            // Permission Denied
                        }
                    }
                }
                break;
            case 250:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        getPhone();
                    } else {
                        boolean b = ActivityCompat.shouldShowRequestPermissionRationale(this,permissions[i]);
                        if(!b){
                            jurisdictionUtil.gotoAppDetailIntent(this,"手机");
                            // Permission Denied
                        }
                    }
                }
                break;

            // Codes this activity never issues are ignored.
            default:
                break;
        }
    }

    //判断系统权限
    private void jurisdiction(){
        // Below API 23 the notification row is left as the layout defines it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManagerCompat notification = NotificationManagerCompat.from(this);
            // areNotificationsEnabled reflects the app-level notification switch, not a runtime
            // permission, so the result never comes back through onRequestPermissionsResult and is
            // refreshed only on resume.
            boolean isOpened = notification.areNotificationsEnabled();

            if(!isOpened){
                txt_notice.setText(Authorsity);
                txt_notice.setTextColor(getResources().getColor(R.color.theme));
                // While notifications are off, the row opens a confirm dialog rather than going
                // straight to settings.
                notice.setOnClickListener(view->showPopupWindow());
                //如果没有开启那么开启
            }else {
                //开启
                txt_notice.setText(allow);
                txt_notice.setTextColor(getResources().getColor(R.color.text_default));
                // Once notifications are on, the click goes to the label-taking overload with 通知.
                notice.setOnClickListener(view-> jurisdictionUtil.gotoAppDetailIntent(this,"通知"));
            }
        }
    }
    //提示是否开启连接或监听
    public void showPopupWindow() {
        // Cancel only dismisses. 去设置 dismisses, builds a settings Intent suited to the running API
        // level and starts it.
        MMAlertDialog.showDialog(this, "提示", "请在“通知”中打开通知权限", "取消", "去设置", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent =new Intent();
                        // The branches are tried top down and each SDK level takes the first
                        // match. API 26 and up use the public EXTRA_APP_PACKAGE extra, 21 to 25
                        // use the app_package and app_uid extras, and 19 opens the app details
                        // page. Example: API 20 fails the first three tests and lands in the last
                        // branch, which also opens app details.
                        if (Build.VERSION.SDK_INT >= 26) {
                            //8.0及以上
                            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                        } else if (Build.VERSION.SDK_INT >= 21) {
                            //5.0及以上
                            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra("app_package", getPackageName());
                            intent.putExtra("app_uid", getApplicationInfo().uid);
                        } else if (Build.VERSION.SDK_INT == 19) {
                            //4.4
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                        } else if (Build.VERSION.SDK_INT >= 15) {
                            //4.0
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                        }
                        startActivity(intent);
                    }
                });
    }



    /**
     * Static entry point that needs only a Context; no extras are passed.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SystemAuthorsityActivity.class));
    }
}
