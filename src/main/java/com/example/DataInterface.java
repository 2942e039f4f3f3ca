package com.example;

import android.content.Context;

/**
 * 给各个模块用的全局 Context，由 MyApplication 设置。
 */
public class DataInterface {
    /**
     * Null until MyApplication.onCreate sets it, so read it only after that.
     */
    public static Context context;
}
