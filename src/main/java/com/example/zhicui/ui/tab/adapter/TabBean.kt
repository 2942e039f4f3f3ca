/*
 * Holds a tab's label, default and selected icon resources, selection flag and red-dot state.
 */
package com.example.zhicui.ui.tab.adapter

class TabBean(var name: String? = null, var defaultIcon: Int = 0, var selectIcon: Int = 0,
              var isSelect: Boolean = false, var redNum: Int = 0
             ) {
    var isMessage = false //是否显示 红点
}
