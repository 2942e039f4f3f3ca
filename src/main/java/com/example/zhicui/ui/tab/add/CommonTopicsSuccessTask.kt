/*
 * Turns fetched topics into picker entries on the UI thread. Each title gets a leading #, and each
 * entry is flagged when its id string is already in the activity's preTopicIDlist.
 */
package com.example.zhicui.ui.tab.add

import com.demo.libdataprovider.zhicui.bean.CommonTopicsBean
import com.example.zhicui.bean.CommonPopupDataBean

class CommonTopicsSuccessTask(
    private val observer: CommonTopicsObserver,
    private val t: MutableList<out CommonTopicsBean>?
): Runnable {
    override fun run() {
        // A null list gives null data, so no update is made.
        val data: ArrayList<CommonPopupDataBean>? = t?.let {
            ArrayList<CommonPopupDataBean>().apply {
                // For example, id 7 and title Cats give ("7", "#Cats", whether preTopicIDlist
                // holds "7").
                it.forEach { bean: CommonTopicsBean ->
                    addAll(listOf(
                        CommonPopupDataBean(
                            bean.id.toString(),
                            "#" + bean.title,
                            observer.activity.preTopicIDlist.contains(bean.id.toString())
                        )
                    ))
                }
            }

        }
        if (data != null) {
            // An empty list leaves the popup's current picker data unchanged, and a null popup
            // skips the call.
            if (data.size > 0) observer.activity.popup?.setPickerData(data)
        }
    }
}
