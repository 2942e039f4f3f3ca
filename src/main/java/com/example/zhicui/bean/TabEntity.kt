/*
 * Adapts a title and two icon resource ids to CustomTabEntity, whose three getters the tab layout
 * reads for each tab.
 */
package com.example.zhicui.bean

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * 标签栏的一项：标题与选中/未选中图标
 */
class TabEntity(
    var title: String?,
    var selectedIcon: Int,
    var unSelectedIcon: Int
) : CustomTabEntity {
    override fun getTabTitle(): String? = title
    override fun getTabSelectedIcon(): Int = selectedIcon
    override fun getTabUnselectedIcon(): Int = unSelectedIcon
}
