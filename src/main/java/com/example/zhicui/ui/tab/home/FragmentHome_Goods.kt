/*
 * Shows the supply-chain home tab and fills it from three network requests. When the lazy loader
 * calls loadDataLazy, the fragment first builds a two-page tab pager and wires the search bar,
 * scanner and menu tiles to other activities. It then requests an article image, a list of live
 * rooms and the background images for the menu tiles. Each callback looks its views up again
 * through requireView(). A scan result comes back through onActivityResult under request code 200,
 * is written into the search box and opens the goods search.
 */
package com.example.zhicui.ui.tab.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.demo.libdataprovider.http.base.NetworkResultListBean2
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultList2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.ArticlesBean
import com.demo.libdataprovider.zhicui.bean.LiveRoomBean
import com.example.MyApplication
import com.example.base.BaseFragmentLazy
import com.example.util.NetUtils
import com.example.util.ToastUtils
import com.example.util.glide.GlideUtil
import com.example.view.MyFragmentAdapter
import com.example.zhicui.R
import com.example.zhicui.bean.TabEntity
import com.example.zhicui.ui.tab.home.adapter.SupplyChainLiveRoomAdapter
import com.example.zhicui.ui.tab.my.association.ExplainWebViewActivity
import com.example.zhicui.ui.tab.recycler.ScannerActivity
import com.example.zhicui.ui.view.CustMeasureViewPager
import com.flyco.tablayout.CommonTabLayout
import com.google.gson.JsonElement
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.ArrayList
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

/**
 * 首页  供应链
 */
class FragmentHome_Goods : BaseFragmentLazy(), View.OnClickListener {

    companion object {
        /**
         * 首页
         */
        fun newInstance(): FragmentHome_Goods {
            // Passes no arguments, so the arguments block in onCreate always receives null here.
            return FragmentHome_Goods()
        }
    }

    private var myFragments: ArrayList<Fragment>? = null
    /**
     * Request code that ScannerActivity is started with; onActivityResult only handles a result
     * that carries this value together with RESULT_OK.
     */
    private val SCANREQUESTCODE = 200

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home_goods, container, false)
    }

    /**
     * initView must run before the requests because it sets the horizontal layout manager on
     * rv_live_list, which the live-room callback later gives an adapter. The scroll to (0, 0) puts
     * the nested scroll view back at the top once the pager has been built.
     */
    override fun loadDataLazy() {

        initView()
        // Article id "39" is also the id that onClick opens for iv_art, so the image loaded here
        // and the page a tap opens belong to the same article.
        getArticlesById("39")
        //获取限时直播列表
        livestreaming_liveRooms()
        //获取菜单背景图 数据
        homeMenu_getConfig()
        requireView().findViewById<NestedScrollView>(R.id.nsv_parent)?.scrollTo(0, 0)
    }


    /**
     * Dispatches on view id. The four price-area tiles open SupplyChainZoneActivity with codes 3,
     * 2, 1 and 0, the order in which homeMenu_getConfig loads images img4 to img1 into them. For
     * example, img1 goes on iv_baiyuanqu, and that tile opens zone 0. "More live" posts 0 on the
     * global "event_index_change_tab" bus instead of opening an activity.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.iv_art) {
            //跳转查看文章详情
            ExplainWebViewActivity.start(requireContext(), "商城流程及规则", "", false, "39", false)
        } else if (id == R.id.rl_goods_class) {
            //分类
            SupplyChainClassActivity.start(requireContext())
        } else if (id == R.id.rl_all_baby) {
            //所有
            SupplyChainGoodsActivity.start(requireContext())
        } else if (id == R.id.rl_run_order) {
            //闲时跑单
            RunSingleGoodsActivity.start(requireContext())
        } else if (id == R.id.rl_order_follow) {
            //排队预约
            QueueAppointmentActivity.start(requireContext())
        } else if (id == R.id.rl_shouzhuoqu) {
            //首桌区
            SupplyChainZoneActivity.start(requireContext(), 3)
        } else if (id == R.id.rl_wanyuanqu) {
            //万元区
            SupplyChainZoneActivity.start(requireContext(), 2)
        } else if (id == R.id.rl_qianyuanqu) {
            //千元区
            SupplyChainZoneActivity.start(requireContext(), 1)
        } else if (id == R.id.rl_baiyuanqu) {
            //百元区
            SupplyChainZoneActivity.start(requireContext(), 0)
        } else if (id == R.id.v_scan) {//搜索栏    扫描按钮
            // Started with the request code that onActivityResult checks; the scanned text arrives
            // there under the "ScannerResult" extra.
            ScannerActivity.start(requireActivity(), SCANREQUESTCODE)
        } else if (id == R.id.v_serrach) {//搜索栏    搜索按钮
            // Reads the search text at click time, so an empty or missing EditText sends an empty
            // query.
            SupplyChainGoodsActivity.start(
                requireContext(), null,
                requireView().findViewById<EditText>(R.id.editEarch)?.text?.toString() ?: ""
            )
        } else if (id == R.id.tv_more_live || id == R.id.tv_more_live_arrow) {
            //切换到实时咨询页面 发送全局event
            LiveEventBus.get<Int>("event_index_change_tab").post(0);
        }
    }

    //初始化控件
    fun initView() {
        // Builds the tabs and pager before any listener is attached, so these listeners never see
        // the pager without its pages.
        initTablayoutFragmentView()
        //设置搜索按钮点击事件
        requireView().findViewById<EditText>(R.id.editEarch)
            ?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the IME search action opens the search page; other editor actions are
                    // ignored.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        SupplyChainGoodsActivity.start(
                            requireContext(), null,
                            requireView().findViewById<EditText>(R.id.editEarch)?.text?.toString()
                                ?: ""
                        )
                    }
                    // Returns false even after a search, so the keyboard's default handling of the
                    // action still runs.
                    return false
                }
            })
        //设置直播间列表属性
        requireView().findViewById<RecyclerView>(R.id.rv_live_list)?.setLayoutManager(
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL, false
            )
        )

        // Every tile and icon below shares this fragment as its listener, and onClick tells them
        // apart by id.
        requireView().findViewById<RelativeLayout>(R.id.rl_goods_class)
            ?.setOnClickListener(this)//分类
        requireView().findViewById<RelativeLayout>(R.id.rl_all_baby)?.setOnClickListener(this)//所有
        requireView().findViewById<RelativeLayout>(R.id.rl_run_order)?.setOnClickListener(this)//闲时跑单
        requireView().findViewById<RelativeLayout>(R.id.rl_order_follow)?.setOnClickListener(this)//排队预约
        requireView().findViewById<RelativeLayout>(R.id.rl_shouzhuoqu)?.setOnClickListener(this)//首桌区
        requireView().findViewById<RelativeLayout>(R.id.rl_wanyuanqu)?.setOnClickListener(this)//万元区
        requireView().findViewById<RelativeLayout>(R.id.rl_qianyuanqu)?.setOnClickListener(this)//千元区
        requireView().findViewById<RelativeLayout>(R.id.rl_baiyuanqu)?.setOnClickListener(this)//百元区
        requireView().findViewById<ImageView>(R.id.iv_art)?.setOnClickListener(this)//跳转介绍页面点击事件
        requireView().findViewById<ImageView>(R.id.v_scan)?.setOnClickListener(this)//扫描按钮点击事件
        requireView().findViewById<ImageView>(R.id.v_serrach)?.setOnClickListener(this)//搜索按钮点击事件
        requireView().findViewById<TextView>(R.id.tv_more_live)?.setOnClickListener(this)//查看更多直播点击事件
        requireView().findViewById<ImageView>(R.id.tv_more_live_arrow)?.setOnClickListener(this)//查看更多直播点击事件
    }

    //初始化　需要加载的fragment 逻辑
    fun initTablayoutFragmentView() {
        // Replaces the list on every call, and both pages are given the parent's
        // SmartRefreshLayout. Tab position 0 gets zone code 4 and position 1 gets code 5, matching
        // the order of mTitles.
        myFragments = ArrayList<Fragment>()

        //置翠好物
        myFragments?.let {
            it.add(
                FragmentSupplyChainZone.newInstance(
                    4,
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                )
            )
        }
        myFragments?.let {
            it.add(
                FragmentSupplyChainZone.newInstance(
                    5,
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                )
            )
        }
        // Each tab uses the transparent color for both of its icon arguments.
        val mTabEntities = ArrayList<CustomTabEntity>()
        // title数组
        val mTitles = arrayOf("置翠好物", "最新上架")
        // tab对象
        for (title in mTitles) {
            mTabEntities.add(
                TabEntity(
                    title, R.color.transparent,
                    R.color.transparent
                )
            )
        }

        //显示tab页面
        requireView().findViewById<CommonTabLayout>(R.id.commonTabLayout)?.setTabData(mTabEntities)
        requireView().findViewById<CommonTabLayout>(R.id.commonTabLayout)
            ?.setOnTabSelectListener(object : OnTabSelectListener {
                // Switches page without animation, stores the position on the custom pager and
                // then requests a new layout, so the pager is measured again for the page now
                // shown.
                override fun onTabSelect(curryPosition: Int) {
                    requireView().findViewById<CustMeasureViewPager>(R.id.fragment_ViewPager)
                        ?.setCurrentItem(curryPosition, false)
                    requireView().findViewById<CustMeasureViewPager>(R.id.fragment_ViewPager)
                        ?.curryPosition = curryPosition
                    requireView().findViewById<CustMeasureViewPager>(R.id.fragment_ViewPager)
                        ?.requestLayout()
                }

                override fun onTabReselect(position: Int) {}
            })
        //调整viewPager
        requireView().findViewById<CustMeasureViewPager>(R.id.fragment_ViewPager)
            ?.setOffscreenPageLimit(if ((myFragments?.size ?: 0) > 0) (myFragments?.size
                ?: 0) else (1))
        // The offscreen limit set just above equals the number of pages (2 here) and falls back to
        // 1 for an empty list, so neither page is destroyed when tabs change.
        requireView().findViewById<CustMeasureViewPager>(R.id.fragment_ViewPager)
            ?.setPagingEnabled(true)    //是否可以滑动
        requireView().findViewById<CustMeasureViewPager>(R.id.fragment_ViewPager)?.setCanScroll(false)    //是否可以滑动
        // Uses childFragmentManager, so the two pages are nested in this fragment.
        requireView().findViewById<CustMeasureViewPager>(R.id.fragment_ViewPager)
            ?.setAdapter(MyFragmentAdapter(childFragmentManager, myFragments))
        requireView().findViewById<CustMeasureViewPager>(R.id.fragment_ViewPager)
            ?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                // Together with the tab listener, this keeps the tab bar and the pager in step
                // whichever one the user moves.
                override fun onPageSelected(position: Int) {
                    requireView().findViewById<CommonTabLayout>(R.id.commonTabLayout)
                        ?.setCurrentTab(position)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
    }

    /**
     * 通过id 获取文章详情 , 并设置图片
     */
    fun getArticlesById(id: String) {
        // Loads the article's article_url into iv_art; a null bean leaves the image unchanged.
        Repository.getInstance()
            .article_detail(
                id,
                object : ObserverResult<ArticlesBean>() {
                    override fun onSuccess(bean: ArticlesBean?) {
                        // requireContext and requireView throw IllegalStateException if the
                        // fragment has been detached by the time the reply arrives; the catch
                        // swallows that, and the image is not loaded.
                        try {
                            if (bean != null) {
                                GlideUtil.with(
                                    requireContext()
                                )
                                    .displayImage(
                                        bean.article_url ?: "",
                                        requireView().findViewById<ImageView>(R.id.iv_art)
                                    )
                            }
                        } catch (e: Exception) {
                        }
                    }

                    override fun complete() {}
                    override fun onFailure(code: Int, msg: String?) {

                    }
                })
    }

    /**
     * 获取直播间列表
     */
    fun livestreaming_liveRooms() {
        // The user id is read from the application's userBean at the moment of the call.
        Repository.getInstance().livestreaming_liveRooms(
            "2",
            MyApplication.getInstance().userBean.id.toString(),
            null,
            "1",
            object : ObserverResultList2<LiveRoomBean?>() {
                override fun onSuccess(bean: NetworkResultListBean2.ResultBean<LiveRoomBean?>?) {
                    // Returns before requireView, which would throw once the fragment's view has
                    // been destroyed.
                    if (this@FragmentHome_Goods.view == null) return
                    // The live section is shown only for a non-empty list. For example, a reply
                    // whose data has size 0, or a null bean, hides rl_live_parent.
                    if (context != null && bean != null && ((bean.data?.size ?: 0) > 0)) {
                        requireView().findViewById<RelativeLayout>(R.id.rl_live_parent)
                            ?.setVisibility(View.VISIBLE)
                        // The list is handed to the adapter as one ArrayList, and a new adapter
                        // replaces the old one on every reply.
                        val liveRoomsAdapter: SupplyChainLiveRoomAdapter =
                            context?.let {
                                SupplyChainLiveRoomAdapter(
                                    it, bean.data as ArrayList<LiveRoomBean>
                                )
                            }!!
                        requireView().findViewById<RecyclerView>(R.id.rv_live_list)
                            .setAdapter(liveRoomsAdapter)
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.rl_live_parent)
                            ?.visibility = View.GONE
                    }
                }

                // A failed request hides the whole live section.
                override fun onFailure(code: Int, msg: String) {
                    if (this@FragmentHome_Goods.view == null) return
                    requireView().findViewById<RelativeLayout>(R.id.rl_live_parent)?.visibility = View.GONE
                }

                override fun complete() {}
            })
    }

    /**
     * 获取下方 菜单背景图 数据
     */
    private fun homeMenu_getConfig() {
        Repository.getInstance()
            .homeMenu_getConfig(object : ObserverResult<JsonElement>() {
                override fun onSuccess(element: JsonElement?) {
                    try {
                        // Only a JSON object is read. A missing "menu" or imgN key gives an empty
                        // path, while a JsonNull value or a non-object "menu" throws. The catch
                        // below swallows that, and the tiles that come after it in this sequence
                        // get no image.
                        if (element != null && !element.isJsonNull && element.isJsonObject) {
                            GlideUtil.with(
                                requireContext()
                            )
                                .displayImage(
                                    element.asJsonObject?.get("menu")?.asJsonObject?.get("img1")?.asString
                                        ?: "", requireView().findViewById<ImageView>(R.id.iv_baiyuanqu)
                                )

                            GlideUtil.with(
                                requireContext()
                            )
                                .displayImage(
                                    element.asJsonObject?.get("menu")?.asJsonObject?.get("img2")?.asString
                                        ?: "", requireView().findViewById<ImageView>(R.id.iv_qianyuanqu)
                                )

                            GlideUtil.with(
                                requireContext()
                            )
                                .displayImage(
                                    element.asJsonObject?.get("menu")?.asJsonObject?.get("img3")?.asString
                                        ?: "", requireView().findViewById<ImageView>(R.id.iv_wanyuanqu)
                                )

                            GlideUtil.with(
                                requireContext()
                            )
                                .displayImage(
                                    element.asJsonObject?.get("menu")?.asJsonObject?.get("img4")?.asString
                                        ?: "", requireView().findViewById<ImageView>(R.id.iv_shouzhuoqu)
                                )
                        }
                    } catch (e: java.lang.Exception) {
                    }
                }

                override fun onFailure(code: Int, msg: String?) {

                }

                override fun complete() {}
            })
    }


    /**
     * 检查是否有网络
     */
    fun isNetworkConnect(): Boolean {
        // When offline, shows the string str_network_not as a toast before returning false.
        if (NetUtils.isConnected(context)) {
            return true
        } else {
            ToastUtils.showNormalToast(resources.getString(R.string.str_network_not))
            return false
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled scan, is left to the superclass call above.
        if (requestCode == SCANREQUESTCODE && resultCode == Activity.RESULT_OK) {//扫码界面返回
            val ean = data?.getStringExtra("ScannerResult") ?: ""
            // Writes the scan into the search box and then reads it back, so the search page
            // receives exactly the text the box shows; a missing extra gives an empty query.
            requireView().findViewById<EditText>(R.id.editEarch)?.setText(ean);
            //跳转到供应链搜索页面
            SupplyChainGoodsActivity.start(
                requireContext(), null,
                requireView().findViewById<EditText>(R.id.editEarch)?.text?.toString() ?: ""
            )
        }
    }
}
