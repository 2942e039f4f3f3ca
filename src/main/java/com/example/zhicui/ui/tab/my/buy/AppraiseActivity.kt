/*
 * Lets a buyer post a review of an idle-goods order, or lets the seller reply to one, chosen by
 * the type passed in the launch intent. onCreate reads the order bean and type, sets up the header
 * and the horizontal photo strip, then shapes the form for that type. Adding a photo asks for
 * permissions, opens the picker, and uploads each chosen image through OssManager; the returned
 * URLs collect in the adapter's photoList. The btnAdd click sends one of two requests built from
 * photoList and the text box, and on code 0 posts a LiveEventBus event and closes.
 */
package com.example.zhicui.ui.tab.my.buy

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.BuyerIdleCommentsPostBean
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.demo.libdataprovider.zhicui.bean.OwnerReCommentsPostBean
import com.example.base.BaseActivity
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.MBannerDataBean
import com.example.zhicui.bean.PictureBean
import com.example.zhicui.ui.tab.add.adapter.SelectPhotoAdapter
import com.example.zhicui.ui.tab.home.MBannerActivity
import com.example.zhicui.ui.tab.my.customer_service.HelpActivity
import com.example.zhicui.ui.view.DetailGoodsView
import com.example.zhicui.ui.view.MHeadView
import com.example.zhicui.ui.view.RatingBar
import com.example.zhicui.util.Const
import com.example.zhicui.util.HttpCodeUtil
import com.example.zhicui.util.oss.OssManager
import com.example.zhicui.util.oss.OssUploadType
import com.jeremyliao.liveeventbus.LiveEventBus
import com.example.zhicui.ui.tab.add.PictureGlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import java.io.Serializable
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.OnPermissionCallback
import com.zhihu.matisse.Matisse
import com.jaeger.library.StatusBarUtil

class AppraiseActivity : BaseActivity(), View.OnClickListener {

    /**
     * Null when the launch intent carried no bean, in which case the request's billno is also
     * null.
     */
    var detailBean: GoodsIdleOrdersDetailBean? = null
    /**
     * Only 0 and 1 are handled; any other value leaves the form unconfigured and makes btnAdd do
     * nothing.
     */
    var type: Int? = 0
    var selectPhotoAdapter: SelectPhotoAdapter? = null
    /**
     * One cap shared by the adapter, the picker's selection limit and the upload callback that
     * appends URLs.
     */
    private var maxSelectNum = 9

    private var REQUEST_CODE_CHOOSE_PHOTO_ALBUM = 1

    companion object {
        /**
         * type 0:待评价; 1:待回复
         */
        fun start(context: Context, bean: GoodsIdleOrdersDetailBean?, type: Int? = 0) {
            // The bean is only put when non-null, so getMData sees a missing extra and gets null
            // back.
            val starter = Intent(context, AppraiseActivity::class.java)
            if (bean != null) {
                starter.putExtra("detailBean", bean as Serializable)
            }
            // Stored as a boxed Integer; a null type reads back through getIntExtra as the default
            // 0.
            starter.putExtra("type", type as Serializable)
            context.startActivity(starter)
        }
    }

    private fun getMData() {
        detailBean = this.intent?.getSerializableExtra("detailBean") as GoodsIdleOrdersDetailBean?
        type = this.intent?.getIntExtra("type", 0)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appraise)

        getMData()
        initHead()
        initView()
        initListener()
        setHomeData()
    }

    private fun initView() {
        findViewById<EditText>(R.id.editFeedback).addTextChangedListener(textWatcher)

        initRecycler()
    }

    private fun initRecycler() {
        findViewById<RecyclerView>(R.id.photoRceyclerView)?.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Tapping the adapter's add tile starts the permission request, which opens the picker
        // only if every permission is granted.
        selectPhotoAdapter = SelectPhotoAdapter(this, object : SelectPhotoAdapter.OnPhotoAddListener {
            override fun onPhotoAdd(position: Int) {
                getPerssion()
            }
        }, maxSelectNum)
        findViewById<RecyclerView>(R.id.photoRceyclerView)?.adapter = selectPhotoAdapter
    }

    private fun getPerssion() {
        // Both permissions are asked for together; a partial grant only shows a toast, while a
        // permanent denial opens the system settings page for them.
        XXPermissions.with(this).permission(*permissions).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                if (allGranted) {
                    selectPic()
                } else {
                    ToastUtils.showNormalToast("请授予权限")
                }
            }

            override fun onDenied(permissions: MutableList<String>, isPermanentlyDenied: Boolean) {
                if (isPermanentlyDenied) {
                    XXPermissions.startPermissionActivity(this@AppraiseActivity, permissions)
                }
            }
        })
    }

    private var permissions = arrayOf(
        Manifest.permission.MANAGE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    /**
     * 选择图片
     */
    fun selectPic(){
        // The result comes back to onActivityResult under request code 188, where each picked
        // image is uploaded.
        PictureSelector.create(this)
            .openGallery(PictureConfig.TYPE_IMAGE)
            .imageEngine(PictureGlideEngine())
            .imageSpanCount(4)// 每行显示个数 int
            .maxSelectNum(maxSelectNum)// 最大图片选择数量
            .selectionMode(PictureConfig.MULTIPLE)//单选or多选
            .isSingleDirectReturn(true) // 是否单选模式下直接返回，不包含预览和裁剪操作
            .previewImage(true)// 是否可预览图片
            .isCamera(true)// 是否显示拍照按钮
            .imageFormat(".JPEG")// 拍照保存图片格式后缀
            .isZoomAnim(true)// 图片列表点击 缩放效果
            .enableCrop(false)// 是否裁剪
            .compress(true)// 是否压缩
            .compressSavePath(Const.getImgPath()).freeStyleCropEnabled(true)// 裁剪框是否可拖拽
            .showCropGrid(true)
            .forResult(188)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After returning with request code 1025, permissions are checked again and the picker
        // opens only if all are now granted.
        if (requestCode == 1025) {
            if (XXPermissions.isGranted(this, *permissions)) {
                selectPic()
            } else {
                ToastUtils.showNormalToast("请授予权限")
            }
        }
        // Replaces the adapter's data with the returned paths instead of appending, then redraws
        // the strip.
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO_ALBUM && resultCode == RESULT_OK) {
            val pathList: List<String?>? = Matisse.obtainPathResult(data)

            LogUtil.i("pathList:" + GsonUtil.objectToJson(pathList))

            selectPhotoAdapter!!.setData(pathList)
            selectPhotoAdapter!!.notifyDataSetChanged()


        }
        if (requestCode == 188 && resultCode == RESULT_OK) {
            // 图片、视频、音频选择结果回调
            val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            // Each image is uploaded on its own, so URLs arrive one by one in whatever order the
            // uploads finish.
            for (media in selectList) {
                // 图片路径，为空时取原路径
                var imagePath = media.androidQToPath
                // Prefers androidQToPath and falls back to media.path when it is null or empty.
                if (TextUtils.isEmpty(imagePath)) {
                    imagePath = media.path
                }


                // Any nonzero position makes upLoad pick OssUploadType.IMAGE; only 0 selects
                // VIDEO.
                upLoad(imagePath, 5555)

            }
        }
    }

    /**
     * The upload callbacks are moved onto the UI thread before the adapter is touched.
     */
    fun upLoad(path : String, position : Int){
        OssManager.Builder(this)
            .localFilePath(path)
            .position(position)
            .ossUploadType(if (position == 0) OssUploadType.VIDEO else OssUploadType.IMAGE)
            .onPushStateListener(object : OssManager.OnPushStateListener {
                override fun onSuccess(url: String?, position: Int, sum: Int) {
                    runOnUiThread {
                        // Drops URLs once the list is full: with 7 photos already shown and 4
                        // uploads succeeding, only the first 2 URLs to arrive are kept and the
                        // other 2 are discarded.
                        if ((selectPhotoAdapter?.photoList?.size ?: 0) < maxSelectNum) {
                            selectPhotoAdapter?.photoList?.add(url)
                        }
                        selectPhotoAdapter?.notifyDataSetChanged()
                    }
                }

                // A failed upload adds nothing to photoList and only shows the message it got
                // back.
                override fun onFailure(content: String?, position: Int, sum: Int) {
                    runOnUiThread {
                        ToastUtils.showNormalToast("上传失败:" + content)
                    }
                }
            }).build().push()


    }

    var textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            // Counts characters after trimming everything up to and including space from both
            // ends, so "  ab " shows "2/200"; it only displays the count and does not limit input.
            findViewById<TextView>(R.id.tvEditNum).text = "${s.toString().trim { it <= ' ' }.length}/200"
        }

    }

    private fun initHead() {
        // Makes the status bar fully transparent with dark icons so the header draws beneath it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        findViewById<MHeadView>(R.id.mHeadView).showBackButton {
            finish()
        }

        findViewById<MHeadView>(R.id.mHeadView)
            .showRightImage1(R.drawable.ic_my_sale_service_black) {
                // The right-hand icon in the header opens the help page through
                // HelpActivity.openQIyukefu.
                HelpActivity.openQIyukefu(this)
            }
        findViewById<MHeadView>(R.id.mHeadView).showDivideLine()
    }

    private fun setPageTitle(s: String) {
        findViewById<MHeadView>(R.id.mHeadView).showTitle(s)
    }

    private fun setHomeData() {
        // Type 0 shows the ordered item's cover and title without a price; type 1 hides the item
        // card, the star row and the anonymity checkbox, leaving just text and photos.
        when (type) {
            0 -> {
                setPageTitle("评价")
                findViewById<DetailGoodsView>(R.id.detailGoodsView)
                    .setIvPicture(detailBean?.cover)
                findViewById<DetailGoodsView>(R.id.detailGoodsView)
                    .setTvTitle(detailBean?.title)
                findViewById<DetailGoodsView>(R.id.detailGoodsView).isShowPrice(false)
            }
            1 -> {
                setPageTitle("回复评价")
                findViewById<DetailGoodsView>(R.id.detailGoodsView).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llStar).visibility = View.GONE
                findViewById<CheckBox>(R.id.cbAgree).visibility = View.GONE
                findViewById<EditText>(R.id.editFeedback).setHint("回复评价")
            }
        }
    }

    private fun initListener() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.example.zhicui_android.R.id.detailGoodsView -> {
                // Opens the item's cover as a one-picture gallery starting at index 0.
                MBannerActivity.start(this, MBannerDataBean(arrayListOf(PictureBean(detailBean?.cover)), 0))
            }
            R.id.tvFindDetail -> {

            }
            com.example.zhicui_android.R.id.ivBack -> {
                finish()
            }
            com.example.zhicui_android.R.id.btnSale -> {
                Unit
            }
            com.example.zhicui_android.R.id.btnAdd -> {
                // The same button submits either a buyer review or a seller reply, depending on
                // type.
                when (type) {
                    0 -> {
                        // 发表评价
                        http_idle_buyerIdleComments()
                    }
                    1 -> {
                        // 回复
                        http_idle_ownerReComments()
                    }
                }
            }

        }
    }

    fun http_idle_buyerIdleComments() {
        val buyerIdleCommentsPostBean = BuyerIdleCommentsPostBean()
        buyerIdleCommentsPostBean.billno = detailBean?.billno
        // Type 1 marks a review that has pictures and type 0 one without, judged by whether
        // photoList is null or empty.
        if (selectPhotoAdapter?.photoList == null || selectPhotoAdapter?.photoList?.size == 0) {
            buyerIdleCommentsPostBean.type = 0
        } else {
            buyerIdleCommentsPostBean.type = 1
        }
        // The checked checkbox sends anony 1, meaning the review is posted anonymously; unchecked
        // sends 0.
        buyerIdleCommentsPostBean.anony = if (findViewById<CheckBox>(R.id.cbAgree).isChecked) 1 else 0
        // The star value is converted with toInt, so any fractional part is dropped.
        buyerIdleCommentsPostBean.evaluate = findViewById<RatingBar>(R.id.ratingBarStar).starStep.toInt()
        // Sent untrimmed, even though the counter shows the trimmed length.
        buyerIdleCommentsPostBean.content = findViewById<EditText>(R.id.editFeedback).text.toString()
        // comment_pic stays unset when there are no photos, rather than being sent as an empty
        // list.
        if (selectPhotoAdapter?.photoList == null || selectPhotoAdapter?.photoList?.size == 0) {
        } else {
            buyerIdleCommentsPostBean.comment_pic = selectPhotoAdapter?.photoList
        }
        LogUtil.i("BuyerIdleCommentsPostBean:" + GsonUtil.objectToJson(buyerIdleCommentsPostBean))

        // The dialog is dismissed only in complete(), so it stays up for the whole request.
        showProgressDialog()
        Repository.getInstance()
            .idle_buyerIdleComments(buyerIdleCommentsPostBean, object : ObserverResultStr() {
                override fun complete() {
                    dismissProgressDialog()
                }

                override fun onFailure(state: Int, msg: String?) {
                    ToastUtils.showNormalToast(msg)
                    LogUtil.i("onFailure:$state;$msg")
                }

                override fun onSuccess(bean: NetworkResultBean<*>?) {
                    ToastUtils.showNormalToast(bean?.message)
                    LogUtil.i("onSuccess:" + GsonUtil.objectToJson(bean))
                    // Only code 0 counts as success; any other code shows the server message and
                    // then the text HttpCodeUtil derives from the result serialised to JSON.
                    when (bean?.code) {
                        0 -> {
                            // Broadcasts the change before finishing so that listeners on this
                            // channel can update.
                            event_update_my_buy()
                            finish()
                        }
                        else -> {
                            ToastUtils.showNormalToast(HttpCodeUtil.dealWithErrorCode(GsonUtil.objectToJson(bean?.result)))
                        }
                    }
                }
            })
    }

    /**
     * The seller's reply carries only billno, text and optional pictures, with no rating or
     * anonymity flag.
     */
    fun http_idle_ownerReComments() {
        val ownerReCommentsPostBean = OwnerReCommentsPostBean()
        ownerReCommentsPostBean.billno = detailBean?.billno
        ownerReCommentsPostBean.reply_content = findViewById<EditText>(R.id.editFeedback).text.toString()
        if (selectPhotoAdapter?.photoList == null || selectPhotoAdapter?.photoList?.size == 0) {
        } else {
            ownerReCommentsPostBean.reply_comment_pic = selectPhotoAdapter?.photoList
        }

        showProgressDialog()
        Repository.getInstance()
            .idle_ownerReComments(ownerReCommentsPostBean, object : ObserverResultStr() {
                override fun complete() {
                    dismissProgressDialog()
                }

                override fun onFailure(state: Int, msg: String?) {
                    ToastUtils.showNormalToast(msg)
                    LogUtil.i("onFailure:$state;$msg")
                }

                override fun onSuccess(bean: NetworkResultBean<*>?) {
                    ToastUtils.showNormalToast(bean?.message)
                    LogUtil.i("onSuccess:" + GsonUtil.objectToJson(bean))
                    when (bean?.code) {
                        0 -> {
                            // A successful reply posts on the sale-side channel, not the buy-side
                            // one used for buyer reviews.
                            event_update_my_sale()
                            finish()
                        }
                        else -> {
                            ToastUtils.showNormalToast(HttpCodeUtil.dealWithErrorCode(GsonUtil.objectToJson(bean?.result)))
                        }
                    }
                }
            })
    }

    fun event_update_my_buy() {
        // Only the channel name matters to listeners; the payload is always the same fixed string.
        LiveEventBus.get<String>("event_update_my_buy").post("111");
    }

    fun event_update_my_sale() {
        LiveEventBus.get<String>("event_update_my_sale").post("111");
    }
}
