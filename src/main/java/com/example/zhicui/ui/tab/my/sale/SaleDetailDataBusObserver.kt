/*
 * Any posted string triggers a sale detail reload on the UI thread.
 */
package com.example.zhicui.ui.tab.my.sale

import androidx.lifecycle.Observer

class SaleDetailDataBusObserver(val activity : SaleDetailActivity) : Observer<String>{
    override fun onChanged(t: String?) {
        activity.runOnUiThread(SaleDetailRefreshRunnable(activity))
    }
}
