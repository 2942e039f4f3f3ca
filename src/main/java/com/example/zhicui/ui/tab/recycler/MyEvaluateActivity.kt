/*
 * Shows an evaluation list screen. It has a header with a title, a back button and a divider line,
 * above a swipeable pager of five Fragment_evaluate pages, one for each EVALUATE_TYPE, linked to a
 * tab strip. onCreate sets the layout first, then styles the status bar, builds the header and
 * builds the pages. setHomeData fills mFragments once, and both the pager adapter and the tab
 * layout use that same list.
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
import kotlinx.android.synthetic.main.activity_my_evaluate.*
import com.jaeger.library.StatusBarUtil

class MyEvaluateActivity :BaseActivity(), View.OnClickListener {

    private var mFragments: ArrayList<Fragment>? = null

    companion object {

        /**
         * Callers open the screen through this helper, and it puts no extras on the Intent.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MyEvaluateActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before initHead and setHomeData, because mHeadView, evaluateViewPager and
        // evaluateTabLayout are looked up in this layout.
        setContentView(R.layout.activity_my_evaluate)

        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)

        initHead()
        initListener()
        setHomeData()
    }

    private fun initHead(){
        mHeadView.showTitle("我的估价")
        mHeadView.showBackButton { finish() }
        mHeadView.showDivideLine()
    }

    private fun setHomeData() {

        mFragments = ArrayList()
        mFragments?.add(Fragment_evaluate.newInstance(Fragment_evaluate.EVALUATE_TYPE.ALL))
        mFragments?.add(Fragment_evaluate.newInstance(Fragment_evaluate.EVALUATE_TYPE.RUNNING))
        mFragments?.add(Fragment_evaluate.newInstance(Fragment_evaluate.EVALUATE_TYPE.HADE))
        mFragments?.add(Fragment_evaluate.newInstance(Fragment_evaluate.EVALUATE_TYPE.CANCEL))
        mFragments?.add(Fragment_evaluate.newInstance(Fragment_evaluate.EVALUATE_TYPE.REJECT))


        // The limit equals the page count, five here, so every page stays alive once created.
        evaluateViewPager?.offscreenPageLimit = mFragments?.size ?: 0
        evaluateViewPager?.setPagingEnabled(true)
        evaluateViewPager?.adapter = MyFragmentAdapter(supportFragmentManager, mFragments)

        // Titles are matched to pages by position, so their order must follow the add calls above:
        // ALL, RUNNING, HADE, CANCEL, REJECT.
        val mTitles = arrayOf("全部","估价中","已估价","已取消","已驳回")

        evaluateTabLayout?.setViewPager(evaluateViewPager, mTitles, this, mFragments)
    }

    private fun initListener() {

    }

    override fun onClick(view: View?) {
    }
}
