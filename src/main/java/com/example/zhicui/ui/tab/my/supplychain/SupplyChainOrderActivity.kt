/*
 * Shows supply-chain orders in four tabs, each a Fragment_supplychain_order given a status filter
 * string. The screen opens on the tab index passed through the "selectPosition" extra. start
 * writes that extra and setHomeData reads it, then selects the tab only after the tab layout is
 * bound to the pager.
 */
package com.example.zhicui.ui.tab.my.supplychain

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.example.base.BaseActivity
import com.example.view.MyFragmentAdapter
import com.example.zhicui.R
import com.example.zhicui.util.CommonUtil
import kotlinx.android.synthetic.main.activity_supply_chain_order.*
import com.jaeger.library.StatusBarUtil

/**
 * 供应链-我的订单界面
 */

class SupplyChainOrderActivity : BaseActivity(), View.OnClickListener {

    /**
     * Index of the tab to show first; 0 selects "全部".
     */
    private var selectPosition: Int = 0
    private var mFragments: java.util.ArrayList<Fragment>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.autoWidthActivity(this)
        setContentView(R.layout.activity_supply_chain_order)

        initHead()

        setHomeData()
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)

        mHeadView.showTitle("我的订单")
        mHeadView.showBackButton {
            finish()
        }
    }

    fun setHomeData() {

        selectPosition = intent?.getIntExtra("selectPosition", 0) ?: 0

        mFragments = ArrayList<Fragment>()

        // The empty filter backs the "全部" tab, and the three others carry the status codes shown,
        // in the same order as mTitles.
        mFragments?.add(Fragment_supplychain_order.newInstance(""))
        mFragments?.add(Fragment_supplychain_order.newInstance("WAIT_SEND_GOODS"))
        mFragments?.add(Fragment_supplychain_order.newInstance("WAIT_BUYER_CONFIRM_GOODS"))
        mFragments?.add(Fragment_supplychain_order.newInstance("AFTER_SALE"))

        // Set to the four pages, so every order list stays attached when switching tabs.
        myViewPager?.offscreenPageLimit = mFragments?.size ?: 0
        myViewPager?.setPagingEnabled(true)
        myViewPager?.adapter = MyFragmentAdapter(supportFragmentManager, mFragments)


        val mTitles = arrayOf("全部", "待发货", "待收货", "退款/售后")

        myTabLayout?.setViewPager(myViewPager, mTitles, this, mFragments)
        // Must follow setViewPager so that the index refers to the bound tabs.
        myTabLayout?.setCurrentTab(selectPosition, false)
    }

    companion object {
        /**
         * position defaults to 0, the first tab; for example, start(context, 2) opens "待收货".
         */
        fun start(context: Context, position: Int = 0) {
            val intent = Intent(context, SupplyChainOrderActivity::class.java)
            intent.putExtra("selectPosition", position)
            context.startActivity(intent)
        }
    }

    override fun onClick(v: View) {
        val id = v.id
    }
}
