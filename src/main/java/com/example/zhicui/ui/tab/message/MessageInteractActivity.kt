/*
 * Shows a three-page interaction-message screen: a header, a ViewPager of FragmentMessage_interact
 * pages and a tab strip bound to it. Each page is built from a FragmentMessageInteractBean whose
 * numeric field is 0, 1 or 2, in the same order as the tab titles. setHomeData must run after
 * setContentView, because it reaches the synthetic views. When the user switches pages, the page
 * position is mapped to a type string and passed to userMessage_read, which sends it through
 * Repository.
 */
package com.example.zhicui.ui.tab.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.demo.libdataprovider.http.base.ObserverResult2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.UserInteractMessageBean
import com.example.base.BaseActivity
import com.example.view.MyFragmentAdapter
import com.example.zhicui.R
import com.example.zhicui.bean.FragmentMessageInteractBean

import kotlinx.android.synthetic.main.activity_message_interact.*

import com.jaeger.library.StatusBarUtil

class MessageInteractActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Launches the screen with no extras, so every page setup comes from setHomeData.
         */
        fun start(context: Context) {
            var intent: Intent = Intent(context, MessageInteractActivity::class.java)
            context?.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before initHead and setHomeData, because both reach views
        // through the synthetic properties.
        setContentView(R.layout.activity_message_interact)

        initHead()
        initListener()
        setHomeData()
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showTitle("互动消息")
        mHeadView.showBackButton(View.OnClickListener {
            finish()
        })
        mHeadView.showDivideLine()
    }


    private fun initListener() {

    }

    /**
     * Holds the page fragments in tab order. The same list is handed to both the adapter and the
     * tab strip, so their indices line up.
     */
    private var mFragments: ArrayList<Fragment>? = null

    private fun setHomeData() {
        // Each run builds a fresh list. It is called only from onCreate, so the pager gets exactly
        // three pages.
        mFragments = ArrayList()
        //点赞、收藏
        mFragments?.add(
            FragmentMessage_interact.newInstance(
                FragmentMessageInteractBean(
                    "",
                    0,
                    "",
                    ""
                )
            )
        )
        //评论、@
        mFragments?.add(
            FragmentMessage_interact.newInstance(
                FragmentMessageInteractBean(
                    "",
                    1,
                    "",
                    ""
                )
            )
        )
        //关注我的
        mFragments?.add(
            FragmentMessage_interact.newInstance(
                FragmentMessageInteractBean(
                    "",
                    2,
                    "",
                    ""
                )
            )
        )

        //设置进入应用即加载好的页数
        evaluateViewPager?.offscreenPageLimit = mFragments?.size ?: 0
        //设置CustomViewPager是否可以滑动
        evaluateViewPager?.setPagingEnabled(true)
        // The adapter and the tab strip share mFragments. Adding or reordering a fragment means
        // changing the titles array and the position mapping in onPageSelected to match.
        evaluateViewPager?.adapter =
            MyFragmentAdapter(supportFragmentManager, mFragments)
        evaluateTabLayout?.setViewPager(
            evaluateViewPager, arrayOf("赞和收藏", "评论和@", "关注我的"),
            this,
            mFragments
        )

        // The listener is registered after the adapter is set, so it reacts to page changes made
        // after this setup.
        evaluateViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {

                // Turns the page index into the type sent to the server. For example, swiping to
                // position 1 sends "comment". Any position outside 0..2 sends an empty string.
                var type = when (position) {
                    0 -> "like_collect"
                    1 -> "comment"
                    2 -> "follow"
                    else -> ""
                }
                userMessage_read(type)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

    }

    fun userMessage_read(type: String) {

        // Sends the read request for one type. The callbacks do nothing, so the screen does not
        // change whatever the result.
        Repository.getInstance().userMessage_read(
            type,
            object : ObserverResult2<UserInteractMessageBean?>() {

                override fun complete() {

                }

                override fun onSuccess(data: MutableList<UserInteractMessageBean?>) {

                }

                override fun onFailure(
                    code: Int,
                    errorMsg: String
                ) {

                }

            }
        )
    }

    override fun onClick(v: View?) {
    }

}
