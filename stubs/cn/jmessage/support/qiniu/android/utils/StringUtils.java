/*
 * Stand-in for the Qiniu string helpers bundled in the JMessage SDK
 * (cn.jmessage.support.qiniu.android.utils), which no registry serves.
 */
package cn.jmessage.support.qiniu.android.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null, "" and text of whitespace only. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
