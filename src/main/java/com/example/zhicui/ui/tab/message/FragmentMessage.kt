package com.example.zhicui.ui.tab.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.base.BaseFragmentLazy
import com.example.zhicui.R

/**
 * 消息 tab: one MessageTabView entry for each kind of message.
 */
class FragmentMessage : BaseFragmentLazy() {

    companion object {
        fun newInstance(): FragmentMessage = FragmentMessage()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_message, container, false)
    }

    override fun loadDataLazy() {
        val view = requireView()
        setEntry(view, R.id.msgInteract, R.drawable.ic_message_interact, "互动消息")
        setEntry(view, R.id.msgTrade, R.drawable.ic_message_trade, "交易消息")
        setEntry(view, R.id.msgSupplyTrade, R.drawable.ic_message_supply_trade, "供应链消息")
        setEntry(view, R.id.msgAnnouncement, R.drawable.ic_message_announcement, "官方公告")
        setEntry(view, R.id.msgPay, R.drawable.ic_message_pay, "支付消息")
    }

    private fun setEntry(view: View, id: Int, icon: Int, title: String) {
        view.findViewById<MessageTabView>(id).apply {
            setIvImage(icon)
            setTvTitle(title)
            isShowCircle(false)
        }
    }
}
