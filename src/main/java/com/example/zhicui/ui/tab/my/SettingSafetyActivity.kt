/*
 * Shows the account-and-security settings screen, launched through start() from any Context.
 * onCreate inflates the layout, makes the status bar transparent with dark icons, and then fills
 * the header and four option rows with fixed text. Clicks are routed by view id through onClick.
 */
package com.example.zhicui.ui.tab.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.example.base.BaseActivity
import com.example.util.DigitUtil
import com.example.view.optionView.SimpleOptionView
import com.example.zhicui.R
import com.example.zhicui.ui.view.MHeadView
import com.jaeger.library.StatusBarUtil

/**
 * 设置-账号与安全
 */
class SettingSafetyActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Builds an explicit Intent for this activity, so a caller needs only a Context to open
         * the screen.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingSafetyActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_safety)

        // Alpha 0 with a null offset view lets the layout draw under a fully transparent status
        // bar. setLightMode then switches the status icons to dark so they stay readable on a
        // light header.
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        // Both init steps look views up with findViewById, so they must run after setContentView.
        initHead()
        initView()
    }

    private fun initView() {
        // Each row only gets its right-side text here, and the phone number is passed through
        // DigitUtil.phoneHide before it is shown.
        findViewById<SimpleOptionView>(R.id.ovPhone).setRightText(DigitUtil.phoneHide("13800018000"))
        findViewById<SimpleOptionView>(R.id.ovCertification).setRightText("已认证")
        findViewById<SimpleOptionView>(R.id.ovWeChat).setRightText("已绑定")
        findViewById<SimpleOptionView>(R.id.ovZFB).setRightText("未绑定")
    }

    private fun initHead() {
        findViewById<MHeadView>(R.id.mHeadView).showTitle("账号与安全")
        // The back button finishes this activity, which returns to whatever screen started it.
        findViewById<MHeadView>(R.id.mHeadView).showBackButton(View.OnClickListener { finish() })
        findViewById<MHeadView>(R.id.mHeadView).showDivideLine()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.example.zhicui_android.R.id.ovPhone, com.example.zhicui_android.R.id.ovCertification -> {
            }
            com.example.zhicui_android.R.id.ovWeChat -> {
            }
            com.example.zhicui_android.R.id.ovZFB -> {
            }
        }
    }
}
