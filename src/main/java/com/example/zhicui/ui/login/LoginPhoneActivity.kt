/*
 * First login screen: the user either enters a phone number to get an SMS code or signs in with
 * WeChat, and both paths need the agreement box in magreeView ticked. btnNext checks the box and
 * an 11-character number, then httpGetCode asks Repository to send a code and opens
 * LoginCodeActivity when that succeeds. The WeChat path calls WxUtil.sendAuth and waits for the
 * event_wechat_SendAuth bus event, whose string goes to http_passport_wechatToApp. A reply with an
 * access token completes login the same way the code screen does, and a reply without one opens
 * LoginBindPhoneActivity. On first launch a modal agreement dialog must be answered, and agreeing
 * stores a flag under AGREE_MAGREE.
 */
package com.example.zhicui.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.LoginSuccessBean
import com.demo.libdataprovider.zhicui.bean.PassPortSendCodeFailBean
import com.demo.libdataprovider.zhicui.bean.WechatToAppPostBean
import com.example.base.BaseActivity
import com.example.util.ActivityManageHelper
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.SpHelper
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.ui.tab.TabActivity
import com.example.zhicui.ui.tab.my.association.ExplainWebViewActivity
import com.example.zhicui.ui.view.MagreeView
import com.example.zhicui.wx.WxUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_login_phone.*

import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.jaeger.library.StatusBarUtil

class LoginPhoneActivity : BaseActivity(), View.OnClickListener {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginPhoneActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_phone)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        initHead()
        initListener()

        // Subscribes once each time the activity is created, and observe(this, ...) ties the
        // subscription to this activity's lifecycle.
        setDataBus()

        //第一次进来显示隐私政策
        if (TextUtils.isEmpty(SpHelper.getString("AGREE_MAGREE"))) {
            showMagreeDialog()
        }
    }

    //微信登录的广播
    fun setDataBus() {
        LiveEventBus.get("event_wechat_SendAuth", String::class.java).observe(this, Observer {
            // The bus payload is the WeChat authorization code, and the request and its progress
            // dialog start on the UI thread.
            runOnUiThread {
                http_passport_wechatToApp(it)
            }
        })
    }

    private fun initHead() {
        mHeadView.showBackButton(View.OnClickListener {
            finish()
        })
        mHeadView.hideIvTop()
        mHeadView.transparencyheadBg()
    }

    private fun initListener() {
        btnNext.setOnClickListener(this)
        // Each link opens ExplainWebViewActivity with its own title and id string.
        // showMagreeDialog repeats the same three mappings for its own view.
        magreeView.setOnMClickListener(object : MagreeView.OnMClickListener {
            override fun clickAgreement() {
                ExplainWebViewActivity.start(
                    this@LoginPhoneActivity,
                    "用户协议",
                    "",
                    false,
                    "8",
                    false
                )
            }

            override fun clickPrivacy() {
                ExplainWebViewActivity.start(
                    this@LoginPhoneActivity,
                    "隐私政策",
                    "",
                    false,
                    "23",
                    false
                )
            }

            override fun clickDeal() {
                ExplainWebViewActivity.start(
                    this@LoginPhoneActivity,
                    "买卖须知",
                    "",
                    false,
                    "9",
                    false
                )
            }
        })
    }

    private fun showMagreeDialog() {
        // Declared before the builder so the negative button's lambda can reach the dialog. It is
        // only assigned after create().
        var mAlertDialog: AlertDialog? = null
        val context = this@LoginPhoneActivity
        // A separate MagreeView for the dialog, apart from the one in the layout. Inside this
        // method its name hides the layout's magreeView.
        val magreeView = MagreeView(context)
        magreeView.setDialogText()

        magreeView.setOnMClickListener(object : MagreeView.OnMClickListener {
            override fun clickAgreement() {
                ExplainWebViewActivity.start(
                    this@LoginPhoneActivity,
                    "用户协议",
                    "",
                    false,
                    "8",
                    false
                )
            }

            override fun clickPrivacy() {
                ExplainWebViewActivity.start(
                    this@LoginPhoneActivity,
                    "隐私政策",
                    "",
                    false,
                    "23",
                    false
                )
            }

            override fun clickDeal() {
                ExplainWebViewActivity.start(
                    this@LoginPhoneActivity,
                    "买卖须知",
                    "",
                    false,
                    "9",
                    false
                )
            }

        })

        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle("用户协议、隐私政策和买卖须知\n")
        builder.setView(magreeView)
        // Refusing stores no flag, so the dialog shows again the next time this screen is created,
        // and the screen closes.
        builder.setNegativeButton("不同意") { di, i ->
            mAlertDialog?.dismiss()
            finish()
        }
        builder.setPositiveButton("同意并登录") { di, i ->
            SpHelper.setData("AGREE_MAGREE", "1")
            // The qualified receiver reaches the layout's magreeView rather than the local dialog
            // view, so agreeing also ticks the box on the page.
            this@LoginPhoneActivity.magreeView.setChecked(true)
        }
        // With cancelling turned off, back presses and outside taps do not close the dialog, and
        // only the two buttons do.
        builder.setCancelable(false)
        mAlertDialog = builder?.create()
        mAlertDialog?.show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.example.zhicui_android.R.id.ivBack -> {
                finish()
            }
            R.id.ivWeChat -> {
                // WxUtil.sendAuth only starts authorization. The result comes back through the bus
                // event registered in setDataBus.
                if (checkCheckBox()) {
                    //微信登录
                    WxUtil.sendAuth()
                }
            }
            com.example.zhicui_android.R.id.btnNext -> {
                // The checkbox is tested first and && stops there, so an unticked box shows the
                // agreement popup and no phone-length toast.
                if (checkCheckBox() && checkPhone()) {
                    val phone = editPhone.text.toString().trim()
                    httpGetCode(phone)
                }
            }
        }
    }

    /**
     * When the box is unticked the popup is shown and false is returned right away. Confirming
     * ticks the box, so the user has to tap the button again to go on.
     */
    private fun checkCheckBox(): Boolean {
        if (!magreeView.isCheck()) {
            XPopup.Builder(this).asConfirm("用户协议、隐私政策和买卖须知",
                "请阅读并同意云帆的《用户协议》、《隐私政策》和《买卖须知》",
                "不同意",
                "同意并登录",
                OnConfirmListener { magreeView.setChecked(true) },
                OnCancelListener {
                }, false).show()
        }
        return magreeView.isCheck()
    }

    /**
     * Counts the characters of the untrimmed text, so only length matters. An empty field and a
     * 10-character entry get the same toast, and digits are not checked.
     */
    private fun checkPhone(): Boolean {
        val phone = editPhone.text.toString()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showNormalToast("请输入11位手机号码")
            return false
        }
        if (phone.length != 11) {
            ToastUtils.showNormalToast("请输入11位手机号码")
            return false
        }
        return true
    }

    //获取验证码
    private fun httpGetCode(phone: String) {
        showProgressDialog("获取验证码中...")
        Repository.getInstance().passportSendCode(phone, object : ObserverResultStr() {
            override fun onSuccess(t: NetworkResultBean<*>?) {
                // On code 0 the next screen gets the raw field text and no code extra, so
                // LoginCodeActivity receives its default empty code.
                if (t?.code == 0) {
                    ToastUtils.showNormalToast("验证码发送成功")
                    LogUtil.i(t.result.toString())
                    //跳转
                    LoginCodeActivity.start(this@LoginPhoneActivity, editPhone.text.toString())
                } else {
                    // Only the phone field error is shown here, with no fallback to the response
                    // message as the code screen has.
                    val passPortSendCodeFailBean: PassPortSendCodeFailBean? =
                        GsonUtil.jsonToBean(t?.result.toString(), PassPortSendCodeFailBean::class.java) as PassPortSendCodeFailBean?
                    ToastUtils.showNormalToast(passPortSendCodeFailBean?.errors?.phone)
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }

    //微信登录
    fun http_passport_wechatToApp(code: String) {
        val wechatToAppPostBean = WechatToAppPostBean()
        // step is fixed at 1, and code carries the authorization code from the bus event.
        wechatToAppPostBean.step = 1
        wechatToAppPostBean.code = code
        showProgressDialog("登录中")
        Repository.getInstance().passport_wechatToApp(wechatToAppPostBean, object : ObserverResult<LoginSuccessBean>() {
            // If t is null, both t?.accessToken and t?.unionid are null, so the reply takes the
            // bind branch with a null unionid. In the bind branch this screen is not finished.
            override fun onSuccess(t: LoginSuccessBean?) {
                //如果接口返回了accessToken ，就是已经登陆成功，保存
                if (TextUtils.isEmpty(t?.accessToken)) {
                    //需要绑定手机号码
                    LoginBindPhoneActivity.start(this@LoginPhoneActivity, t?.unionid)
                } else {
                    // Same success sequence as the SMS login: save the login, finish the tracked
                    // activities, open TabActivity, then finish this one.
                    LoginHelpUtil.successSave(t)
                    ActivityManageHelper.finishAll()
                    TabActivity.start(this@LoginPhoneActivity)
                    finish()
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }
}
