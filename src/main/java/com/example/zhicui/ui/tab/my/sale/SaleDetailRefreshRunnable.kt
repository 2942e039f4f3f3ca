/*
 * When run, reloads the order detail for the activity's current billnoStr.
 */
package com.example.zhicui.ui.tab.my.sale

class SaleDetailRefreshRunnable(val activity: SaleDetailActivity) : Runnable {
    override fun run() {
        activity.http_idle_goodsIdleOrdersDetail(activity.billnoStr)
    }

}
