/*
 * Hosts a two-tab collection screen, "在售" and "失效", where each tab is a Fragment_MyCollect built
 * with its index and the header's right-hand TextView. The header's right button toggles manage
 * mode and broadcasts the state on the "event_my_collect_manage_notice" LiveEventBus channel. The
 * activity listens on "event_my_collect_exit" to close itself. In onCreate, setDataBus runs before
 * setHomeData, so the exit observer is registered before the fragments are created.
 */
package com.example.zhicui.ui.tab.my.supplychain

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.base.BaseActivity
import com.example.view.MyFragmentAdapter
import com.example.zhicui.R
import com.example.zhicui.util.CommonUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_supply_chain_my_collect.*
import com.jaeger.library.StatusBarUtil

/**
 * 供应链-我的收藏界面
 */

class SupplyChainMyCollectActivity : BaseActivity(), View.OnClickListener {

    private var mFragments: ArrayList<Fragment>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.autoWidthActivity(this)
        setContentView(R.layout.activity_supply_chain_my_collect)

        initHead()

        setDataBus()

        setHomeData()
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)

        mHeadView.showTitle("我的收藏")
        mHeadView.showBackButton {
            finish()
        }
        mHeadView.changeRightTextColor(Color.parseColor("#109363"))
        // The current label is the only state for the toggle: "管理" switches to "完成" and posts
        // true, and any other text switches back to "管理" and posts false.
        mHeadView.showTvRightText("管理") {
            if (mHeadView?.findViewById<TextView>(R.id.tvRightText)?.text == "管理") {
                mHeadView?.findViewById<TextView>(R.id.tvRightText)?.text = "完成"
                LiveEventBus.get<Boolean>("event_my_collect_manage_notice").post(true)
            } else {
                mHeadView?.findViewById<TextView>(R.id.tvRightText)?.text = "管理"
                LiveEventBus.get<Boolean>("event_my_collect_manage_notice").post(false)
            }
        }
    }

    fun setHomeData() {
        mFragments = ArrayList<Fragment>()

        // Each fragment receives the same right-hand TextView, so the fragments can read or change
        // the manage label directly.
        mFragments?.add(
            Fragment_MyCollect.newInstance(
                0, mHeadView?.findViewById<TextView>(R.id.tvRightText)
            )
        )
        mFragments?.add(
            Fragment_MyCollect.newInstance(
                1, mHeadView?.findViewById<TextView>(R.id.tvRightText)
            )
        )

        // Equal to the fragment count, here 2, so both pages stay attached while switching tabs.
        myViewPager?.offscreenPageLimit = mFragments?.size ?: 0
        myViewPager?.setPagingEnabled(true)
        myViewPager?.adapter = MyFragmentAdapter(supportFragmentManager, mFragments)


        // The order must match mFragments: index 0 is "在售" and index 1 is "失效".
        val mTitles = arrayOf("在售", "失效")

        myTabLayout?.setViewPager(myViewPager, mTitles, this, mFragments)
    }

    private fun setDataBus() {
        // The observer is bound to this activity's lifecycle, and any String posted on the channel
        // finishes the screen.
        LiveEventBus.get("event_my_collect_exit", String::class.java)
            .observe(this, {
                finish()
            })
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SupplyChainMyCollectActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onClick(v: View) {

    }
}
