/*
 * Reacts to Alipay pay results for a BuyDetailActivity by logging the event, then opening the
 * pay-success screen or showing a failure toast; unlike PayStateObserver, it does not refresh the
 * purchase list.
 */
package com.example.zhicui.ui.tab.my.buy

import androidx.lifecycle.Observer
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.ui.tab.add.SuccessActivity
import com.example.zhicui.wx.ZFBPayBean

class ZfbPayObserver(private val activity : BuyDetailActivity): Observer<ZFBPayBean> {
    override fun onChanged(it: ZFBPayBean?) {
        activity.runOnUiThread {
            LogUtil.i("event_zfb_pay_state")
            // Only the code string "9000" opens the success screen; a null bean throws here
            // through !!.
            if (it!!.code.equals("9000")) {
                SuccessActivity.start(activity,SuccessActivity.TYPE_PAY_SUCCESS)
            } else {
                ToastUtils.showNormalToast("支付失败")
            }
        }
    }

}
