/*
 * Holds one shared string constant whose value equals its own field name.
 */
package com.demo.libdataprovider.zhicui;

public class ApiEventUtil {

    /**
     *<p> 统一定义接口请求成功，但是是未授权的event
     */
    public static final String event_api_unauthorized = "event_api_unauthorized";


}
