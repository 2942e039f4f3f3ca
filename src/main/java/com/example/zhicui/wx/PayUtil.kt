package com.example.zhicui.wx

import android.app.Activity
import android.content.Context
import com.alipay.sdk.app.PayTask
import com.example.Constance
import com.example.util.GsonUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

/**
 * Starts a payment with the parameters the server returned for an order. WeChat answers through
 * WXPayEntryActivity ("event_wechat_pay_state"); Alipay answers here ("event_zfb_pay_state").
 */
object PayUtil {

    /**
     * content: the server's WeChat pay parameters (appid, partnerid, prepayid, noncestr,
     * timestamp, package, sign). If WeChat can't take the request (not installed), the failure is
     * posted on the same key WXPayEntryActivity uses.
     */
    @JvmStatic
    fun weChatPay(context: Context, content: Any?) {
        // Null content becomes a plain object, so the JSON is never built from null. Fields it
        // lacks come back from optString as "", and appid falls back to WECHAT_APPID.
        val json = JSONObject(GsonUtil.objectToJson(content ?: Any()))
        val api = WXAPIFactory.createWXAPI(context.applicationContext, Constance.WECHAT_APPID, false)
        api.registerApp(Constance.WECHAT_APPID)
        val req = PayReq()
        req.appId = json.optString("appid", Constance.WECHAT_APPID)
        req.partnerId = json.optString("partnerid")
        req.prepayId = json.optString("prepayid")
        req.nonceStr = json.optString("noncestr")
        req.timeStamp = json.optString("timestamp")
        req.packageValue = json.optString("package")
        req.sign = json.optString("sign")
        // A true return only means WeChat took the request. The result arrives later through
        // WXPayEntryActivity.
        if (!api.sendReq(req)) {
            LiveEventBus.get<Int>("event_wechat_pay_state").post(BaseResp.ErrCode.ERR_COMM)
        }
    }

    /**
     * content: the signed Alipay order string. PayTask blocks, so it runs on its own thread.
     */
    @JvmStatic
    fun zfbPay(activity: Activity?, content: Any?) {
        // Without an activity nothing is posted on "event_zfb_pay_state".
        if (activity == null) return
        // Null content reaches the SDK as an empty order string.
        val orderInfo = content?.toString() ?: ""
        Thread {
            val result = PayTask(activity).payV2(orderInfo, true)
            // A result without resultStatus posts a ZFBPayBean whose code is null.
            LiveEventBus.get<ZFBPayBean>("event_zfb_pay_state").post(ZFBPayBean(result?.get("resultStatus")))
        }.start()
    }
}
