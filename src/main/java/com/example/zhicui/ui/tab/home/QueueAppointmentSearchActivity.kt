/*
 * Provides a search screen for queue appointment goods. The query comes from the search field, or
 * from a scanner result placed in that field, and is sent as item_common with a paged search
 * request. The load-more base class then pages the results into the list adapter. Tapping an
 * item's queue button sends a reservation for that item and posts a refresh event. Tapping its
 * picture opens a single-image banner viewer.
 */
package com.example.zhicui.ui.tab.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreActivity2
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.QueueAppointmentBean
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.MBannerDataBean
import com.example.zhicui.bean.PictureBean
import com.example.zhicui.ui.tab.home.adapter.QueueAppoinmentAdapter
import com.example.zhicui.ui.tab.recycler.ScannerActivity
import com.example.zhicui.util.CommonUtil
import com.example.zhicui.util.KeyBoardUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_queue_appointment_search.*
import com.jaeger.library.StatusBarUtil

/**
 * Items are nullable QueueGoodsBean, so every adapter lookup below goes through safe calls.
 */
class QueueAppointmentSearchActivity : BaseListLoadMoreActivity2<QueueAppointmentBean.QueueGoodsBean?>(),
    View.OnClickListener {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, QueueAppointmentSearchActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Created in initRecycler and handed to the base class through setLoadMoreAdapter, so it stays
     * null until onCreate reaches that step.
     */
    var adapter: QueueAppoinmentAdapter? = null
    /**
     * Request code passed to the scanner; onActivityResult only reads results that come back with
     * this code.
     */
    private val SCANREQUESTCODE = 200
    /**
     * Current query text; firstLoad and loadMore both send it, so paging keeps the last submitted
     * query until a new search replaces it. It stays empty until the user searches.
     */
    var item_common = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.autoWidthActivity(this)
        setContentView(R.layout.activity_queue_appointment_search)
        // The layout must be set before these calls, since they reach views through the synthetic
        // layout properties.
        initHeadTitle()
        initRecycler()
        initView()
    }

    private fun initView() {
        // Only action code 3 copies the text and reloads from the first load. The listener returns
        // true for every action, so the editor event is always consumed.
        et_search?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == 3) {
                // 隐藏软键盘
                KeyBoardUtils.hideSoftInput(et_search)
                //搜索
                item_common = et_search?.text?.toString() ?: ""
                firstLoad()
            }
            true
        }
    }

    fun initHeadTitle() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
    }

    /**
     * 初始化recyclerView
     */
    private fun initRecycler() {
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView?.layoutManager = linearLayoutManager
        adapter = QueueAppoinmentAdapter(this, true, true)
        recyclerView?.adapter = adapter
        // Hands the adapter and refresh layout to the base class, whose first-load and load-more
        // callbacks fill this adapter.
        setLoadMoreAdapter(adapter)
        setRefreshLayout(refreshLayout)

        adapter?.setOnItemClickListener(object : QueueAppoinmentAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
            }

            override fun onQueue(view: View?, position: Int) {
                //预约
                val bean = adapter?.entities?.get(position)
                // A missing bean or id sends an empty item id instead of skipping the request.
                supplyChainManaged_reserveItems("1", bean?.id ?: "")
            }

            override fun onPic(view: View?, position: Int) {
                //图片
                val bean = adapter?.entities?.get(position)
                // Prefers goods_cover and falls back to cover when goods_cover is null or empty.
                // For example, goods_cover "" with cover "a.jpg" gives "a.jpg". If both are
                // missing, an empty URL is passed.
                val url = if (bean?.goods_cover.isNullOrEmpty()) {
                    bean?.cover ?: ""
                } else {
                    bean?.goods_cover ?: ""
                }
                // The viewer gets a one-picture list and starts at index 0.
                MBannerActivity.start(
                    this@QueueAppointmentSearchActivity,
                    MBannerDataBean(arrayListOf(PictureBean(url)), 0)
                )
            }

            override fun onBuy(view: View?, position: Int) {
            }

            override fun onDelect(view: View?, position: Int) {
            }

            override fun onCanCelCollect(view: View?, position: Int) {
            }
        })

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.iv_scan -> {
                //扫一扫
                ScannerActivity.start(this, SCANREQUESTCODE)
            }
            com.example.zhicui_android.R.id.iv_search -> {
                //搜索
                item_common = et_search?.text?.toString() ?: ""
                firstLoad()
            }
        }
    }

    /**
     * Reads pageNumber and pageLength after super.firstLoad() has run. The response goes to the
     * first-load callback, so the base class handles it as the first page.
     */
    override fun firstLoad() {
        super.firstLoad()
        val map = HashMap<String, String>()
        map.put("page", pageNumber.toString() + "")
        map.put("page_size", pageLength.toString() + "")
        map.put("item_common", item_common + "")
        Repository.getInstance().supplyChainManaged_reserveSearch(map, getFirstLoadCallback())
    }

    /**
     * Sends the same parameters as firstLoad, but routes the response to the load-more callback;
     * only the base class sets the page number sent.
     */
    override fun loadMore() {
        super.loadMore()
        val map = HashMap<String, String>()
        map.put("page", pageNumber.toString() + "")
        map.put("page_size", pageLength.toString() + "")
        map.put("item_common", item_common + "")
        Repository.getInstance().supplyChainManaged_reserveSearch(map, getLoadMoreCallback())
    }

    /**
     * 预约
     */
    fun supplyChainManaged_reserveItems(type: String, itemId: String) {
        Repository.getInstance().supplyChainManaged_reserveItems(type, itemId, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                // The success toast and refresh event need code 0 and a live activity. Any other
                // case, including a destroyed activity with code 0, shows the server message
                // instead.
                if (bean?.code == 0 && !this@QueueAppointmentSearchActivity.isDestroyed) {
                    ToastUtils.showCenterToast("预约成功")
                    //通知刷新列表
                    LiveEventBus.get<String>("event_update_queue_appointment_list").post("111")
                } else {
                    ToastUtils.showCenterToast(bean?.message ?: "")
                }
            }

            override fun onFailure(errorCode: Int, errorMsg: String?) {
                ToastUtils.showCenterToast(errorMsg ?: "")
            }

            override fun complete() {}
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful scan only fills the search field; the search still waits for the search
        // action or button.
        if (requestCode == SCANREQUESTCODE) {
            if (resultCode == Activity.RESULT_OK) {
                et_search?.setText(data?.getStringExtra("ScannerResult") ?: "")
            }
        }
    }

}
