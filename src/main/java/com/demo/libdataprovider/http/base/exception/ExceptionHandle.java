/*
 * Turns any throwable into a ResponeThrowable that pairs one of the code constants with a short
 * display message and keeps the original as its cause. The type checks run top to bottom and the
 * first match decides. Anything left over is sorted by its message text.
 */
package com.demo.libdataprovider.http.base.exception;

import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORD_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;

    public static final int SSL_ERROR = 1005;
    public static final int TIMEOUT_ERROR = 1006;

    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable ex;
        // HttpException is checked first and keeps its own message under HTTP_ERROR.
        if (e instanceof HttpException) {
            HttpException httpError = (HttpException) e;
            ex = new ResponeThrowable(e, HTTP_ERROR, httpError.getMessage());
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            ex = new ResponeThrowable(e, PARSE_ERROR, "解析错误");//均视为解析错误
        } else if (e instanceof ConnectException) {
            ex = new ResponeThrowable(e, NETWORD_ERROR, "连接失败");
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponeThrowable(e, SSL_ERROR, "证书验证失败");
        } else if (e instanceof ConnectTimeoutException) {
            ex = new ResponeThrowable(e, TIMEOUT_ERROR, "连接超时");
        } else if (e instanceof java.net.SocketTimeoutException) {
            // Both timeout types share TIMEOUT_ERROR and the same message, so callers cannot tell
            // them apart by code.
            ex = new ResponeThrowable(e, TIMEOUT_ERROR, "连接超时");
        } else{
            // Example: a message containing 'Unable to resolve host' becomes NETWORD_ERROR, while
            // an empty or null message skips the contains call entirely.
            if(!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("Unable to resolve host")){
                ex = new ResponeThrowable(e, NETWORD_ERROR, "网络错误");//均视为网络错误
            }else {
                // The message here may be null when the throwable carried none.
                ex = new ResponeThrowable(e, UNKNOWN, e.getMessage());//未知错误
            }
        }
        return ex;
    }
}
