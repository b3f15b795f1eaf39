package com.velreria.supplychain.Utils;

import android.icu.text.Transliterator;
import android.os.Build;

import java.nio.charset.Charset;

/**
 * Pinyin of Chinese text for the bank list: the index letter, the full pinyin and the initials.
 * From Android 10 on the pinyin comes from ICU's Han-Latin transliteration. Before that only the
 * initial letter can be had, from the GB2312 code of the character (GB2312 orders its first-level
 * characters by pinyin); the full pinyin then falls back to those initials.
 */
public class PinYinStringHelper {

    /**
     * The first character of each initial letter's block in GB2312, A to Z. I, U and V start no
     * syllable and have none.
     */
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final String FIRST_CHARS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String LAST_CHAR = "座";

    private static Transliterator transliterator;
    private static int[] blockStarts;
    private static int blockEnd;

    /**
     * Index letter of the text's first character, upper case: "工商银行" gives "G", "abc" gives
     * "A". A first character that is neither a letter nor a Chinese character, or empty text,
     * gives "#".
     */
    public static String getAlpha(String str) {
        if (str == null || str.trim().length() == 0) {
            return "#";
        }
        char c = str.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        String initial = initialOf(c);
        if (initial != null) {
            return initial.toUpperCase();
        }
        return "#";
    }

    /**
     * Full pinyin of the text, lower case, without tones or spaces: "中国银行" gives
     * "zhongguoyinhang". Other characters are kept as they are.
     */
    public static String getPingYin(String inputString) {
        if (inputString == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < inputString.length(); i++) {
            char c = inputString.charAt(i);
            String py = pinyinOf(c);
            sb.append(py != null ? py : String.valueOf(c));
        }
        return sb.toString();
    }

    /**
     * First letter of each character's pinyin, lower case: "中国银行" gives "zgyh". Other
     * characters are kept as they are.
     */
    public static String getPinYinHeadChar(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            String initial = initialOf(c);
            sb.append(initial != null ? initial : String.valueOf(c));
        }
        return sb.toString();
    }

    /**
     * Pinyin of one Chinese character, lower case and without tone ("银" gives "yin"), or null for
     * any other character.
     */
    static String pinyinOf(char c) {
        if (!isChinese(c)) {
            return null;
        }
        Transliterator t = transliterator();
        if (t != null) {
            String py = t.transliterate(String.valueOf(c)).trim().toLowerCase();
            if (py.length() > 0 && !isChinese(py.charAt(0))) {
                return py;
            }
            return null;
        }
        return initialOf(c);
    }

    /**
     * Lower-case initial letter of a Chinese character's pinyin, or null.
     */
    static String initialOf(char c) {
        if (!isChinese(c)) {
            return null;
        }
        if (transliterator() != null) {
            String py = pinyinOf(c);
            return py == null ? null : py.substring(0, 1);
        }
        int code = gbCode(c);
        int[] starts = blockStarts();
        if (code < starts[0] || code > blockEnd) {
            return null;
        }
        for (int i = starts.length - 1; i >= 0; i--) {
            if (code >= starts[i]) {
                return String.valueOf(Character.toLowerCase(LETTERS.charAt(i)));
            }
        }
        return null;
    }

    private static boolean isChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    private static synchronized Transliterator transliterator() {
        if (transliterator == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-Ascii");
        }
        return transliterator;
    }

    private static synchronized int[] blockStarts() {
        if (blockStarts == null) {
            int[] starts = new int[FIRST_CHARS.length()];
            for (int i = 0; i < starts.length; i++) {
                starts[i] = gbCode(FIRST_CHARS.charAt(i));
            }
            blockEnd = gbCode(LAST_CHAR.charAt(0));
            blockStarts = starts;
        }
        return blockStarts;
    }

    /**
     * Two-byte GB2312 code of the character, or -1 when GB2312 has no such character.
     */
    private static int gbCode(char c) {
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length < 2) {
            return -1;
        }
        return ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
    }
}
