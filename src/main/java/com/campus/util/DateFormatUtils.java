/*
 * Formats and parses dates and durations with SimpleDateFormat in the default locale, building a
 * new formatter on each call so no formatter instance is shared between callers. Weekday labels
 * come from the date_week string array, indexed by Calendar's DAY_OF_WEEK. The parsing helpers
 * report failure with null, 0 or the unchanged input instead of throwing. formatTimeAgo turns a
 * millisecond string into a relative label and falls back to formatShortDateTime for gaps of three
 * days or more.
 */
package com.campus.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.campus.base.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date format utils
 * <p/>
 */
@SuppressLint("WrongConstant")
public class DateFormatUtils {

    /**
     * MM-dd HH:mm
     *
     * @return 12-22 09:20
     */
    public static String formatShortDateTime(long millis) {
        String time = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            time = sdf.format(new Date(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String formatDateMillis(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    /**
     * 格式化时间（MM-dd），并附加星期
     */
    public static String formatDateWithWeekday(Context context, long millis) {
        String[] dateWeeks = context.getResources().getStringArray(R.array.date_week);

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(millis));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the array must hold seven
        // labels starting with Sunday; the index below subtracts one.
        int calenderTime = calendar.get(Calendar.DAY_OF_WEEK);

        // format(Object) accepts the long directly, treating a Number as epoch milliseconds.
        return dateFormat.format(millis) + " " + dateWeeks[calenderTime - 1];
    }

    /**
     * 格式化时间， pattern配置所需要的时间格式，并附加星期
     */
    public static String formatDateWithWeekdayPattern(Context context, String pattern, long millis) {
        String[] dateWeeks = context.getResources().getStringArray(R.array.date_week);

        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(millis));
        int calenderTime = calendar.get(Calendar.DAY_OF_WEEK);

        return dateFormat.format(millis) + " " + dateWeeks[calenderTime - 1];
    }

    /**
     * 格式化音频、视频时间长度
     *
     * @param duration 毫秒
     */
    public static String formatDuration(Long duration) {
        if (duration == null) {
            return "";
        }
        /**换算成时分秒**/
        String hour, min, second;
        /**计算时分秒**/
        Long ms = duration / 1000;
        // Worked example: 3725000 ms gives 3725 s, h = 1, m = 2, s = 5, returned as 01:02:05;
        // 65000 ms gives h = 0 and returns just 01:05. Hours of 100 or more print with all their
        // digits.
        Long h = ms / 3600;
        Long m = (ms - h * 60 * 60) / 60;
        Long s = ms - h * 60 * 60 - m * 60;
        /**时、分、秒**/
        if (h == 0) {
            hour = "00";
        } else {
            hour = h >= 10 ? h + "" : "0" + h;
        }
        if (m == 0) {
            min = "00";
        } else {
            min = m >= 10 ? m + "" : "0" + m;
        }
        if (s == 0) {
            second = "00";
        } else {
            second = s >= 10 ? s + "" : "0" + s;
        }
        if (h == 0) {
            return min + ":" + second;
        }
        return hour + ":" + min + ":" + second;
    }

    public static String formatIsoDate(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Parsing then re-formatting normalizes the text, for instance padding single-digit
            // month or day fields with zeros; on a ParseException the input is returned unchanged.
            Date d = format.parse(date);
            return format.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(date);
    }

    public static Date parseDate(String sdate, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            // SimpleDateFormat.parse ignores text after a matched prefix and throws only when the
            // start cannot be parsed; that failure yields null here.
            return format.parse(sdate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Parses with the given pattern and returns the calendar year in the default time zone, or 0
     * when parsing fails.
     */
    public static int getYearFromDate(String sdate, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            Date date = format.parse(sdate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar.get(Calendar.YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String formatDateTime(long timeMillis) {
        String time = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            time = sdf.format(new Date(timeMillis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String formatTimeAgo(String startTime) {
        String time = "";
        try {
            // startTime must be epoch milliseconds as decimal text; a non-numeric value throws
            // inside the try, and the method then returns an empty string.
            String endTime = "" + System.currentTimeMillis();
            long start = Long.parseLong(startTime);
            long end = Long.parseLong(endTime);
            long diff;
            // The gap is taken as an absolute value, so a start time in the future is labeled as
            // if it lay the same distance in the past.
            if (start < end) {
                diff = end - start;
            } else {
                diff = start - end;
            }
            // Each unit strips the larger ones: for a gap of 90 minutes, day = 0, hour = 1 and min
            // = 30, so the label is the hours form with 1.
            long day = diff / (24 * 60 * 60 * 1000);
            long hour = (diff / (60 * 60 * 1000) - day * 24);
            long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            // Gaps of three days or more show the absolute MM-dd HH:mm time, one or two days use
            // the days-ago suffix, and anything under a minute is still reported as one minute.
            if (day > 0) {
                if (day > 2) {
                    time = formatShortDateTime(start);
                } else {
                    time += day + "天前";
                }
            } else if (hour > 0) {
                time += hour + "小时前";
            } else if (min > 0) {
                time += min + "分钟前";
            } else {
                time += "1分钟前";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

}
