/*
 * Searches the same goods listing by one keyword, item_common, reusing RunSingleGoodsAdapter and
 * the same paged request, without filter or sort. The keyword is copied from the search box only
 * when the keyboard search action or the search icon fires, and firstLoad then sends it. loadMore
 * reuses the stored value, so editing the box without searching does not change later pages. A
 * scan result is written into the box but does not start a search.
 */
package com.example.zhicui.ui.tab.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreActivity2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.RunSingleGoodsBean
import com.example.zhicui.R
import com.example.zhicui.ui.tab.home.adapter.RunSingleGoodsAdapter
import com.example.zhicui.ui.tab.recycler.ScannerActivity
import com.example.zhicui.util.CommonUtil
import com.example.zhicui.util.KeyBoardUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jaeger.library.StatusBarUtil

/**
 * 行单商品搜索页面
 */
class RunSingleSearchActivity : BaseListLoadMoreActivity2<RunSingleGoodsBean>(), View.OnClickListener {

    var adapter: RunSingleGoodsAdapter? = null
    /**
     * Matched in onActivityResult to recognise the scanner's result.
     */
    private val SCANREQUESTCODE = 200
    /**
     * The last submitted keyword; it starts empty and is sent on every request.
     */
    var item_common: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.autoWidthActivity(this)
        setContentView(R.layout.activity_run_single_search)
        initHeadTitle()
        initRecycler()
        // No firstLoad here, so the list stays empty until the first search.
        initView()
    }

    private fun initView() {
        findViewById<EditText>(R.id.et_search)?.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action loads, yet every action returns true, so other editor
                // actions are consumed without the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden before the keyword is read and the load starts.
                    KeyBoardUtils.hideSoftInput(findViewById<EditText>(R.id.et_search))
                    this@RunSingleSearchActivity.item_common =
                        findViewById<EditText>(R.id.et_search)?.text?.toString() ?: ""
                    firstLoad()
                }
                return true
            }
        })
    }

    fun initHeadTitle() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
    }

    private fun initRecycler() {
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = manager
        adapter = RunSingleGoodsAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
        setLoadMoreAdapter(adapter)
        setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        adapter?.setOnItemClickListener(object : RunSingleGoodsAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Same as the list screen: a null entities list or null id opens the detail screen
                // with an empty id.
                RunSingleGoodsDetailActivity.start(
                    this@RunSingleSearchActivity,
                    adapter?.entities?.get(position)?.id ?: ""
                )
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.iv_scan -> {
                // The scanner is started with SCANREQUESTCODE, so its result comes back to
                // onActivityResult.
                ScannerActivity.start(this, SCANREQUESTCODE)
            }
            R.id.iv_search -> {
                this@RunSingleSearchActivity.item_common =
                    findViewById<EditText>(R.id.et_search)?.text?.toString() ?: ""
                firstLoad()
            }
        }
    }

    override fun firstLoad() {
        super.firstLoad()
        val params = HashMap<String, String>()
        params["page"] = "" + pageNumber.toString()
        params["page_size"] = "" + pageLength.toString()
        // Always sent, even when empty; searching with an empty box sends item_common = "".
        params["item_common"] = this.item_common
        Repository.getInstance().supplyChainManaged_sneakGoodsLists(params, firstLoadCallback)
    }

    override fun loadMore() {
        super.loadMore()
        val params = HashMap<String, String>()
        params["page"] = "" + pageNumber.toString()
        params["page_size"] = "" + pageLength.toString()
        params["item_common"] = this.item_common
        Repository.getInstance().supplyChainManaged_sneakGoodsLists(params, loadMoreCallback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks must pass, so a cancelled scan leaves the search box unchanged.
        if (requestCode == SCANREQUESTCODE && resultCode == Activity.RESULT_OK) {
            //处理扫描结果（在界面上显示）
            if (null != findViewById<EditText>(R.id.et_search)) {
                // A missing ScannerResult extra becomes "", which clears the box.
                val result = data?.getStringExtra("ScannerResult") ?: ""
                // Only the text is set; the user still has to trigger a search to load results.
                findViewById<EditText>(R.id.et_search).setText(result)
            }
        }
    }

    companion object {
        fun start(context: Context) {
            // No extras are passed; each launch starts with an empty keyword and an empty list.
            context.startActivity(Intent(context, RunSingleSearchActivity::class.java))
        }
    }
}
