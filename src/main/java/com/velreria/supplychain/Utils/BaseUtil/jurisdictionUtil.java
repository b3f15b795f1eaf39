/*
 * Checks runtime permission groups, probes the microphone by recording, and leads the user to the
 * app's system settings page. The four group getters share request, which stops at the first
 * permission missing and asks for the whole group. The user's answer arrives later through the
 * activity's permission callback, so false means only "not granted yet". The dialog overload of
 * gotoAppDetailIntent calls the plain one from its click listener.
 */
package com.velreria.supplychain.Utils.BaseUtil;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mumu.dialog.MMAlertDialog;

/**
 * Permission checks. Each get* returns true when its permissions are granted, and otherwise asks
 * for them with the request code that BaseActivity.onRequestPermissionsResult handles (storage 150,
 * camera and storage 10, location 50, camera 200) and returns false.
 */
public class jurisdictionUtil {

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Camera alone is not enough here: getImg stays false until the storage pair is granted as
     * well.
     */
    private static final String[] IMAGE = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    public static boolean getPermission(Activity activity) {
        return request(activity, STORAGE, 150);
    }

    public static boolean getImg(Activity activity) {
        return request(activity, IMAGE, 10);
    }

    public static boolean getAddress(Activity activity) {
        return request(activity, LOCATION, 50);
    }

    public static boolean getCamera(Activity activity) {
        return request(activity, CAMERA, 200);
    }

    private static boolean request(Activity activity, String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // The whole group is asked for, not just the missing one; the system prompts only
                // for those still not granted.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the microphone can record: true when a recording can be started.
     */
    public static boolean isVoicePermission() {
        AudioRecord record = null;
        try {
            // 22050 Hz, mono, 16-bit. If the device rejects these, the size comes back as an error
            // code, the constructor then throws, and the catch turns that into false.
            int size = AudioRecord.getMinBufferSize(22050, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, 22050,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
            // Some devices refuse the microphone without throwing and leave the state stopped, so
            // the state is read rather than trusting startRecording.
            return record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
        } catch (Exception e) {
            return false;
        } finally {
            // This runs after the result is taken, so the microphone is freed for the real
            // recorder in every case.
            if (record != null) {
                record.release();
            }
        }
    }

    /**
     * Opens this app's page of the system settings.
     */
    public static void gotoAppDetailIntent(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Tells which permission (name) was refused for good and offers the settings page.
     */
    public static void gotoAppDetailIntent(final Activity activity, String name) {
        MMAlertDialog.showDialog(activity, "权限申请", "请在设置中开启" + name + "权限", "取消", "去设置",
                false, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        gotoAppDetailIntent(activity);
                    }
                });
    }
}
