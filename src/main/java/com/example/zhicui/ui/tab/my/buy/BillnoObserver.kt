/*
 * Observes order-number changes and reloads the purchase detail on the UI thread using the
 * activity's current billnoStr.
 */
package com.example.zhicui.ui.tab.my.buy

import androidx.lifecycle.Observer

class BillnoObserver(private val activity : BuyDetailActivity): Observer<String> {
    override fun onChanged(it: String?) {
        activity.runOnUiThread {
            activity.http_idle_goodsIdleOrdersDetail(activity.billnoStr)
        }
    }

}
