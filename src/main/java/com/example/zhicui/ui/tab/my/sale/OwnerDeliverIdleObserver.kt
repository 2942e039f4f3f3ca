/*
 * Handles the result of the owner-delivery request for SaleDetailActivity. A success response
 * toasts the server message, and only code 0 calls event_update_my_sale. Failures are toasted and
 * logged, and complete() dismisses the progress dialog.
 */
package com.example.zhicui.ui.tab.my.sale

import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils

class OwnerDeliverIdleObserver(val activity: SaleDetailActivity) : ObserverResultStr() {

    override fun onFailure(code: Int, message: String?) {
        ToastUtils.showNormalToast(message)
        LogUtil.i("onFailure:$code;$message")
    }

    override fun complete() {
        activity.dismissProgressDialog()
    }

    override fun onSuccess(response: NetworkResultBean<*>?) {
        ToastUtils.showNormalToast(response?.message)
        LogUtil.i("onSuccess:${GsonUtil.objectToJson(response)}")
        if (response?.code == 0)
            activity.event_update_my_sale()
    }
}
