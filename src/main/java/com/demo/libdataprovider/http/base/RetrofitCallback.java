package com.demo.libdataprovider.http.base;

/**
 * 接口回调
 */
public abstract class RetrofitCallback {
    /**
     * 进度
     *
     * @param totalSize 总字节
     * @param current   当前字节
     */
    public abstract void onLoading(long totalSize, long current);

}
