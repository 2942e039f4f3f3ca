/*
 * Search screen that combines a saved keyword history with a server-provided list of hot topics.
 * Past keywords are read from SpHelper under "SP_SEARCH" as a JSON list into setSearch and drawn
 * as tags in flKeyword. They are written back as JSON only when the history is cleared or the back
 * icon is tapped. Submitting text opens SearchResultActivity and adds the text to the set, tapping
 * a tag runs the same search, and tapping a topic row opens SearchFindActivity with that topic.
 * The topic list arrives asynchronously from Repository and replaces the adapter's entries.
 */
package com.example.zhicui.ui.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.http.base.ObserverResult2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.CommonTopicsBean
import com.example.base.BaseActivity
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.SpHelper
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.ui.search.adapter.SearchHotAdapter
import com.example.zhicui.ui.tab.home.adapter.SpacesItemDecoration
import com.yang.flowlayoutlibrary.FlowLayout
import kotlinx.android.synthetic.main.activity_search.*
import com.jaeger.library.StatusBarUtil

/**
 * @Description: 搜索
 */
class SearchActivity : BaseActivity() ,View.OnClickListener{
    private var adapter: SearchHotAdapter? = null

    /**
     * The set keeps insertion order and holds no duplicates. For example, with history "a","b",
     * searching "a" again still leaves two tags in the same order.
     */
    var setSearch: MutableSet<String>? = linkedSetOf<String>()//添加一不重复有序的集合

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SearchActivity::class.java)
            // A non-Activity context has no task to join, so Android requires
            // FLAG_ACTIVITY_NEW_TASK when starting from it.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        initHead()
        initView()
        showData()
        http_common_topics()

    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.transparencyheadBg()
    }

    private fun initView() {
        ivDelete.setOnClickListener(this) //历史标签
        tvCancel.setOnClickListener(this)
        tvSure.setOnClickListener(this)
        ivBack.setOnClickListener(this)
        initRecycler()
    }

    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView?.run { this.layoutManager = layoutManager }
        adapter = SearchHotAdapter(this)
        adapter?.run {
            this.setOnItemClickListener(object : SearchHotAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    // Passes the tapped topic to SearchFindActivity, or null if entities is unset.
                    gotoSearchFind(adapter?.entities?.get(position))
                }
            })

        }
        recyclerView.addItemDecoration(SpacesItemDecoration(1))
        recyclerView?.run { this.adapter = this@SearchActivity.adapter }

    }

    /**
     * Styles the tag layout first. It then hides the history block when nothing is stored or the
     * stored list is empty; otherwise it replaces setSearch with the stored keywords and draws
     * them.
     */
    private fun showData() {
        //历史
        flKeyword.setTextSize(14)
        flKeyword.setTextColor(resources.getColor(R.color.black_030))
        flKeyword.setBackgroundResource(R.drawable.shape_black7f7_corners14)
        flKeyword.setHorizontalSpacing(10)
        flKeyword.setVerticalSpacing(10)
        flKeyword.setTextPaddingH(11)
        flKeyword.setTextPaddingV(4)
        val historyArcs = SpHelper.getString("SP_SEARCH")
        if (!TextUtils.isEmpty(historyArcs)) {
            val strings = GsonUtil.jsonToList(historyArcs) as ArrayList<String>
            if (strings == null || strings.size == 0) {
                llHistory.visibility = View.GONE
            } else {
                // toMutableSet drops repeated entries from the stored list while keeping
                // first-seen order.
                setSearch = strings.toMutableSet()
                llHistory.visibility = View.VISIBLE
                setflKeyword(setSearch)
            }
        } else {
            llHistory.visibility = View.GONE
        }
    }

    /**
     * Redraws every tag from the whole set on each call; tapping a tag searches that tag's own
     * text.
     */
    fun setflKeyword(keywordSet: Set<String?>?) {
        flKeyword.setViews(
            keywordSet?.toList(),
            object : FlowLayout.OnItemClickListener {
                override fun onItemClick(s: String?) {
                    gotoResult(s.toString())

                }
            }
        )

    }

    fun gotoResult(content:String ) {
        SearchResultActivity.start(this,content)
    }

    fun gotoSearchFind(data: CommonTopicsBean?) {
        SearchFindActivity.start(this,data)
    }

    /**
     * Only ivDelete and ivBack write the history back to SpHelper; leaving through tvCancel keeps
     * none of the keywords added in this session.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            com.example.zhicui_android.R.id.ivDelete ->{
                llHistory.visibility = View.GONE
                setSearch?.clear()
                flKeyword.removeAllViews()
                // Stores the now-empty set, so the history block stays hidden on the next launch.
                SpHelper.setData("SP_SEARCH",GsonUtil.objectToJson(setSearch))
            }
            com.example.zhicui_android.R.id.tvCancel ->{
                finish()
            }
            com.example.zhicui_android.R.id.ivBack ->{
                SpHelper.setData("SP_SEARCH",GsonUtil.objectToJson(setSearch))
                finish()
            }
            R.id.tvSure ->{

                // Empty input shows a toast and changes nothing. Any non-empty text, even text
                // made only of spaces, is searched and recorded.
                if (!TextUtils.isEmpty(editEarch.text.toString() )) {
                    gotoResult(editEarch.text.toString())
                    llHistory.visibility = View.VISIBLE
                    setSearch?.run {
                        this.add(editEarch.text.toString())
                    }
                    setflKeyword(setSearch)
                }else{
                    ToastUtils.showNormalToast("请输入内容")
                }

            }
        }

    }
    /**
     * Asks Repository for the common topics. On failure the message is shown in a toast and logged
     * with its code. On success the returned list, which may be null, replaces the adapter's
     * entries and the adapter is refreshed.
     */
    fun http_common_topics() {
        Repository.getInstance().common_topics(object : ObserverResult2<CommonTopicsBean>() {
            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            override fun onSuccess(t: MutableList<CommonTopicsBean>?) {

                adapter?.run { this.entities = t }
                adapter?.notifyDataChanged()
            }

            override fun complete() {

            }
        })
    }
}
