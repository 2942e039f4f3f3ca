/*
 * Confirming the dialog shows a progress dialog and asks the repository to cancel the recall for
 * id.
 */
package com.example.zhicui.ui.tab.recycler

import com.demo.libdataprovider.zhicui.api.Repository
import com.lxj.xpopup.interfaces.OnConfirmListener

internal class CancelRecallConfirm(
    val activity: RecycleDetailActivity,
    private val id: Int
) : OnConfirmListener {

    override fun onConfirm() {
        // CancelRecallResult dismisses this progress dialog when the request completes.
        activity.showProgressDialog()
        Repository.getInstance().consign_cancelRecall(id, CancelRecallResult(this))

    }
}
