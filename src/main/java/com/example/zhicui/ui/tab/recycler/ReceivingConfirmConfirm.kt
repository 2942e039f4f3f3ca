/*
 * Confirming the dialog shows a progress dialog and submits a receiving confirmation for id.
 */
package com.example.zhicui.ui.tab.recycler

import com.demo.libdataprovider.zhicui.api.Repository
import com.lxj.xpopup.interfaces.OnConfirmListener

internal class ReceivingConfirmConfirm(
    val activity: RecycleDetailActivity,
    private val id: Int
) : OnConfirmListener {

    override fun onConfirm() {
        activity.showProgressDialog()
        // ReceivingConfirmResult handles the reply and dismisses the progress dialog.
        Repository.getInstance().consign_receivingConfirmation(id, ReceivingConfirmResult(this))
    }
}
