package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

/**
 * 直播间（livestreaming/liveRooms、livestreaming/myBooking 的一项）
 *
 * id is text because the booking call sends it as live_id as it is. live_status is text too:
 * "2" is live now, "0" a room the anchor's page drops. booking 1 means the signed-in user has
 * booked the room; the adapters flip it locally after a booking call succeeds.
 */
data class LiveRoomBean(
    var id: String? = "",
    var title: String? = "",
    var subtitle: String? = "",
    //封面
    var cover: String? = "",
    //直播地址，按 user.lives_platform 转成淘宝/抖音的 scheme
    var url: String? = "",
    //开播时间
    var start_time: String? = "",
    var live_status: String? = "",
    var booking: Int? = 0,
    //主播用户id
    var user_id: Int? = 0,
    //主播
    var user: LiveUserBean? = null
) : Serializable {

    /**
     * lives_platform: 1 淘宝, 2 抖音; any other value opens url as it is.
     */
    data class LiveUserBean(
        var nickname: String? = "",
        var avatar_url: String? = "",
        var lives_platform: Int? = 0
    ) : Serializable
}
