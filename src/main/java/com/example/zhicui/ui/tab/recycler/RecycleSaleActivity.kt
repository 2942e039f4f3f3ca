/*
 * Hosts two Fragment_sale pages, WAITING and HADESALE, in a swipeable pager linked to a two-title
 * tab strip. onCreate first sets up the header, whose right icon opens the customer service screen
 * through HelpActivity.openQIyukefu. It then builds the fragment list and wires the pager and tabs
 * to it.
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
import kotlinx.android.synthetic.main.activity_recycle_sale.*
import com.jaeger.library.StatusBarUtil

//立即寄出
class RecycleSaleActivity : BaseActivity(), View.OnClickListener {
    /**
     * Created in setHomeData; its order must match the tab title array.
     */
    private var mFragments: ArrayList<Fragment>? = null

    companion object {
        fun start(context: Context) {
            val list = Intent(context, RecycleSaleActivity::class.java)
            context.startActivity(list);
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recycle_sale)
        initHead()
        initListener()
        setHomeData()
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showTitle("立即寄出")
        mHeadView.showBackButton { finish() }
        mHeadView.showRightImage1(R.drawable.ic_my_sale_service_black) {
            HelpActivity.openQIyukefu(this)
        }
        mHeadView.showDivideLine()
    }

    private fun setHomeData() {
        mFragments = ArrayList<Fragment>()
        mFragments?.add(Fragment_sale.newInstance(Fragment_sale.SALE_TYPE.WAITING))
        mFragments?.add(Fragment_sale.newInstance(Fragment_sale.SALE_TYPE.HADESALE))
        // The offscreen limit equals the page count, 2, so neither fragment is torn down when
        // switching tabs.
        evaluateViewPager?.setOffscreenPageLimit(mFragments?.size ?: 0)
        evaluateViewPager?.setPagingEnabled(true)
        evaluateViewPager?.setAdapter(
            MyFragmentAdapter(
                supportFragmentManager,
                mFragments
            )
        )
        // Titles follow mFragments order: index 0 is WAITING, index 1 is HADESALE.
        evaluateTabLayout?.setViewPager(
            evaluateViewPager,
            arrayOf("待寄出", "已寄出"), this, mFragments
        )
    }

    private fun initListener() {

    }

    override fun onClick(view: View?) {


    }

}
