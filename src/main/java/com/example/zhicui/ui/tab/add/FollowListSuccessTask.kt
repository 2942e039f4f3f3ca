/*
 * Builds picker entries from a page of followed users on the UI thread and loads them into the
 * popup. Each nickname gets a leading @, and each entry is flagged when its id is already in the
 * activity's preUserIDlist.
 */
package com.example.zhicui.ui.tab.add

import com.demo.libdataprovider.http.base.NetworkResultListBean2
import com.demo.libdataprovider.zhicui.bean.UserFollowListsBean
import com.example.zhicui.bean.CommonPopupDataBean

class FollowListSuccessTask(
    private val observer: FollowListObserver,
    private val t: NetworkResultListBean2.ResultBean<UserFollowListsBean>?
    ): Runnable {
    override fun run() {
        // A null page or a null data list gives null, which skips the update.
        val data: ArrayList<CommonPopupDataBean>? = t?.data?.let {
            ArrayList<CommonPopupDataBean>().apply {
                // For example, id 42 and nickname Ann give ("42", "@Ann", whether preUserIDlist
                // holds "42").
                it.forEach { bean: UserFollowListsBean ->
                    addAll(listOf(
                        CommonPopupDataBean(
                            bean.id.toString(),
                            "@" + bean.nickname,
                            observer.activity.preUserIDlist.contains(bean.id.toString())
                        )
                    ))
                }
            }

        }
         if (data != null) {
             // An empty page keeps the popup's existing picker data.
             if (data.size > 0) observer.activity.popup?.setPickerData(data)
         }
    }
}
