/*
 * Shows the transaction-message screen: a header plus a ViewPager that holds a single
 * FragmentMessage_pay page. The pager and tab strip are wired the same way as the other message
 * screens. The tab strip is then hidden, so only the one page shows.
 */
package com.example.zhicui.ui.tab.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.example.base.BaseActivity
import com.example.view.MyFragmentAdapter
import com.example.zhicui.R
import com.example.zhicui.bean.FragmentMessagePayBean

import kotlinx.android.synthetic.main.activity_message_pay.*

import com.jaeger.library.StatusBarUtil

class MessagePayActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Launches the screen with no extras, so the single page is always built from the fixed
         * bean in setHomeData.
         */
        fun start(context: Context) {
            var intent: Intent = Intent(context, MessagePayActivity::class.java)
            context?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_pay)

        initHead()
        initListener()
        // Runs after setContentView and initHead, because it reaches the inflated pager and tab
        // strip.
        setHomeData()

    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showTitle("交易消息")
        mHeadView.showBackButton(View.OnClickListener {
            finish()
        })
        mHeadView.showDivideLine()
    }

    private fun initListener() {

    }

    private var mFragments: ArrayList<Fragment>? = null

    private fun setHomeData() {
        mFragments = ArrayList()
        // Only one page is added, so offscreenPageLimit below works out to 1.
        mFragments?.add(FragmentMessage_pay.newInstance(FragmentMessagePayBean("",0,"","")))

        //设置进入应用即加载好的页数
        evaluateViewPager?.offscreenPageLimit = mFragments?.size ?: 0
        //设置CustomViewPager是否可以滑动
        evaluateViewPager?.setPagingEnabled(true)
        evaluateViewPager?.adapter =
            MyFragmentAdapter(supportFragmentManager, mFragments)
        // The strip still needs one title per fragment to bind. With a single page it has nothing
        // to switch between.
        evaluateTabLayout?.setViewPager(
            evaluateViewPager, arrayOf("111"),
            this,
            mFragments
        )

        // Hidden after binding, so the strip is set up but never shown.
        evaluateTabLayout.visibility = View.GONE
    }

    override fun onClick(v: View?) {
    }

}
