/*
 * Wraps a non-null, mutable ArrayList of Style entries.
 */
package com.demo.libdataprovider.zhicui.bean

import java.util.ArrayList

data class CommonParamsBean(var styles: ArrayList<Style>)
