package com.velreria.supplychain.Utils.TimesUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses server time text into a Date.
 */
public class TimeConversion {

    /**
     * Reads strTime with formatType, e.g. "2021-06-01 08:30:00" with "yyyy-MM-dd HH:mm:ss". A null
     * or unreadable text throws ParseException, which callers catch.
     */
    public static Date stringToDate(String strTime, String formatType) throws ParseException {
        if (strTime == null) {
            throw new ParseException("null time", 0);
        }
        SimpleDateFormat formatter = new SimpleDateFormat(formatType, Locale.CHINA);
        return formatter.parse(strTime);
    }
}
