/*
 * Holds an optional string-to-string map of errors.
 */
package com.demo.libdataprovider.zhicui.bean

/**
 * 错误信息map
 */
class HashMapErrorBean {
    /**
     * Starts null, not empty, so check before reading.
     */
    var errors : HashMap<String,String>?= null
}
