/*
 * Checks and requests Android runtime permissions through EasyPermissions on behalf of one
 * context, which must be an Activity whenever a request is made. PermissionTask handles the
 * storage pair. PermissionTasks picks a permission array and request code from a string key. Each
 * request is made only when a matching has-check finds that not all permissions in the array are
 * granted.
 */
package com.velreria.supplychain.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.velreria.supplychain.R;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Holds no state besides the context, so one instance can serve repeated checks.
 */
public class PermissionUtil {
    //动态权限请求
    private Context mContext;
    /**
     * Request codes come back to the activity's permission callbacks and are the only way to tell
     * which request a result belongs to, so each group keeps its own value: 123, 124 and 1233 to
     * 1241.
     */
    private static final int RC_READ_STORAGE = 123;
    private static final int RC_QR_CODE = 124;
    /**
     * Same two permissions as STORAGE_GROUP, but requested under code 123 with the permission_read
     * rationale instead of 1241.
     */
    private static final String[] READ_AND_WRITE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //扫码权限
    private static final String[] QR_CODE_SCAN = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    //一次申请多个权限或权限组
    private static final int RC_FIRST_PERMISSIONS = 1233;//首次加载请求的权限
    private static final int RC_ALL_PERMISSIONS = 1234;
    private static final int RC_CAMERA_GROUP = 1235;
    private static final int RC_CONTACTS_GROUP = 1236;
    private static final int RC_LOCATION_GROUP = 1237;
    private static final int RC_MICROPHONE_GROUP = 1238;
    private static final int RC_PHONE_GROUP = 1239;
    private static final int RC_SMS_GROUP = 1240;
    private static final int RC_STORAGE_GROUP = 1241;


    /**
     * Has-checks work with any Context; the request paths cast it to Activity and so need an
     * Activity.
     */
    public PermissionUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Requests read and write storage under code 123 only if either one is missing.
     */
    public void PermissionTask() {
        if (!hasPermission()) {
            EasyPermissions.requestPermissions((Activity) mContext, mContext.getString(R.string.permission_read),
                    RC_READ_STORAGE, READ_AND_WRITE);
        }

    }

    /**
     * Keys match exactly and are case-sensitive; an unknown key does nothing, and a null key
     * throws NullPointerException because switching on a String calls its hashCode.
     */
    public void PermissionTasks(String type) {

        switch (type) {
            // Camera plus read storage, with the permission_QR rationale and code 124.
            case "QR_CODE_SCAN":
                if (!hasPermissionQR()) {
                    //扫描二维码
                    EasyPermissions.requestPermissions((Activity) mContext, mContext.getString(R.string.permission_QR),
                            RC_QR_CODE, QR_CODE_SCAN);
                }
                break;
            // FIRST_PERMISSIONS mixes storage, location and INTERNET; the whole array must be
            // granted for the has-check to pass.
            case "FIRST_PERMISSIONS":
                requestGroup(hasFIRST_PERMISSIONS(), RC_FIRST_PERMISSIONS, FIRST_PERMISSIONS);
                break;
            case "ALL_PERMISSIONS":
                requestGroup(hasALL_PERMISSIONS(), RC_ALL_PERMISSIONS, ALL_PERMISSIONS);
                break;
            // Camera uses its own rationale string resource, unlike the groups routed through
            // requestGroup, which share one English rationale.
            case "CAMERA_GROUP":
                if (!hasCAMERA_GROUP()){
                    EasyPermissions.requestPermissions((Activity) mContext, mContext.getString(R.string.permission_camera),
                            RC_CAMERA_GROUP, CAMERA_GROUP);
                }
                break;
            case "CONTACTS_GROUP":
                requestGroup(hasCONTACTS_GROUP(), RC_CONTACTS_GROUP, CONTACTS_GROUP);
                break;
            case "LOCATION_GROUP":
                requestGroup(hasLOCATION_GROUP(), RC_LOCATION_GROUP, LOCATION_GROUP);
                break;
            case "MICROPHONE_GROUP":
                requestGroup(hasMICROPHONE_GROUP(), RC_MICROPHONE_GROUP, MICROPHONE_GROUP);
                break;
            case "PHONE_GROUP":
                requestGroup(hasPHONE_GROUP(), RC_PHONE_GROUP, PHONE_GROUP);
                break;
            case "SMS_GROUP":
                requestGroup(hasSMS_GROUP(), RC_SMS_GROUP, SMS_GROUP);
                break;
            case "STORAGE_GROUP":
                requestGroup(hasSTORAGE_GROUP(), RC_STORAGE_GROUP, STORAGE_GROUP);
                break;
        }
    }

    /**
     * EasyPermissions.hasPermissions returns true only when every permission in the array is
     * granted; each has-method below applies it to one array.
     */
    public boolean hasFIRST_PERMISSIONS() {
        return EasyPermissions.hasPermissions(mContext, FIRST_PERMISSIONS);
    }

    public boolean hasALL_PERMISSIONS() {
        return EasyPermissions.hasPermissions(mContext, ALL_PERMISSIONS);
    }

    public boolean hasCAMERA_GROUP() {
        return EasyPermissions.hasPermissions(mContext, CAMERA_GROUP);
    }

    public boolean hasCONTACTS_GROUP() {
        return EasyPermissions.hasPermissions(mContext, CONTACTS_GROUP);
    }

    public boolean hasLOCATION_GROUP() {
        return EasyPermissions.hasPermissions(mContext, LOCATION_GROUP);
    }

    public boolean hasMICROPHONE_GROUP() {
        return EasyPermissions.hasPermissions(mContext, MICROPHONE_GROUP);
    }

    public boolean hasPHONE_GROUP() {
        return EasyPermissions.hasPermissions(mContext, PHONE_GROUP);
    }

    public boolean hasSMS_GROUP() {
        return EasyPermissions.hasPermissions(mContext, SMS_GROUP);
    }

    public boolean hasSTORAGE_GROUP() {
        return EasyPermissions.hasPermissions(mContext, STORAGE_GROUP);
    }

    /**
     * Checks the READ_AND_WRITE array that PermissionTask requests.
     */
    public boolean hasPermission() {
        return EasyPermissions.hasPermissions(mContext, READ_AND_WRITE);
    }

    /**
     * Both camera and read storage must be granted for this to return true.
     */
    public boolean hasPermissionQR() {
        return EasyPermissions.hasPermissions(mContext, QR_CODE_SCAN);
    }

    /**
     * The caller computes granted beforehand, so this method makes no check of its own and
     * requests the whole array when granted is false.
     */
    private void requestGroup(boolean granted, int requestCode, String[] perms) {
        if (!granted) {
            EasyPermissions.requestPermissions((Activity) mContext,
                    "This feature needs the requested permissions.", requestCode, perms);
        }
    }
    //危险权限
/*
    CONTACTS【联系人】
    READ_CONTACTS            读取联系人
    WRITE_CONTACTS        写入联系人
    GET_ACCOUNTS            访问账户
*/
    public static final String[] CONTACTS_GROUP={
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS,
    };

    //PHONE【手机】
    public static final String[] PHONE_GROUP = {
    /*   READ_PHONE_STATE            读取电话状态(IMEI等)，包含在来电的时候读取电话状态，*/
            Manifest.permission.READ_PHONE_STATE,
    /*   CALL_PHONE            拨打电话
    READ_CALL_LOG        读取通话记录
    WRITE_CALL_LOG        写入通话记录
    ADD_VOICEMAIL        添加语音信箱

    USE_SIP            访问SIP协议
    PROCESS_OUTGOING_CALLS    拨出电话时显示该电话号码的对话框*/


            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
            "com.android.voicemail.permission.ADD_VOICEMAIL",
            Manifest.permission.USE_SIP,
            Manifest.permission.PROCESS_OUTGOING_CALLS,


    };

    //LOCATION【地点】
    public  static final String[] LOCATION_GROUP  = {
 /*     ACCESS_COARSE_LOCATION        粗略访问（ACCESS_COARSE_LOCATION)、精准访问 (ACCESS_FINE_LOCATION)*/

            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,

    };

    //Camera
    public  static final String[] CAMERA_GROUP = {Manifest.permission.CAMERA};
       /* SMS【短信】
        SEND_SMS                发送短信
        RECEIVE_SMS            接收短信
        READ_SMS                阅读短信
        RECEIVE_WAP_PUSH        接收WAP PUSHI信息
        RECEIVE_MMS            接收彩信*/

    //SMS【短信】
    public  static final String[] SMS_GROUP = {
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_WAP_PUSH,
            Manifest.permission.RECEIVE_MMS,

    };
    //STORAGE【存储卡】
    //EXTERNAL_STORAGE 访问内置或者外置卡
    public static final String[] STORAGE_GROUP = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //Microphone
    public  static final String[] MICROPHONE_GROUP = {Manifest.permission.RECORD_AUDIO};

    //一次请求多个权限
    private static final String[] FIRST_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    //一次申请全部权限
    private static final String[] ALL_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,

            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};






}
