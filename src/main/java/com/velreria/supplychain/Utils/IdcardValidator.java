package com.velreria.supplychain.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a mainland resident identity card number: 18 characters (17 digits and a check digit,
 * 0-9 or X) or the old 15 digits. It checks the province code, the birth date and, for 18
 * characters, the check digit.
 */
public class IdcardValidator {

    private static final String SUCCESS = "SUCCESS";
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final String[] PROVINCES = {"11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51",
            "52", "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91"};

    /**
     * length is the length of the text typed; idcard the number itself. Returns "SUCCESS" when the
     * number is valid, otherwise the reason in words.
     */
    public static String chekIdCard(int length, String idcard) {
        if (idcard == null || (length != 15 && length != 18) || idcard.length() != length) {
            return "身份证号码长度应该为15位或18位";
        }
        String id = idcard.toUpperCase(Locale.ROOT);
        String birthday;
        if (length == 18) {
            if (!id.matches("\\d{17}[0-9X]")) {
                return "身份证号码除最后一位外都应为数字";
            }
            birthday = id.substring(6, 14);
        } else {
            if (!id.matches("\\d{15}")) {
                return "15位身份证号码应全为数字";
            }
            birthday = "19" + id.substring(6, 12);
        }
        if (!isProvince(id.substring(0, 2))) {
            return "身份证地区编码错误";
        }
        if (!isBirthday(birthday)) {
            return "身份证出生日期无效";
        }
        if (length == 18 && id.charAt(17) != checkCode(id)) {
            return "身份证校验码错误";
        }
        return SUCCESS;
    }

    private static boolean isProvince(String code) {
        for (String p : PROVINCES) {
            if (p.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * yyyyMMdd must be a real date, no earlier than 1900 and not in the future.
     */
    private static boolean isBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return date != null && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900
                    && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * ISO 7064 MOD 11-2 check character of the first 17 digits.
     */
    private static char checkCode(String id) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11];
    }
}
