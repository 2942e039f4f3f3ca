/*
 * Shows the user's recycle orders. It has a header with a title, a back button, a right-side icon
 * and a divider line, above a swipeable pager of four Fragment_myrecycle pages, one for each
 * RECYCLE_TYPE, tied to a tab strip. onCreate sets the layout first, then initHead styles the
 * status bar and header, and setHomeData builds the pages. mFragments is created once in
 * setHomeData, and the pager adapter and the tab layout both use that list.
 */
package com.example.zhicui.ui.tab.recycler

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.example.base.BaseActivity
import com.example.view.MyFragmentAdapter
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.customer_service.HelpActivity
import kotlinx.android.synthetic.main.activity_my_recycle.*
import com.jaeger.library.StatusBarUtil

class MyRecycleActivity : BaseActivity(), View.OnClickListener {
    private var mFragments: ArrayList<Fragment>? = null


    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, MyRecycleActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must come before initHead and setHomeData, since the synthetic views they use come
        // from this layout.
        setContentView(R.layout.activity_my_recycle)

        initHead()
        initListener()
        setHomeData()
    }

    private fun initHead() {
        // The status bar styling runs here, after setContentView, so it applies to the layout that
        // is already set.
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showTitle("我的回收")
        mHeadView.showBackButton { finish() }
        // The lambda runs only on tap, and it hands this activity to HelpActivity.openQIyukefu as
        // the Context.
        mHeadView.showRightImage1(R.drawable.ic_my_sale_service_black) {
            HelpActivity.openQIyukefu(this)
        }
        mHeadView.showDivideLine()
    }

    private fun setHomeData() {

        mFragments = ArrayList()
        mFragments?.add(Fragment_myrecycle.newInstance(Fragment_myrecycle.RECYCLE_TYPE.ONOFFER))
        mFragments?.add(Fragment_myrecycle.newInstance(Fragment_myrecycle.RECYCLE_TYPE.BESOLD))
        mFragments?.add(Fragment_myrecycle.newInstance(Fragment_myrecycle.RECYCLE_TYPE.RECALLPROCESS))
        mFragments?.add(Fragment_myrecycle.newInstance(Fragment_myrecycle.RECYCLE_TYPE.BACK))


        // With four pages, a limit of 4 keeps all of them in memory after they are first created.
        evaluateViewPager?.offscreenPageLimit = mFragments?.size ?: 0
        evaluateViewPager?.setPagingEnabled(true)
        evaluateViewPager?.adapter = MyFragmentAdapter(supportFragmentManager, mFragments)

        // Titles are paired with fragments by index, so this order must match the add calls:
        // ONOFFER, BESOLD, RECALLPROCESS, BACK.
        val mTitles = arrayOf("出售中","已出售","召回处理","退回处理")

        evaluateTabLayout?.setViewPager(evaluateViewPager, mTitles, this, mFragments)

    }

    private fun initListener() {

    }

    override fun onClick(view: View?) {
    }
}
