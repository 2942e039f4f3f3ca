/*
 * Callback pair for CommonApi requests, which calls both methods on the main thread.
 */
package com.example.http;

import okhttp3.Call;

/**
 * CommonApi 请求的回调，在主线程执行。
 */
public class CallBackUtil {

    public abstract static class CallBackString {
        public abstract void onFailure(Call call, Exception e);

        public abstract void onResponse(String response);
    }
}
