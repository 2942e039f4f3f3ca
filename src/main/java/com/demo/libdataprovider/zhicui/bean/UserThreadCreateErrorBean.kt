/*
 * Wraps one Errors object with non-null content, cover and title strings.
 */
package com.demo.libdataprovider.zhicui.bean

data class UserThreadCreateErrorBean (
    var errors: Errors
    ){
        /**
         * A plain nested class, so Errors gets no generated equals or copy.
         */
        class Errors(
            var content: String,
            var cover: String,
            var title: String
        )
    }
