package com.demo.libdataprovider.http.base;

/**
 * 接口返回的统一外层：{"code":0,"message":"...","result":...}
 * <p>
 * code 0 is success (see ObserverResult). On a failed validation the server puts a per-field
 * error object in result, which callers re-read from result.toString() into an *ErrorBean; the
 * raw form (no type argument, used by ObserverResultStr) leaves result as whatever Gson built,
 * usually a map or a list.
 */
public class NetworkResultBean<T> {

    /**
     * Gson leaves an absent code at 0, which reads as success.
     */
    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
