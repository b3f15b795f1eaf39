/*
 * Scans a QR code with the camera and returns its text to the caller. A ZXingView reports to this
 * activity as its QRCodeView.Delegate. The camera and scanning start in onStart and stop in
 * onStop, and a successful decode puts the text into the "result" extra with RESULT_OK before
 * finishing. The light button toggles the flashlight, and onActivityResult also decodes an image
 * picked from the gallery.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Help.IconView;
import com.velreria.supplychain.Utils.MyApp;
import com.velreria.supplychain.Utils.getPhotoFromPhotoAlbum;

public class QRCodeActivity extends BaseActivity implements QRCodeView.Delegate, View.OnClickListener {

    private QRCodeView qrCodeView;
    private IconView openLight;
    private boolean light = false;
    private MyApp myApp;
    /**
     * Request code for the gallery pick started by OsPhoto.
     */
    static final int IMAGE = 1;
    private Handler handler;
    private Button openOs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        initView();
    }

    private void initView() {

        myApp = (MyApp) getApplication();
        qrCodeView = (ZXingView) findViewById(R.id.zxingview);
        // Scan results come back to this activity through onScanQRCodeSuccess.
        qrCodeView.setDelegate(this);
        openLight = (IconView) findViewById(R.id.open_light);
        openLight.setOnClickListener(this);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, QRCodeActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // A null result only shows a toast and leaves the screen open.
        if (result != null) {
            // vibrate records the text as the activity result before finish, and the flashlight is
            // closed so it is not left on.
            vibrate(result);
            qrCodeView.startSpot();
            qrCodeView.closeFlashlight();
            finish();
        } else {
            Toast.makeText(this, "无结果", Toast.LENGTH_LONG).show();
        }
    }

    private void vibrate(String data) {
        Message message = new Message();
        message.what = 1001;
        message.obj = data;
        // no handler is ever assigned in this activity: the code goes back as the result
        if (handler != null) {
            handler.sendMessage(message);
        }
        // Callers read the decoded text from the "result" extra of the returned intent.
        setResult(RESULT_OK, new Intent().putExtra("result", data));
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Camera, scan frame and scanning restart on every onStart, matching the stop in onStop,
        // so scanning resumes after the screen comes back from the background or the gallery.
        qrCodeView.startCamera();
        qrCodeView.showScanRect();
        qrCodeView.startSpot();
    }

    @Override
    protected void onStop() {
        // Releases the camera whenever the screen is no longer visible, including while the
        // gallery picker is open.
        qrCodeView.stopCamera();
        qrCodeView.closeFlashlight();
        light = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Lets the scanner release its resources before the activity is destroyed.
        qrCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.open_light:
                // light tracks taps on this button and is reset in onStop, where the flashlight is
                // closed.
                if (!light) {
                    qrCodeView.openFlashlight();
                    light = true;
                } else {
                    qrCodeView.closeFlashlight();
                    light = false;
                }
                break;
        }
    }

    private void OsPhoto() {
        // Limits the picker to images in the shared media store.
        Intent choosePictureIntent = new Intent(Intent.ACTION_PICK, null);
        choosePictureIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(choosePictureIntent, IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked, so any returned data is handled. Its URI is
        // turned into a file path by getPhotoFromPhotoAlbum.getRealPathFromUri and decoded, and a
        // found code arrives through onScanQRCodeSuccess just like a camera scan.
        if (data != null){
            String realPathFromUri = getPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
            qrCodeView.decodeQRCode(realPathFromUri);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
