/*
 * Models an error response whose errors object holds one content message.
 */
package com.demo.libdataprovider.zhicui.bean

data class ThreadCommentCreateErrorBean(var errors: Errors) {
    class Errors(var content: String)
}
