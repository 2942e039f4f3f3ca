/*
 * Carries everything a share dialog needs as one Serializable data class, so it can be handed
 * around whole; every property is nullable and mutable.
 */
package com.example.zhicui.bean

import android.graphics.Bitmap
import com.demo.libdataprovider.zhicui.bean.UserThreadLlistsBean
import java.io.Serializable

/**
 * Every parameter has a default, so ShareDailogDataBean() yields type 1 and user_id 0.
 */
data class ShareDailogDataBean(
    var type: Int? = 1,
    var user_id: Int? = 0,
    var topic: String? = "",
    var bitmap: Bitmap? = null,
    var goodsBean: UserThreadLlistsBean? = null,//现货/长期供应商品数据
    var goods_id: String? = "",
    var goods_url: String? = "",
    var share_path: String? = "",
) : Serializable
