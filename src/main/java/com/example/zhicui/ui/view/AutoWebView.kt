/*
 * A WebView that applies AutoSize's global density conversion again each time its over-scroll mode
 * is set.
 */
package com.example.zhicui.ui.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

import me.jessyan.autosize.AutoSize

class AutoWebView : WebView {
    constructor(context: Context) : super(context) {}

    override fun setOverScrollMode(i: Int) {
        super.setOverScrollMode(i)
        // Casts context to Activity, so this view needs an Activity context or the cast throws
        // ClassCastException.
        AutoSize.autoConvertDensityOfGlobal(context as Activity)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
}
