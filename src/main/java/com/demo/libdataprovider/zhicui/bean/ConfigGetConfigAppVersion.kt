/*
 * Holds app version data: an integer version defaulting to 0, and nullable strings for the Android
 * download link, update notes and version name.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

class ConfigGetConfigAppVersion : Serializable {
    /**
     * 当前版本号
     */
    var version: Int = 0
    /**
     * android 下载链接
     */
    var update_android: String? = null
    /**
     * 升级说明
     */
    var update_content: String? = null
    /**
     * 版本号名称
     */
    var version_number: String? = null
}
