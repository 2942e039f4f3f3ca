/*
 * Closes the activity's progress dialog on the UI thread once the topics request completes.
 */
package com.example.zhicui.ui.tab.add

class CommonTopicsCompleteTask(
    private val observer: CommonTopicsObserver
) : Runnable {
    override fun run() {
        observer.activity.dismissProgressDialog()
    }
}
