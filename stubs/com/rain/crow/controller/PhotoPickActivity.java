/*
 * Stand-in for the com.rain.crow photo-picker library, which no registry serves: a screen with no
 * view of its own that opens the system picker (ACTION_GET_CONTENT for images; with showCamera,
 * also the camera when the app's FileProvider is there), copies what was chosen into the picture
 * folder (PhotoPick.getImageDir), makes the compressed and clipped copies asked for, hands them to
 * the callback and closes. Backing out closes it with no callback.
 * It needs a manifest entry: <activity android:name="com.rain.crow.controller.PhotoPickActivity"
 * android:theme="@android:style/Theme.Translucent.NoTitleBar"/>.
 */
package com.rain.crow.controller;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.rain.crow.PhotoPick;
import com.rain.crow.bean.MediaData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickActivity extends Activity {
    private static final String TAG = "PhotoPickActivity";
    private static final int REQUEST_PICK = 1;
    private static final String STATE_CAMERA_FILE = "camera_file";
    /** Longest side of a compressed copy, in pixels. */
    private static final int COMPRESS_MAX_SIDE = 1280;

    private PhotoPickConfig config;
    private String cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = PhotoPickConfig.current;
        if (config == null) {
            finish();
            return;
        }
        if (savedInstanceState != null) {
            cameraFile = savedInstanceState.getString(STATE_CAMERA_FILE);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (config.pickMode == PhotoPickConfig.MODE_PICK_MORE && config.maxPickSize > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent start = pick;
        Intent camera = config.showCamera ? cameraIntent() : null;
        if (camera != null) {
            start = Intent.createChooser(pick, null);
            start.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        startActivityForResult(start, REQUEST_PICK);
    }

    /** A camera intent that writes into a new file of the picture folder, or null without a FileProvider. */
    private Intent cameraIntent() {
        File file = new File(PhotoPick.getImageDir(this), "camera_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(this, PhotoPick.getOptions().photoPickAuthority, file);
        } catch (RuntimeException e) {
            Log.w(TAG, "no FileProvider for " + PhotoPick.getOptions().photoPickAuthority + ", camera left out", e);
            return null;
        }
        cameraFile = file.getPath();
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return camera;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAMERA_FILE, cameraFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<MediaData> result = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            List<Uri> picked = pickedUris(data);
            if (!picked.isEmpty()) {
                for (int i = 0; i < picked.size() && i < Math.max(1, config.maxPickSize); i++) {
                    File copy = copy(picked.get(i), i);
                    if (copy != null) {
                        result.add(mediaData(false, copy));
                    }
                }
            } else if (cameraFile != null && new File(cameraFile).length() > 0) {
                result.add(mediaData(true, new File(cameraFile)));
            }
        }
        PhotoPickConfig.current = null;
        finish();
        if (!result.isEmpty() && config.callback != null) {
            config.callback.selectResult(result);
        }
    }

    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private MediaData mediaData(boolean camera, File original) {
        String name = original.getName();
        if (name.lastIndexOf('.') > 0) {
            name = name.substring(0, name.lastIndexOf('.'));
        }
        String compression = original.getPath();
        if (config.startCompression) {
            File out = new File(PhotoPick.getImageDir(this), "compress_" + name + ".jpg");
            if (compress(original, out)) {
                compression = out.getPath();
            }
        }
        String clip = null;
        if (config.clipPhoto) {
            File out = new File(PhotoPick.getImageDir(this), "clip_" + name + (config.clipCircle ? ".png" : ".jpg"));
            if (clip(original, out, config.clipCircle)) {
                clip = out.getPath();
            }
        }
        return new MediaData(camera, original.getPath(), camera ? original.getPath() : null, compression, clip);
    }

    /** Copies the picked content into the picture folder; null when it cannot be read. */
    private File copy(Uri uri, int index) {
        File out = new File(PhotoPick.getImageDir(this), "pick_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out;
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot read " + uri, e);
            out.delete();
            return null;
        }
    }

    /** Decodes file scaled down so its longest side is at most maxSide (roughly); null if not a picture. */
    private static Bitmap decode(File file, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private static boolean compress(File in, File out) {
        Bitmap bitmap = decode(in, COMPRESS_MAX_SIDE);
        return bitmap != null && write(bitmap, out, Bitmap.CompressFormat.JPEG, 80);
    }

    private static boolean clip(File in, File out, boolean circle) {
        Bitmap bitmap = decode(in, COMPRESS_MAX_SIDE);
        if (bitmap == null) {
            return false;
        }
        // The clip is always the centre square of the decoded picture, cut with no screen of its
        // own in this stub, unlike the photo-picker library, where the user chooses the area to
        // clip.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        if (!circle) {
            return write(square, out, Bitmap.CompressFormat.JPEG, 90);
        }
        Bitmap round = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(round).drawCircle(side / 2f, side / 2f, side / 2f, paint);
        return write(round, out, Bitmap.CompressFormat.PNG, 100);
    }

    private static boolean write(Bitmap bitmap, File out, Bitmap.CompressFormat format, int quality) {
        try (OutputStream os = new FileOutputStream(out)) {
            return bitmap.compress(format, quality, os);
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + out, e);
            return false;
        }
    }
}
