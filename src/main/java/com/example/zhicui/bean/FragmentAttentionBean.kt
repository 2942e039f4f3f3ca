package com.example.zhicui.bean

import java.io.Serializable

/**
 * dataType and fragmentType choose which list the fragment loads.
 */
data class FragmentAttentionBean(
    var user_id: Int = 0,
    var dataType: String = "follow",//follow本人 protagonist主播 search搜索， free免费视频(能限制时间)
    var fragmentType: Int = 0,//1即时连线  2提前预约  3已关注  4即时连线没有已关注  0都没有
    var keyword: String = ""
) : Serializable
