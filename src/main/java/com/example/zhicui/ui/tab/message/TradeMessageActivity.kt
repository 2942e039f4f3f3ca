/*
 * Shows trade messages in a paged pull-to-refresh list. Tapping an item opens the buy or sale
 * detail screen and reports the message as read. onCreate sets the layout and status bar, then
 * initView wires the adapter and refresh layout. Its autoRefresh call triggers the refresh
 * listener, which loads page 1 through getAnnounceMessageList. Load-more requests the next page
 * through loadMoreAnnounceMessageList. Both loaders store the latest page response in
 * mTradeMessageData, and the load-more check reads current_page and last_page from it.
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
import com.example.base.BaseActivity
import com.example.zhicui.R
import com.example.zhicui.ui.tab.message.adapter.TradeMessageAdapter
import com.example.zhicui.ui.tab.my.buy.BuyDetailActivity
import com.example.zhicui.ui.tab.my.sale.SaleDetailActivity
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import kotlinx.android.synthetic.main.activity_trade_message.*
import com.jaeger.library.StatusBarUtil

@Suppress("DEPRECATION")
class TradeMessageActivity : BaseActivity() {

    var mTradeMessageAdapter: TradeMessageAdapter? = null
    /**
     * Replaced by every successful refresh or load-more. Only its paging fields and data list are
     * read, so it always describes the last page received, not the whole list.
     */
    var mTradeMessageData: NetworkResultListBean2.ResultBean<AdveriseMessageBean>? = null

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, TradeMessageActivity::class.java)
            context.startActivity(starter)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_trade_message)

        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)

        this.initView()
    }

    private fun initView() {
        mHeadView.showTitle("交易消息")
        mHeadView.showBackButton { finish() }


        rv_trade_message.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mTradeMessageAdapter = TradeMessageAdapter(this)
        mTradeMessageAdapter?.setOnItemClickListener(object : TradeMessageAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // belong_to 1 opens the buy detail and 2 opens the sale detail, both with the
                // item's billno. Any other value or null opens nothing, but the read handling
                // below still runs.
                val belongTo = mTradeMessageAdapter?.entities?.get(position)?.content?.belong_to
                when (belongTo) {
                    1 -> {
                        // 买
                        BuyDetailActivity.start(
                                this@TradeMessageActivity,
                                mTradeMessageAdapter?.entities?.get(position)?.content?.billno
                        )
                    }
                    2 -> {
                        // 卖
                        SaleDetailActivity.start(
                                this@TradeMessageActivity,
                                mTradeMessageAdapter?.entities?.get(position)?.content?.billno
                        )
                    }
                }

                // 已读未读的处理
                val hadRead = mTradeMessageAdapter?.entities?.get(position)?.had_read
                // A null had_read counts as unread, so the request is sent. Once the server
                // confirms, had_read becomes 1 and later taps on this item skip the request.
                if (hadRead != 1) {
                    this@TradeMessageActivity.pushMessage_userNotifications(mTradeMessageAdapter?.entities?.get(position), "1")
                }
            }
        })
        rv_trade_message.adapter = mTradeMessageAdapter


        srl_fresh?.setRefreshHeader(MaterialHeader(this))
        srl_fresh?.setRefreshFooter(ClassicsFooter(this))
        // A refresh always reloads page 1 with type "0", replacing the adapter's entries.
        srl_fresh.setOnRefreshListener { getAnnounceMessageList("0", null) }
        srl_fresh?.setOnLoadMoreListener {
            // Example: current_page 2 and last_page 3 requests page 3. Before any response both
            // fall back to 0, so 0 < 0 is false and the footer shows no more data.
            if ((this.mTradeMessageData?.current_page ?: 0) < (this.mTradeMessageData?.last_page ?: 0)) {
                this.loadMoreAnnounceMessageList(
                    "0", null,
                    (this.mTradeMessageData?.current_page ?: 0) + 1
                )
            } else {
                srl_fresh?.finishLoadMoreWithNoMoreData()
            }
        }
        // Fires the refresh listener, so the first load goes through getAnnounceMessageList like a
        // manual pull.
        srl_fresh.autoRefresh()
    }

    fun getAnnounceMessageList(type: String, extra: String?, page: Int = 1, pageSize: Int = 20) {
        Repository.getInstance().pushMessage_lists(
            type, extra, page, pageSize,
            object : ObserverResultList2<AdveriseMessageBean>() {

                override fun onSuccess(bean: NetworkResultListBean2.ResultBean<AdveriseMessageBean>?) {
                    bean?.let {
                        mTradeMessageData = it
                        // Replaces the whole list with this page; a null data list clears it.
                        mTradeMessageAdapter?.entities = mTradeMessageData?.data ?: ArrayList()
                        mTradeMessageAdapter?.notifyDataSetChanged()
                    }
                }

                // Failures are not handled here, so the list keeps its current entries.
                override fun onFailure(code: Int, message: String?) {
                }

                override fun complete() {
                    // Stops the header animation started by the pull or by autoRefresh.
                    srl_fresh.finishRefresh()
                }
            }
        )
    }

    fun loadMoreAnnounceMessageList(type: String, extra: String?, page: Int = 1, pageSize: Int = 20) {
        Repository.getInstance().pushMessage_lists(
            type, extra, page, pageSize,
            object : ObserverResultList2<AdveriseMessageBean>() {

                override fun onSuccess(bean: NetworkResultListBean2.ResultBean<AdveriseMessageBean>?) {
                    bean?.let {
                        mTradeMessageData = it
                        // Appends this page to the existing entries instead of replacing them.
                        // Because mTradeMessageData now points to this page, the next load-more
                        // asks for the page after it.
                        mTradeMessageAdapter?.addLoadMoreData(mTradeMessageData?.data ?: ArrayList())
                        mTradeMessageAdapter?.notifyDataSetChanged()
                    }
                }

                // A failed page leaves mTradeMessageData unchanged, so the next load-more retries
                // the same page number.
                override fun onFailure(code: Int, message: String?) {
                }

                override fun complete() {
                    srl_fresh.finishLoadMore()
                }
            }
        )
    }

    /**
     * Reports the message's id with the given type. A null bean or id sends 0. On success,
     * had_read is set on the same object the adapter holds, but the list is not redrawn here.
     */
    fun pushMessage_userNotifications(bean: AdveriseMessageBean?, type: String) {
        Repository.getInstance().pushMessage_userNotifications(
                bean?.id?:0, type,
                object : ObserverResult<BaseNullBean>() {

                    override fun onSuccess(result: BaseNullBean?) {
                        bean?.had_read = 1
                    }

                    override fun onFailure(code: Int, message: String?) {
                    }

                    override fun complete() {
                    }
                }
        )
    }

}
