package com.demo.libdataprovider.http.base;

import java.util.List;

/**
 * Same envelope as NetworkResultBean, for endpoints whose result is a plain JSON array:
 * {"code":0,"message":"...","result":[...]}.
 */
public class NetworkResultBean2<T> {

    private int code;
    private String message;
    private List<T> result;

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

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }
}
