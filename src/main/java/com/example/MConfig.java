package com.example;

/**
 * 全局开关
 */
public class MConfig {
    /**
     * 正式服务器还是开发服务器（ApiBuild 读取）
     */
    public static boolean isFormalAddress = false;
    /**
     * 打印网络请求日志
     */
    public static boolean isHttpLog = false;
    /**
     * 崩溃时收集错误信息
     */
    public static boolean isBugCollect = true;
    /**
     * 崩溃后重启 app
     */
    public static boolean isRestart = false;
}
