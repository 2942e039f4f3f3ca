/*
 * Lets the user bind or unbind an Alipay account. On start it loads the user's billboard data and
 * shows either the bind button or an unbind button labelled with the bound account. Binding
 * fetches an auth string from the server, runs the Alipay SDK authorization on a background
 * thread, extracts auth_code from the result and sends it with act_type "1". Unbinding asks for
 * confirmation and sends act_type "2". Each successful request posts "event_update_zfb_bind",
 * which this activity also observes, so the billboard is fetched again and the buttons refresh.
 */
package com.example.zhicui.ui.tab.my.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.alipay.sdk.app.AuthTask
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.AliLoginInfoStrBean
import com.demo.libdataprovider.zhicui.bean.BaseNullBean
import com.demo.libdataprovider.zhicui.bean.UserBillboardBean
import com.example.base.BaseActivity
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.util.FontStyleUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_zfb_manage.*
import com.jaeger.library.StatusBarUtil

/**
 *支付宝管理
 */
class ZFBManageActivity : BaseActivity(), View.OnClickListener {
    /**
     * Last billboard response; null until the first request succeeds, and replaced on every
     * reload.
     */
    var bean: UserBillboardBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zfb_manage)
        initHead()
        initView()
        // The observer is registered before the first fetch, with this activity as lifecycle
        // owner, so reloads triggered by binding changes are tied to this screen.
        setDataBus()
        http_idle_userBillboard()
    }

    /**
     * Any value posted on this key triggers a reload; the payload is ignored.
     */
    private fun setDataBus() {
        LiveEventBus.get("event_update_zfb_bind", String::class.java).observe(this,
            Observer<String?> { us: String? ->
                http_idle_userBillboard()
            })
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showTitle("支付宝管理")
        mHeadView.showBackButton(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
    }

    private fun initView() {
    }

    override fun onClick(v: View?) {
        when(v?.id){
            com.example.zhicui_android.R.id.tvSelect->{
                http_idle_aliLoginInfoStr()
            }
            com.example.zhicui_android.R.id.tvUnBind->{
                XPopup.Builder(this)
                    .asConfirm("解绑提示","确认解绑？") {
                        http_idle_alipayBinding("2","")
                    }
                    .show()

            }
        }

    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ZFBManageActivity::class.java))
        }
    }


    fun showActivityData() {
        // Only an alipay_binding of exactly 0 shows the bind button; a null bean or any other
        // value takes the unbind branch.
        if (bean != null && bean?.alipay_binding == 0) {
            tvSelect.visibility = View.VISIBLE
            tvUnBind.visibility = View.GONE
        } else {
            tvSelect.visibility = View.GONE
            tvUnBind.visibility = View.VISIBLE
            // The styled range runs from 0 to s.length - 2, which covers the account and the space
            // but not the two trailing characters; for account "abc" the string has 6 characters
            // and the range ends at 4.
            var s = "${bean?.alipay_accounts} 解绑"
            tvUnBind.text = FontStyleUtil.changeTextSizeAndColor(
                s,
                0,
                s.length - 2,
                0,
                R.color.black_0A3,
                false
            )
        }
    }


    /**
     *
     *获取参数
     * **/
    fun http_idle_aliLoginInfoStr() {
        // Paired with dismissProgressDialog in complete().
        showProgressDialog()
        Repository.getInstance().idle_aliLoginInfoStr(object : ObserverResult<AliLoginInfoStrBean>() {
            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            override fun complete() {
                dismissProgressDialog()
            }

            override fun onSuccess(bean: AliLoginInfoStrBean?) {
                // The auth string is passed on even when null; auth() hands it straight to the
                // SDK.
                auth(bean?.ali_auth_str)
            }
        })
    }

    /**
     * 信息
     */
    fun http_idle_userBillboard() {
        showProgressDialog()
        Repository.getInstance().idle_userBillboard(object : ObserverResult<UserBillboardBean>() {
            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
            }

            override fun complete() {
                dismissProgressDialog()
            }

            override fun onSuccess(e: UserBillboardBean?) {
                // The response is stored before rendering, because showActivityData reads the
                // field rather than a parameter.
                bean = e;
                showActivityData()
            }
        })
    }


    /**
     *操作 是否绑定
     * act_type(string, optional): 1-绑定， 2-解绑 ,
    auth_code 授权code [act_type=1]
     */
    fun http_idle_alipayBinding(act_type: String, code: String?) {
        showProgressDialog()
        Repository.getInstance()
            .idle_alipayBinding(act_type, code, object : ObserverResult<BaseNullBean>() {
                override fun onSuccess(bean: BaseNullBean?) {
                    ToastUtils.showNormalToast("绑定成功")
                    // Posting this key reaches setDataBus, which re-fetches the billboard so the
                    // buttons match the new binding state.
                    LiveEventBus.get<Any>("event_update_zfb_bind").post("111")
                }

                override fun onFailure(code: Int, msg: String?) {
                    ToastUtils.showNormalToast(msg ?: "")
                }

                override fun complete() {
                    dismissProgressDialog()
                }

            })
    }

    /**
     * authV2 blocks until the user finishes authorization, so it runs on a new Thread; only the
     * binding request is moved back to the UI thread.
     */
    fun auth(str: String?) {
        val authRunnable = Runnable {
            val alipay = AuthTask(this@ZFBManageActivity)
            val result = alipay.authV2(str, true)
            val resultStatus = result["resultStatus"]
            // Only resultStatus "9000" is parsed; any other status shows the memo from the result.
            if (resultStatus == "9000") {
                try {
                    // The result is split on & and each pair on =, so "a=1&auth_code=XYZ" gives
                    // auth_code XYZ. A pair without = makes s[1] throw, and the empty catch then
                    // ends the attempt without any request.
                    val lisResult = result["result"]?.split("&")
                    val map = HashMap<String, String>()
                    lisResult?.forEach {
                        val s = it.split("=")
                        map[s[0]] = s[1]
                    }
                    val auth_code = map["auth_code"]
                    LogUtil.i(auth_code.toString())
                    // A missing or empty auth_code ends the flow without contacting the server.
                    if (!TextUtils.isEmpty(auth_code)) {
                        runOnUiThread {
                            http_idle_alipayBinding("1", auth_code)
                        }
                    }
                } catch (e: Exception) {
                }
            } else {
                ToastUtils.showNormalToast("绑定失败:${result["memo"]}")
            }
            LogUtil.i("result:${GsonUtil.objectToJson(result)}")
        }
        val authThread = Thread(authRunnable)
        authThread.start()
    }
}
