package com.example.zhicui.ui.tab

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.example.base.BaseActivity
import com.example.zhicui.R
import com.example.zhicui.ui.tab.adapter.TabAdapter
import com.example.zhicui.ui.tab.adapter.TabBean
import com.example.zhicui.ui.tab.add.AddActivity
import com.example.zhicui.ui.tab.home.FragmentHome
import com.example.zhicui.ui.tab.message.FragmentMessage
import com.example.zhicui.ui.tab.my.FragmentMy
import com.example.zhicui.ui.tab.recycler.FragmentTabRecycle
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_tab.*

/**
 * The main screen: home, recycle, "+" (opens AddActivity), messages and my tabs in a bottom bar;
 * the tab fragments are shown and hidden in one container, each loading on its first show.
 */
class TabActivity : BaseActivity() {

    companion object {
        private const val ADD_POSITION = 2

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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tab)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        tabAdapter.data = arrayListOf(
            TabBean("首页", R.drawable.ic_tab_home, R.drawable.ic_tab_home_sel),
            TabBean("回收", R.drawable.ic_tab_recycle, R.drawable.ic_tab_recycle_sel),
            TabBean("", R.drawable.ic_tab_add, R.drawable.ic_tab_add),
            TabBean("消息", R.drawable.ic_tab_message, R.drawable.ic_tab_message_sel),
            TabBean("我的", R.drawable.ic_tab_my, R.drawable.ic_tab_my_sel)
        )
        tabRecyclerView.layoutManager = GridLayoutManager(this, tabAdapter.data.size)
        tabRecyclerView.adapter = tabAdapter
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
        else -> FragmentMy.newInstance()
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
