/*
 * One evaluation photo entry: remote and local paths, caption with icon, upload and failure flags,
 * an integer selected value and a required flag.
 */
package com.example.zhicui.bean

data class EvalutePhotoBean(
        var url: String? = "",
        var localUrl: String? = "",
        var title: String? = "", //照片title
        var icon: Int? = 0,    //照片title下面对应的icon
        var isUpLoad: Boolean? = false, //true是已经成功上传，false是处于上传中或者失败
        var isShowFail : Boolean? = false, //上传失败
        var selected: Int = 0,
        var isRequired:Boolean? = false //是否是必填项
)
