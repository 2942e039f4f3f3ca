/*
 * loadDataLazy wires the entries, the listeners and the event observer once, sets loaded, and then
 * calls refresh. After that first load, onResume and onHiddenChanged call refresh again whenever
 * the fragment is visible. refresh reloads the conversation list and requests the unread counts.
 * The result is kept in unread, so showUnread can run again on its own when the buoy event
 * arrives, combining the stored counts with the SP_MSG_BUOY preference. Tapping a conversation
 * goes through openChat, which looks for a stored goods card before opening the chat.
 */
package com.example.zhicui.ui.tab.message

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.PushMessageUnReadBean
import com.example.base.BaseFragmentLazy
import com.example.util.SPUtils
import com.example.zhicui.R
import com.example.zhicui.util.EventUtil
import com.example.zhicui.util.TXIMChatUtil
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationListAdapter
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationListLayout
import unnamed.ChatCacheUtil

/**
 * 消息 tab: one MessageTabView entry for each kind of message (a red dot while the server counts
 * unread ones and the buoy setting is on), the settings and the chat search, and the IM
 * conversation list; counts and conversations load again each time the tab shows.
 */
class FragmentMessage : BaseFragmentLazy() {

    companion object {
        fun newInstance(): FragmentMessage = FragmentMessage()
    }

    /**
     * The list and the search button share this adapter. The search receives the adapter's items
     * as they are at click time.
     */
    private val adapter = ConversationListAdapter()
    /**
     * This is null until the first successful count request. showUnread treats missing counts as
     * 0, so every dot stays hidden until then.
     */
    private var unread: PushMessageUnReadBean? = null
    /**
     * This stays false until loadDataLazy has wired the view, so resume and unhide do not call
     * refresh, which uses requireView, before then.
     */
    private var loaded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_message, container, false)
    }

    override fun loadDataLazy() {
        val view = requireView()
        setEntry(view, R.id.msgInteract, R.drawable.ic_message_interact, "互动消息") { MessageInteractActivity.start(it) }
        setEntry(view, R.id.msgTrade, R.drawable.ic_message_trade, "交易消息") { TradeMessageActivity.start(it) }
        setEntry(view, R.id.msgSupplyTrade, R.drawable.ic_message_supply_trade, "供应链消息") { SupplyTradeMessageActivity.start(it) }
        setEntry(view, R.id.msgAnnouncement, R.drawable.ic_message_announcement, "官方公告") { OfficialAnnouncementActivity.start(it) }
        setEntry(view, R.id.msgPay, R.drawable.ic_message_pay, "支付消息") { MessagePayActivity.start(it) }
        view.findViewById<View>(R.id.tvMessageSet).setOnClickListener { MessageSetActivity.start(requireContext()) }
        val list = view.findViewById<ConversationListLayout>(R.id.conversationLayout).getConversationList()
        list.setAdapter(adapter)
        list.setOnItemClickListener(object : ConversationListLayout.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, conversationInfo: ConversationInfo) {
                openChat(conversationInfo)
            }
        })
        view.findViewById<View>(R.id.tvMessageSearch).setOnClickListener {
            // This builds a new list from positions 0 to itemCount - 1. With 3 conversations, it
            // holds items 0, 1 and 2.
            MessageSearchActivity.start(requireContext(), (0 until adapter.itemCount).map { adapter.getItem(it) })
        }
        // MessageSetActivity posts this when it closes: the buoy setting may have changed
        LiveEventBus.get<String>(EventUtil.event_update_msg_buoy).observe(this, Observer { showUnread() })
        loaded = true
        refresh()
    }

    override fun onResume() {
        // loaded is read before the super call. If loadDataLazy runs inside that call, it already
        // ends in refresh, so a second refresh happens only after an earlier load.
        val again = loaded
        super.onResume()
        if (again && !isHidden) refresh()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        val again = loaded
        super.onHiddenChanged(hidden)
        if (again && !hidden) refresh()
    }

    /**
     * Every entry starts with its dot hidden, and only showUnread turns dots on. The open callback
     * receives the context at click time.
     */
    private fun setEntry(view: View, id: Int, icon: Int, title: String, open: (android.content.Context) -> Unit) {
        view.findViewById<MessageTabView>(id).apply {
            setIvImage(icon)
            setTvTitle(title)
            isShowCircle(false)
            setOnClickListener { open(requireContext()) }
        }
    }

    private fun refresh() {
        // The IM conversation list is reloaded on every refresh, independent of the unread
        // request.
        requireView().findViewById<ConversationListLayout>(R.id.conversationLayout).getConversationList().loadConversation(0)
        Repository.getInstance().pushMessage_collect(object : ObserverResult<PushMessageUnReadBean>() {
            override fun onSuccess(bean: PushMessageUnReadBean?) {
                unread = bean
                showUnread()
            }

            // On failure, the previous unread value and the dots shown stay as they were.
            override fun onFailure(code: Int, message: String?) {
            }

            override fun complete() {
            }
        })
    }

    private fun showUnread() {
        // The response can arrive after the view is gone; then there is nothing to update.
        val view = view ?: return
        // The buoy setting counts as on when it has never been stored.
        val buoy = SPUtils.getSp(requireContext(), "SP_MSG_BUOY", true) as Boolean
        // The pay entry has no count here, so its dot stays off, as setEntry left it.
        val counts = mapOf(
            R.id.msgInteract to unread?.interact_unread, R.id.msgTrade to unread?.trade_unread,
            R.id.msgSupplyTrade to unread?.supply_chain_unread, R.id.msgAnnouncement to unread?.official_unread
        )
        for ((id, count) in counts) {
            // With buoy on and trade_unread 3, the trade dot shows. With buoy off, every dot hides
            // whatever the counts. A null count is treated as 0, so its dot is off.
            view.findViewById<MessageTabView>(id).isShowCircle(buoy && (count ?: 0) > 0)
        }
    }

    /** Opens the chat as the chat search does: with the goods card last sent in it while not expired. */
    private fun openChat(info: ConversationInfo) {
        var goods: ChatInfo? = null
        // The cache key is "txim_" followed by the conversation id. An empty result means no card
        // is stored.
        val cached = ChatCacheUtil.get(requireContext(), "txim_" + info.id, "")
        if (!TextUtils.isEmpty(cached)) {
            goods = Gson().fromJson(cached, ChatInfo::class.java)
            // Once the card's expireTime has passed, its cache entry is removed so it is not read
            // again, and the chat opens without a card.
            if (System.currentTimeMillis() > goods.expireTime) {
                ChatCacheUtil.remove(requireContext(), "txim_" + info.id)
                goods = null
            }
        }
        // A null id or title is passed on as an empty string.
        TXIMChatUtil.startConvastion(requireActivity(), info.id ?: "", info.title ?: "", goods, false)
    }
}
