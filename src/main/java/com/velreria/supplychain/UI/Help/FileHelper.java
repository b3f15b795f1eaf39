/*
 * Measures the byte size of a file, or of a directory by summing every regular file beneath it. It
 * then formats the total either as a double in a chosen unit or as a string with an automatically
 * chosen unit, stepping by 1024. Both public entry points catch any exception, log it and report
 * the size as 0.
 */
package com.velreria.supplychain.UI.Help;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileHelper {
    /**
     * Unit codes for getFileOrFilesSize; any other value makes it return 0.
     */
    public static final int SIZETYPE_B = 1;//获取文件大小单位为B的double值
    public static final int SIZETYPE_KB = 2;//获取文件大小单位为KB的double值
    public static final int SIZETYPE_MB = 3;//获取文件大小单位为MB的double值
    public static final int SIZETYPE_GB = 4;//获取文件大小单位为GB的double值

    /**
     * 获取指定文件或者文件夹大小
     *
     * @param f        文件路径
     * @param sizeType 自定义大小格式（B,KB,MB,GB）
     * @return
     */
    public static double getFileOrFilesSize(String f, int sizeType) {
        long blockSize = 0;
        File file = new File(f);
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            // blockSize is assigned only after the helper returns, so a failure part-way through a
            // directory leaves it at 0 rather than a partial sum.
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }

        return FormetFileSize(blockSize, sizeType);
    }

    /**
     * 获取指定文件夹或者文件大小
     *
     * @param f 文件路径
     * @return
     */
    public static String getAutoFileOrFilesSize(String f) {
        long blockSize = 0;
        File file = new File(f);
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return FormetFileSize(blockSize);
    }

    private static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            // Opening the stream makes an unreadable file throw here, which the public callers
            // catch; once opened, the stream is closed in finally.
            fis = new FileInputStream(f);
            // The file's length is taken as its byte count.
            try {
                size = f.length();
            } finally {
                fis.close();
            }
        } else {
            // A missing path is created as an empty file and counted as 0 bytes.
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    private static long getFileSizes(File f) throws Exception {
        long size = 0;
        File flist[] = f.listFiles();
        // Recurses into subdirectories; directory entries themselves add nothing, only regular
        // files' lengths count.
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    /**
     * 转换文件大小,指定转换的类型
     *
     * @param fileS
     * @param sizeType
     * @return
     */
    private static double FormetFileSize(long fileS, int sizeType) {
        // US symbols keep the decimal separator a dot so Double.valueOf can parse the formatted
        // text; for example 1536 bytes as SIZETYPE_KB is 1.5, formatted "1.50", returned as 1.5.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        double fileSizeLong = 0;
        switch (sizeType) {
            case SIZETYPE_B:
                fileSizeLong = Double.valueOf(df.format((double) fileS));
                break;
            case SIZETYPE_KB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1024));
                break;
            case SIZETYPE_MB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1048576));
                break;
            case SIZETYPE_GB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1073741824));
                break;
            default:
                break;
        }
        return fileSizeLong;
    }

    /**
     * 自动转换文件大小
     *
     * @param fileS
     * @return
     */
    private static String FormetFileSize(long fileS) {
        // Uses the default locale's symbols, so the separator follows the device; 1536 gives
        // "1.50KB" and 500 gives "500.00B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize = "0B";
        // Zero returns early as "0B" instead of the ".00B" that the pattern "#.00" would produce.
        if (fileS == 0) {
            return wrongSize;
        }
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }
}
