/*
 * Zone screen that pages through four FragmentSupplyChainZone instances, built with indices 0 to
 * 3, under a tab strip. The caller picks the starting tab through start, and setHomeData applies
 * it only when it is in range.
 */
package com.example.zhicui.ui.tab.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.example.base.BaseActivity
import com.example.view.MyFragmentAdapter
import com.example.zhicui.R
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_supply_chain_zone.*
import com.jaeger.library.StatusBarUtil

class SupplyChainZoneActivity : BaseActivity() {
    private var mFragments: ArrayList<Fragment>? = null

    companion object {
        /**
         * selIndex defaults to 0; an out-of-range value leaves the first tab selected.
         */
        fun start(context: Context, selIndex: Int = 0) {
            val intent = Intent(context, SupplyChainZoneActivity::class.java)
            intent.putExtra("selIndex", selIndex)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_supply_chain_zone)
        initHead()
        setHomeData()
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showTitle("")
        // A fully transparent header with a white back icon lets the header overlay the page
        // content.
        mHeadView.changeHeadBackground(Color.parseColor("#00000000"))
        mHeadView.showBackButton(R.drawable.ic_back_white, View.OnClickListener { finish() })
    }

    fun setHomeData() {
        val intent = intent
        val selIndex = intent?.getIntExtra("selIndex", 0) ?: 0
        mFragments = ArrayList()
        mFragments!!.add(FragmentSupplyChainZone.newInstance(0))
        mFragments!!.add(FragmentSupplyChainZone.newInstance(1))
        mFragments!!.add(FragmentSupplyChainZone.newInstance(2))
        mFragments!!.add(FragmentSupplyChainZone.newInstance(3))
        // The offscreen limit equals the page count, 4, so every fragment stays alive while
        // switching tabs.
        myViewPager?.setOffscreenPageLimit(mFragments?.size?:0)
        myViewPager?.setPagingEnabled(true)
        myViewPager?.setAdapter(MyFragmentAdapter(supportFragmentManager, mFragments))
        // The titles follow fragment order, so tab i shows newInstance(i).
        val mTitles = arrayOf(
            "百元区", "千元区", "万元区","手镯区"
        )

        myTabLayout?.setViewPager(myViewPager, mTitles, this, mFragments)
        // For example, selIndex 5 or -1 is skipped, and the tab strip keeps its default tab.
        if(selIndex >= 0 && selIndex < (mFragments?.size?:0))
            myTabLayout?.currentTab = selIndex
    }
}
