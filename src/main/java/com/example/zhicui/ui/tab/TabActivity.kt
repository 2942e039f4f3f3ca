package com.example.zhicui.ui.tab

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.PushMessageUnReadBean
import com.example.base.BaseActivity
import com.example.util.SPUtils
import com.example.zhicui.R
import com.example.zhicui.ui.tab.adapter.TabAdapter
import com.example.zhicui.ui.tab.adapter.TabBean
import com.example.zhicui.ui.tab.add.AddActivity
import com.example.zhicui.ui.tab.add.FragmentSellIdle
import com.example.zhicui.ui.tab.home.FragmentHome
import com.example.zhicui.ui.tab.message.FragmentMessage
import com.example.zhicui.ui.tab.my.FragmentMy
import com.example.zhicui.ui.tab.recycler.FragmentTabRecycle
import com.example.zhicui.util.EventUtil
import com.example.zhicui.util.TXIMChatUtil
import com.jaeger.library.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_tab.*

/**
 * The main screen: home, recycle, "+" (opens AddActivity), messages, my and sell-idle tabs in a
 * bottom bar; the tab fragments are shown and hidden in one container, each loading on its first
 * show. The messages item shows the server's unread count while the red dots are on.
 */
class TabActivity : BaseActivity() {

    companion object {
        private const val ADD_POSITION = 2
        private const val MESSAGE_POSITION = 3

        fun start(context: Context) {
            val intent = Intent(context, TabActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val tabAdapter by lazy { TabAdapter(this) }
    private var currentPosition = -1
    private var unread = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tab)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        TXIMChatUtil.loginIMUser()
        tabAdapter.data = arrayListOf(
            TabBean("首页", R.drawable.ic_tab_home, R.drawable.ic_tab_home_sel),
            TabBean("回收", R.drawable.ic_tab_recycle, R.drawable.ic_tab_recycle_sel),
            TabBean("", R.drawable.ic_tab_add, R.drawable.ic_tab_add),
            TabBean("消息", R.drawable.ic_tab_message, R.drawable.ic_tab_message_sel),
            TabBean("我的", R.drawable.ic_tab_my, R.drawable.ic_tab_my_sel),
            TabBean("卖闲置", R.drawable.ic_tab_sell, R.drawable.ic_tab_sell_sel)
        )
        tabRecyclerView.layoutManager = GridLayoutManager(this, tabAdapter.data.size)
        tabRecyclerView.adapter = tabAdapter
        // a full refresh puts every item back in the pool (5 a type by default); rebound in order,
        // "+" (no title) keeps its own item view
        tabRecyclerView.recycledViewPool.setMaxRecycledViews(0, tabAdapter.data.size)
        tabAdapter.setOnItemClickListener { _, position ->
            if (position == ADD_POSITION) {
                AddActivity.start(this)
                // the adapter selects the clicked item after this listener: keep the shown tab selected
                tabRecyclerView.post { tabAdapter.setSelectPosition(currentPosition) }
            } else {
                showTab(position)
            }
        }
        tabAdapter.setSelectPosition(0)
        showTab(0)
        // MessageSetActivity posts it when it closes: the red dots may have been turned off
        LiveEventBus.get<String>(EventUtil.event_update_msg_buoy).observe(this, Observer { showUnread() })
    }

    override fun onResume() {
        super.onResume()
        Repository.getInstance().pushMessage_collect(object : ObserverResult<PushMessageUnReadBean>() {
            override fun onSuccess(bean: PushMessageUnReadBean?) {
                unread = (bean?.trade_unread ?: 0) + (bean?.official_unread ?: 0) +
                        (bean?.supply_chain_unread ?: 0) + (bean?.interact_unread ?: 0)
                showUnread()
            }

            override fun onFailure(code: Int, message: String?) {
            }

            override fun complete() {
            }
        })
    }

    private fun showUnread() {
        val buoy = SPUtils.getSp(this, "SP_MSG_BUOY", true) as Boolean
        tabAdapter.data[MESSAGE_POSITION].redNum = if (buoy) unread else 0
        tabAdapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // a tab's page started it from this activity (ScannerActivity.start): the shown tab hands it on
        supportFragmentManager.findFragmentByTag("tab$currentPosition")?.onActivityResult(requestCode, resultCode, data)
    }

    private fun newTab(position: Int): Fragment = when (position) {
        0 -> FragmentHome.newInstance()
        1 -> FragmentTabRecycle.newInstance()
        3 -> FragmentMessage.newInstance()
        4 -> FragmentMy.newInstance()
        else -> FragmentSellIdle.newInstance()
    }

    private fun showTab(position: Int) {
        if (position == currentPosition) {
            return
        }
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        manager.findFragmentByTag("tab$currentPosition")?.let { transaction.hide(it) }
        val fragment = manager.findFragmentByTag("tab$position")
        if (fragment == null) {
            transaction.add(R.id.flTabContent, newTab(position), "tab$position")
        } else {
            transaction.show(fragment)
        }
        transaction.commit()
        currentPosition = position
    }
}
