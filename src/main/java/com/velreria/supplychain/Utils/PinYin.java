package com.velreria.supplychain.Utils;

/**
 * Writes a Chinese name in pinyin for the English-name field: each Chinese character becomes its
 * syllable with a capital first letter, so "上海机械" gives "ShangHaiJiXie". Other characters,
 * such as letters, digits and brackets, are kept.
 */
public class PinYin {

    public static String getPinYin(String src) {
        if (src == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            String py = PinYinStringHelper.pinyinOf(c);
            if (py != null && py.length() > 0) {
                sb.append(Character.toUpperCase(py.charAt(0))).append(py.substring(1));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
