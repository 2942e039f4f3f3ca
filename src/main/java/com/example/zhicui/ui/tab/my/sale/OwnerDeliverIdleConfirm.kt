/*
 * Confirm handler for delivery. On confirm it shows SaleDetailActivity's progress dialog and sends
 * the address, the express details and the activity's billnoStr. OwnerDeliverIdleObserver handles
 * the result.
 */
package com.example.zhicui.ui.tab.my.sale

import com.demo.libdataprovider.zhicui.api.Repository
import com.lxj.xpopup.interfaces.OnConfirmListener

class OwnerDeliverIdleConfirm(val activity: SaleDetailActivity,
                              val addrsId: Int,
                              val expressCode: String,
                              val expressNumber: String
) : OnConfirmListener {

    override fun onConfirm() {
        activity.showProgressDialog()
        Repository.getInstance().idle_ownerDeliverIdle(addrsId, expressCode, expressNumber,
                activity.billnoStr, OwnerDeliverIdleObserver(activity))
    }
}
