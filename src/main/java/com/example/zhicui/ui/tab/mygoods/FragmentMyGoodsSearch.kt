/*
 * Shows the user's goods as a tab strip over a pager of child list fragments, with a search box
 * whose text is broadcast over LiveEventBus to those lists. The `type` value picks the page set: 1
 * gives three FragmentMyGoods_LianmaiType pages and 3 gives two FragmentMyGoods_SendBack pages.
 * When the lazy base class calls loadDataLazy, initView builds the pages, tabs and listeners and
 * then requests per-state counts. The reply to that request fills the tab badges and recolors
 * them. Tab taps and page changes keep the tab strip and the pager on the same index, and
 * changeColorTabNumBg highlights the current tab's badge.
 */
package com.example.zhicui.ui.tab.mygoods

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.MyGoodsCountBean
import com.example.base.BaseFragmentLazy
import com.example.util.FastClickUtil
import com.example.view.MyFragmentAdapter
import com.example.zhicui.R
import com.example.zhicui.bean.MyGoodsEventTypeBean
import com.example.zhicui.bean.TabEntity
import com.example.zhicui.util.KeyBoardUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.fragment_mygoods_search.*

class FragmentMyGoodsSearch(var type: Int = 1) : BaseFragmentLazy(), View.OnClickListener {
    // Child pages in tab order, so index i here is tab i; searchText relies on this when it casts
    // the current tab's page. Null until initView runs.
    private var mFragments: ArrayList<Fragment>? = null

    // newInstance passes type through the constructor, not arguments, so a fragment the system
    // recreates starts with the default 1; the saved value read here replaces it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type)
        }
    }

    // Pairs with onCreate: saving type keeps a type 3 screen from coming back as type 1 after
    // recreation.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("type", type)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mygoods_search, container, false)
    }

    // All view setup waits for this lazy hook, so listeners and requests are not set up before it
    // runs.
    override fun loadDataLazy() {
        initView()
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.example.zhicui_android.R.id.v_serrach -> searchText()
        }
    }

    // Every view here is reached through the synthetic layout properties, so this must run after
    // the view exists. For a type other than 1 or 3, the titles stay a single empty string and no
    // pages are added, which leaves one blank tab over an empty pager.
    fun initView() {
        mFragments = ArrayList()
        var mTitles = arrayOf("")
        when (type) {
            1 -> {
                mTitles = arrayOf("待开单", "已开单", "已发货")
                // The arguments 1, 2 and 4 line up with the count fields state1_count,
                // state2_count and state4_count that the count reply puts on tabs 0, 1 and 2.
                mFragments?.add(FragmentMyGoods_LianmaiType.Companion.newInstance(1))
                mFragments?.add(FragmentMyGoods_LianmaiType.Companion.newInstance(2))
                mFragments?.add(FragmentMyGoods_LianmaiType.Companion.newInstance(4))
            }

            3 -> {
                mTitles = arrayOf("待寄回", "已寄回")
                mFragments?.add(FragmentMyGoods_SendBack.Companion.newInstance(1))
                mFragments?.add(FragmentMyGoods_SendBack.Companion.newInstance(2))
            }
        }
        initTablayout(mTitles)

        // The limit equals the page count, for example 3 for type 1, so every page stays alive
        // while another tab is shown.
        fragment_ViewPager?.setOffscreenPageLimit(mFragments?.size ?: 0)
        fragment_ViewPager?.setPagingEnabled(true)
        fragment_ViewPager?.setCanScroll(false)
        fragment_ViewPager?.setAdapter(MyFragmentAdapter(childFragmentManager, mFragments))
        fragment_ViewPager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Mirrors swipes onto the tab strip; the other direction, from tab to page, is handled
            // in initTablayout's listener.
            override fun onPageSelected(position: Int) {
                fragment_TabLayout?.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        editEarch?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                // Only the search action starts a search; returning false leaves the event
                // unconsumed.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    searchText()
                }
                return false
            }
        })
        v_serrach?.setOnClickListener(this)
        // Counts are fetched after the tabs exist, because the reply writes badges by tab index.
        supplyChain_countLists(type)
    }

    // Builds one tab per title with transparent icon resources, then links tab taps to the pager.
    // The tab data must be set before showMsg or getMsgView index into the tabs.
    fun initTablayout(list: Array<String>) {
        var mTabEntities: MutableList<CustomTabEntity> = ArrayList()
        for (title in list) {
            mTabEntities.add(
                TabEntity(
                    title,
                    R.color.transparent,
                    R.color.transparent
                )
            )
        }

        fragment_TabLayout?.setTabData(mTabEntities as ArrayList<CustomTabEntity>)
        fragment_TabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Jumps without animation, then re-highlights the badge of the newly current tab.
                fragment_ViewPager?.setCurrentItem(position, false)
                changeColorTabNumBg()
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    // Sends the type as a string. The complete and failure callbacks are empty, so when the
    // request fails the badges are never set.
    private fun supplyChain_countLists(type: Int) {
        val api = Repository.getInstance()
        api.supplyChain_countLists(type.toString(), object : ObserverResult<MyGoodsCountBean>() {
            override fun complete() {
            }

            // A null body changes nothing. For type 3, tabs 0 and 1 get state1_count and
            // state2_count; type 1 also puts state4_count on tab 2; a null count shows 0.
            // Exceptions from converting counts or from the tab layout are swallowed, and
            // changeColorTabNumBg still runs afterward.
            override fun onSuccess(baseCommonBean: MyGoodsCountBean?) {
                if (baseCommonBean != null) {
                    when (type) {
                        3 -> {
                            try {
                                // This access has no null check, so if the view is gone the
                                // exception goes to the catch and no badge is set.
                                fragment_TabLayout.iconGravity = 5
                                fragment_TabLayout?.showMsg(
                                    0,
                                    baseCommonBean.state1_count?.toInt() ?: 0
                                )
                                fragment_TabLayout?.showMsg(
                                    1,
                                    baseCommonBean.state2_count?.toInt() ?: 0
                                )
                            } catch (e: Exception) {
                            }
                        }

                        1 -> {
                            try {
                                fragment_TabLayout.iconGravity = 5
                                fragment_TabLayout?.showMsg(
                                    0,
                                    baseCommonBean.state1_count?.toInt() ?: 0
                                )
                                fragment_TabLayout?.showMsg(
                                    1,
                                    baseCommonBean.state2_count?.toInt() ?: 0
                                )
                                fragment_TabLayout?.showMsg(
                                    2,
                                    baseCommonBean.state4_count?.toInt() ?: 0
                                )
                            } catch (e: Exception) {
                            }

                        }
                    }
                    changeColorTabNumBg()
                }
            }

            override fun onFailure(code: Int, msg: String?) {
            }
        })
    }

    // Returns at once when FastClickUtil reports a fast click; otherwise it hides the keyboard and
    // posts the box text. Type 1 sends one event on event_mygoods_lianmai with the current page's
    // live_state, or 0 if that page is missing, plus the key. Type 3 picks the channel by tab: tab
    // 0 posts to event_mygoods_sendback_deal and tab 1 posts to event_mygoods_sendback_had. Other
    // types post nothing, and any exception is swallowed.
    fun searchText() {
        if (FastClickUtil.isFastClick()) {
            return
        }
        try {
            KeyBoardUtils.hideSoftInput(v_serrach)
            when (this@FragmentMyGoodsSearch.type) {
                1 -> {
                    val key = editEarch.text.toString()
                    LiveEventBus.get<MyGoodsEventTypeBean>("event_mygoods_lianmai")
                        .post(
                            MyGoodsEventTypeBean(
                                (mFragments?.get(fragment_TabLayout?.currentTab ?: 0) as FragmentMyGoods_LianmaiType?)?.live_state
                                    ?: 0, key
                            )
                        )
                }

                3 -> {
                    val key = editEarch.text.toString()
                    when (fragment_TabLayout?.currentTab ?: 0) {
                        0 -> {
                            LiveEventBus.get<String>("event_mygoods_sendback_deal").post(key)
                        }

                        1 -> {
                            LiveEventBus
                                .get<String>("event_mygoods_sendback_had")
                                .post(key)
                        }

                        else -> {}
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    // Paints every badge with the first color, then repaints the current tab's badge with the
    // second. This order clears the previous highlight before setting the new one. With no tabs
    // the loop does nothing, and the current-tab lookup falls back to 0.
    fun changeColorTabNumBg() {
        try {
            val tabNum = fragment_TabLayout?.tabCount ?: 0
            for (i in 0 until tabNum) {
                fragment_TabLayout?.getMsgView(i)?.setBackgroundColor(Color.parseColor("#b4b4b7"))
            }
            fragment_TabLayout?.getMsgView(fragment_TabLayout?.currentTab ?: 0)
                ?.setBackgroundColor(Color.parseColor("#109363"))
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * Puts type in the constructor only; onSaveInstanceState is what carries it across
         * recreation.
         */
        fun newInstance(type: Int): FragmentMyGoodsSearch {
            return FragmentMyGoodsSearch(type)
        }
    }
}
