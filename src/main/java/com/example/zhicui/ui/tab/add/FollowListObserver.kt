/*
 * Listens for the follow-list request and forwards each outcome to the activity's UI thread.
 * Completion closes the progress dialog, and a successful page goes to FollowListSuccessTask.
 * onFailure takes no action.
 */
package com.example.zhicui.ui.tab.add

import com.demo.libdataprovider.http.base.NetworkResultListBean2
import com.demo.libdataprovider.http.base.ObserverResultList2
import com.demo.libdataprovider.zhicui.bean.UserFollowListsBean

class FollowListObserver(val activity: AddUnusedOrCircleActivity): ObserverResultList2<UserFollowListsBean>() {
    override fun complete() {
        activity.runOnUiThread(
            FollowListCompleteTask(this)
        )
    }

    override fun onFailure(code: Int, msg: String?) {

    }

    override fun onSuccess(t: NetworkResultListBean2.ResultBean<UserFollowListsBean>?) {
        activity.runOnUiThread(
            FollowListSuccessTask(this, t)
        )
    }

}
