/*
 * Shows a progress dialog and starts the SDK's loginAuth as soon as the activity is created. The
 * result callback moves to the UI thread and either exchanges the token through Repository or
 * falls back to goLoginPhone. When the exchange succeeds, the login is saved,
 * ActivityManageHelper.finishAll runs and the tab screen opens. When it fails, the server message
 * is shown and the phone login opens.
 */
package com.example.zhicui.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.VerifyListener
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.LoginSuccessBean
import com.example.base.BaseActivity
import com.example.util.ActivityManageHelper
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.ui.tab.TabActivity

/**
 * One-tap login: the carrier's sign-in SDK hands a loginToken, which passport/appLogin exchanges
 * for the user's token; when either step fails the phone login takes over.
 */
class LoginOneActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginOneActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showProgressDialog("登录中...")
        JVerificationInterface.loginAuth(this, true, VerifyListener { code, content, operator ->
            LogUtil.i("[$code]message=$content, operator=$operator")
            // Moves the handling onto the UI thread, where the dialog, toast and activity calls
            // below belong.
            runOnUiThread {
                // Only code 6000 continues, and content is then passed on as the loginToken. Every
                // other code shows the fixed message and opens the phone login.
                if (code == 6000) {
                    http_passport_appLogin(content)
                } else {
                    goLoginPhone("一键登录失败，请使用其他方式登录")
                }
            }
        }, object : AuthPageEventListener() {
            override fun onEvent(code: Int, msg: String) {
                LogUtil.i("[onEvent]. [$code]message=$msg")
            }
        })
    }

    private fun http_passport_appLogin(loginToken: String) {
        Repository.getInstance().passport_appLogin(loginToken, object : ObserverResult<LoginSuccessBean>() {
            override fun onSuccess(t: LoginSuccessBean?) {
                ToastUtils.showNormalToast("登录成功")
                LoginHelpUtil.successSave(t)
                ActivityManageHelper.finishAll()
                // Starts from this activity's context; finish() then closes this screen too.
                TabActivity.start(this@LoginOneActivity)
                finish()
            }

            override fun onFailure(code: Int, msg: String?) {
                goLoginPhone(msg)
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }

    /**
     * Closes the dialog first. A null or empty msg shows no toast, because ToastUtils skips empty
     * text. finish() removes this screen, so pressing back on the phone login does not return to
     * it.
     */
    private fun goLoginPhone(msg: String?) {
        dismissProgressDialog()
        ToastUtils.showNormalToast(msg)
        LoginPhoneActivity.start(this)
        finish()
    }
}
