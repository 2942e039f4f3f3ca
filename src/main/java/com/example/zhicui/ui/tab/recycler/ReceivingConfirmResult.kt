/*
 * Handles the receiving-confirmation reply. On success it refreshes listeners and closes the
 * detail activity; on failure it toasts the message.
 */
package com.example.zhicui.ui.tab.recycler

import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.bean.BaseNullBean
import com.example.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus

internal class ReceivingConfirmResult(private val confirm: ReceivingConfirmConfirm) : ObserverResult<BaseNullBean>() {

    override fun onSuccess(bean: BaseNullBean) {
        // Posts on both the sale and recycle channels, so screens listening on either can refresh.
        LiveEventBus.get<Any>("event_update_sale").post(111)
        LiveEventBus.get<Any>("event_update_recycle").post(111)
        confirm.activity.finish()

    }

    override fun onFailure(i: Int, s: String) {
        ToastUtils.showNormalToast(s)
    }

    /**
     * Closes the progress dialog opened in ReceivingConfirmConfirm.onConfirm.
     */
    override fun complete() {
        confirm.activity.dismissProgressDialog()
    }
}
