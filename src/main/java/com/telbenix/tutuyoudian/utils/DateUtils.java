/*
 * Builds date strings: today as yyyyMMdd in the default locale, a file name of that date, an
 * underscore and MD5Util's output for a random UUID, and a formatted millisecond timestamp.
 */
package com.telbenix.tutuyoudian.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class DateUtils {

    /**
     * 获取当前日期 yyyyMMdd
     *
     * @return
     */
    public static String getCurrentYMD() {
        SimpleDateFormat formatter =
                new SimpleDateFormat("yyyyMMdd",
                        Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * 获取当前日期+随机UUID的MD5
     *
     * @return
     */
    public static String getUUIDFileName() {
        StringBuilder uuidBuilder = new StringBuilder();
        String uuid = MD5Util.encrypt(UUID.randomUUID().toString());
        uuidBuilder.append(getCurrentYMD()).append("_").append(uuid);
        return uuidBuilder.toString();
    }

    /**
     * 将时间戳转为时间
     * @param time
     * @param pattern yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String  getStringToDate(String time,String pattern){
        // time must be decimal epoch milliseconds; null or non-numeric text makes Long.parseLong
        // throw NumberFormatException. The pattern is applied in the default locale and time zone.
        Date date = new Date(Long.parseLong(time));
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }


}
