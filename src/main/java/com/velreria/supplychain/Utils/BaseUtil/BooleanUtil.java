/*
 * Static checks for form input: regular expressions for passwords, mobile numbers, postcodes,
 * emails and positive numbers, a weighted checksum for 18-character social credit codes, a
 * file-existence test under a fixed external-storage folder, and null-or-empty tests. The methods
 * share no state and can be called in any order.
 */
package com.velreria.supplychain.Utils.BaseUtil;

import android.graphics.Bitmap;
import android.os.Environment;

import cn.jmessage.support.qiniu.android.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BooleanUtil {//Boolean 工具类

    public static Boolean isPassword(String password) {//判断密码格式是否正确
        // Each negative lookahead rejects a string made only of digits, only of uppercase letters,
        // only of lowercase letters or only of non-word characters. So "abcdefgh" fails and
        // "abcd1234" passes.
        String rule = "^(?![0-9]+$)(?!^[A-Z]+$)(?!^[a-z]+$)(?!^[\\W]+$)[A-z0-9\\W]{8,16}$";//8到16位,包含英文和数字

        return Pattern.matches(rule, password);
    }

    public static boolean isPhone(String phoneNum) {//判断手机号码是否为合法的手机号
        // The number has eleven digits in all: a three-digit prefix from the listed groups
        // followed by exactly eight digits. For example, "13812345678" matches through 13[0-9].
        String regex = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9])|(16[6]))\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phoneNum);
        return m.matches();
    }

    public static boolean checkPostcode(String postcode) {//判断邮政编号是否正确
        // The code is six digits with a non-zero first digit, so "100000" passes and "012345"
        // fails.
        String postcoderegex = "^[1-9][0-9]{5}$";
        return Pattern.compile(postcoderegex).matcher(postcode).matches();
    }

    public static boolean isEmail(String email) {//校验email格式
        String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    public static boolean isValidSocialCreditCode(String socialCreditCode) {//校验统一信用代码
        /**
         * <P>统一社会信用代码包含18位：数字和大写字母</P>
         * <P>数据特点：</P>
         * <P>1. 不使用I，O，Z，S，V.避免与0，1，2，5产生混淆</P>
         * <P>2. 使用大写字母</P>
         */
        char[] chars = "0123456789ABCDEFGHJKLMNPQRTUWXY".toCharArray();
        List<Character> characterList = new ArrayList<>();
        for (char ch : chars) {
            characterList.add(ch);
        }
        // The pattern limits input to 18 characters from the same 31-character alphabet, so
        // indexOf in the loop below always finds a position from 0 to 30.
        String all = "[" + "0123456789ABCDEFGHJKLMNPQRTUWXY" + "]{18}";

        String p = all;
        int[] ws = {1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28};
        boolean isPass = false;
        if (!StringUtils.isBlank(socialCreditCode) && Pattern.matches(p, socialCreditCode)) {
            char[] cs = socialCreditCode.toCharArray();
            char lastc = cs[17];
            // 1.集合中对应的索引值乘权重相加
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                int key = characterList.indexOf(cs[i]);
                sum += key * ws[i];
            }
            // 2.用31去模第一步求出的和
            int c18 = 31 - (sum % 31);
            // 3.得到的余数在集合中的的索引位置
            c18 = c18 % 31;
            // 4.取该位置对应的值与最后一位比较
            if (lastc == chars[c18]) {
                // The last character must equal chars[(31 - sum % 31) % 31]. For sum 65: 65 % 31 =
                // 3 and 31 - 3 = 28, which is 'W'. When sum % 31 is 0 the first step gives 31, and
                // the second % 31 folds it to index 0, '0'.
                isPass = true;
            }
        }
        return isPass;
    }

    public static boolean isNumber(String number) {//判断是否为数字
        // matches() requires the whole string to match, so positive values such as "12", "12." or
        // "0.5" pass while "0" and "-1" fail.
        String regex = "^([1-9]\\d*(\\.\\d*)?)|(0\\.\\d*[1-9][0-9])|(0\\.\\d*[1-9])$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(number);
        return m.matches();
    }

    public static boolean isFileExit(String fileName) {//判断文件是否存在
        // fileName is appended directly to this folder path; a null name or any exception while
        // checking returns false.
        String filepath = Environment.getExternalStorageDirectory().getPath() + "/zm/file/";
        File file;
        if (fileName == null) {
            return false;
        }
        try {
            file = new File(filepath + fileName);
            if (!file.exists())
                return false;
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private static <T> boolean isNullOrEmpty(Collection<T> target) {
        return target == null || target.size() == 0;
    }

    private static boolean isNullOrEmpty(String target) {
        return target == null || target.length() == 0;
    }

    private static boolean isNullOrEmpty(Bitmap target) {
        return target == null || target.isRecycled();
    }


    /**
     * The overload is picked at runtime by instanceof: a recycled Bitmap, an empty String or an
     * empty Collection counts as empty, and any other object only when it is null.
     */
    public static <T> boolean isNullOrEmpty(T o) {
        if (o instanceof Bitmap) {
            return isNullOrEmpty((Bitmap) o);
        }
        if (o instanceof String) {
            return isNullOrEmpty((String) o);
        }
        if (o instanceof Collection) {
            return isNullOrEmpty((Collection<T>) o);
        }
        return o == null;
    }

    public static <T> boolean isNullOrEmpty(T[] target) {
        return target == null || target.length == 0;
    }
}
