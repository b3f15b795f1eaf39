package com.velreria.supplychain.Utils.FilesUtil;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File helpers for uploads and for opening downloaded files in another app.
 */
public class FileUtils {

    /**
     * 得到一个适配的文件: a file that can go into a multipart upload. OkHttp refuses header values
     * with characters outside printable ASCII, so a file whose name has any (a Chinese name, for
     * example) is copied into the app's cache under an ASCII name made of the time and the
     * original extension, and the copy is returned. Any other file, or one that cannot be copied,
     * is returned as it is.
     */
    public static File isFile(File file, Context context) {
        if (isAsciiName(file.getName())) {
            return file;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot) : "";
        if (!isAsciiName(ext)) {
            ext = "";
        }
        File copy = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ext);
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return copy;
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        }
    }

    /**
     * Opens the file at path in an app that can show its type, through this app's FileProvider
     * ("<package>.provider") from Android 7 on. A missing file or no such app gives a toast.
     */
    public static void openFileByPath(Context context, String path) {
        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String type = getMIMEType(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            intent.setDataAndType(uri, type);
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * MIME type from the file's extension; the wildcard type (any) when the extension is unknown.
     */
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return "*/*";
        }
        String end = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String[] pair : MIME_MAP) {
            if (pair[0].equals(end)) {
                return pair[1];
            }
        }
        return "*/*";
    }

    private static boolean isAsciiName(String name) {
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c < 0x20 || c > 0x7e) {
                return false;
            }
        }
        return true;
    }

    private static final String[][] MIME_MAP = {
            {"apk", "application/vnd.android.package-archive"},
            {"bmp", "image/bmp"},
            {"gif", "image/gif"},
            {"jpeg", "image/jpeg"},
            {"jpg", "image/jpeg"},
            {"png", "image/png"},
            {"webp", "image/webp"},
            {"txt", "text/plain"},
            {"htm", "text/html"},
            {"html", "text/html"},
            {"xml", "text/xml"},
            {"pdf", "application/pdf"},
            {"doc", "application/msword"},
            {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {"xls", "application/vnd.ms-excel"},
            {"xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {"ppt", "application/vnd.ms-powerpoint"},
            {"pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {"zip", "application/zip"},
            {"rar", "application/x-rar-compressed"},
            {"7z", "application/x-7z-compressed"},
            {"mp3", "audio/mpeg"},
            {"wav", "audio/x-wav"},
            {"mp4", "video/mp4"},
            {"3gp", "video/3gpp"},
            {"avi", "video/x-msvideo"},
            {"mkv", "video/x-matroska"},
            {"flv", "video/x-flv"},
            {"psd", "image/vnd.adobe.photoshop"},
            {"dwg", "image/vnd.dwg"},
            {"dxf", "image/vnd.dxf"},
            {"stl", "model/stl"},
    };
}
