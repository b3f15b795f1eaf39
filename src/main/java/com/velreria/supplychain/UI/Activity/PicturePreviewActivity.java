/*
 * Shows one image full screen and lets the user save it to shared storage. The image address comes
 * from the "url" intent extra, and Glide loads it into a zoomable PhotoView. A tap closes the
 * screen, and a long press opens a bottom popup. The popup's save action reloads the same address
 * as a Bitmap and hands it to saveToSystemGallery, which writes a JPEG, asks the media scanner to
 * index it and closes the popup. bgAlpha(0.4f) is called when the popup opens, and bgAlpha(1f) on
 * each way it closes.
 */
package com.velreria.supplychain.UI.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.velreria.supplychain.R;
import com.velreria.supplychain.Utils.BaseUtil.OnClickUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PicturePreviewActivity extends BaseActivity{
    private static final String TAG ="CommonImage";

    private PhotoView mPhotoView;
    private String mUrl;
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_preview);
        initView();
    }

    private void initView() {
        mPhotoView =  findViewById(R.id.photoView);
        // The extra must be read before setVal, which passes mUrl to Glide.
        getIntentVal();
        setVal();
    }

    private void setVal() {
        Glide.with(this)
                .load(mUrl)
                .into(mPhotoView);
        mPhotoView.setOnClickListener(view -> finish());
        mPhotoView.setOnLongClickListener(view -> {
            // A long press is ignored when OnClickUtils.isFastDoubleClick reports a repeat for the
            // photo view.
            if (!OnClickUtils.isFastDoubleClick(R.id.photoView)) {
                setPopWindow();
                bgAlpha(0.4f);
            }
            return false;
        });
    }

    private void setPopWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.template_save_img, null);
        setSubView(contentView);
        // Each long press builds a new window. mPopupWindow always refers to the latest one, which
        // is the window the save and cancel handlers dismiss.
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Restores alpha when the popup closes by an outside touch or back press, which the
        // outside-touchable and focusable settings below allow.
        mPopupWindow.setOnDismissListener(()->bgAlpha(1f));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            bgAlpha(1f);
        }
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        mPopupWindow.showAtLocation((View) findViewById(R.id.image_scale_back), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void setSubView(View contentView) {
        TextView  tv_save_photo = contentView.findViewById(R.id.tv_save_photo);
        TextView  tv_cancel = contentView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            bgAlpha(1f);
        });
        tv_save_photo.setOnClickListener(v -> {
            // Decodes the image again from mUrl instead of reading it from the PhotoView. Only
            // onResourceReady acts, so a failed load saves nothing.
            Glide.with(PicturePreviewActivity.this)
                    .asBitmap()
                    .load(mUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            saveToSystemGallery(bitmap);
                        }
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
        });
    }

    private void getIntentVal() {
        mUrl = getIntent().getStringExtra("url");
    }

    final void saveToSystemGallery(Bitmap bmp) {
        // Files go to the "zm/image" folder under the primary external storage root; mkdirs
        // creates it and any missing parents on the first save.
        File appDir = new File(Environment.getExternalStorageDirectory(), "/zm/image");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // Each file is named by the current time in milliseconds.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the maximum JPEG setting, and try-with-resources closes the stream.
            // On an IOException the method returns before the scan, toast and dismiss, so the
            // popup stays open.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The scan broadcast makes gallery apps list the new file.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        mediaScanIntent.setData(uri);
        sendBroadcast(mediaScanIntent);
        showToastSuccess("保存成功");
        mPopupWindow.dismiss();
        bgAlpha(1f);
    }

}
