/*
 * Builds a full-screen share sheet: a middle card chosen by dataBean.type and a bottom row of
 * share items. create() must run before show(): it inflates the layout, binds views, wires clicks
 * and calls checkdialogType. That call reveals one card and starts the requests whose callbacks
 * later fill it with profile data and QR images. show() wraps the inflated view in a Dialog that
 * is built once and reused. The share buttons either render the card container rllShare to a
 * bitmap or, for some types, send a mini program card built from dataBean fields.
 */
package com.example.zhicui.ui.tab.my

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TableLayout
import android.widget.TextView

import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.GetShareBean
import com.demo.libdataprovider.zhicui.bean.UserBean
import com.example.MyApplication
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.SpHelper
import com.example.util.ToastUtils
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.bean.ShareDailogDataBean
import com.example.zhicui.ui.view.ItemShareView
import com.example.zhicui.ui.view.MShareViewEvaluate
import com.example.zhicui.ui.view.MShareViewMy
import com.example.zhicui.ui.view.MShareViewUnuse
import com.example.zhicui.util.ShareUtil
import com.example.zhicui.wx.WxUtil
import com.google.gson.JsonObject

import java.util.Arrays
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.OnPermissionCallback

/**
 * 分享弹窗
 */
class MShareDialog(var context: Context, var dataBean: ShareDailogDataBean?= ShareDailogDataBean()): View.OnClickListener {
    /**
     * Built lazily by the first show(). It stays null until then, which share_getWxMpQr checks
     * before loading its image.
     */
    private var dialog: Dialog? = null
    /**
     * Only stored by setMDialogLisenter; none of the code here calls it.
     */
    private var dialogLisenter: MDialogLisenter? = null

    /** 底部布局 */
    private var contentview: View? = null
    private var tlShare: TableLayout? = null
    private var msvZhicui: ItemShareView? = null//私信好友
    private var msvWeChat: ItemShareView? = null
    private var msvFriendsCircle: ItemShareView? = null
    private var msvSave: ItemShareView? = null
    private var msvCopyLink: ItemShareView? = null
    private var tvCancel: TextView? = null
    private var scrollView: ScrollView? = null
    /**
     * Holds the name returned by the last album save; an empty value is treated as a failed save.
     */
    var fileName: String = ""

    /** 中间（除底部）的内容布局内容 */
    private var rllShare: RelativeLayout? = null
    private var mShareViewMy: MShareViewMy? = null
    private var mShareViewUnuse: MShareViewUnuse? = null
    private var mShareViewEvaluate: MShareViewEvaluate? = null
    private var ivMyCode: ImageView? = null//我的二维码
    private var ivOfficalAccount: RelativeLayout? = null
    private var iv_share_offical_code: ImageView? = null
    private var rl_share_supplychain: RelativeLayout? = null//供应链的二维码

    private val mcontext = context

    /**
     * Requested through XXPermissions before the card bitmap is written to storage.
     */
    private val permissions = arrayOf(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)

    /**
     * Returns this so the call can be chained into show(); every findViewById cast assumes
     * view_share_dialog contains each of these ids with the matching view class.
     */
    fun create(): MShareDialog {
        contentview = LayoutInflater.from(this@MShareDialog.mcontext).inflate(R.layout.view_share_dialog, null)
        tlShare = contentview!!.findViewById<View>(R.id.tlShare) as TableLayout
        msvZhicui = contentview!!.findViewById<View>(R.id.msvZhicui) as ItemShareView
        msvWeChat = contentview!!.findViewById<View>(R.id.msvWeChat) as ItemShareView
        msvFriendsCircle = contentview!!.findViewById<View>(R.id.msvFriendsCircle) as ItemShareView
        msvSave = contentview!!.findViewById<View>(R.id.msvSave) as ItemShareView
        msvCopyLink = contentview!!.findViewById<View>(R.id.msvCopyLink) as ItemShareView
        tvCancel = contentview!!.findViewById<View>(com.example.zhicui_android.R.id.tvCancel) as TextView
        rllShare = contentview!!.findViewById<View>(R.id.rllShare) as RelativeLayout
        mShareViewMy = contentview!!.findViewById<View>(R.id.mShareViewMy) as MShareViewMy
        mShareViewUnuse = contentview!!.findViewById<View>(R.id.mShareViewUnuse) as MShareViewUnuse
        mShareViewEvaluate = contentview!!.findViewById<View>(R.id.mShareViewEvaluate) as MShareViewEvaluate
        ivMyCode = contentview!!.findViewById<View>(R.id.ivMyCode) as ImageView
        ivOfficalAccount = contentview!!.findViewById<View>(R.id.ivOfficalAccount) as RelativeLayout
        iv_share_offical_code = contentview!!.findViewById<View>(R.id.iv_share_offical_code) as ImageView
        rl_share_supplychain = contentview!!.findViewById(R.id.rl_share_supplychain)
        scrollView = contentview!!.findViewById<View>(R.id.scrollView) as ScrollView
        // The listener dismisses on any touch that reaches the ScrollView and returns false, so
        // the event is not consumed.
        scrollView?.setOnTouchListener { _, _ ->
            dismiss()
            false
        }

        // The empty listener makes the card clickable, so it consumes its own touches and the
        // ScrollView's dismiss listener does not fire when the card itself is tapped.
        rllShare?.setOnClickListener {}

        /** view初始化 */
        msvZhicui!!.setIvImage(R.drawable.ic_share_zhicui)
        msvZhicui!!.setTvTitle("私信好友")
        msvWeChat!!.setIvImage(R.drawable.ic_share_wechat)
        msvWeChat!!.setTvTitle("微信好友")
        msvFriendsCircle!!.setIvImage(R.drawable.ic_share_friendscircle)
        msvFriendsCircle!!.setTvTitle("朋友圈")
        msvSave!!.setIvImage(R.drawable.ic_share_save)
        msvSave!!.setTvTitle("保存至相册")
        msvCopyLink!!.setIvImage(R.drawable.ic_share_copy_link)
        msvCopyLink!!.setTvTitle("复制链接")
        msvZhicui!!.setOnClickListener(this)
        msvWeChat!!.setOnClickListener(this)
        msvFriendsCircle!!.setOnClickListener(this)
        msvSave!!.setOnClickListener(this)
        msvCopyLink!!.setOnClickListener(this)
        tvCancel!!.setOnClickListener(this)
        // Runs last, after every view is bound, because it sets visibility on those views and the
        // request callbacks write into them.
        checkdialogType()
        return this
    }

    /**
     * Shows at most one middle view. Types 55 and 99 share a branch body, 2 and 3 fill the same
     * view the same way, and any type not listed leaves every middle view hidden and sends no
     * request.
     */
    private fun checkdialogType() {
        when (dataBean?.type) {
            1 -> {//自己的信息
                http_idle_index()
                // share_getShare's callback fills only views that are visible when it runs;
                // mShareViewMy is made visible in this same branch.
                share_getShare("${dataBean?.type}")
                mShareViewMy?.visibility = View.VISIBLE
            }
            2, 10001, 10002 -> {
                // Type 2 uses the goods bean; 10001 and 10002 use the flat topic and goods fields
                // of dataBean instead.
                if (dataBean?.type == 2) {
                    share_getShare("${dataBean?.type}", dataBean?.goodsBean?.id.toString()+"")
                    mShareViewUnuse?.visibility = View.VISIBLE
                    var cover = dataBean?.goodsBean?.cover

                    // Falls back to the first entry of the comma-separated images; for example,
                    // "a.jpg,b.jpg" gives "a.jpg". If both are empty, cover stays empty or null.
                    if(TextUtils.isEmpty(cover)){
                        val arraystr = dataBean?.goodsBean?.images?.split(",")
                        if (!arraystr.isNullOrEmpty()){
                            cover = arraystr.get(0)
                        }
                    }
                    mShareViewUnuse?.setCvAvatar(dataBean?.goodsBean?.avatar_url)
                    mShareViewUnuse?.setTvName(dataBean?.goodsBean?.nickname)
                    mShareViewUnuse?.setIvGoods(cover)
                    mShareViewUnuse?.tvIntroduce(dataBean?.goodsBean?.title)
                } else {
                    // Maps the dialog type to the share API type: 10001 sends "4" and 10002 sends
                    // "5".
                    val type = when(dataBean?.type){
                        10001->"4"
                        else->"5"
                    }
                    share_getShare(type, dataBean?.goods_id ?: "")
                    mShareViewUnuse?.visibility = View.VISIBLE
                    val goods_url = dataBean?.goods_url ?: ""//二维码
                    // The avatar comes from the logged-in user, not from dataBean, and the topic
                    // serves as both the name and the introduction.
                    mShareViewUnuse?.setCvAvatar(MyApplication.getInstance()?.userBean?.avatar_url ?: "")
                    mShareViewUnuse?.setTvName(dataBean?.topic ?: "")
                    mShareViewUnuse?.setIvGoods(goods_url)//二维码
                    mShareViewUnuse?.tvIntroduce(dataBean?.topic ?:"")
                }
            }
            3 -> {
                share_getShare("${dataBean?.type}", dataBean?.goodsBean?.id.toString()+"")
                mShareViewUnuse?.visibility = View.VISIBLE
                var cover = dataBean?.goodsBean?.cover

                if(TextUtils.isEmpty(cover)){
                    val arraystr = dataBean?.goodsBean?.images?.split(",")
                    if (!arraystr.isNullOrEmpty()){
                        cover = arraystr.get(0)
                    }
                }
                mShareViewUnuse?.setCvAvatar(dataBean?.goodsBean?.avatar_url)
                mShareViewUnuse?.setTvName(dataBean?.goodsBean?.nickname)
                mShareViewUnuse?.setIvGoods(cover)
                mShareViewUnuse?.tvIntroduce(dataBean?.goodsBean?.title)
            }
            55 -> {
                mShareViewEvaluate?.visibility = View.VISIBLE
                // This branch and type 99 show the caller-supplied bitmap with no network request.
                mShareViewEvaluate?.setIvBg(dataBean?.bitmap)
            }
            66 -> {//我的二维码
                ivMyCode?.visibility = View.VISIBLE
                ivMyCode?.setImageBitmap(dataBean?.bitmap)
            }
            99 -> {
                mShareViewEvaluate?.visibility = View.VISIBLE
                mShareViewEvaluate?.setIvBg(dataBean?.bitmap)
            }
            100->{//服务号二维码
                // The QR image loads asynchronously; its callback draws only while
                // ivOfficalAccount is visible and the dialog exists.
                share_getWxMpQr()
                ivOfficalAccount?.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Reuses the Dialog on later calls, so the window setup runs only once; contentview must
     * already be inflated by create().
     */
    fun show() {
        if (dialog == null) {
            dialog = Dialog(context)
            dialog?.apply {
                // Android requires window features to be requested before setContentView.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(contentview!!)
                val lp = window?.attributes
                // The window fills the screen with a transparent background, so the inflated
                // layout draws any dimming and the ScrollView touch handler replaces outside-touch
                // cancel.
                lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
                window?.attributes = lp
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // The back key still cancels even though outside touches do not.
                setCancelable(true)
                setCanceledOnTouchOutside(false)
                setOnDismissListener { }
            }

        }
        dialog?.show()
    }

    /**
     * Returns false when show() was never called.
     */
    fun isShow():Boolean{
        if (dialog?.isShowing==true){
            return true
        }
        return false
    }

    /**
     * Does nothing if the dialog was never built or is already hidden.
     */
    fun dismiss() {
        dialog?.run {
            if (isShowing)
                dismiss()
        }
    }

    /**
     * Saves the visible card to the album only when every requested permission is granted.
     */
    private fun getPerssion(){
        XXPermissions.with(context).permission(*permissions)
                .request(object : OnPermissionCallback {
                    @SuppressLint("MissingPermission")
                    override fun onGranted(permissions: List<String>, all: Boolean) {
                        // A partial grant only shows a toast and saves nothing.
                        if (all) {
                            // Renders rllShare into a bitmap and writes it through ShareUtil; the
                            // save button is then hidden, so a second save from the same sheet is
                            // not offered.
                            fileName =  ShareUtil.saveBitmapReturnFileName(context.applicationContext, ShareUtil.loadBitmapFromViewByCanvas(rllShare))
                            if (!TextUtils.isEmpty(fileName)) {
                                ToastUtils.showNormalToast("保存成功")
                                msvSave?.visibility = View.GONE
                            } else {
                                ToastUtils.showNormalToast("保存失败")
                            }
                        } else {
                            ToastUtils.showNormalToast("请授予权限")
                        }
                    }

                    override fun onDenied(permissions: List<String>, naver: Boolean) {

                        LogUtil.i("权限onDenied:"+GsonUtil.objectToJson(permissions))
                        // When the denial is permanent, the settings page is opened because the
                        // request cannot be shown again.
                        if (naver) {
                            XXPermissions.startPermissionActivity(context, permissions)// 权限被拒绝，无法再申请
                        }
                    }
                })
    }
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.msvFriendsCircle -> {
                LogUtil.i("msvFriendsCircle")
                // Shares the rendered card as an image with argument 1, unlike the argument 0 in
                // the WeChat image fallback below, and then closes the sheet.
                WxUtil.sendImageBitmap(ShareUtil.loadBitmapFromViewByCanvas(rllShare),  1)
                this.dismiss()
            }
            // Only closes the sheet.
            R.id.msvZhicui -> {
                LogUtil.i("msvZhicui")
                this.dismiss()
            }
            // Leaves the sheet open so the permission flow and its toasts can finish.
            R.id.msvSave -> {//保存到相册
                getPerssion()
            }
            com.example.zhicui_android.R.id.tvCancel -> this.dismiss()
            R.id.msvWeChat ->{
                // Only these dialog types send a mini program card; a null type becomes 0, which
                // is not listed, so it falls through to the image share.
                val lisType = arrayOf(2,3,99,10001,10002)
                val asList = Arrays.asList(*lisType)
                if(asList.contains(dataBean?.type ?: 0)){
                    var link = ""
                    var name = ""
                    var imgUrl = ""
                    // Branches are checked in order. The dialog type picks the 10001/10002 and 99
                    // paths; after that, goodsBean.type decides idle versus thread. For example,
                    // dialog type 2 with goodsBean.type 3 gives
                    // "/pages/idle/detail?idleId=<idle_id>".
                    when {
                        dataBean?.type == 10001 || dataBean?.type == 10002 -> {
                            link = (dataBean?.share_path ?: "")  //微信分享小程序的路径
                            name = (dataBean?.topic ?: "")
                            imgUrl = (dataBean?.goods_url ?: "")
                        }
                        dataBean?.type == 99 -> {
                            // The raw topic text is inserted into the query string as it is.
                            link = "/pages/index/search/topic?name=${dataBean?.topic ?: ""}"
                            name = (dataBean?.topic ?: "")
                            imgUrl = (dataBean?.goodsBean?.cover ?: "")
                        }
                        dataBean?.goodsBean?.type == 3 -> {
                            link = "/pages/idle/detail?idleId=${dataBean?.goodsBean?.idle_id ?: 0}"
                            name = (dataBean?.goodsBean?.title ?: "")
                            imgUrl = (dataBean?.goodsBean?.cover ?: "")
                        }
                        else -> {
                            // A missing goods id becomes 0 in the path.
                            link = "/pages/thread/detail?threadId=${dataBean?.goodsBean?.id ?:0}"
                            name = (dataBean?.goodsBean?.title ?: "")
                            imgUrl = (dataBean?.goodsBean?.cover ?: "")
                        }
                    }
                    WxUtil.sendMiniProgramByFriend(imgUrl, link, name)
                }else {
                    WxUtil.sendImageBitmap(ShareUtil.loadBitmapFromViewByCanvas(rllShare), 0)
                }
                this.dismiss()
            }
        }
    }

    /**
     * Loads the profile for dataBean.user_id, or 0 when it is null, and passes the logged-in
     * user's id as the second argument.
     */
    fun http_idle_index() {
        Repository.getInstance().myHome_profile((dataBean?.user_id ?: 0).toString(),MyApplication.getInstance().userBean?.id?:0,object: ObserverResult<UserBean>(){
            override fun onFailure(code: Int, message: String?) {
                ToastUtils.showNormalToast(message)
                LogUtil.i("onFailure:$code;$message")
            }

            override fun onSuccess(bean: UserBean?) {
                // Only when the profile is the logged-in user's own does the global user bean get
                // replaced, flagged as updated and persisted as JSON under SP_USERBEAN.
                if (dataBean?.user_id!==null && dataBean?.user_id == MyApplication.getInstance().userBean.id){

                    MyApplication.getInstance().userBean = bean
                    MyApplication.getInstance().setUpdateUserBean(true)
                    SpHelper.setData("SP_USERBEAN", GsonUtil.objectToJson(bean))
                }
                mShareViewMy?.setTvName(bean?.nickname)
                mShareViewMy?.setTvCode(bean?.extra_no?:"")
                // The shown praise count is the real count plus the virtual one; for example, 12
                // likes and 3 virtual likes display "15". A null part counts as 0.
                mShareViewMy?.setTvPraise("${(bean?.like_count?:0)+(bean?.like_count_virtual?:0)}")
                mShareViewMy?.setTvFans("${bean?.fans_count}")
                mShareViewMy?.setCvAvatar(bean?.avatar_url)
            }

            override fun complete() {
            }
        })
    }



    /**
     * idle_id defaults to null for the profile card. On success, the profile card gets both the
     * app QR and the mini program QR, while the goods card gets only the mini program QR.
     */
    fun share_getShare(type: String,idle_id:String? = null) {
        LogUtil.i("idle_id:$idle_id")
        Repository.getInstance().share_getShare(type,idle_id, object : ObserverResult<GetShareBean>() {
            override fun onFailure(code: Int, message: String?) {
                ToastUtils.showNormalToast(message)
                LogUtil.i("onFailure:$code;$message")
            }

            override fun onSuccess(bean: GetShareBean?) {
                // Visibility stands in for the dialog type here; if neither card is visible, the
                // response is ignored.
                if (mShareViewMy?.visibility == View.VISIBLE){//二维码
                    mShareViewMy?.setIvQrcode(bean?.app_qr?:"")
                    mShareViewMy?.setIvQrXCX(bean?.wx_mini_qr?:"")
                }
                if (mShareViewUnuse?.visibility == View.VISIBLE)
                    mShareViewUnuse?.setIvQrXCX(bean?.wx_mini_qr?:"")
            }

            override fun complete() {

            }
        })
    }

    /**
     * Callbacks for the share targets; the instance is kept through setMDialogLisenter.
     */
    interface MDialogLisenter {
        fun msvZhicui()//私信好友
        fun msvWeChat()
        fun msvFriendsCircle()
        fun msvSave()
    }

    fun setMDialogLisenter(dialogLisenter: MDialogLisenter) {
        this.dialogLisenter = dialogLisenter

    }


    /**
     * Fetches the service account QR as a raw result bean. Failures show nothing, so the image
     * view stays empty.
     */
    fun share_getWxMpQr() {
        Repository.getInstance().share_getWxMpQr(object : ObserverResultStr() {
            override fun onFailure(code: Int, message: String?) {
            }

            override fun onSuccess(bean: NetworkResultBean<*>?) {
                if (dialog !=null && ivOfficalAccount?.visibility == View.VISIBLE){
                    // A code of 0 is taken as success; any other code leaves the image empty.
                    if (bean?.code == 0){
                        try {
                            // The untyped bean is re-serialized to JSON so that result.mp_qr can
                            // be read as a string. Any parsing error is swallowed, and the image
                            // is not loaded.
                            val jb = GsonUtil.jsonToObject(GsonUtil.objectToJson(bean), JsonObject::class.java)
                            val jresult = jb?.getAsJsonObject("result")
                            val mp_qr = jresult?.get("mp_qr")?.asString
                            if (!mp_qr.isNullOrEmpty()) {
                                GlideUtil.with(context).displayImage(mp_qr, iv_share_offical_code)
                            }
                        }catch (e: Exception){
                        }
                    }
                }
            }

            override fun complete() {
            }
        })
    }
}
