/*
 * Wraps the involvement entry list, which defaults to null rather than empty.
 */
package com.demo.libdataprovider.zhicui.bean

data class PlatformInvolvedInfosBean(
    var list:List<PlatformInvolvedInfosListBean>? =null
)
