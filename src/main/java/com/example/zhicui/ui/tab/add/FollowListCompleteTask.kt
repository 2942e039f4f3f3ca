/*
 * Closes the activity's progress dialog on the UI thread once the follow-list request completes.
 */
package com.example.zhicui.ui.tab.add

class FollowListCompleteTask(
    private val observer: FollowListObserver
): Runnable {
    override fun run() {
        observer.activity.dismissProgressDialog()
    }
}
