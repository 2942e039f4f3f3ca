/*
 * Shows the message notification settings screen, with a header and ten labelled switch rows
 * across the trade, customer service, show, idle item, private letter and follow groups. onCreate
 * sets the content view and the status bar, then builds the header and then the rows. Each row
 * gets a title and an underline. The two platform rows also get an intro line. No switch state is
 * read or saved here.
 */
package com.example.zhicui.ui.tab.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.example.base.BaseActivity
import com.example.zhicui.R
import kotlinx.android.synthetic.main.activity_setting_push.*

import com.jaeger.library.StatusBarUtil

/**消息设置
 */
class SettingPushActivity : BaseActivity(),View.OnClickListener {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingPushActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_push)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        initHead()
        initView()
    }

    /**
     * Every row repeats the same steps: title, optional intro, underline, then a focus listener on
     * its switch. Adding a row means repeating that block with the row's own view id.
     */
    private fun initView() {
        btnOpen.setOnClickListener(this)
        msvPlatform1.setTvTitle("交易及退换货售后通知")
        msvPlatform1.setTvIntroduce("物流动态、退换货提醒")
        msvPlatform1.showUnderLine()
        // This listener returns Unit and does nothing. Toggling the switch changes only what is
        // shown on screen.
        msvPlatform1.getSwitchButton().setOnFocusChangeListener { view, hasFocus -> Unit }

        msvPlatform2.setTvTitle("置翠客服通知")
        msvPlatform2.setTvIntroduce("回收寄售、账户安全、平台公告等")
        msvPlatform2.showUnderLine()
        msvPlatform2.getSwitchButton().setOnFocusChangeListener { view, hasFocus -> Unit }

        msvXiu1.setTvTitle("“秀”赞和收藏")
        msvXiu1.showUnderLine()
        msvXiu1.getSwitchButton().setOnFocusChangeListener { view, hasFocus -> Unit }

        msvXiu2.setTvTitle("评论")
        msvXiu2.showUnderLine()
        msvXiu2.getSwitchButton().setOnFocusChangeListener { view, hasFocus -> Unit }

        msvXiu3.setTvTitle("@我的")
        msvXiu3.showUnderLine()
        msvXiu3.getSwitchButton().setOnFocusChangeListener { view, hasFocus -> Unit }

        msvUnused1.setTvTitle("“闲置”赞和收藏")
        msvUnused1.showUnderLine()
        msvUnused1.getSwitchButton().setOnFocusChangeListener { view, hasFocus -> Unit }

        msvUnused2.setTvTitle("评论")
        msvUnused2.showUnderLine()
        msvUnused2.getSwitchButton().setOnFocusChangeListener { view, hasFocus -> Unit }

        msvUnused3.setTvTitle("@我的")
        msvUnused3.showUnderLine()
        msvUnused3.getSwitchButton().setOnFocusChangeListener { view, hasFocus -> Unit }

        msvLetter1.setTvTitle("私信消息")
        msvLetter1.showUnderLine()
        msvLetter1.getSwitchButton().setOnFocusChangeListener { view, hasFocus -> Unit }

        msvOther1.setTvTitle("关注人动态")
        msvOther1.showUnderLine()
        msvOther1.getSwitchButton().setOnFocusChangeListener { view, hasFocus -> Unit }

    }

    /**
     * The back button just calls finish, so leaving the screen keeps nothing from it.
     */
    private fun initHead() {
        mHeadView.showTitle("消息设置")
        mHeadView.showBackButton {
            finish()
        }
        mHeadView.showDivideLine()
    }

    /**
     * The when has no branches, so btnOpen, the only view registered in initView, gets no response
     * to clicks.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
        }
    }
}
