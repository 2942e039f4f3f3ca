/*
 * Hosts the queue-appointment screen: a tabbed view pager with two FragmentQueueAppointment pages,
 * plus buttons for the question page, customer service, search and a two-step tutorial overlay.
 * onCreate applies CommonUtil's width setup before inflating the layout, then sets a light status
 * bar and builds the pages. onClick routes every button by view id.
 */
package com.example.zhicui.ui.tab.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.example.base.BaseActivity
import com.example.view.MyFragmentAdapter
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.customer_service.HelpActivity
import com.example.zhicui.util.CommonUtil
import kotlinx.android.synthetic.main.activity_queue_appointment.*
import com.jaeger.library.StatusBarUtil

/**
 * 排队预约
 */
class QueueAppointmentActivity : BaseActivity(), View.OnClickListener {
    /**
     * The tab pages in display order, built in setHomeData.
     */
    private var mFragments: ArrayList<Fragment>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.autoWidthActivity(this)
        setContentView(R.layout.activity_queue_appointment)
        initHead()
        setDataBus()
        setHomeData()
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
    }

    private fun setDataBus() {
    }

    fun setHomeData() {
        mFragments = ArrayList()
        // Argument 1 feeds the first tab and 0 the second, matching the order of the titles below.
        mFragments?.add(FragmentQueueAppointment.newInstance(1))
        mFragments?.add(FragmentQueueAppointment.newInstance(0))
        // The limit equals the page count of 2, so both fragments stay alive when the user
        // switches tabs.
        myViewPager?.setOffscreenPageLimit(mFragments?.size ?: 0)
        myViewPager?.setPagingEnabled(true)
        myViewPager?.setAdapter(
                MyFragmentAdapter(
                        supportFragmentManager,
                        mFragments
                )
        )
        val mTitles = arrayOf("我的排队", "已失效")
        // Titles pair with mFragments by index, so both arrays must keep the same order and
        // length.
        myTabLayout?.setViewPager(myViewPager, mTitles, this, mFragments)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.tv_comment_wenti -> QueueQuestionActivity.start(this)


            // The tutorial overlay advances from step one to step two; tapping step two closes the
            // whole overlay.
            com.example.zhicui_android.R.id.rl_jiaocheng1_parent -> {
                scv_jiaocheng_parent?.visibility = View.VISIBLE
                rl_jiaocheng1_parent?.visibility = View.GONE
                rl_jiaocheng2_parent?.visibility = View.VISIBLE
            }
            com.example.zhicui_android.R.id.rl_jiaocheng2_parent -> {
                scv_jiaocheng_parent?.visibility = View.GONE
                rl_jiaocheng1_parent?.visibility = View.GONE
                rl_jiaocheng2_parent?.visibility = View.GONE
            }

            //教程
            R.id.rl_service_course -> {
                // Opens the tutorial overlay at step one.
                scv_jiaocheng_parent?.visibility = View.VISIBLE
                rl_jiaocheng1_parent?.visibility = View.VISIBLE
                rl_jiaocheng2_parent?.visibility = View.GONE
            }
            //客服
            com.example.zhicui_android.R.id.rl_service_kefu -> {
                HelpActivity.openQIyukefu(this)
            }

            R.id.rl_search -> {
                QueueAppointmentSearchActivity.start(this)
            }
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, QueueAppointmentActivity::class.java)
            context.startActivity(intent)
        }
    }
}
