/*
 * Listens for the common-topics request and moves each outcome onto the activity's UI thread.
 * Completion closes the progress dialog, and a successful list goes to CommonTopicsSuccessTask.
 * onFailure takes no action.
 */
package com.example.zhicui.ui.tab.add

import com.demo.libdataprovider.http.base.ObserverResult2
import com.demo.libdataprovider.zhicui.bean.CommonTopicsBean

class CommonTopicsObserver(val activity: AddUnusedOrCircleActivity) : ObserverResult2<CommonTopicsBean>() {
    override fun complete() {
        activity.runOnUiThread(
            CommonTopicsCompleteTask(this)
        )
    }

    override fun onSuccess(t: MutableList<out CommonTopicsBean>?) {
        activity.runOnUiThread(
            CommonTopicsSuccessTask(this, t)
        )
    }

    override fun onFailure(code: Int, msg: String?) {
    }

}
