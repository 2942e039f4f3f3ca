/*
 * Shows a paged, pull-to-refresh list of announcements of type "2", opens a tapped item in a web
 * view and reports it as read. initView wires the adapter and the refresh layout, and autoRefresh
 * then starts the first load. A refresh reloads page 1 and replaces the adapter's entities, while
 * load-more asks for the next page and appends it. adveriseMessageData keeps the last successful
 * response and is the only source of the paging counters. The read flag on an item changes locally
 * only after the server accepts the read call.
 */
package com.example.zhicui.ui.tab.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.demo.libdataprovider.http.base.NetworkResultListBean2
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultList2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.AdveriseMessageBean
import com.demo.libdataprovider.zhicui.bean.BaseNullBean
import com.example.base.BaseHeadActivity
import com.example.zhicui.R
import com.example.zhicui.ui.tab.message.adapter.AnnounceMessageAdapter
import com.example.zhicui.ui.tab.my.association.ExplainWebViewActivity
import com.example.zhicui.ui.view.MHeadView
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_official_announcement.*
import com.jaeger.library.StatusBarUtil

class OfficialAnnouncementActivity : BaseHeadActivity() {
    /**
     * Last successful page response, whose current_page and last_page decide whether load-more
     * fetches again. While it is still null, load-more compares 0 < 0 and reports that there is no
     * more data.
     */
    var adveriseMessageData: NetworkResultListBean2.ResultBean<AdveriseMessageBean>? = null

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, OfficialAnnouncementActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_official_announcement)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        initView()
    }

    private fun initView() {
        findViewById<MHeadView>(R.id.mHeadView).showTitle("官方公告")
        findViewById<MHeadView>(R.id.mHeadView).showBackButton {
            finish()
        }
        //消息中心
        rv_announce_message.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The click handler reads entities from this adapter at tap time, so it sees whatever list
        // the latest load left behind.
        mAnnounceMessageAdapter = AnnounceMessageAdapter(this)
        mAnnounceMessageAdapter?.setOnItemClickListener(object : AnnounceMessageAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Title and content fall back to empty strings when the item or its content is
                // null, so the web page still opens.
                val title = mAnnounceMessageAdapter?.entities?.get(position)?.content?.title ?: ""
                val content = mAnnounceMessageAdapter?.entities?.get(position)?.content?.content ?: ""
                ExplainWebViewActivity.start(this@OfficialAnnouncementActivity, title, content, false)
                //判断是否点击过
                if (mAnnounceMessageAdapter?.entities?.get(position)?.had_read != 1) {
                    pushMessage_userNotifications(mAnnounceMessageAdapter?.entities?.get(position), "1")
                }
            }
        })
        rv_announce_message.adapter = mAnnounceMessageAdapter
        srl_fresh?.setRefreshHeader(MaterialHeader(this))
        srl_fresh?.setRefreshFooter(ClassicsFooter(this))
        srl_fresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Pull-to-refresh always requests page 1 with no title filter, and the result
                // replaces the whole list.
                getAnnounceMessageList("2", null)
            }
        })
        srl_fresh?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Example: with current_page 2 and last_page 3, page 3 is requested with isRefresh
                // false; at current_page 3 the footer shows no more data instead.
                if ((adveriseMessageData?.current_page ?: 0) < (adveriseMessageData?.last_page
                        ?: 0)) {
                    getAnnounceMessageList("2", null, (adveriseMessageData?.current_page
                            ?: 0) + 1, false)
                } else {
                    srl_fresh?.finishLoadMoreWithNoMoreData()
                }
            }

        })
        // This fires the refresh listener above, which performs the first load.
        srl_fresh.autoRefresh()
    }

    var mAnnounceMessageAdapter: AnnounceMessageAdapter? = null

    /**
     * 消息推送列表
     */
    fun getAnnounceMessageList(type: String, title: String?, page: Int = 1, isRefresh: Boolean = true) {
        // Pages hold 20 items each.
        Repository.getInstance().pushMessage_lists(type, title, page, 20,
            object : ObserverResultList2<AdveriseMessageBean>() {
                override fun onSuccess(data: NetworkResultListBean2.ResultBean<AdveriseMessageBean>?) {
                    // A null payload leaves both the list and the paging state unchanged.
                    data?.let {
                        adveriseMessageData = data
                        if (isRefresh) {
                            // A refresh replaces the entities, using an empty list when the page
                            // carries no data.
                            mAnnounceMessageAdapter?.entities = adveriseMessageData?.data
                                    ?: ArrayList()
                        } else {
                            mAnnounceMessageAdapter?.addLoadMoreData(adveriseMessageData?.data
                                    ?: ArrayList())
                        }
                        // The list is fully redrawn after either a replace or an append.
                        mAnnounceMessageAdapter?.notifyDataSetChanged()
                    }
                }

                override fun onFailure(code: Int, msg: String?) {

                }

                // isRefresh picks which indicator to stop, so each request closes the same spinner
                // that started it.
                override fun complete() {
                    if (isRefresh) {
                        srl_fresh?.finishRefresh()
                    } else {
                        srl_fresh?.finishLoadMore()
                    }
                }
            })
    }

    /**
     * 信息已读
     */
    fun pushMessage_userNotifications(bean: AdveriseMessageBean?, type: String) {
        // A null bean is sent with id 0.
        Repository.getInstance().pushMessage_userNotifications(bean?.id ?: 0, type,
            object : ObserverResult<BaseNullBean>() {
                override fun onSuccess(data: BaseNullBean?) {
                    // Only the in-memory item is updated, which keeps a later tap on it from
                    // sending a second report.
                    bean?.had_read = 1
                }

                override fun onFailure(code: Int, msg: String?) {

                }

                override fun complete() {

                }
            })
    }
}
