/*
 * Hosts five list fragments behind a sliding tab strip, under a header with a title and a back
 * button. onCreate sets the layout before building the header and pager, since both look up views
 * in it. setHomeData builds the fragment list, gives it to the pager and binds the tab strip to
 * that pager with titles in the same order.
 */
package com.example.zhicui.ui.tab.mygoods

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.example.base.BaseActivity
import com.example.view.CustomViewPager
import com.example.view.MyFragmentAdapter
import com.example.zhicui.R
import com.example.zhicui.ui.view.MHeadView
import com.example.zhicui.util.CommonUtil
import com.flyco.tablayout.SlidingTabLayout

import com.jaeger.library.StatusBarUtil

class MyGoodsActivity : BaseActivity(), View.OnClickListener {
    private var mFragments: ArrayList<Fragment>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.autoWidthActivity(this)
        setContentView(R.layout.activity_my_goods)
        initHead()
        setHomeData()
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        findViewById<MHeadView>(R.id.mHeadView).showTitle("我的货品")
        // Back button only finishes this activity.
        findViewById<MHeadView>(R.id.mHeadView).showBackButton(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
    }

    fun setHomeData() {
        mFragments = ArrayList<Fragment>()
        mFragments?.add(FragmentMyGoods_All.newInstance())
        mFragments?.add(FragmentMyGoodsSearch.newInstance(1))
        mFragments?.add(FragmentMyGoods.newInstance(2))
        mFragments?.add(FragmentMyGoodsSearch.newInstance(3))
        mFragments?.add(FragmentMyGoods.newInstance(4))

        // Offscreen limit equals the fragment count, 5, so no page is dropped while switching
        // tabs; with an empty list it would be 0.
        findViewById<CustomViewPager>(R.id.myViewPager)?.setOffscreenPageLimit(mFragments?.size?:0)
        findViewById<CustomViewPager>(R.id.myViewPager)?.setPagingEnabled(true)
        findViewById<CustomViewPager>(R.id.myViewPager)?.setAdapter(MyFragmentAdapter(supportFragmentManager, mFragments))

        // Titles match fragments by position, so adding or reordering a fragment needs the same
        // change in this array.
        val titles = arrayOf(
            "全部", "连麦", "寄售", "寄回", "结算"
        )
        findViewById<SlidingTabLayout>(R.id.myTabLayout)?.setViewPager(
            findViewById<CustomViewPager>(R.id.myViewPager), titles, this, mFragments
        )
    }

    override fun onClick(view: View?) {
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MyGoodsActivity::class.java)
            // NEW_TASK lets this be called with a non-Activity context, such as the application
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
