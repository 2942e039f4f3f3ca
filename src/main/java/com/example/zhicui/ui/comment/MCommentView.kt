/*
 * Shows the discussion thread for one item: it inflates its own layout, places a third-party
 * CommentView inside it, and supplies row builders and callbacks for top-level comments and their
 * replies. Data flows from Repository through loadComplete or refreshComplete into an
 * MCommentModel that CommentView renders, while the two count labels and the optional
 * CommentListener receive the totals. Tapping a row opens an InputTextDialog whose text is posted
 * as a new comment and, on success, triggers a refresh. Like checkboxes send like or unlike
 * requests. Each request uses detailId, so setdetailId must run before any load.
 */
package com.example.zhicui.ui.comment

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.NetworkResultListBean2
import com.demo.libdataprovider.http.base.ObserverResultList2
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.ReplyBean
import com.demo.libdataprovider.zhicui.bean.ThreadCommentCreateErrorBean
import com.demo.libdataprovider.zhicui.bean.ThreadCommentListsBean
import com.example.MyApplication
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.view.InputTextDialog
import com.example.zhicui.util.MStateUtil
import com.jidcoo.android.widget.commentview.CommentView
import com.jidcoo.android.widget.commentview.callback.CommentItemBuilder
import com.jidcoo.android.widget.commentview.callback.CommentLoadMoreCallback
import com.jidcoo.android.widget.commentview.callback.ItemClickCallback
import com.jidcoo.android.widget.commentview.callback.PullRefreshCallback
import com.jidcoo.android.widget.commentview.callback.ReplyItemBuilder
import com.jidcoo.android.widget.commentview.callback.ReplyLoadMoreCallback
import com.jidcoo.android.widget.commentview.model.CommentData

/**
 * Compound RelativeLayout; the constructor builds the whole view tree and wires every CommentView
 * callback, so an instance is usable as soon as it is created.
 */
class MCommentView : RelativeLayout {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Runs inside the constructor so that the lateinit fields below are assigned before any
        // other method can read them.
        init()
    }

    private var commentView: CommentView? = null
    private lateinit var nullCommentView: NullCommentView
    private lateinit var mContainer: LinearLayout
    private var tvQuestionNum: TextView? = null
    private var tvQuestionNumCenter: TextView? = null
    /**
     * Receives the total count after each successful initial load or refresh.
     */
    var commentlistener: CommentListener? = null
    /**
     * Replaced with a fresh dialog on every row tap; only the latest one is kept here.
     */
    var inputDialog: InputTextDialog? = null
    /**
     * Thread id sent with list and create requests; it stays 0 until setdetailId is called.
     */
    var detailId = 0
    /**
     * Stores the id and immediately fetches the first page, so calling it again reloads the list
     * for the new id.
     */
    fun setdetailId(id: Int) {
        detailId = id
        loadComplete()
    }

    /**
     * Inflates with attachToRoot false and then adds the root explicitly, so the inflated layout
     * becomes this view's single child.
     */
    fun init() {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_m_comment, this, false) as View
        initView(view)
        addView(view)
    }

    private fun initView(view: View) {
        mContainer = view.findViewById<View>(R.id.container) as LinearLayout
        tvQuestionNum = view.findViewById<View>(R.id.tvQuestionNum) as TextView
        tvQuestionNumCenter = view.findViewById<View>(R.id.tvQuestionNumCenter) as TextView
        //实例化控件对象
        commentView = CommentView(context, mContainer)
        //实例化控件对象
        nullCommentView = NullCommentView(context)
        commentView?.setViewStyleConfigurator(
            CustomViewStyleConfigurator(
                context
            )
        )
        // Shown by CommentView when the loaded comment list is empty.
        commentView?.setEmptyView(nullCommentView)
        // Builds each top-level comment row, reusing convertView when the list recycles one.
        commentView?.callbackBuilder()?.customCommentItem(object : CommentItemBuilder<ThreadCommentListsBean?> {
            override fun buildCommentItem(
                position: Int,
                comment: ThreadCommentListsBean?,
                inflater: LayoutInflater?,
                convertView: View?,
                parent: ViewGroup?
            ): View? {
                val view: View?
                val holder: CustomCommentViewHolder
                // A new row stores its holder in the view tag so that a recycled row can retrieve
                // the holder without repeating findViewById.
                if (convertView == null) {
                    view = inflater?.inflate(R.layout.custom_item_comment, parent, false)
                    holder = CustomCommentViewHolder(view)
                    view?.tag = holder
                } else {
                    view = convertView
                    holder = view.tag as CustomCommentViewHolder
                }
                val cbHeart: CheckBox = holder.cbHeart
                // The old listener is removed before the checkbox is reset; otherwise setting
                // isChecked to false on a recycled row could fire the previous comment's unlike
                // request.
                cbHeart.setOnCheckedChangeListener(null)
                cbHeart.isChecked = false
                // The displayed count is the real count plus the virtual count, with null treated
                // as 0; for example 3 + 10 shows "13".
                cbHeart.setText(((comment?.like_count ?: 0) + (comment?.like_count_virtual ?: 0)).toString())
                if (comment != null && comment.userinfo != null) {
                    val tvUserName: TextView = holder.tvUserName
                    tvUserName.setText(comment.userinfo.nickname)
                    GlideUtil.with(context)
                        .displayImage(
                            comment.userinfo.avatar_url,
                            holder.cvAvatar,
                            R.drawable.ic_default_portrait
                        )
                }
                // Captured when the row is bound, so both toggle directions count from this value
                // rather than from the text currently shown.
                val likeNum = (comment?.like_count ?: 0) + (comment?.like_count_virtual ?: 0)
                if (holder != null) {
                    val heart: CheckBox = holder.cbHeart
                    if (heart != null) {
                        //点赞
                        heart.setOnCheckedChangeListener(object : OnCheckedChangeListener {
                            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                                if (isChecked) {
                                    if (holder != null) {
                                        val cbHeartInner: CheckBox = holder!!.cbHeart
                                        if (cbHeartInner != null) {
                                            // Updates the number on screen right away, before the
                                            // server answers.
                                            cbHeartInner!!.setText((likeNum + 1).toString())
                                        }
                                    }
                                    // Status 1 likes the comment and 0 unlikes it; a missing id is
                                    // sent as 0.
                                    threadComment_like(comment?.id ?: 0, 1)
                                } else {
                                    if (holder != null) {
                                        val cbHeartInner: CheckBox = holder!!.cbHeart
                                        if (cbHeartInner != null) {
                                            cbHeartInner!!.setText(
                                                if (likeNum - 1 < 0) "0" else (likeNum - 1).toString()
                                            )
                                        }
                                    }
                                    threadComment_like(comment?.id ?: 0, 0)
                                }
                            }
                        })
                    }
                }
                val tvContent: TextView = holder.tvContent
                tvContent.setText(comment?.content)
                val tvTime: TextView = holder.tvTime
                tvTime.setText(MStateUtil.dealWithTime(comment?.created_at))
                return view
            }
        })?.customReplyItem(object : ReplyItemBuilder<ReplyBean?> {
            // Builds reply rows with the same holder-in-tag reuse and the same like behaviour as
            // comment rows, keyed by the reply's id.
            override fun buildReplyItem(
                commentPosition: Int,
                replyPosition: Int,
                isLastReply: Boolean,
                reply: ReplyBean?,
                inflater: LayoutInflater?,
                convertView: View?,
                parent: ViewGroup?
            ): View? {
                var view: View? = null
                var holder: CustomReplyViewHolder? = null
                val temp: View? = convertView
                if (temp == null) {
                    view = inflater?.inflate(R.layout.custom_item_reply, parent, false)
                    holder = CustomReplyViewHolder(view)
                    view?.tag = holder
                } else {
                    view = temp
                    holder = temp.tag as CustomReplyViewHolder
                }
                val likv = reply?.like_count ?: 0
                val vilv = reply?.like_count_virtual ?: 0
                if (holder != null) {
                    val cbHeart: CheckBox? = holder?.cbHeart
                    if (cbHeart != null) {
                        // Sum of the real and virtual like counts, each defaulting to 0.
                        cbHeart.setText((likv + vilv).toString())
                    }
                }
                if (reply != null && reply.userinfo != null) {
                    if (holder != null) {
                        val tvUserName: TextView? = holder?.tvUserName
                        if (tvUserName != null) {
                            tvUserName.setText(reply.userinfo?.nickname)
                        }
                    }
                    // Loads the avatar only when reply user info exists, with the default portrait
                    // as a placeholder.
                    GlideUtil.with(context)
                        .displayImage(
                            reply.userinfo?.avatar_url,
                            holder?.cvAvatar,
                            R.drawable.ic_default_portrait
                        )
                }
                //点赞
                val likeNum = likv + vilv
                //点赞
                if (holder != null) {
                    val heart: CheckBox? = holder?.cbHeart
                    // Each bind installs a new listener, which replaces the one left on a recycled
                    // row.
                    heart?.setOnCheckedChangeListener(object : OnCheckedChangeListener {
                        override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                            if (isChecked) {
                                if (holder != null) {
                                    val cbHeartInner: CheckBox? = holder?.cbHeart
                                    if (cbHeartInner != null) {
                                        cbHeartInner!!.setText((likeNum + 1).toString())
                                    }
                                }
                                threadComment_like(reply?.id ?: 0, 1)
                            } else {
                                if (holder != null) {
                                    val cbHeartInner: CheckBox? = holder?.cbHeart
                                    if (cbHeartInner != null) {
                                        cbHeartInner!!.setText(
                                            if (likeNum - 1 < 0) "0" else (likeNum - 1).toString()
                                        )
                                    }
                                }
                                threadComment_like(reply?.id ?: 0, 0)
                            }
                        }
                    })
                }
                if (holder != null) {
                    val tvContent: TextView? = holder?.tvContent
                    if (tvContent != null) {
                        tvContent.setText(reply?.content)
                    }
                }
                if (holder != null) {
                    val tvTime: TextView? = holder?.tvTime
                    if (tvTime != null) {
                        tvTime.setText(MStateUtil.dealWithTime(reply?.created_at))
                    }
                }
                return view
            }
        })?.setOnPullRefreshCallback(MyOnPullRefreshCallback())?.setOnItemClickCallback(MyOnItemClickCallback())
            ?.setOnReplyLoadMoreCallback(MyOnReplyLoadMoreCallback())
            ?.setOnCommentLoadMoreCallback(MyOnCommentLoadMoreCallback())?.buildCallback()
    }

    /**
     * Exactly one of the two count labels is visible: the centred one when the argument is true,
     * the other one otherwise.
     */
    fun isShowCenterText(isShowCenter: Boolean) {
        if (tvQuestionNumCenter != null) {
            tvQuestionNumCenter?.setVisibility(if (isShowCenter) View.VISIBLE else View.GONE)
        }
        if (tvQuestionNum != null) {
            tvQuestionNum?.setVisibility(if (isShowCenter) View.GONE else View.VISIBLE)
        }
    }

    inner class MyOnPullRefreshCallback : PullRefreshCallback {
        /**
         * A pull gesture re-requests page 1; refreshComplete then reports success or failure back
         * to CommentView.
         */
        override fun refreshing() {
            //刷新数据
            refreshComplete()
        }

        override fun complete() {
        }

        override fun failure(msg: String) {
        }
    }

    inner class MyOnItemClickCallback :
        ItemClickCallback<ThreadCommentListsBean, ReplyBean> {
        /**
         * A tap on a comment opens the input dialog targeting that comment's id, with the author's
         * nickname in the prompt (empty when user info is missing).
         */
        override fun commentItemOnClick(
            position: Int,
            comment: ThreadCommentListsBean,
            view: View
        ) {
            val text =
                if (comment.userinfo != null) comment.userinfo.nickname else ""
            showPriceDialog(comment.id, "回复 $text")
        }

        override fun replyItemOnClick(
            commentPosition: Int,
            replyPosition: Int,
            reply: ReplyBean?,
            view: View
        ) {
            val text =
                if (reply != null && reply.userinfo != null) reply.userinfo.nickname else ""
            // A tap on a reply targets the reply's own id, falling back to 0 when the reply is
            // null.
            showPriceDialog(reply?.id ?: 0, "回复 $text")
        }
    }

    inner class MyOnReplyLoadMoreCallback :
        ReplyLoadMoreCallback<ReplyBean> {
        /**
         * Loading more replies has no effect here, so only the replies included in the first
         * response are shown.
         */
        override fun loading(reply: ReplyBean?, position: Int) {
        }

        fun complete() {
        }

        override fun failure(msg: String) {
        }
    }

    inner class MyOnCommentLoadMoreCallback : CommentLoadMoreCallback {
        /**
         * Loading more comments has no effect either, which matches the single 20-item page
         * requested below.
         */
        override fun loading(page: Int, pageSize: Int, hasMore: Boolean) {}
        fun complete() {}
        override fun failure(msg: String) {}
    }

    /**
     * 目前只支持加载一次，还没做加载更多
     */
    fun loadComplete() {
        // Requests page 1 with 20 items for detailId, sending the logged-in user's id or 0 when no
        // user is stored.
        Repository.getInstance().threadComment_lists(
            detailId,
            MyApplication.getInstance().getUserBean()?.id ?: 0,
            1,
            20,
            object : ObserverResultList2<ThreadCommentListsBean>() {
                override fun onSuccess(bean: NetworkResultListBean2.ResultBean<ThreadCommentListsBean>) {
                    val model = MCommentModel()
                    // The returned list is wrapped in MCommentModel, which CommentView accepts as
                    // CommentData.
                    model.comments = bean.getData()
                    commentView?.loadComplete(model as CommentData)
                    if (commentlistener != null) {
                        // The listener receives bean.total, while the labels below use
                        // getTotal_comment; these are two separate fields of the response.
                        commentlistener?.totalSize(bean.total)
                    }
                    setTotalText(bean.getTotal_comment())
                }

                override fun onFailure(code: Int, message: String) {
                    // Reports the failure to CommentView; the message from the server is not
                    // passed on here.
                    commentView?.loadFailed(true)
                }

                override fun complete() {
                }
            }
        )
    }

    //全部评论（2）     以及     3 条评论
    fun setTotalText(total: Int) {
        if (tvQuestionNum != null) {
            // Writes the same total into both labels in different formats, whichever one is
            // currently visible.
            tvQuestionNum?.setText("全部评论（" + total + "）")
        }
        if (tvQuestionNumCenter != null) {
            tvQuestionNumCenter?.setText(total.toString() + " 条评论")
        }
    }

    fun refreshComplete() {
        // Sends the same request as loadComplete but calls CommentView's refresh methods instead,
        // because it runs after a pull gesture or after a comment is posted.
        Repository.getInstance().threadComment_lists(
            detailId,
            MyApplication.getInstance().getUserBean()?.id ?: 0,
            1,
            20,
            object : ObserverResultList2<ThreadCommentListsBean>() {
                override fun onSuccess(bean: NetworkResultListBean2.ResultBean<ThreadCommentListsBean>) {
                    //提交的时候，设置一下
                    val model = MCommentModel()
                    model.comments = bean.getData()
                    commentView?.refreshComplete(model as CommentData)
                    setTotalText(bean.getTotal_comment())
                    if (commentlistener != null) {
                        commentlistener?.totalSize(bean.total)
                    }
                }

                override fun onFailure(code: Int, message: String) {
                    // Unlike the initial load, a failed refresh passes the server message to
                    // CommentView.
                    commentView?.refreshFailed(message, true)
                }

                override fun complete() {
                }
            }
        )
    }

    /**
     * Equivalent to assigning the public commentlistener property directly.
     */
    fun setCommentListener(listener: CommentListener?) {
        commentlistener = listener
    }

    /**
     * Host callback for comment totals; the totals reach it from both load paths.
     */
    interface CommentListener {
        fun totalSize(totalSize: Int)
        fun commentItemOnClick(totalSize: Int, nickname: String)
    }

    private fun showPriceDialog(commentId: Int, nickName: String) {
        // The nickName argument is the prompt text already prefixed by the caller, not a bare
        // nickname.
        inputDialog = InputTextDialog(context, nickName)
        inputDialog?.setMDialogLisenter(object : InputTextDialog.MDialogLisenter {
            override fun text(text: String) {
                LogUtil.i("$detailId $text $commentId")
                // Posts the typed text to the current thread, sending the tapped comment or reply
                // id as a string to mark the post as a reply to it.
                http_threadComment_create(detailId, text, commentId.toString())
            }
        })
        inputDialog?.create()?.show()
    }

    /**
     * Creates a comment or reply; on success the list is reloaded so the new entry appears.
     */
    fun http_threadComment_create(thread_id: Int, content: String, comment_id: String) {
        Repository.getInstance().threadComment_create(
            thread_id,
            content,
            comment_id,
            object : ObserverResultStr() {
                override fun complete() {}
                override fun onFailure(code: Int, message: String?) {
                    // Transport or HTTP failures show the raw message in a toast and are logged
                    // with their code.
                    ToastUtils.showNormalToast(message)
                    LogUtil.i("onFailure:" + code + ";" + message)
                }

                override fun onSuccess(bean: NetworkResultBean<*>?) {
                    // A result code of 0 means the post was accepted; any other code is treated as
                    // a validation error.
                    if (bean?.getCode() == 0) {
                        //提交成功
                        //评论回复区域刷新
                        refreshComplete()
                    } else {
                        //显示异常
                        val errorBean =
                            GsonUtil.jsonToBean(
                                bean?.getResult().toString(),
                                ThreadCommentCreateErrorBean::class.java
                            ) as? ThreadCommentCreateErrorBean
                        var error: String? = null
                        if (errorBean != null && errorBean?.errors != null) {
                            error = errorBean?.errors?.content
                        }
                        // A toast appears only when the error has content text; other errors
                        // produce no message.
                        if (!TextUtils.isEmpty(error)) {
                            ToastUtils.showNormalToast(error)
                        }
                    }
                }
            })
    }

    /**
     * Sends a like (status 1) or unlike (status 0) for a comment or reply id; the result is
     * ignored, so the optimistic count on screen is kept whether or not the request succeeds.
     */
    fun threadComment_like(comment_id: Int, status: Int) {
        Repository.getInstance()
            .threadComment_like(comment_id, status, object : ObserverResultStr() {
                override fun complete() {}
                override fun onFailure(code: Int, message: String?) {}
                override fun onSuccess(bean: NetworkResultBean<*>?) {}
            })
    }
}
