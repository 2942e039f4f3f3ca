/*
 * Wraps a cause with a numeric code and text; getMessage() returns the cause's toString(), not
 * this message field.
 */
package com.demo.libdataprovider.http.base.exception;

public class ResponeThrowable extends Exception {
    public int code;
    public String message;

    public ResponeThrowable(Throwable throwable, int code, String msg) {
        super(throwable);
        this.code = code;
        this.message = msg;
    }
}
