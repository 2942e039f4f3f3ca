/*
 * Holds one post from a user's thread list: the poster's profile, the listing's text, media and
 * price, its counters and map coordinates, the nested idle-item and comment data, and some
 * client-side flags. It is a plain class rather than a data class, so instances compare by
 * identity and get no generated copy, equals or toString. Every field is a var and can be changed
 * in place after parsing.
 */
package com.demo.libdataprovider.zhicui.bean

import android.graphics.Bitmap

class UserThreadLlistsBean(var address: String,//地址
                           var avatar_url: String,
                           var birthday: String,//出生日
                           var channel_id: Any,
                           var city: String,//城市
                           var content: String,//螃蟹描述
                           var cover: String,//封面
                           var created_at: String,
                           var deleted_at: Any,
                           var disabled: Int,
                           var favorite_count: Int,//点赞量
                           var grade_id: Int,
                           var head_bg: String,//头像背景
                           var id: Int,
                           var idle_id: Int,
                           var images: String,
                           var info: String,//螃蟹信息
                           var is_approved: Int,
                           var is_top: Int,//是否置顶
                           var lat: Double,
                           var like_count: Int,//喜欢的热度
                           var like_count_virtual: Int? = 0,
                           var lng: Double,//定位坐标
                           var location: String,//定位
                           var mention_friend: String,//@好友
                           var music: String? = "",
                           var nickname: String,//发帖人昵称
                           var post_count: Int,//评论量
                           var price: String,
                           var sale_status: Int,//是否卖螃蟹
                           var sex: String,//性别
                           var official: Int? = 0,//官方认证
                           var status: Int,
                           var style_attr: String,//颜色和花色
                           var title: String,//卖螃蟹标题
                           var topics: String,//话题
                           var type: Int,
                           var updated_at: String,
                           var user_id: Int,//用户id
                           var username: String,//用户名
                           var video: String,
                           var view_count: Int,//浏览量
                           var weight: Int,
                           var is_like: Int,//是否喜欢
                           var is_collect: Int,
                           var is_follow: Int,//是否关注
                           var user_idles: List<UserIdle>,
                           var goods_idle: GoodsIdleBean,
                           var next_id: Int,
                           var comments: ArrayList<Comments>?,
                           var isAttention: Boolean = false,
                           var isUnused: Boolean = false,
                           var isCollect: Boolean = false,
                           var isVideo: Boolean = false,//是否是视频
                           var isHadLoad: Boolean = false,
                           @Transient var shareBitmap: Bitmap? = null,//要分享  相册中的头像
                           var want: String = "0") {//已想要数量}
}
