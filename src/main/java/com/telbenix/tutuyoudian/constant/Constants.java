/*
 * Collects the string keys used with PreferencesUtils and the app's fixed values, such as the
 * server address and the file-store URLs. The fields are public static and not final, so any code
 * can reassign them at runtime.
 */
package com.telbenix.tutuyoudian.constant;

/**
 * Preference keys and fixed values of the app.
 */
public class Constants {
    // preference keys
    public static String TOKEN = "TOKEN";
    public static String PAY_STATUS = "PAY_STATUS";
    public static String USE_STATUS = "USE_STATUS";
    public static String RECEIPTSTATUS = "RECEIPTSTATUS";
    public static String USER_NAME = "USER_NAME";
    public static String USER_PWD = "USER_PWD";
    public static String REMEBER = "REMEBER";
    public static String COUPON = "COUPON";
    public static String SHOWDATA = "SHOWDATA";
    public static String HOME_MANAGE = "HOME_MANAGE";
    public static String SCHOOL_INFO = "SCHOOL_INFO";
    public static String WECHAT_NICKNAM = "WECHAT_NICKNAM";
    /**
     * Read by PushReceiver. The notification sound is skipped only when this key holds exactly
     * "1"; any other value, or no value, lets it play.
     */
    public static String isMute = "isMute";
    public static String Driver_shopId = "Driver_shopId";

    /**
     * The server's address, ending in "/" (system property "server.url").
     */
    public static String serverUrl() {
        return System.getProperty("server.url", "http://127.0.0.1:8900/");
    }
    /**
     * Where uploaded files are read back: the server's file store.
     */
    public static String qinHost = serverUrl() + "files/";
    /**
     * Appended to a file URL for a small preview.
     */
    public static String qinHost_thumbnail = "?thumbnail=1";
    /**
     * Earliest date offered by the date-range screens ("yyyy-MM-dd HH:mm").
     */
    public static String tutuCreateTime = "2020-01-01 00:00";
    /**
     * Customer-service phone (also the service WeChat id shown to users).
     */
    public static String call = "4000000000";
}
