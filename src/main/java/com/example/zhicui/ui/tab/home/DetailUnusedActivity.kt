/*
 * Shows one listing's detail page and lets the viewer like it, save it, follow its owner, comment,
 * share, chat with the seller or manage the listing if they own it. onCreate sets the layout, then
 * initHead and initView set up the status bar, the banner indicator, the like and favorite check
 * boxes and the horizontal goods list. Only after that does getActivityData read the intent extras
 * and request the detail. On success the request stores the result in detailBean and passes it to
 * showData, which fills every view. The click handlers and the like, favorite, follow and comment
 * requests all read detailBean, so before the detail loads they act on null and send id 0 where an
 * id is needed.
 */
package com.example.zhicui.ui.tab.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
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
import com.example.zhicui.ui.tab.home.adapter.DetailGoodsAdapter
import com.example.zhicui.ui.tab.home.adapter.VideoBannerAdapter
import com.example.zhicui.ui.tab.my.MShareDialog
import com.example.zhicui.ui.tab.my.MyPageActivity
import com.example.zhicui.ui.tab.my.association.ExplainWebViewActivity
import com.example.zhicui.ui.tab.recycler.OrderSureActivity
import com.example.zhicui.ui.view.BottomIdleMangerPopup
import com.example.zhicui.ui.view.InputTextDialog
import com.example.zhicui.util.FontStyleUtil
import com.example.zhicui.util.MStateUtil
import com.example.zhicui.util.TXIMChatUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.yang.flowlayoutlibrary.FlowLayout
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener

import kotlinx.android.synthetic.main.activity_detail_unused.*

import me.jessyan.autosize.utils.AutoSizeUtils

import com.tencent.qcloud.tuicore.TUILogin
import unnamed.ChatCacheUtil
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.jaeger.library.StatusBarUtil

/**
 * onClick picks its action from the clicked view's id. It acts only on views whose click listener
 * is this activity.
 */
class DetailUnusedActivity : BaseActivity(),View.OnClickListener {

    /**
     * Created in initRecycler and refilled from user_idles in showData. It stays null only if
     * showData runs before initRecycler, and every use goes through ?.
     */
    private var adapterGoods : DetailGoodsAdapter?=null
    /**
     * Null until the detail request succeeds, then replaced on each success. isAttention writes
     * the follow flag back into it, and onClick later reads that flag.
     */
    var detailBean : UserThreadLlistsBean?=null
    /**
     * Read from the "id" extra. It is 0 when the extra is missing.
     */
    var id=0
    var inputDialog : InputTextDialog? =null
    /**
     * Read from the "type" extra and passed on unchanged when another listing is opened from the
     * goods list.
     */
    var type = 0
    /**
     * Empty string when the extra is absent. It is sent with the detail request and passed on to
     * listings opened from this page.
     */
    var is_owner = ""
    private var isBindingChecks = false

    companion object{
        /**
         * Stores the three values as extras. A null id or type is stored as a null extra, and
         * getIntExtra then reads it back as 0.
         */
        fun start(
            context: Context,
            id: Int?,
            type: Int?,
            is_owner: String = ""
        ) {
            val intent = Intent(context, DetailUnusedActivity::class.java)
            // startActivity from a context that is not an Activity, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK or it throws.
            if(context !is Activity){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("id",id)
            intent.putExtra("type",type)
            intent.putExtra("is_owner",is_owner)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_unused)
        // The listeners and the goods adapter are installed before getActivityData starts the
        // request, so they already exist when showData runs on the response.
        initHead()
        initView()
        getActivityData()
    }

    /**
     * Reads the extras, asks for the detail, and hooks the comment view to the same id.
     */
    private fun getActivityData(){
        // getIntExtra falls back to 0 when the extra is missing. The !! relies on intent being
        // non-null, which holds for an activity that was started normally.
        id=intent?.getIntExtra("id",0)!!
        type=intent?.getIntExtra("type",0)!!
        is_owner=intent?.getStringExtra("is_owner") ?: ""
        LogUtil.i("id:$id")
        // Type 0 or 1 requests the detail. Any other type sends no request, and the views keep
        // their layout defaults.
        if(type == 0){
            http_thread_detail(id,is_owner)
        }else if(type==1){
            http_thread_detail(id,is_owner)
        }

        // The totalSize callback writes the comment count into cbMessage. That can replace the
        // post_count written by showData, depending on which finishes last.
        mCommentView.setdetailId(id)
        mCommentView.setCommentListener(object : MCommentView.CommentListener {
            override fun totalSize(size: Int) {
                cbMessage?.text = size.toString()
            }
            override fun commentItemOnClick(position: Int, content: String) {
            }
        })
    }

    private fun initHead() {
        // Makes the status bar translucent with dark icons so the content can draw under it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
    }

    private fun initView() {
        // The banner does not advance on its own. indicatorView only moves when the page listener
        // added in showData reports a new page.
        banner.isAutoLoop(false)
        // The four dot sizes are given in dp and converted to pixels for the current screen.
        indicatorView.setParam(AutoSizeUtils.dp2px(this,6f), AutoSizeUtils.dp2px(this,6f),
            AutoSizeUtils.dp2px(this,2f), AutoSizeUtils.dp2px(this,2f))
        // While showData sets isChecked from the server state, isBindingChecks makes this
        // listener return at once, so only a tap changes the count and sends a like request.
        cbHeart.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isBindingChecks) return@setOnCheckedChangeListener
            cbHeart?.let {
                // The count is changed locally before the request. For example, text "5" becomes
                // "6" when checked and sends like status 1. Unchecking at "0" gives -1, which the
                // next line clamps to 0.
                var num = it.text.toString().toInt()
                if (isChecked) num++ else num--
                if (num < 0) num = 0
                cbHeart.text = num.toString()
                // Sends id 0 if the detail has not loaded yet.
                http_thread_like(detailBean?.id ?: 0,isChecked)
            }
        }
        cbCollect.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isBindingChecks) return@setOnCheckedChangeListener
            cbCollect?.let {
                // Unlike the heart counter, empty text counts as 0 here.
                var num = if(it.text.toString().isNotEmpty()) cbCollect.text.toString().toInt() else 0
                if (isChecked) num++ else num--
                if (num < 0) num = 0
                cbCollect.text = num.toString()
                http_thread_collect(detailBean?.id ?: 0,isChecked)
            }
        }
        cbMessage.setOnCheckedChangeListener { buttonView, isChecked ->
        }

        initRecycler()
    }

    private fun initRecycler(){
        // Horizontal list of the same user's other listings.
        var layoutManager= LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        recyclerViewGoods?.layoutManager=layoutManager
        adapterGoods= DetailGoodsAdapter(this)
        adapterGoods?.setOnItemClickListener(object : DetailGoodsAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Opens another copy of this activity for the tapped listing, on top of the
                // current one, with the same type and is_owner. Going back returns to this page.
                DetailUnusedActivity.start(this@DetailUnusedActivity,adapterGoods?.entities?.get(position)?.id,type,is_owner)
            }
        })
        recyclerViewGoods?.adapter=adapterGoods
    }

    /**
     * Fills every view from one detail object. With a null bean most texts come out null or empty
     * and the counts show 0.
     */
    private fun showData(dataBean: UserThreadLlistsBean?) {
        var avatar = dataBean?.avatar_url

        if (TextUtils.isEmpty(avatar)) {
        }

        // The same avatar URL goes into both avatar views, each with the default portrait as
        // placeholder.
        GlideUtil.with(this@DetailUnusedActivity)
            .displayImage(
                dataBean?.avatar_url,
                cvAvatar,
                R.drawable.ic_default_portrait
            )
        GlideUtil.with(this@DetailUnusedActivity)
            .displayImage(
                dataBean?.avatar_url,
                cvAvatar2,
                R.drawable.ic_default_portrait
            )

        tvName2.text = dataBean?.nickname
        tvName.text = dataBean?.nickname

        var official = dataBean?.official ?: 0 // 是否官方认证的头像  1:是  0:不是
        // A value of 1 shows all three official badges. Any other value, or null, hides them.
        if(official == 1 ){
            ivAvatarTag.visibility = View.VISIBLE
            ivAvatarTag2.visibility = View.VISIBLE
            tvOfficalTag2.visibility = View.VISIBLE
        }else{
            ivAvatarTag.visibility = View.GONE
            ivAvatarTag2.visibility = View.GONE
            tvOfficalTag2.visibility = View.GONE
        }

        // Picks city first, then location, then a fixed text. For example, city null and location
        // "X" gives "X" followed by the formatted update time.
        var location = dataBean?.city
        if(location.isNullOrEmpty()) {
            location = if(!TextUtils.isEmpty(dataBean?.location)){
                dataBean?.location
            }else{
                "未知"
            }
        }
        tvAddress.text = "${location} ${MStateUtil.dealWithTime(dataBean?.updated_at)}"

        tvTitle33.text = dataBean?.title
        tvIntroduce.text = dataBean?.content
        // The price is prefixed with ¥. The range 0 to 1, which covers the leading ¥, is sized at
        // 12sp, converted to pixels.
        tvPrice.text = FontStyleUtil.startEndTextSize(
            "¥${(dataBean?.goods_idle?.price ?: "")}",
            0,
            1,
            AutoSizeUtils.sp2px(this,12f)
        )

        // isBindingChecks keeps these two assignments from running the check listeners in
        // initView. See the note there.
        isBindingChecks = true
        cbHeart.isChecked=dataBean?.is_like==1
        cbCollect.isChecked=dataBean?.is_collect==1
        isBindingChecks = false
        // The shown likes are the real and virtual counts added together. For example, 3 and 10
        // show "13", and the heart listener then counts up or down from 13.
        cbHeart.text=((dataBean?.like_count ?: 0)+ (dataBean?.like_count_virtual ?: 0)).toString()
        // A null favorite_count is shown as 0. A null post_count is shown as the text "null".
        cbCollect.text=(dataBean?.favorite_count ?: 0).toString()
        cbMessage.text=(dataBean?.post_count).toString()
        tvNumWant.text="${dataBean?.favorite_count}人想要"

        // Also stores the follow flag into the bean, where the attention click reads it.
        isAttention(dataBean?.is_follow==1)

        // Banner items are built in order. Each comma-separated image becomes a picture, and a
        // non-empty video is put first. For example, images "a,b" and video "v" give [v (video),
        // a, b].
        var bannerList = ArrayList<PictureBean>()
        dataBean?.images?.let {
            var temp = it.split(",")
            temp.forEach {
                var picture = PictureBean()
                picture.isVideo = false
                picture.image = it
                bannerList.add(picture)
            }
        }
        dataBean?.video?.let {
            if(!it.isNullOrEmpty()){
                var picture = PictureBean()
                picture.isVideo = true
                // A video item carries the video URL as both its image and its video.
                picture.image = dataBean?.video ?: ""
                picture.video = dataBean?.video ?: ""
                bannerList.add(0,picture)
            }
        }

        // The cover is used only when there is neither an image string nor a video.
        if (bannerList.size == 0 && !TextUtils.isEmpty(dataBean?.cover)) {
            val bannerBean = PictureBean()
            bannerBean.isVideo = false
            bannerBean.image = dataBean?.cover
            bannerList.add(bannerBean)
        }

        // One indicator dot per banner item.
        indicatorView.setViewNum(
            bannerList.size,
            R.drawable.shape_banner_style_pointer,
            R.drawable.shape_banner_style_pointer_sel
        )

        (banner as Banner<PictureBean, VideoBannerAdapter>).setAdapter(VideoBannerAdapter(this@DetailUnusedActivity, bannerList,false,ImageView.ScaleType.CENTER))
        // Each call to showData adds one more page listener. onPageSelected moves the indicator
        // dot to the shown page.
        banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                indicatorView.setViewSelPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        // The owner test comes first, so the owner keeps the enabled manage button even when
        // sale_status is 2. Other viewers see a disabled sold-out button when sale_status is 2,
        // and the want button otherwise.
        if(dataBean!=null && dataBean?.user_id==MyApplication.getInstance().getUserBean().id){
            btnWant.isEnabled = true
            btnWant.setText(R.string.str_imanger)
        }else if(dataBean?.goods_idle?.sale_status==2){
            btnWant.isEnabled = false
            btnWant.setText(R.string.str_hadsellout)
        }else{
            btnWant.isEnabled = true
            btnWant.setText(R.string.str_iwant)
        }

        //款式、尺寸标签
        val keywordList = ArrayList<String>()
        // The style tag is added only when style_text is non-empty. The label and the value are
        // split by a blank line.
        if(!dataBean?.goods_idle?.style_text.isNullOrEmpty()) keywordList.add("款式\n\n"+(dataBean?.goods_idle?.style_text ?: ""))
        if(!TextUtils.isEmpty(dataBean?.goods_idle?.style_attr)) {
            // Strips backslashes, braces and double quotes. For example, {\"size\":\"XL\"} becomes
            // size:XL, while {"size":null} becomes size:null and is skipped by the next check
            // because it ends in "null".
            var style_attr = dataBean?.goods_idle?.style_attr?.replace("\\","")?.replace("{","")?.replace("}","")?.replace("\"","")
            if(!style_attr.isNullOrEmpty() && style_attr.takeLast(4)!="null") keywordList.add("尺寸\n\n"+style_attr)
        }

        // flKeyword is only set when there is at least one tag. With none, it keeps what it
        // already showed.
        if (keywordList.isNotEmpty()) {
            flKeyword.setTextSize(12)
            flKeyword.setViews(keywordList, object : FlowLayout.OnItemClickListener{
                override fun onItemClick(text: String?) {
                }
            })
        }

        // The goods list is replaced with the user's other listings. A null list is passed to the
        // adapter as null.
        adapterGoods?.entities=dataBean?.user_idles
        adapterGoods?.notifyDataSetChanged()
    }


    /**
     * Shows a progress dialog, which complete closes on both success and failure. The viewer's own
     * id is sent as a string, or as "" when there is none. On failure the views keep what they had
     * and only a toast is shown.
     */
    fun http_thread_detail(thread_id:Int,is_owner:String){
        showProgressDialog("")
        Repository.getInstance().thread_detail(thread_id,MyApplication.getInstance().getUserBean()?.id?.toString() ?: "",is_owner, object : ObserverResult<UserThreadLlistsBean?>(){
            override fun onSuccess(result: UserThreadLlistsBean?) {
                detailBean=result
                showData(result)
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }

    /**
     * Same load-and-show path as http_thread_detail, but it requests by a user id through
     * goodsIdle_detail.
     */
    fun http_goodsIdle_detail(user_id:Int){
        showProgressDialog("")
        Repository.getInstance().goodsIdle_detail(user_id, object : ObserverResult<UserThreadLlistsBean?>(){
            override fun onSuccess(result: UserThreadLlistsBean?) {
                detailBean=result
                showData(result)
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ivShare->showShareDialog()

            com.example.zhicui_android.R.id.ivBack -> finish()

            com.example.zhicui_android.R.id.btnWant ->{
                detailBean?.also {
                    // The owner gets the manage popup for this item. Anyone else starts a chat
                    // with the seller, and only while logged in to the chat service; otherwise the
                    // tap does nothing.
                    if(it.user_id==MyApplication.getInstance().getUserBean().id){
                        val bottomIdleMangerPopup =
                            BottomIdleMangerPopup(
                                this,
                                it,
                                BottomIdleMangerPopup.TYPE_IDLE
                            )
                        XPopup.Builder(this).asCustom(bottomIdleMangerPopup).show()
                    }else{
                        if(TUILogin.isUserLogined()){
                            // The chat carries the seller's username as the conversation id, plus
                            // the listing's cover, title, idle id, price and nickname.
                            val chatInfo = ChatInfo()
                            chatInfo.setId(detailBean?.username)
                            chatInfo.setCover(detailBean?.cover)
                            chatInfo.setTitle(detailBean?.title)
                            chatInfo.setIdleId(detailBean?.idle_id ?: 0)
                            chatInfo.setPrice(if(type == 0) "¥${detailBean?.goods_idle?.price}" else "¥${detailBean?.goods_idle?.price}")
                            chatInfo.setNickname(detailBean?.nickname)
                            // The expiry is now plus 6*60*60*1000 = 21,600,000 ms, six hours
                            // ahead.
                            chatInfo.setExpireTime(System.currentTimeMillis()+6*60*60*1000)
                            TXIMChatUtil.startConvastion(
                                this,
                                chatInfo.getId() ?: "",
                                chatInfo.getNickname() ?: "",
                                chatInfo,
                                true
                            )
                            // The chat info is cached as JSON under "txim_" plus the seller id,
                            // and only when that id is non-empty.
                            if((chatInfo.getId() ?: "").isNotEmpty()){
                                ChatCacheUtil.save(this,"txim_" + (chatInfo.getId() ?: ""), GsonUtil.objectToJson(chatInfo))
                            }
                        }
                    }
                }
            }

            R.id.tv_office_yanshou -> {
                ExplainWebViewActivity.start(this, "关于我们", "", false,"11",false)
            }

            R.id.tvEdit-> showDialog()

            com.example.zhicui_android.R.id.cvAvatar,com.example.zhicui_android.R.id.cvAvatar2->{
                // Opens the owner's profile with mode 1 and the current follow flag.
                MyPageActivity.start(this,detailBean?.user_id,1,detailBean?.isAttention)
            }

            com.example.zhicui_android.R.id.tvAttention->{
                // When already following, unfollowing needs a confirm dialog. Following has no
                // dialog but is refused for one's own account.
                var isAttention = detailBean?.isAttention

                if(isAttention==true){
                    XPopup.Builder(this).asConfirm("取消关注提示", "确定取消${detailBean?.username ?: ""}关注?", object :
                        OnConfirmListener {
                        override fun onConfirm() {
                            http_userFollow_delete(detailBean?.user_id)
                        }
                    }).show()
                }else{
                    var userInfo = MyApplication.getInstance()?.getUserBean()
                    // Elvis binds tighter than ==, so a missing own id is compared as 0 against
                    // the owner's id.
                    if(userInfo?.id ?: 0 ==detailBean?.user_id) {
                        ToastUtils.showCenterToast("不能关注自己")
                        return
                    }
                    http_userFollow_create(detailBean?.user_id)
                }
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with result 10001 and a data intent adds to the cart. A missing
        // chat_good_id extra sends 0.
        if(requestCode==1 && resultCode==10001 && data!=null) {
            http_idle_addCart(data.getIntExtra("chat_good_id",0))
        }
    }


    //----------------------------分享功能----------------------------
    fun showShareDialog(){
        // Share type 2 with the whole detail bean, which may still be null.
        val bean = ShareDailogDataBean(type = 2, goodsBean = detailBean)

        var shareDialog = MShareDialog(this, bean)
        shareDialog.create()?.show()
    }

    /**
     * 关注操作 绘制
     */
    fun isAttention(status:Boolean){
        // Stores the flag first so the next attention tap reads the new state. "Followed" has no
        // background drawable; "not followed" uses the outlined shape.
        detailBean?.isAttention = status
        if(status){
            tvAttention.text = "已关注"
            tvAttention.setTextColor(resources.getColor(R.color.green_363))
            tvAttention.setBackgroundResource(0)
        }else{
            tvAttention.text = "关注"
            tvAttention.setTextColor(resources.getColor(R.color.black3))
            tvAttention.setBackgroundResource(R.drawable.shape_detail_attation)
        }
    }

    fun http_threadComment_create(thread_id:Int,content:String,parent_id:String?){
        // Posts the comment. Code 0 refreshes the comment view and broadcasts
        // "event_update_idle_list" so listing lists can reload. Any other code parses the result
        // as an error bean and shows its content message, if there is one.
        Repository.getInstance().threadComment_create(thread_id, content, parent_id, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                var code = bean?.code
                if(code!=null && code == 0){
                    mCommentView?.refreshComplete()
                    //刷新列表
                    LiveEventBus.get<String>("event_update_idle_list").post("111")
                }else{
                    // jd is null if jsonToBean returns null, and then no toast is shown.
                    var jd = GsonUtil.jsonToBean(bean?.result.toString(), ThreadCommentCreateErrorBean::class.java) as ThreadCommentCreateErrorBean?
                    var msg = jd?.errors?.content
                    if (!msg.isNullOrEmpty()) {
                        ToastUtils.showNormalToast(msg)
                    }
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }

    /**
     * 关注
     * user_id 被关注人ID
     */
    fun http_userFollow_create(user_id:Int?){
        // Only code 0 switches the button to followed. Other codes leave the button as it was,
        // with no message.
        Repository.getInstance().userFollow_create(user_id ?: 0, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                var code = bean?.code
                if(code!=null && code == 0){
                    isAttention(true)
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }

    /**
     * 取消关注
     */
    fun http_userFollow_delete(user_id:Int?){
        // Only code 0 switches the button back to not followed. The confirm dialog in onClick is
        // the only caller shown.
        Repository.getInstance().userFollow_delete(user_id ?: 0, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                var code = bean?.code
                if(code!=null && code == 0){
                   isAttention(false)
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }

    /**
     * 点赞
     * thread_id
     */
    fun http_thread_like(thread_id: Int,status:Boolean){
        // Sends 1 to like and 0 to unlike. The response code is not checked, so only a transport
        // failure reaches the user, as a toast.
        Repository.getInstance().thread_like(thread_id, if(status) 1 else 0, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                var code = bean?.code
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }

    /**
     * 收藏
     * thread_id
     */
    fun http_thread_collect(thread_id: Int,status:Boolean){
        // Sends 1 to save and 0 to unsave. As with likes, only onFailure gives feedback.
        Repository.getInstance().thread_collect(thread_id, if(status) 1 else 0, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                var code = bean?.code
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }


    //----------------------------评论----------------------------
    fun showDialog(text:String = "请输入评论"){
        // Builds a new dialog on each call. The entered text is posted as a top-level comment
        // (parent id null) on the loaded listing.
        inputDialog = InputTextDialog(this, text)
        inputDialog?.setMDialogLisenter(object : InputTextDialog.MDialogLisenter {
            override fun text(text: String) {
                http_threadComment_create(detailBean?.id ?: 0,text,null)
            }
        })
        inputDialog?.create()?.show()
    }

    /**
     * A null or non-zero code shows the server's message. Code 0 opens the order confirmation
     * page. The progress dialog is closed in complete either way.
     */
    fun http_idle_addCart(order_idle_id:Int?) {
        showProgressDialog()
        Repository.getInstance().idle_addCart(order_idle_id ?: 0, object : ObserverResultStr() {
            override fun onSuccess(result: NetworkResultBean<*>?) {
                val mCode = result?.code
                if (mCode == null || mCode != 0) {
                    ToastUtils.showNormalToast(result?.message)
                }else{
                    OrderSureActivity.start(this@DetailUnusedActivity)
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }
}
