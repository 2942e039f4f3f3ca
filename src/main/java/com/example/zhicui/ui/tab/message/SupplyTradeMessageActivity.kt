/*
 * Shows a paginated, refreshable list of trade messages (type "3") and opens the related order
 * when one is tapped. Pulling to refresh, including the automatic refresh at start-up, fetches
 * page 1 and replaces the adapter's list. Loading more fetches the page after the stored current
 * page and appends it. Both paths overwrite mTradeMessageData, whose current_page and last_page
 * decide whether another page exists. Tapping an unread item also asks the server to mark it read,
 * and the item's had_read flag is set to 1 only after that call succeeds.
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
import com.example.zhicui.ui.tab.message.adapter.SupplyTradeMessageAdapter
import com.example.zhicui.ui.tab.my.supplychain.SupplyChainOrderDetailActivity
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import kotlinx.android.synthetic.main.activity_supply_trade_message.*
import com.jaeger.library.StatusBarUtil

class SupplyTradeMessageActivity : BaseActivity() {

    var mTradeMessageAdapter: SupplyTradeMessageAdapter? = null
    /**
     * Page metadata from the most recent successful load, whether a refresh or a load-more; it
     * stays null until the first success.
     */
    var mTradeMessageData: NetworkResultListBean2.ResultBean<AdveriseMessageBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_supply_trade_message)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        initView()

    }

    private fun initView() {

        mHeadView.showTitle("交易消息")
        mHeadView.showBackButton {
            finish()
        }

        rv_trade_message.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mTradeMessageAdapter = SupplyTradeMessageAdapter(this)
        mTradeMessageAdapter?.setOnItemClickListener(object: SupplyTradeMessageAdapter.OnItemClickListener{
            override fun onItemClick(itemView: View?, position: Int) {
                SupplyChainOrderDetailActivity.start(this@SupplyTradeMessageActivity,
                    mTradeMessageAdapter?.entities?.get(position)?.content?.billno?: "")
                // Any had_read value other than 1, including null, counts as unread, so items
                // already marked read make no further server call.
                if (mTradeMessageAdapter?.entities?.get(position)?.had_read != 1) {
                    pushMessage_userNotifications(mTradeMessageAdapter?.entities?.get(position), "1")
                }
            }

        })
        rv_trade_message.adapter = mTradeMessageAdapter

        srl_fresh?.setRefreshHeader(MaterialHeader(this))
        srl_fresh?.setRefreshFooter(ClassicsFooter(this))
        srl_fresh.setOnRefreshListener {
            getAnnounceMessageList("3")
        }
        srl_fresh?.setOnLoadMoreListener {
            // Elvis binds tighter than <, so this compares (current_page ?: 0) with (last_page ?:
            // 0). For example, current 2 and last 3 loads page 3, while current 3 and last 3 shows
            // no more data. With no data loaded yet, 0 < 0 is false, so it also shows no more
            // data.
            if (mTradeMessageData?.current_page ?: 0 < (mTradeMessageData?.last_page ?: 0)) {
                loadMoreAnnounceMessageList("3", pageNO = (mTradeMessageData?.current_page ?: 0) + 1)
            } else {
                srl_fresh?.finishLoadMoreWithNoMoreData()
            }
        }
        // Fires the refresh listener above, so the first page arrives through
        // getAnnounceMessageList rather than a separate initial call.
        srl_fresh.autoRefresh()

    }

    /**
     * 根据消息类型查询消息列表
     * type：3：交易
     */
    fun getAnnounceMessageList(type: String, account: String? = null, pageNO: Int = 1, pageSize: Int = 20) {
        Repository.getInstance().pushMessage_lists(type, account, pageNO, pageSize,
            object : ObserverResultList2<AdveriseMessageBean>() {
                override fun complete() {
                    // Stops the refresh spinner. onFailure does nothing, so on an error the list
                    // keeps whatever it showed before.
                    srl_fresh.finishRefresh()
                }

                override fun onFailure(code: Int, message: String?) {

                }

                override fun onSuccess(data: NetworkResultListBean2.ResultBean<AdveriseMessageBean>?) {
                   data?.let { result ->
                       mTradeMessageData = result
                       // A null page body becomes an empty list, which clears the previous entries
                       // on refresh.
                       mTradeMessageAdapter?.entities = mTradeMessageData?.data ?: ArrayList<AdveriseMessageBean>()
                       mTradeMessageAdapter?.notifyDataSetChanged()

                   }
                }

            })
    }

    /**
     * 加载更多
     */
    fun loadMoreAnnounceMessageList(type: String, account: String? = null, pageNO: Int = 1, pageSize: Int = 20) {
        Repository.getInstance().pushMessage_lists(type, account, pageNO, pageSize,
            object : ObserverResultList2<AdveriseMessageBean>() {
                override fun complete() {
                    srl_fresh.finishLoadMore()
                }

                override fun onFailure(code: Int, message: String?) {

                }

                override fun onSuccess(data: NetworkResultListBean2.ResultBean<AdveriseMessageBean>?) {
                    data?.let { result ->
                        mTradeMessageData = result

                        // Appends rather than replaces, and mTradeMessageData now holds this
                        // page's numbers, so the next load-more requests the following page.
                        mTradeMessageAdapter?.addLoadMoreData(mTradeMessageData?.data ?: ArrayList<AdveriseMessageBean>())
                        mTradeMessageAdapter?.notifyDataSetChanged()
                    }
                }

            })
    }

    /**
     * 设置已读
     */
    fun pushMessage_userNotifications(bean: AdveriseMessageBean?, type: String) {
        // A null bean sends id 0.
        Repository.getInstance().pushMessage_userNotifications(bean?.id ?: 0, type,
            object : ObserverResult<BaseNullBean>() {
                override fun complete() {
                }

                override fun onFailure(code: Int, message: String?) {

                }

                override fun onSuccess(data: BaseNullBean?) {
                    // Changes the adapter's own entity in place, so a later tap on the same item
                    // skips the server call.
                    bean?.apply {
                        had_read = 1
                    }
                }

            })
    }

    companion object{
        fun start(context: Context) {
            context.startActivity(Intent(context, SupplyTradeMessageActivity::class.java))
        }
    }

}
