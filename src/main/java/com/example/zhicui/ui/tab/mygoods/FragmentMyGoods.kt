/*
 * Hosts a tabbed pager of child lists whose set depends on type: type 2 gives three consignment
 * pages and type 4 gives two settlement pages. Nothing is built until loadDataLazy runs initView,
 * which creates titles and fragments, configures the tab layout and pager, links them both ways
 * and then requests per-state counts. The counts appear as badges on the tabs. changeColorTabNumBg
 * paints every badge one color and the current tab's badge another, and it runs again after counts
 * arrive and on each tab tap. The type survives recreation through the saved instance state.
 */
package com.example.zhicui.ui.tab.mygoods

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.MyGoodsCountBean
import com.example.base.BaseFragmentLazy
import com.example.view.CustomViewPager
import com.example.view.MyFragmentAdapter
import com.example.zhicui.R
import com.example.zhicui.bean.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

/**
 * 描述: 我的商品页面
 */
class FragmentMyGoods(var type: Int = 1) : BaseFragmentLazy(), View.OnClickListener {

    /**
     * Child pages for the current type; rebuilt on each initView call and handed to
     * MyFragmentAdapter.
     */
    private var myFragments: ArrayList<Fragment>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
        // On recreation the fragment starts with the default type, so the saved value replaces it;
        // the current type is the fallback when the key is absent.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate.
        outState.putInt("type", type)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mygoods, container, false)
    }

    /**
     * initView relies on requireView(), which throws if the view has not been created, so setup
     * waits for the lazy load instead of running in onCreate.
     */
    override fun loadDataLazy() {
        initView()
    }

    override fun onClick(v: View) {
        when (v.id) {
        }
    }



    fun initView() {
        myFragments = ArrayList<Fragment>()
        // Titles default to one empty entry; types 2 and 4 replace it and add exactly as many
        // pages as titles.
        var list = arrayOf("")
        when (type) {
            1 -> {
            }
            2 -> {
                list = arrayOf("寄售中", "已开单","已发货")
                // Tab index i maps to newInstance(i + 1), so tab 0 shows state 1; the count badges
                // below use the same order.
                myFragments?.add(FragmentMyGoods_ConsignSale.newInstance(1))
                myFragments?.add(FragmentMyGoods_ConsignSale.newInstance(2))
                myFragments?.add(FragmentMyGoods_ConsignSale.newInstance(3))
            }
            3 -> {
            }
            4 -> {
                list = arrayOf("待结算", "已结算")
                myFragments?.add(FragmentMyGoods_settlement.newInstance(1))
                myFragments?.add(FragmentMyGoods_settlement.newInstance(2))
            }
        }
        initTablayout(list)

        // A limit equal to the page count keeps every page alive; for type 2 that is 3, so
        // switching tabs does not rebuild any list.
        requireView().findViewById<CustomViewPager>(R.id.fragment_ViewPager)?.offscreenPageLimit =
            myFragments?.size  ?: 0

        requireView().findViewById<CustomViewPager>(R.id.fragment_ViewPager)?.setPagingEnabled(true)

        requireView().findViewById<CustomViewPager>(R.id.fragment_ViewPager)?.setCanScroll(false)

        // The child fragment manager makes the pages children of this fragment.
        requireView().findViewById<CustomViewPager>(R.id.fragment_ViewPager)?.setAdapter(
            MyFragmentAdapter(
                childFragmentManager, myFragments
            )
        )

        requireView().findViewById<CustomViewPager>(R.id.fragment_ViewPager)
            ?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
                ) {
                }

                // Page changes move the tab selection, and onTabSelect moves the pager, so the two
                // widgets stay in step either way.
                override fun onPageSelected(position: Int) {
                    requireView().findViewById<CommonTabLayout>(R.id.commonTabLayout)
                        ?.currentTab = position
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
        // The count request sends the same type, so the badges match these tabs.
        supplyChain_countLists(type)
    }

    fun initTablayout(list: Array<String>) {
        val tabEntities = ArrayList<CustomTabEntity>()
        // Each title becomes one tab, in list order.
        list.forEach {
            tabEntities.add(TabEntity(it, R.color.transparent, R.color.transparent))
        }
        requireView().findViewById<CommonTabLayout>(R.id.commonTabLayout)?.setTabData(tabEntities)
        requireView().findViewById<CommonTabLayout>(R.id.commonTabLayout)
            ?.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // Switches pages without animation, then recolors the badges because the
                    // current tab changed.
                    requireView().findViewById<CustomViewPager>(R.id.fragment_ViewPager)
                        ?.setCurrentItem(position, false)
                    changeColorTabNumBg()
                }

                override fun onTabReselect(position: Int) {

                }

            })
    }

    /**
     * The type parameter shadows the field; the response is routed by the value that was sent.
     */
    private fun supplyChain_countLists(type: Int) {
        Repository.getInstance().supplyChain_countLists(type.toString(), object :
            ObserverResult<MyGoodsCountBean>() {
            override fun onFailure(code: Int, msg: String?) {
            }

            override fun complete() {
            }

            override fun onSuccess(e: MyGoodsCountBean?) {
                // A null body leaves the badges untouched and skips the recolor.
                if (e != null) {
                    when (type) {
                        1 -> {
                        }
                        2 -> {
                            try {
                                // Badges are placed to the right of the titles before the counts
                                // are shown.
                                requireView().findViewById<CommonTabLayout>(R.id.commonTabLayout).iconGravity =
                                    Gravity.RIGHT
                                // A null count shows as 0; if toInt throws on a value, the catch
                                // skips the remaining badges of this type, but the recolor below
                                // still runs.
                                requireView().findViewById<CommonTabLayout>(R.id.commonTabLayout)
                                    ?.showMsg(
                                        0,
                                        e.state1_count?.toInt() ?: 0
                                    )
                                requireView().findViewById<CommonTabLayout>(R.id.commonTabLayout)
                                    ?.showMsg(
                                        1,
                                        e.state2_count?.toInt() ?: 0
                                    )
                                requireView().findViewById<CommonTabLayout>(R.id.commonTabLayout)
                                    ?.showMsg(
                                        2,
                                        e.state3_count?.toInt() ?: 0
                                    )
                            } catch (e: Exception) {

                            }
                        }
                        3 -> {
                        }
                        4 -> {

                            try {
                                requireView().findViewById<CommonTabLayout>(R.id.commonTabLayout).iconGravity =
                                    Gravity.RIGHT
                                requireView().findViewById<CommonTabLayout>(R.id.commonTabLayout)
                                    ?.showMsg(
                                        0,
                                        e.state1_count?.toInt() ?: 0
                                    )
                                requireView().findViewById<CommonTabLayout>(R.id.commonTabLayout)
                                    ?.showMsg(
                                        1,
                                        e.state2_count?.toInt() ?: 0
                                    )
                            } catch (e: Exception) {

                            }
                        }
                    }
                    // Runs for every non-null response, including types that have no badges.
                    changeColorTabNumBg()
                }
            }
        })
    }


    /**
     * Paints every badge the first color, then the current tab's badge the second, so exactly one
     * stands out; with three tabs and tab 1 current, badges 0 and 2 keep the first color. The
     * catch swallows any failure, such as requireView throwing once the view is gone.
     */
    fun changeColorTabNumBg() {
        try {
            // tabCount falls back to 0 when the layout is missing, so the loop does nothing;
            // currentTab likewise falls back to 0 below.
            for (i in 0 until (requireView().findViewById<CommonTabLayout>(R.id.commonTabLayout)
                ?.tabCount
                ?: 0)) {
                requireView().findViewById<CommonTabLayout>(R.id.commonTabLayout)?.getMsgView(i)
                    ?.setBackgroundColor(Color.parseColor("#b4b4b7"));
            }
            requireView().findViewById<CommonTabLayout>(R.id.commonTabLayout)
                ?.getMsgView(requireView().findViewById<CommonTabLayout>(R.id.commonTabLayout)?.currentTab
                    ?: 0)
                ?.setBackgroundColor(Color.parseColor("#109363"));

        } catch (e: java.lang.Exception) {
        }
    }


    companion object {
        /**
         * The type goes through the constructor, not arguments; it is kept in the saved instance
         * state when the system recreates the fragment.
         */
        fun newInstance(type: Int = 1): FragmentMyGoods {
            return FragmentMyGoods(type);
        }
    }
}
