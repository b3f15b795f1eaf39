package com.velreria.supplychain.Utils.TimesUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time text for lists, chats and forms. Times in milliseconds are shown in the device's time
 * zone; day boundaries are calendar days, not 24-hour spans.
 */
public class TimeUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Short list time: today "HH:mm", yesterday "昨天", earlier this year "MM-dd", other years
     * "yyyy-MM-dd".
     */
    public static String getNewChatTime(long timesamp) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timesamp);
        int days = dayDiff(then, now);
        if (days == 0) {
            return format(timesamp, "HH:mm");
        } else if (days == 1) {
            return "昨天";
        } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return format(timesamp, "MM-dd");
        }
        return format(timesamp, "yyyy-MM-dd");
    }

    /**
     * Message time: "今天 HH:mm", "昨天 HH:mm", "MM月dd日 HH:mm" this year, otherwise
     * "yyyy年MM月dd日 HH:mm".
     */
    public static String getTimeString(long timesamp) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timesamp);
        int days = dayDiff(then, now);
        if (days == 0) {
            return "今天 " + format(timesamp, "HH:mm");
        } else if (days == 1) {
            return "昨天 " + format(timesamp, "HH:mm");
        } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return format(timesamp, "MM月dd日 HH:mm");
        }
        return format(timesamp, "yyyy年MM月dd日 HH:mm");
    }

    /**
     * How long ago: "刚刚" under a minute, "N分钟前", "N小时前", "N天前" up to 30 days, then the
     * date "yyyy-MM-dd". A time in the future counts as "刚刚".
     */
    public static String getAfterChatTime(long timesamp) {
        long diff = System.currentTimeMillis() - timesamp;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return format(timesamp, "yyyy-MM-dd");
    }

    /**
     * The date part of a server time: "2021-06-30 00:00:00" gives "2021-06-30". null gives "", and
     * a text of ten characters or fewer is returned as it is.
     */
    public static String getTime(String time) {
        if (time == null) {
            return "";
        }
        time = time.trim();
        if (time.length() > 10) {
            return time.substring(0, 10);
        }
        return time;
    }

    /**
     * Years on the platform, counting the current year: created in 2019 and read in 2021 gives
     * "3年". null or a text not starting with a four-digit year gives "".
     */
    public static String getYear(String createdAt) {
        if (createdAt == null || createdAt.length() < 4) {
            return "";
        }
        try {
            int year = Integer.parseInt(createdAt.substring(0, 4));
            int years = Calendar.getInstance().get(Calendar.YEAR) - year + 1;
            return Math.max(years, 1) + "年";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Compares two dates written "yyyy-M-d" (or "yyyy-MM-dd"): 1 when the end is before the start,
     * 2 when they are the same day, 3 when the end is after the start, 0 when either cannot be
     * read.
     */
    public static int getTimeCompareSize(String startTime, String endTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date start = dateFormat.parse(startTime);
            Date end = dateFormat.parse(endTime);
            if (end.getTime() < start.getTime()) {
                return 1;
            } else if (end.getTime() == start.getTime()) {
                return 2;
            }
            return 3;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * Calendar days from then to now: 0 the same day, 1 the day before, negative in the future.
     */
    private static int dayDiff(Calendar then, Calendar now) {
        Calendar a = (Calendar) then.clone();
        Calendar b = (Calendar) now.clone();
        for (Calendar c : new Calendar[]{a, b}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / (double) DAY);
    }
}
