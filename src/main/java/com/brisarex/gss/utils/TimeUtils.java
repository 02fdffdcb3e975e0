/*
 * Static helpers that format the current time or a given Date, and parse or shift date strings,
 * always with fixed patterns. Each call builds its own SimpleDateFormat, so no formatter is shared
 * between threads. Parsing and formatting use the default time zone and locale.
 */
package com.brisarex.gss.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 */

public class TimeUtils {
    //获取当前日期
    public static String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * format为yyyy-MM - 格式化时间，如2016-04
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    /**
     * format为yyyy-MM-dd - 格式化时间，如2016-04-20
     */
    public static String getTimeToDay(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    /**
     * format为yyyy-MM-dd - 格式化时间，如2016-04-20
     */
    public static String getTimeToDay() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * 将字符串转为时间戳
     */
    public static long dateToStamp(String dateString) throws ParseException {
        long time = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Throws ParseException when the text does not start with the full pattern. The result is
        // epoch milliseconds in the default time zone.
        Date date = simpleDateFormat.parse(dateString);
        time = date.getTime();
        return time;
    }

    public static double compareMinute(String startTime, String endTime) {
        double minute = 0;
        try {
            long l = dateToStamp(startTime);
            long l2 = dateToStamp(endTime);
            // The subtraction and divisions run on longs, so partial minutes are dropped: times 90
            // seconds apart give 90000 / 1000 / 60 = 1, stored as 1.0. An end before the start
            // gives a negative value, and a parse failure leaves 0.
            minute = (l2 - l) / 1000 / 60;
        } catch (Exception e) {
        }
        return minute;
    }

    /**
     * 将直播大礼包活动时间 字符串转时间
     */
    public static String liveLuckyBagTime(String text) {
        SimpleDateFormat simpleDateFormat = null;//输入类型
        SimpleDateFormat sdf = null;//输出类型
        Date date = null;
        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // On any parse failure the input is returned unchanged. Otherwise only its clock part
            // is returned; for example, an input ending in 20:30:00 gives 20:30:00.
            date = simpleDateFormat.parse(text);
            sdf = new SimpleDateFormat("HH:mm:ss");
            text = sdf.format(date);
        } catch (Exception e) {
        }

        return text;
    }


    /**
     * 给定一个日期加上指定天数
     *
     * @param date 起始日期，格式：yyyy-MM-dd
     **/
    public static String dateAddition(String date, int daySize) {
        String time = date;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date endDate = simpleDateFormat.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(endDate);
            // A negative daySize moves backward. Calendar carries across month and year ends, so
            // adding 1 to the last day of a month gives the first day of the next. On
            // ParseException the input string is returned as it was.
            cal.add(Calendar.DAY_OF_MONTH, daySize);
            Date newDate = cal.getTime();
            time = simpleDateFormat.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }


}
