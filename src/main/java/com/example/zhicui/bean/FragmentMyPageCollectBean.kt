package com.example.zhicui.bean

import java.io.Serializable

/**
 * 我的页面 收藏列表(图片、背景音乐) 传递数据
 */
data class FragmentMyPageCollectBean(
    var title: String = "",  //标题
    var user_id: String = "",  //用户id
    var uid: String = "",
    var keyword: String = "",  //关键字搜索
    var fragmentType: Int = 0,
    var dataType: String = "",  //分类类型
    var exclude_type: String = ""
) : Serializable
