/*
 * Lookup table mapping file-name suffixes, dot included, to mipmap icon resource ids; getIcon
 * turns a suffix into the matching id, or into the file_none icon when nothing matches.
 */
package com.velreria.supplychain.UI.Help;

import com.velreria.supplychain.R;

/**
 * @description: 文件后缀名与文件类型图标的对照表,
 * key为后缀名
 * value为对应图标的mipmap资源ID
 */
public class FileIcon {

    /**
     * Each row is {suffix, resource id as text}; getIcon parses the text back to an int.
     */
    public static final String[][] MIME_MapTable = {
            //{后缀名，对应图标文件}
            {".txt", String.valueOf(R.mipmap.file_txt)},
            {".doc", String.valueOf(R.mipmap.file_word)},
            {".docx", String.valueOf(R.mipmap.file_word)},
            {".xls", String.valueOf(R.mipmap.file_excel)},
            {".xlsx", String.valueOf(R.mipmap.file_excel)},
            {".pdf", String.valueOf(R.mipmap.file_pdf)},
            {".jpg", String.valueOf(R.mipmap.file_image)},
            {".jpeg", String.valueOf(R.mipmap.file_image)},
            {".png", String.valueOf(R.mipmap.file_image)},
            {".gif", String.valueOf(R.mipmap.file_image)},
            {".jpg", String.valueOf(R.mipmap.file_image)},
            {".mp4", String.valueOf(R.mipmap.file_video)},
            {".avi", String.valueOf(R.mipmap.file_video)},
            {".mov", String.valueOf(R.mipmap.file_video)},
            {".rmvb", String.valueOf(R.mipmap.file_video)},
            {".rm", String.valueOf(R.mipmap.file_video)},
            {".flv", String.valueOf(R.mipmap.file_video)},
            {".3gp", String.valueOf(R.mipmap.file_video)},
            {".psd", String.valueOf(R.mipmap.file_psd)},
            {".cad", String.valueOf(R.mipmap.file_cad)},
            {".pptx", String.valueOf(R.mipmap.file_ppt)},
            {".ppt", String.valueOf(R.mipmap.file_ppt)},//以上两个是同一个文件类型
            {".zip", String.valueOf(R.mipmap.file_zip)},
            {".rar", String.valueOf(R.mipmap.file_zip)},//以上两个是同一个文件类型
    };

    /**
     * 获取文件类型图标ID
     * 传进来一个后缀名，然后和上面配置表里的所有后缀名做对比，找到图标值，返回
     */
    public static int getIcon(String s) {
        // The suffix must be non-null, since s.equals is called on it.
        String ico = "";
        // The loop does not stop at a match, so if a suffix appears in more than one row the last
        // row wins; matching is exact and case-sensitive, so ".PDF" or "pdf" fall back to
        // file_none.
        for (int i = 0; i < MIME_MapTable.length; i++) {
            if (s.equals(MIME_MapTable[i][0])) {
                ico = MIME_MapTable[i][1];
            }
        }
        //如果没有找到对应的图标值，则使用默认图标
        if (ico == "") {
            ico = String.valueOf(R.mipmap.file_none);
        }
        //将string转为int数值直接返回
        return Integer.parseInt(ico);
    }
}
