package com.velreria.supplychain.Utils.BaseUtil;

import android.os.Environment;
import android.text.method.ReplacementTransformationMethod;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers for the forms and pages: empty-value text, month numbers, money arithmetic,
 * the withdrawal fee, md5 signing and HTML that fits the WebView width.
 */
public class StringUtil {//字符串工具类

    /**
     * null becomes "", so the result can be set on a view or compared without a null check.
     */
    public static String ifno(String s) {
        if (s == null) {
            return "";
        }
        return s;
    }

    /**
     * For display: null, "" and text built from a null value (such as "null元") show "无".
     */
    public static String ifnos(String s) {
        if (s == null || s.trim().length() == 0 || s.startsWith("null")) {
            return "无";
        }
        return s;
    }

    /**
     * For a value written into hand-built JSON: backslashes and double quotes are escaped, and null
     * becomes the text "null".
     */
    public static String jsonEscape(String s) {
        return String.valueOf(s).replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Takes a zero-based month (Calendar.MONTH, DatePicker.getMonth) and gives the two-digit
     * calendar month: 0 becomes "01", 11 becomes "12".
     */
    public static String iniMonth(int month) {
        int m = month + 1;
        return m < 10 ? "0" + m : String.valueOf(m);
    }

    /**
     * a - b in decimal arithmetic, so 100.0 - 99.9 gives 0.1 and not 0.09999999999999432.
     */
    public static Double sub(Double a, Double b) {
        BigDecimal b1 = BigDecimal.valueOf(a);
        BigDecimal b2 = BigDecimal.valueOf(b);
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提现手续费: a flat 2 yuan a withdrawal, whatever the amount (a decimal string such as
     * "12.30"), as WithdrawActivity's worked examples take it; that screen itself makes it 0 for
     * withdrawals to a Bank of Shanghai account (325290000012).
     */
    public static double procedures(String money) {
        return 2;
    }

    /**
     * Lower-case hex md5 of the UTF-8 bytes, 32 characters.
     */
    public static String md5Java(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] hash = md.digest(message.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(2 * hash.length);
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Root of external storage, or "" when it is not mounted.
     */
    public static String getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return "";
    }

    /**
     * Makes server HTML fit the WebView: each img gets width 100% and auto height (any width,
     * height or style it had is dropped), and a null text becomes an empty page.
     */
    public static String getNewContent(String htmltext) {
        if (htmltext == null) {
            return "";
        }
        Pattern img = Pattern.compile("<img([^>]*?)(/?)>", Pattern.CASE_INSENSITIVE);
        Matcher m = img.matcher(htmltext);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String attrs = m.group(1)
                    .replaceAll("(?i)\\s(width|height|style)\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^\\s>]*)", "");
            m.appendReplacement(sb, Matcher.quoteReplacement(
                    "<img" + attrs + " style=\"max-width:100%;width:100%;height:auto\"" + m.group(2) + ">"));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * 输入时小写字母显示为大写 (license and id numbers).
     */
    public static class InputCapLowerToUpper extends ReplacementTransformationMethod {
        @Override
        protected char[] getOriginal() {
            return "abcdefghijklmnopqrstuvwxyz".toCharArray();
        }

        @Override
        protected char[] getReplacement() {
            return "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        }
    }
}
