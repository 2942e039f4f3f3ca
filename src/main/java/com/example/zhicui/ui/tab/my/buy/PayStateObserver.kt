/*
 * Reacts to WeChat pay-state events for a BuyDetailActivity by logging the event and then either
 * refreshing the user's purchases and opening the pay-success screen or showing a failure toast.
 */
package com.example.zhicui.ui.tab.my.buy

import androidx.lifecycle.Observer
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.ui.tab.add.SuccessActivity

class PayStateObserver(private val activity : BuyDetailActivity): Observer<Int> {
    override fun onChanged(it: Int?) {
        activity.runOnUiThread {
            LogUtil.i("event_wechat_pay_state")
            // Only 0 counts as success; null or any other value, such as -1, shows the failure
            // toast.
            if (it == 0) {
                activity.event_update_my_buy()
                SuccessActivity.start(activity,SuccessActivity.TYPE_PAY_SUCCESS)
            } else {
                ToastUtils.showNormalToast("支付失败")
            }
        }
    }

}
