/*
 * Shows the detail page of one thread: it reads an id, a type and an is_owner flag from the
 * launching Intent, requests the thread through Repository, and binds the returned
 * UserThreadLlistsBean into the header, media banner, topic tags and like, collect and comment
 * counters. The fetched bean is kept in detailBean and shared by every click handler, so follow,
 * share, manage and comment actions depend on the detail request having succeeded first. onCreate
 * prepares views and listeners before asking for data, so showData only ever runs from a network
 * success callback. The isBindingChecks flag lets showData set checkbox states without the change
 * listeners sending like or collect requests.
 */
package com.example.zhicui.ui.tab.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.CommonTopicsBean
import com.demo.libdataprovider.zhicui.bean.ThreadCommentCreateErrorBean
import com.demo.libdataprovider.zhicui.bean.UserThreadLlistsBean
import com.example.MyApplication
import com.example.base.BaseActivity
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.bean.PictureBean
import com.example.zhicui.bean.ShareDailogDataBean
import com.example.zhicui.ui.comment.MCommentView
import com.example.zhicui.ui.search.SearchFindActivity
import com.example.zhicui.ui.tab.home.adapter.VideoBannerAdapter
import com.example.zhicui.ui.tab.my.MShareDialog
import com.example.zhicui.ui.tab.my.MyPageActivity
import com.example.zhicui.ui.view.BottomIdleMangerPopup
import com.example.zhicui.ui.view.IndicatorView
import com.example.zhicui.ui.view.InputTextDialog
import com.example.zhicui.util.MStateUtil
import com.lxj.xpopup.XPopup
import com.yang.flowlayoutlibrary.FlowLayout
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import de.hdodenhof.circleimageview.CircleImageView
import me.jessyan.autosize.utils.AutoSizeUtils
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.jaeger.library.StatusBarUtil

class DetailInvitationActivity : BaseActivity(), View.OnClickListener {


    companion object {
        /**
         * Puts id, type and is_owner into the Intent under the keys getActivityData reads back; a
         * non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is added before
         * startActivity.
         */
        fun start(context: Context, id: Int?, type: Int?, is_owner: String = "") {
            val intent = Intent(context, DetailInvitationActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("id", id)
            intent.putExtra("type", type)
            intent.putExtra("is_owner", is_owner)
            context.startActivity(intent)
        }

    }

    /**
     * Null until a detail request succeeds; handlers read it with safe calls and fall back to 0
     * for ids, so actions taken before loading finishes go out with id 0.
     */
    var detailBean: UserThreadLlistsBean? = null
    /**
     * Thread id taken from the Intent in getActivityData, 0 when the extra is missing.
     */
    var id = 0
    /**
     * Replaced by a new InputTextDialog on every showDialog call.
     */
    var inputDialog: InputTextDialog? = null
    /**
     * Chooses the branch in getActivityData; only 0, 1 and 2 lead to a detail request.
     */
    var type: Int = 0
    /**
     * Passed unchanged to thread_detail; empty when the launcher gave no value.
     */
    var is_owner: String = ""
    /**
     * True only while showData sets the like and collect checkboxes, so their listeners return
     * early instead of changing counts and calling the server.
     */
    private var isBindingChecks = false

    /**
     * initView must run before getActivityData so the checkbox listeners and the guard flag exist
     * before the detail response can trigger showData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_invitation)
        initHead()
        initView()
        getActivityData()
    }

    private fun getActivityData() {
        // getIntExtra falls back to 0, so a missing id or type becomes 0 and type 0 still issues a
        // request.
        id = intent?.getIntExtra("id", 0)!!
        type = intent?.getIntExtra("type", 0)!!
        is_owner = intent?.getStringExtra("is_owner") ?: ""
        LogUtil.i("id:${id}")
        // Types 0, 1 and 2 all send the same thread_detail request; any other type sends none and
        // the page stays unbound apart from the comment view.
        when (type) {
            0 -> {
                http_thread_detail(id, this.is_owner)
            }

            1 -> {
                http_thread_detail(id, this.is_owner)

            }

            2 -> {
                http_thread_detail(id, this.is_owner)
            }
        }

        // The comment view gets the Intent id at once, without waiting for the detail response.
        findViewById<MCommentView>(R.id.mCommentView)!!.setdetailId(id)
    }

    private fun initHead() {
        // Alpha 0 makes the status bar fully transparent over the content, and light mode switches
        // its icons to dark for a light background.
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
    }

    private fun initView() {
        // Only the label is set here; showData decides whether the button is visible.
        findViewById<Button>(R.id.btnWant)!!.setText(R.string.str_imanger)

        // Auto looping is off, so slides change only when the user swipes.
        findViewById<Banner<*, *>>(R.id.banner)!!.isAutoLoop(false)
        // The four sizes are converted from dp to pixels so the indicator scales with screen
        // density.
        findViewById<IndicatorView>(R.id.indicatorView)!!.setParam(
            AutoSizeUtils.dp2px(this, 6f),
            AutoSizeUtils.dp2px(this, 6f),
            AutoSizeUtils.dp2px(this, 2f),
            AutoSizeUtils.dp2px(this, 2f)
        )
        initRecycler()

        //点赞
        findViewById<CheckBox>(R.id.cbHeart)!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isBindingChecks) return@setOnCheckedChangeListener
            // The count is parsed back from the checkbox's own text, which showData fills with a
            // number, so that text must stay a plain integer.
            var num: Int = findViewById<CheckBox>(R.id.cbHeart).text.toString().toInt()

            // Example: text "5" becomes 6 when checked and 4 when unchecked.
            num = if (isChecked) {
                num + 1
            } else {
                num - 1
            }
            // Unchecking from "0" would give -1, so the count is clamped to 0.
            if (num < 0) {
                num = 0
            }
            findViewById<CheckBox>(R.id.cbHeart).setText("$num")
            // The shown count changes before the request is sent, and the request's result code is
            // not used to change it again.
            http_thread_like(detailBean?.id ?: 0, isChecked)
        }
        //收藏
        findViewById<CheckBox>(R.id.cbCollect).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isBindingChecks) return@setOnCheckedChangeListener
            // Same scheme as the like box: parse the shown count, add or subtract one, clamp at 0,
            // then send the request with the new checked state.
            var num: Int = findViewById<CheckBox>(R.id.cbCollect).text.toString().toInt()
            num = if (isChecked) {
                num + 1
            } else {
                num - 1
            }

            if (num < 0) {
                num = 0
            }
            findViewById<CheckBox>(R.id.cbCollect).setText("$num")
            http_thread_collect(detailBean?.id ?: 0, isChecked)

        }
        //评论
        findViewById<CheckBox>(R.id.cbMessage).setOnCheckedChangeListener { buttonView, isChecked ->
        }

    }


    /**
     * Every read goes through a safe call, so a null bean leaves fields empty instead of throwing.
     * At its end the btnWant button is shown only when the thread's user_id equals the logged-in
     * user's id, and is hidden otherwise or when the bean is null.
     */
    private fun showData(bean: UserThreadLlistsBean?) {
        //头像设置
        if (!TextUtils.isEmpty(bean?.avatar_url)) {
            GlideUtil.with(this!!).displayImage(bean?.avatar_url, findViewById<CircleImageView>(R.id.cvAvatar))
        }
        //姓名设置
        findViewById<TextView>(R.id.tvName)!!.text = bean?.nickname
        //个人信息
        var city = bean?.city
        // Address falls back from city to location to the fixed "未知" text; for example, an empty
        // city and location "A" shows "A" followed by the formatted update time.
        if (TextUtils.isEmpty(city)) {
            if (!TextUtils.isEmpty(bean?.location)) {
                city = bean?.location
            } else {
                city = "未知"
            }
        }
        findViewById<TextView>(R.id.tvAddress)!!.text =
            "${city} ${MStateUtil.dealWithTime(bean?.updated_at)}"
        //内容
        findViewById<TextView>(R.id.tvTitle22)!!.text = bean?.title
        findViewById<TextView>(R.id.tvIntroduce)!!.text = bean?.content
        //喜欢
        isBindingChecks = true
        // Because isBindingChecks is true here, the listeners return at once, so restoring the
        // server's like and collect state neither changes the counts nor sends a request.
        findViewById<CheckBox>(R.id.cbHeart).setChecked(bean?.is_like == 1)
        findViewById<CheckBox>(R.id.cbCollect).setChecked(bean?.is_collect == 1)
        isBindingChecks = false
        // The heart shows real plus virtual likes; like_count 3 and like_count_virtual 10 show 13,
        // and later toggling counts up or down from 13.
        findViewById<CheckBox>(R.id.cbHeart).setText("${(bean?.like_count ?: 0) + (bean?.like_count_virtual ?: 0)}")
        findViewById<CheckBox>(R.id.cbCollect).setText("${bean?.favorite_count}")
        findViewById<CheckBox>(R.id.cbMessage).setText("${bean?.post_count}")

        //是否关注
        isAttention(bean?.is_follow == 1)
        //轮播图设置
        var subjectList = ArrayList<PictureBean>()
        // A video, when present, always becomes the first slide.
        if (!TextUtils.isEmpty(bean?.video)) {
            val subject = PictureBean()
            subject.isVideo = true
            subject.video = bean?.video
            subjectList.add(subject)
        }
        // Images come as one comma-separated string; "a.jpg,b.jpg" adds two image slides after any
        // video slide.
        var list = bean?.images?.split(",")
        if (list != null) {
            for (item in list!!) {
                val subject = PictureBean()
                subject.isVideo = false
                subject.image = item
                subjectList.add(subject)
            }
        }
        // The cover is used only when there is neither a video nor any image, so at most one cover
        // slide is added.
        if (subjectList.size == 0) {
            if (!TextUtils.isEmpty(bean?.cover)) {
                val subject = PictureBean()
                subject.isVideo = false
                subject.image = bean?.cover
                subjectList.add(subject)
            }
        }
        //列表滑动监听
        findViewById<IndicatorView>(R.id.indicatorView)!!.setViewNum(
            subjectList.size,
            R.drawable.shape_banner_style_pointer, R.drawable.shape_banner_style_pointer_sel
        )
        // The indicator was sized above from the same subjectList, so its dots match the banner
        // pages one to one.
        findViewById<Banner<PictureBean, VideoBannerAdapter>>(R.id.banner)!!.setAdapter(
            VideoBannerAdapter(
                this, subjectList,
                false, ImageView.ScaleType.CENTER
            )
        )
        // Keeps the indicator in step with the banner by marking the selected page's dot.
        findViewById<Banner<*, *>>(R.id.banner)!!.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                findViewById<IndicatorView>(R.id.indicatorView)!!.setViewSelPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        //关键字列表
        val topicList = bean?.topics?.split("#")
        // Topics are split on '#' and the prefix is put back; "#a#b" splits into "", "a", "b" and
        // yields "#a" and "#b", while empty pieces are dropped.
        val finalTopicList = java.util.ArrayList<String>()
        if (topicList != null) {
            for (item in topicList!!) {
                if (!TextUtils.isEmpty(item)) finalTopicList.add("#" + item)
            }
        }
        // A tapped tag opens search with its text, including the leading '#', wrapped in a
        // CommonTopicsBean.
        findViewById<FlowLayout>(R.id.flKeyword).setViews(finalTopicList, object : FlowLayout.OnItemClickListener {
            override fun onItemClick(text: String?) {
                SearchFindActivity.start(
                    this@DetailInvitationActivity,
                    CommonTopicsBean("", 0, text ?: "", "")
                )
            }
        })
        //我想要
        findViewById<Button>(R.id.btnWant).visibility =
            bean?.run { this.user_id == MyApplication.getInstance().userBean.id }
                ?.let { if (it) View.VISIBLE else View.GONE } ?: View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.ivBack -> {
                finish()
            }

            R.id.btnWant -> {
                // The manage popup opens only for the thread's author, the same condition that
                // makes btnWant visible in showData.
                if (detailBean != null && detailBean != null && detailBean!!.user_id == MyApplication.getInstance().userBean.id) {
                    XPopup.Builder(this)
                        .asCustom(
                            BottomIdleMangerPopup(
                                this,
                                detailBean!!,
                                BottomIdleMangerPopup.TYPE_CIRCLE
                            )
                        )
                        .show()
                }

            }

            R.id.tvEdit -> {
                showDialog()
            }
            //关注
            R.id.tvAttention -> {
                // The follow state comes from detailBean, which isAttention keeps current; when
                // following, the user must confirm before the delete request is sent.
                if (detailBean != null && detailBean?.isAttention!!) {
                    XPopup.Builder(this)
                        .asConfirm("取消关注提示", "确定取消${detailBean?.username ?: ""}关注?",
                            object : OnConfirmListener {
                                override fun onConfirm() {
                                    http_userFollow_delete(detailBean?.user_id)
                                }
                            })
                        .show()
                } else {
                    // No logged-in user gives 0, which is then compared with the thread author's
                    // id.
                    val id = MyApplication.getInstance()?.getUserBean()?.id ?: 0
                    // Following your own thread is refused with a toast; any other case sends a
                    // follow request for the author.
                    if (detailBean != null && id == detailBean?.user_id) {
                        ToastUtils.showCenterToast("不能关注自己")
                    } else {
                        http_userFollow_create(detailBean?.user_id)
                    }
                }
            }
            R.id.ivShare -> {
                showShareDialog()
            }
            //头像页面
            R.id.cvAvatar -> {
                // Passes the current follow state so the profile page can open with it.
                MyPageActivity.start(
                    this,
                    detailBean?.user_id,
                    1,
                    detailBean?.isAttention
                )
            }

        }
    }

    fun showShareDialog() {
        // Only the detail bean is filled in; the remaining slots are left null.
        val shareBean = ShareDailogDataBean(3, null, null, null, detailBean, null, null, null)
        MShareDialog(this, shareBean).create()?.show()
    }

    fun http_userFollow_create(id: Int?) {
        // A null id is sent as 0, and the follow button turns to the followed state only when the
        // response code is 0.
        Repository.getInstance().userFollow_create(id ?: 0, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                val code = bean?.getCode()
                when (code) {
                    0 -> {
                        isAttention(true)
                    }
                }

            }

            override fun onFailure(code: Int, message: String?) {
                ToastUtils.showNormalToast(message)
                LogUtil.i("onFailure:${code};${message}")
            }

            override fun complete() {
                dismissProgressDialog()
            }

        })
    }

    fun http_userFollow_delete(id: Int?) {
        // The mirror of http_userFollow_create: the button goes back to unfollowed only when the
        // response code is 0.
        Repository.getInstance().userFollow_delete(id ?: 0, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                val code = bean?.getCode()
                when (code) {
                    0 -> {
                        isAttention(false)
                    }
                }

            }

            override fun onFailure(code: Int, message: String?) {
                ToastUtils.showNormalToast(message)
                LogUtil.i("onFailure:${code};${message}")
            }

            override fun complete() {
                dismissProgressDialog()
            }

        })
    }

    /**
     * Writes the state into detailBean as well as onto the button, because the tvAttention handler
     * decides between follow and unfollow from detailBean.isAttention.
     */
    fun isAttention(isAttention: Boolean) {
        detailBean?.isAttention = isAttention
        if (isAttention) {
            findViewById<TextView>(R.id.tvAttention)!!.text = "已关注"
            findViewById<TextView>(R.id.tvAttention)!!.setTextColor(resources.getColor(R.color.black3))
            findViewById<TextView>(R.id.tvAttention)!!.setBackgroundResource(R.drawable.shape_detail_attation)
        } else {
            findViewById<TextView>(R.id.tvAttention)!!.text = "+关注"
            findViewById<TextView>(R.id.tvAttention)!!.setTextColor(resources.getColor(R.color.green_363))
            findViewById<TextView>(R.id.tvAttention)!!.setBackgroundResource(R.drawable.shape_green_detail_attation)
        }
    }


    //邀请招募加载详情
    fun http_userThread_detail(id: Int) {
        // Calls the userThread_detail endpoint and binds its result the same way as
        // http_thread_detail.
        showProgressDialog("")
        Repository.getInstance()
            .userThread_detail(id, object : ObserverResult<UserThreadLlistsBean?>() {
                override fun onSuccess(bean: UserThreadLlistsBean?) {
                    detailBean = bean
                    showData(detailBean)
                }

                override fun onFailure(code: Int, message: String?) {
                    ToastUtils.showNormalToast(message)
                    LogUtil.i("onFailure:${code};${message}")
                }

                override fun complete() {
                    dismissProgressDialog()
                }
            })
    }

    //邀请招募加载详情
    fun http_thread_detail(id: Int, is_owner: String) {
        showProgressDialog("")
        // Sends the logged-in user's id as a string, or an empty string when there is no user,
        // together with the is_owner value from the Intent.
        Repository.getInstance().thread_detail(id,
            MyApplication.getInstance()
                .getUserBean()?.id?.toString() ?: "", is_owner,
            object : ObserverResult<UserThreadLlistsBean?>() {
                override fun onSuccess(bean: UserThreadLlistsBean?) {
                    detailBean = bean
                    showData(detailBean)
                }

                override fun onFailure(code: Int, message: String?) {
                    ToastUtils.showNormalToast(message)
                    LogUtil.i("onFailure:${code};${message}")
                }

                override fun complete() {
                    dismissProgressDialog()
                }
            })
    }


    //点赞
    fun http_thread_like(id: Int, isLik: Boolean) {
        // The checked state is sent as 1 or 0; the response code is read but does not change the
        // UI.
        Repository.getInstance().thread_like(id, if (isLik) 1 else 0, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                val code: Int? = bean?.getCode()
                when (code) {
                    0 -> {
                    }
                }
            }

            override fun onFailure(code: Int, message: String?) {
                ToastUtils.showNormalToast(message)
                LogUtil.i("onFailure:${code};${message}")
            }

            override fun complete() {
                dismissProgressDialog()
            }

        })
    }

    //收藏
    fun http_thread_collect(id: Int, isLik: Boolean) {
        // Same pattern as http_thread_like, for the collect flag.
        Repository.getInstance().thread_collect(id, if (isLik) 1 else 0, object : ObserverResultStr() {
                override fun onSuccess(bean: NetworkResultBean<*>?) {
                    val code: Int? = bean?.getCode()
                    when (code) {
                        0 -> {
                        }
                    }

                }

                override fun onFailure(code: Int, message: String?) {
                    ToastUtils.showNormalToast(message)
                    LogUtil.i("onFailure:${code};${message}")
                }

                override fun complete() {
                    dismissProgressDialog()
                }

            })
    }

    //增加评论
    fun http_threadComment_create(threadId: Int, content: String, parentId: String?) {
        // showDialog always passes a null parentId, so comments made from this page carry no
        // parent.
        Repository.getInstance().threadComment_create(threadId, content, parentId,
            object : ObserverResultStr() {
                override fun onSuccess(bean: NetworkResultBean<*>?) {
                    val code: Int? = bean?.getCode()
                    when (code) {
                        0 -> {
                            // On code 0 the comment view is told its refresh is complete.
                            findViewById<MCommentView>(R.id.mCommentView)!!.refreshComplete()
                        }

                        else -> {
                            // Any other code means the result holds error details, which are
                            // parsed into ThreadCommentCreateErrorBean; the content error message
                            // is shown only when one is present.
                            val commentCreateErrorBean = GsonUtil.jsonToBean(
                                bean?.getResult().toString(),
                                ThreadCommentCreateErrorBean::class.java
                            ) as? ThreadCommentCreateErrorBean
                            var content =
                                commentCreateErrorBean?.errors?.content ?: null
                            if (!TextUtils.isEmpty(content)) ToastUtils.showNormalToast(content)
                        }
                    }

                }

                // Transport or server failures just show the message and log the code.
                override fun onFailure(code: Int, message: String?) {
                    ToastUtils.showNormalToast(message)
                    LogUtil.i("onFailure:${code};${message}")
                }

                override fun complete() {
                    dismissProgressDialog()
                }

            })
    }

    /**
     * A new dialog is made on each call; submitted text is posted as a comment on detailBean's id,
     * or 0 when no detail has loaded.
     */
    fun showDialog(textHint: String = "请输入评论") {
        inputDialog = InputTextDialog(this, textHint)
        inputDialog?.setMDialogLisenter(object : InputTextDialog.MDialogLisenter {
            override fun text(text: String) {
                http_threadComment_create(detailBean?.id ?: 0, text, null)
            }
        })
        inputDialog?.create()?.show()
    }

    private fun initRecycler() {

    }

}
