/*
 * Holds the string keys that name crash report fields, plus one int limit, MAX_VALUE_LENGTH, set
 * to 10 * 1024 = 10240. There is no state and no method; every member is a public static final
 * constant grouped under headings for event, basic, app and device or environment data. Because
 * each is a compile-time constant, Java copies its value into any class that reads it, so changing
 * a value means recompiling those classes, and the string value, not the Java name, is what a
 * report carries.
 */
package com.alibaba.motu.crashreporter;

/**
 * 崩溃报告字段的键名
 */
public class ReportFieldKeys {
    public static final String DEVICE_MODEL = "DEVICE_MODEL";//设备型号
    public static final String FINGERPRINT = "FINGERPRINT";//设备指纹
    public static final String CPU = "CPU";//设备CPU指纹
    public static final String RESOLUTION = "RESOLUTION";//设备分辨率
    public static final String CARRIER = "CARRIER";//移动运营商
    //网络类型与详细网络类型
    public static final String ACCESS = "ACCESS";
    public static final String ACCESS_SUBTYPE = "ACCESS_SUBTYPE";
    public static final String CHANNEL = "CHANNEL";//发布渠道
    /**
     * LL_USERNICK and USERNICK are separate keys with separate values, as are LL_USERID and USERID
     * below.
     */
    public static final String LL_USERNICK = "LL_USERNICK";
    public static final String USERNICK = "USERNICK";
    public static final String LL_USERID = "LL_USERID";
    public static final String USERID = "USERID";
    public static final String LANGUAGE = "LANGUAGE";
    public static final String COUNTRY = "COUNTRY";//国家
    public static final String OS = "OS";//操作系统
    /**
     * The value drops the underscore in the Java name, so the key is OSVERSION; SDK_VERSION and
     * EVENT_ID below do the same.
     */
    public static final String OS_VERSION = "OSVERSION";//操作系统版本
    public static final String SDK_VERSION = "SDKVERSION";//SDK版本
    public static final String RESERVE2 = "RESERVE2";//预留字段2
    public static final String RESERVE3 = "RESERVE3";//预留字段3
    public static final String RESERVE4 = "RESERVE4";//预留字段4
    public static final String RESERVE5 = "RESERVE5";//预留字段5
    /**
     * RESERVES is its own key beside RESERVE2 to RESERVE5, not an alias for any of them.
     */
    public static final String RESERVES = "RESERVES";
    public static final String RECORD_TIMESTAMP = "RECORD_TIMESTAMP";//记录时间戳
    public static final String PAGE = "PAGE";//事件发生页面
    public static final String EVENT_ID = "EVENTID";//事件代码
    public static final String ARG1 = "ARG1";//事件参数1
    /**
     * The CRASH_SDK keys are interleaved with ARG1 to ARG3; declaration order has no effect, since
     * each constant stands alone.
     */
    public static final String CRASH_SDK_NAME = "CRASH_SDK_NAME";
    public static final String ARG2 = "ARG2";//事件参数2
    public static final String CRASH_SDK_VERSION = "CRASH_SDK_VERSION";
    public static final String ARG3 = "ARG3";//事件参数3
    public static final String CRASH_SDK_BUILD = "CRASH_SDK_BUILD";

    /**
     * ARGS is a separate key from ARG1, ARG2 and ARG3.
     */
    public static final String ARGS = "ARGS";

    /**
     * Distinct from REPORT_CREATE_TIME below; the two keys have different values and name
     * different fields.
     */
    public static final String REPORT_CREATE_TIMESTAMP = "REPORT_CREATE_TIMESTAMP";

    //--------------------------------------------
    // 基本信息字段
    //--------------------------------------------
    /**
     * 崩溃生成时间
     */
    public static final String REPORT_CREATE_TIME = "REPORT_CREATE_TIME";
    /**
     * 是否在前台
     */
    public static final String FOREGROUND = "_foreground";
    /**
     * 灰度控制开关
     */
    public static final String CONTROLLER = "_controller";
    /**
     * 标签
     */
    public static final String REPORT_TAG = "REPORT_TAG";
    /**
     * 最大字符串长度限制
     */
    public static final int MAX_VALUE_LENGTH = 10 * 1024;
    /**
     * 错误种类
     */
    public static final String REPORT_TYPE = "REPORT_TYPE";
    /**
     * Unlike FOREGROUND and CONTROLLER above, which use lowercase values with a leading
     * underscore, this key's value matches its Java name.
     */
    public static final String REPORT_IGNORE = "REPORT_IGNORE";
    /**
     * 首次安装时间
     */
    public static final String FIRST_INSTALL_TIME = "FIRST_INSTALL_TIME";
    /**
     * 上次更新时间
     */
    public static final String LAST_UPDATE_TIME = "LAST_UPDATE_TIME";
    /**
     * 应用启动时间
     */
    public static final String STARTUP_TIME = "STARTUP_TIME";
    /**
     * 上下文环境
     */
    public static final String CONTEXT = "CONTEXT";

    //--------------------------------------------
    // 应用信息字段
    //--------------------------------------------
    /**
     * 应用在平台的ID
     */
    public static final String APP_ID = "APP_ID";
    /**
     * 应用的key
     */
    public static final String APP_KEY = "APP_KEY";
    /**
     * 系统展示用的版本
     */
    public static final String APP_VERSION = "APP_VERSION";
    /**
     * 内部版本编号
     */
    public static final String APP_SUBVERSION = "APP_SUBVERSION";
    /**
     * 内部程序编号
     */
    public static final String APP_BUILD = "APP_BUILD";

    //--------------------------------------------
    // 设备/环境信息字段
    //--------------------------------------------
    /**
     * 进程号
     */
    public static final String PID = "PID";
    /**
     * 进程名
     */
    public static final String PROCESS_NAME = "PROCESS_NAME";
    /**
     * 包名
     */
    public static final String PACKAGE_NAME_KEY = "PACKAGE_NAME";
    /**
     * imei
     */
    public static final String IMEI = "IMEI";
    /**
     * imsi
     */
    public static final String IMSI = "IMSI";
    /**
     * 用户信息
     */
    public static final String USER = "USER";
    /**
     * utdid
     */
    public static final String UTDID = "UTDID";
    /**
     * 系统展示用的设备
     */
    public static final String DEVICE_ID = "DEVICE_ID";
    /**
     * 品牌信息
     */
    public static final String BRAND = "BRAND";
}
