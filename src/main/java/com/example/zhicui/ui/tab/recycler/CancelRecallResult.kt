/*
 * Handles the cancel-recall reply. On success it posts a refresh on the recycle event channel and
 * closes the detail activity; on failure it toasts the message.
 */
package com.example.zhicui.ui.tab.recycler

import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.bean.BaseNullBean
import com.example.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus

internal class CancelRecallResult(private val confirm: CancelRecallConfirm) :
    ObserverResult<BaseNullBean>() {

    override fun onSuccess(bean: BaseNullBean) {
        LiveEventBus.get<Any>("event_update_recycle").post(111)
        confirm.activity.finish()

    }

    override fun onFailure(i: Int, s: String) {
        ToastUtils.showNormalToast(s)
    }

    /**
     * Closes the progress dialog opened in CancelRecallConfirm.onConfirm.
     */
    override fun complete() {
        confirm.activity.dismissProgressDialog()
    }
}
