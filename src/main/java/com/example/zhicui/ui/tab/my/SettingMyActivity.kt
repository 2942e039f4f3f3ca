/*
 * Shows the settings screen, where each row is matched by view id in onClick and opens another
 * screen, a web page, the logout confirmation, account cancellation, cache clearing or a version
 * check. The version row relies on the isNeedUpdate flag. initView runs one silent version query.
 * Its result can clear the flag and sets the row's label. Later taps on the version row query
 * again with a dialog, but only while the flag is still true. Logout and account cancellation both
 * end in CleanUtil.outLogin followed by finish.
 */
package com.example.zhicui.ui.tab.my

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.ConfigGetConfigAppVersion
import com.example.base.BaseActivity
import com.example.util.FastClickUtil
import com.example.util.LogUtil
import com.example.util.SystemUtils
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.ui.address.AddressManageActivity
import com.example.zhicui.ui.tab.my.association.ExplainWebViewActivity
import com.example.zhicui.ui.view.AppVersionUpdateDialog
import com.example.zhicui.util.CleanMessageUtil
import com.example.zhicui.util.CleanUtil
import com.lxj.xpopup.XPopup
import com.qiyukf.unicorn.api.Unicorn
import kotlinx.android.synthetic.main.activity_setting_my.*

import com.lxj.xpopup.interfaces.OnConfirmListener
import com.jaeger.library.StatusBarUtil

/**设置
 */
class SettingMyActivity : BaseActivity(), View.OnClickListener {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingMyActivity::class.java))
        }
    }

    /**
     * Starts true and is set to false only when a successful query finds no newer server version.
     * A failed query leaves it true, so the row keeps offering the update.
     */
    var isNeedUpdate = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_my)
        initHead()
        initView()
    }

    /**
     * Reads the cache size into the clean row's right text, then starts the silent version query
     * that fills in the version row's label.
     */
    private fun initView() {
        val tvRight = ovClean.findViewById<TextView>(R.id.tvRight)
        tvRight.setText(CleanMessageUtil.getTotalCacheSize(this))
        app_config_getConfig()

    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showTitle("设置")
        mHeadView.showBackButton { finish() }
        mHeadView.showDivideLine()
    }

    /**
     * Dispatches on the clicked view's id. A null view or an unknown id matches no branch and does
     * nothing. The three ExplainWebViewActivity calls differ only in title and in the fifth
     * argument.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ovSafety -> {
                SettingDataActivity.start(this)
            }
            R.id.ovAddress -> {
                AddressManageActivity.start(this, 0, 0)
            }
            R.id.ovPrivacy -> {
                ExplainWebViewActivity.start(this, "隐私政策", "", false, "23", false)
            }
            R.id.ovUserAgreement -> {
                ExplainWebViewActivity.start(this, "用户协议", "", false, "8", false)
            }
            R.id.ovPush -> {
                SettingPushActivity.start(this)
            }
            R.id.ovAbout -> {
                ExplainWebViewActivity.start(this, "关于我们", "", false, "10", false)
            }
            R.id.ovApk -> {
                openUrl("https://apk.example/download")
            }
            R.id.btnOutLogin -> {
                showOutLogin()

            }
            // Clears the cache, then reads the size again so the row shows the new total. The view
            // is touched only while the activity is still alive.
            com.example.zhicui_android.R.id.ovClean -> {
                CleanMessageUtil.clearAllCache(this)
                if (!isDestroyed) {
                    val tvRight = ovClean.findViewById<TextView>(R.id.tvRight)
                    tvRight.setText(CleanMessageUtil.getTotalCacheSize(this))
                    ToastUtils.showCenterToast("清理完成")
                }
            }
            R.id.ovUserLogoff -> {
                user_logoff()
            }
            // Repeated quick taps are dropped. Once a check has found the app current, taps are
            // ignored for the rest of this screen's life.
            com.example.zhicui_android.R.id.ovVersion -> {
                if (FastClickUtil.isFastClick()) {
                    return
                }
                if (isNeedUpdate) {
                    app_config_getConfig(true)
                }
            }


        }
    }

    /**
     * Hands the URL to any app that handles ACTION_VIEW. startActivity is called without checking
     * that such an app exists.
     */
    fun openUrl(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.data = uri
        startActivity(intent)
    }

    /**
     * Nothing happens until the user confirms. Login data is cleared and the screen closes before
     * the chat SDK logout, whose exceptions are swallowed.
     */
    private fun showOutLogin() {
        XPopup.Builder(this@SettingMyActivity)
            .asConfirm("退出提示", "确定退出？",object :OnConfirmListener{
                override fun onConfirm() {
                    CleanUtil.outLogin(this@SettingMyActivity)
                    finish()
                    try {
                        Unicorn.logout()//七鱼退出登录
                    } catch (e: Exception) {
                    }
                }
            }).show()
    }

    /**
     * Sends the account cancellation request. Only a response whose code is 0 clears local login
     * data and closes the screen. Failures show the server message as a toast, and complete always
     * dismisses the progress dialog.
     */
    fun user_logoff() {
        Repository.getInstance().user_logoff(object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                if (bean?.code == 0) {
                    CleanUtil.outLogin(this@SettingMyActivity)
                    finish()
                }
            }

            override fun onFailure(errorCode: Int, message: String?) {
                ToastUtils.showNormalToast(message)
                LogUtil.i("onFailure:$errorCode;$message")
            }

            override fun complete() {
                this@SettingMyActivity.dismissProgressDialog()
            }
        })
    }

    //app升级
    private fun app_config_getConfig(isUpdate: Boolean = false) {
        // Asks the server for the "app_version" config. isUpdate is false for the silent query
        // from initView and true for a tap on the version row. Only a true value can open the
        // update dialog.
        Repository.getInstance().app_config_getConfig("app_version", object : ObserverResult<ConfigGetConfigAppVersion>() {
            override fun onSuccess(version: ConfigGetConfigAppVersion?) {
                if (!isDestroyed) {
                    try {
                        // Compares the server's version with the installed version code. With
                        // server 12 and local 11 the app is outdated: the flag stays true, and the
                        // dialog appears only if isUpdate is set. With 11 or lower, or a null
                        // result, the flag becomes false.
                        if (version != null && version.version > SystemUtils.getAppVersionCode(this@SettingMyActivity)) {
                            if (isUpdate) {
                                AppVersionUpdateDialog(this@SettingMyActivity, version).create().show()
                            }
                        } else {
                            isNeedUpdate = false

                        }
                    } catch (e: Exception) {
                    }
                }
            }

            override fun onFailure(errorCode: Int, message: String?) {

            }

            // Runs after both success and failure, so the label always reflects the current flag.
            // A failed first query therefore still shows the update label.
            override fun complete() {
                if (!isDestroyed) {
                    if (isNeedUpdate) {
                        //更新
                        var sbName = StringBuilder()
                        sbName.append("更新").append(SystemUtils.getAppVersionName(this@SettingMyActivity))
                        val sp = SpannableStringBuilder(sbName.toString())
                        // Colours only characters 0 and 1, the two-character "更新" prefix. For a
                        // version name of 1.2.0 the text is 更新1.2.0, with 更新 in blue and the
                        // version number left plain.
                        sp.setSpan(ForegroundColorSpan(Color.parseColor("#3976F3")), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        ovVersion.setRightText(sp)
                    } else {
                        //最新版
                        var sbName = StringBuilder()
                        sbName.append("最新版").append(SystemUtils.getAppVersionName(this@SettingMyActivity))
                        ovVersion.setRightText(sbName.toString())

                    }
                }

            }
        })
    }
}
