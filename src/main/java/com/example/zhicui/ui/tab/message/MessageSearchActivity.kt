/*
 * Lets the user search a list of conversations by title and open one as a chat. The list arrives
 * through the static dataList, which start sets before launching, so it is shared across
 * instances. A search runs from the search icon or the keyboard's search action, and it filters
 * dataList into the ConversationListAdapter. Tapping a result packs the conversation's fields into
 * a Bundle and opens a group or one-to-one chat through TUICore. A cached goods entry is attached
 * to that Bundle only while it has not expired.
 */
package com.example.zhicui.ui.tab.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import com.example.base.BaseActivity
import com.example.zhicui.R
import com.google.gson.Gson
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationListLayout

import kotlinx.android.synthetic.main.activity_message_search.*

import unnamed.ChatCacheUtil
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationListAdapter
import com.jaeger.library.StatusBarUtil

class MessageSearchActivity : BaseActivity() {

    companion object {
        /**
         * Static, so it outlives any single activity. The next call to start replaces it.
         */
        var dataList: List<ConversationInfo>? = null
        fun start(context: Context, list: List<ConversationInfo>?) {
            var intent = Intent(context, MessageSearchActivity::class.java)
            dataList = null
            dataList = list
            context.startActivity(intent)
        }
    }

    var adapter: ConversationListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_search)

        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)

        initView()

    }

    private fun initView() {
        // Clearing the field fires afterTextChanged with length 0, which hides this button again.
        imgv_delete.setOnClickListener {
            edt_search.setText("")
        }
        edt_search.addTextChangedListener(object : TextWatcher {
            // The clear button shows only while the field has text. Typing alone never triggers a
            // search.
            override fun afterTextChanged(editable: Editable) {
                if (editable.length == 0) {
                    imgv_delete.visibility = View.GONE
                } else {
                    imgv_delete.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

        })

        var search_icon = findViewById<ImageView>(R.id.iv_search)
        // The icon is looked up by id and may be missing from the layout. In that case only the
        // keyboard action can start a search.
        if (search_icon != null) {
            search_icon.setOnClickListener { v -> searchData() }
        }

        edt_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(
                v: TextView?,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchData()
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // still runs after searchData.
                return false
            }

        })

        cancel_button.setOnClickListener {
            finish()
        }

        adapter = ConversationListAdapter()
        // The adapter starts with no data, so the list stays empty until the first search.
        conversation_layout.getConversationList().setAdapter(adapter)
        conversation_layout.getConversationList().setOnItemClickListener(object :
            ConversationListLayout.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, conversationInfo: ConversationInfo) {
                startChatActivity(conversationInfo)
            }

        })

    }

    private fun searchData() {
        var newData: MutableList<ConversationInfo>? = null
        // An empty query returns early and leaves the previous results on screen.
        if (edt_search?.text.isNullOrEmpty()) {
            return
        }
        // If no list was passed to start, newData stays null and the adapter is given null.
        if (dataList != null) {
            newData = ArrayList<ConversationInfo>()
            for (i in 0 until dataList!!.size) {
                var item = dataList!![i]
                // The match is case-sensitive and looks for the query anywhere in the title. For
                // example, "anne" matches "Joanne" but "Anne" does not.
                if (item.title.contains(edt_search!!.text.toString())) {
                    newData.add(dataList!![i])
                }
            }
        }
        // The adapter receives a new list each time, so results never pile up across searches.
        adapter?.setData(newData)
        adapter?.notifyDataSetChanged()
    }
    private fun startChatActivity(conversationInfo: ConversationInfo) {
        val chatInfo = Bundle()
        // Type 2 marks a group and 1 a one-to-one chat. The same isGroup flag later picks which
        // chat activity opens.
        chatInfo.putInt("chatType", if (conversationInfo.isGroup) 2 else 1)
        chatInfo.putString("chatId", conversationInfo.id)
        chatInfo.putString("chatName", conversationInfo.title)
        // The draft fields are added only when a draft exists, so the chat screen gets no draft
        // keys otherwise.
        if (null != conversationInfo.draft) {
            chatInfo.putString("draftText", conversationInfo.draft.draftText)
            chatInfo.putLong("draftTime", conversationInfo.draft.draftTime)
        }

        // 传入置顶聊天标记
        chatInfo.putBoolean("isTopChat", conversationInfo.isTop)
        chatInfo.putString("faceUrl", conversationInfo.iconPath)

        chatInfo.putBoolean("isSendGoodsMessage", false)
        try {
            // The cache key is "txim_" plus the conversation id, so each conversation has at most
            // one pending goods entry.
            var msg = ChatCacheUtil.get(this, "txim_" + conversationInfo.id, "")
                .toString()
            if (!TextUtils.isEmpty(msg)) {

                var goodsInfo = Gson().fromJson(msg, ChatInfo::class.java)
                var current = System.currentTimeMillis()
                // expireTime is compared with the current epoch milliseconds. An entry whose
                // expiry equals now is still attached, while a later one is deleted so it is not
                // read again. Any exception while reading or parsing leaves the Bundle without
                // goodsBean.
                if (current <= goodsInfo.expireTime) {
                    chatInfo.putSerializable("goodsBean", goodsInfo)
                } else {
                    ChatCacheUtil.remove(this, "txim_" + conversationInfo.id)
                }

            }
        } catch (e: Exception) {

        }
        // Group type and mention list are added only for groups. The cast requires groupAtInfoList
        // to be Serializable.
        if (conversationInfo.isGroup) {
            chatInfo.putString("groupType", conversationInfo.groupType)
            chatInfo.putSerializable(
                "atInfoList",
                conversationInfo.groupAtInfoList as java.io.Serializable
            )
        }

        if (conversationInfo.isGroup) {
            // The group chat opens without an activity or request code. The one-to-one chat opens
            // from this activity with request code 1.
            TUICore.startActivity("TUIGroupChatActivity", chatInfo)
        } else {
            TUICore.startActivity(this, "TUIC2CChatActivity", chatInfo, 1)
        }
    }
}
