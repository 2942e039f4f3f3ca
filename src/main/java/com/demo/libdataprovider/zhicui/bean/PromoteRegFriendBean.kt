/*
 * Serializable record of a registered friend: id, avatar URL, nickname and creation time.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

class PromoteRegFriendBean(
        var id: String = "",
        var avatar_url: String = "",
        var nickname: String = "",
        var created_at: String = "") : Serializable
