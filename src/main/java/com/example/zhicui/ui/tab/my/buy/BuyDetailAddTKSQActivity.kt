/*
 * Lets a buyer file a refund request for one order. start() hands the order bean over as an intent
 * extra, and onCreate reads it before filling the header, the goods summary, the note counter and
 * the photo strip. Tapping the strip's add tile checks permissions, opens PictureSelector and
 * uploads each picked image through OssManager, whose returned URLs are added to the adapter's
 * photo list. A reason is picked from a dialog whose choices depend on the order status. After
 * confirmation, the billno, reason, note and uploaded URLs are posted, and success broadcasts a
 * refresh event and closes the screen.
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
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.BuyerStartAfterSalePostBean
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.demo.libdataprovider.zhicui.bean.HashMapErrorBean
import com.demo.libdataprovider.zhicui.bean.RefundReasonBean
import com.example.base.BaseActivity
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.view.optionView.SimpleOptionStarView
import com.example.zhicui.R
import com.example.zhicui.ui.tab.add.adapter.SelectPhotoAdapter
import com.example.zhicui.ui.view.DetailGoodsView
import com.example.zhicui.ui.view.MHeadView
import com.example.zhicui.ui.view.RefundReasonDialog
import com.example.zhicui.util.Const
import com.example.zhicui.util.MStateUtil
import com.example.zhicui.util.oss.OssManager
import com.example.zhicui.util.oss.OssUploadType
import com.jeremyliao.liveeventbus.LiveEventBus
import com.example.zhicui.ui.tab.add.PictureGlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import java.util.ArrayList
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.zhihu.matisse.Matisse
import com.jaeger.library.StatusBarUtil

/**
 * 买家------买家申请退款/退货
 */
class BuyDetailAddTKSQActivity : BaseActivity(), View.OnClickListener {

    /**
     * Order being refunded, read from the intent by getMData; it stays null when the extra is
     * absent, and every later read goes through safe calls.
     */
    var detailBean: GoodsIdleOrdersDetailBean? = null

    companion object {
        /**
         * Stores the bean under the key "detailBean", which getMData reads back with
         * getSerializableExtra, so the two keys must stay identical.
         */
        fun start(context: Context, detailBean: GoodsIdleOrdersDetailBean?) {
            val intent = Intent(context, BuyDetailAddTKSQActivity::class.java)
            intent.putExtra("detailBean", detailBean)
            context.startActivity(intent)
        }
    }


    /**
     * getMData has to run before setHomeData, because setHomeData reads detailBean to fill the
     * goods view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_detail_add_tksq)
        getMData()
        initHead()
        initView()
        initListener()
        setHomeData()
    }


    /**
     * Wires the note field to textWatcher so the counter label updates while typing, then builds
     * the photo strip.
     */
    private fun initView() {
        val edit = findViewById<EditText>(R.id.editFeedback)
        edit.addTextChangedListener(textWatcher)
        initRecycler()
    }

    /**
     * Shared cap: it is passed both to SelectPhotoAdapter and to PictureSelector's maxSelectNum.
     */
    private var maxSelectNum = 9
    /**
     * Only compared against the request code in onActivityResult's Matisse branch.
     */
    private var REQUEST_CODE_CHOOSE_PHOTO_ALBUM = 1

    private var selectPhotoAdapter: SelectPhotoAdapter? = null


    /**
     * Horizontal strip of photos; the adapter's add callback starts the permission check that
     * leads to the picker.
     */
    private fun initRecycler() {
        findViewById<RecyclerView>(R.id.photoRceyclerView)?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        selectPhotoAdapter = SelectPhotoAdapter(this, object : SelectPhotoAdapter.OnPhotoAddListener {
            override fun onPhotoAdd(remainNum: Int) {
                getPerssion()
            }

        }, maxSelectNum)
        findViewById<RecyclerView>(R.id.photoRceyclerView)?.adapter = selectPhotoAdapter
    }

    private fun getPerssion() {
        // Requests every entry of permissions at once; the spread operator turns the array into
        // varargs.
        XXPermissions.with(this).permission(*permissions).request(object : OnPermissionCallback {
            override fun onGranted(permissions: List<String>, isAllGranted: Boolean) {
                // A partial grant shows a toast instead of opening the picker, so the picker needs
                // every listed permission.
                if (isAllGranted) selectPic() else ToastUtils.showNormalToast("请授予权限")
            }

            override fun onDenied(permissions: List<String>, isNeverAsk: Boolean) {
                // When the user chose never to ask again, the app settings page opens; on return,
                // onActivityResult re-checks the grant under request code 1025.
                if (isNeverAsk) XXPermissions.startPermissionActivity(this@BuyDetailAddTKSQActivity, permissions)
            }
        })
    }

    /**
     * Multi-select up to maxSelectNum images with camera and preview enabled, compressed into
     * Const.getImgPath(); the result comes back to onActivityResult with request code 188.
     */
    fun selectPic() {
        PictureSelector.create(this)
                .openGallery(1)
                .imageEngine(PictureGlideEngine())
                .imageSpanCount(4)
                .maxSelectNum(maxSelectNum)
                .selectionMode(2)//多选
                .isSingleDirectReturn(true)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".JPEG")
                .isZoomAnim(true)
                .enableCrop(false)// 是否裁剪
                .compress(true)
                .compressSavePath(Const.getImgPath())
                .freeStyleCropEnabled(true)
                .showCropGrid(true)
                .forResult(188);
    }

    /**
     * Handles three independent request codes: the return from the permission settings page,
     * Matisse picks and PictureSelector picks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1025) {
            // Opens the picker only if every permission is now granted; otherwise it shows the
            // toast again.
            if (XXPermissions.isGranted(this, *permissions)) selectPic() else ToastUtils.showNormalToast("请授予权限")
        }
        // 第三方照片选择器
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO_ALBUM && resultCode == RESULT_OK) {
            // 选择结果
            val pathList = Matisse.obtainPathResult(data)
            // The Matisse path list replaces the adapter's data outright rather than adding to it.
            LogUtil.i("pathList:" + GsonUtil.objectToJson(pathList))
            selectPhotoAdapter!!.setData(pathList)
            selectPhotoAdapter!!.notifyDataSetChanged()
        }

        //PictureSelector
        if (requestCode == 188) {
            if (resultCode == RESULT_OK) {
                // Each selected media item is uploaded separately.
                val result: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                result.forEach {
                    // Prefers androidQToPath and falls back to path when it is null or empty.
                    var path = it.androidQToPath
                    if (TextUtils.isEmpty(path)) {
                        path = it.path
                    }
                    // Position 5555 is not 0, so upLoad chooses OssUploadType.IMAGE; position 0
                    // would choose VIDEO.
                    upLoad(path, 5555)
                }
            }
        }
    }

    /**
     * position only picks the upload type and is echoed back in the callbacks; both callbacks
     * switch to the UI thread before touching views or the adapter.
     */
    fun upLoad(path: String, position: Int) {
        OssManager.Builder(this)
                .localFilePath(path)
                .position(position)
                .ossUploadType(if (position == 0) OssUploadType.VIDEO else OssUploadType.IMAGE)
                .onPushStateListener(object : OssManager.OnPushStateListener {
                    // Adds the returned URL in the order the callbacks arrive; this list is what
                    // http_idle_buyerStartAfterSale sends as vouchers_imgs.
                    override fun onSuccess(url: String?, position: Int, extra: Int) {
                        this@BuyDetailAddTKSQActivity.runOnUiThread {
                            selectPhotoAdapter?.getPhotoList()?.add(url)
                            selectPhotoAdapter?.notifyDataSetChanged()
                        }
                    }

                    // A failed upload only shows the message, and nothing is added to the photo
                    // list.
                    override fun onFailure(message: String?, position: Int, extra: Int) {
                        this@BuyDetailAddTKSQActivity.runOnUiThread {
                            ToastUtils.showNormalToast("上传失败:" + message)
                        }
                    }
                })
                .build()
                .push()

    }


    private fun getMData() {
        // The as-cast targets a nullable type, so a missing extra yields null instead of throwing.
        detailBean = intent?.getSerializableExtra("detailBean") as GoodsIdleOrdersDetailBean?
    }


    /**
     * Translucent status bar with dark icons; the back button finishes the screen, and the right
     * icon gets an empty click handler.
     */
    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        findViewById<MHeadView>(R.id.mHeadView).showBackButton(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        findViewById<MHeadView>(R.id.mHeadView).showRightImage1(R.drawable.ic_my_sale_service_black) { }
        findViewById<MHeadView>(R.id.mHeadView).showDivideLine()
    }

    private fun setPageTitle(title: String?) {
        findViewById<MHeadView>(R.id.mHeadView)!!.showTitle(title)
    }

    /**
     * The price line is "¥" followed by amount, so an amount of 12.5 shows as "¥12.5".
     */
    private fun setHomeData() {
        setPageTitle("申请退款")
        findViewById<DetailGoodsView>(R.id.detailGoodsView)!!.setTvTopTips("退款商品")
        findViewById<DetailGoodsView>(R.id.detailGoodsView)!!.setIvPicture(detailBean?.cover)
        findViewById<DetailGoodsView>(R.id.detailGoodsView)!!.setTvTitle(detailBean?.title)
        findViewById<DetailGoodsView>(R.id.detailGoodsView)!!.setSrvPrice("¥" + detailBean?.amount)
        findViewById<DetailGoodsView>(R.id.detailGoodsView)!!.setSrvLeftText("退款金额")

    }


    //选择原因弹窗
    var refundReasonDialog: RefundReasonDialog? = null
    /**
     * Builds a fresh dialog on every call and keeps the reference so both listener methods can
     * dismiss it.
     */
    private fun showRefundReasonDialog(reasonList: ArrayList<RefundReasonBean>) {
        refundReasonDialog = RefundReasonDialog(this, reasonList!!)
        refundReasonDialog?.setMDialogLisenter(object : RefundReasonDialog.MDialogLisenter {
            override fun finishClick(reason: String) {
                // The picked reason is stored as ovReason's right text, which is later read as
                // refunds_reason.
                findViewById<SimpleOptionStarView>(R.id.ovReason)!!.setRightText(reason)
                refundReasonDialog?.dismiss()
            }

            override fun disMiss() {
                refundReasonDialog?.dismiss()
            }

        })
        refundReasonDialog?.create()?.show()
    }

    private fun initListener() {

    }

    /**
     * Dispatches by view id; the back, reason, add and sale ids come from the
     * com.example.zhicui_android R class.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvFindDetail -> {
            }
            com.example.zhicui_android.R.id.ivBack -> {//返回
                finish()
            }
            com.example.zhicui_android.R.id.ovReason -> {
                val reasonList = ArrayList<RefundReasonBean>()
                // equals on a null status returns false, so an order with no status gets the
                // longer reason list, the same as any status other than WAIT_SEND_GOODS.
                if (detailBean?.status.equals("WAIT_SEND_GOODS")) {
                    // Five choices for orders waiting to be shipped.
                    val reasons = arrayOf("不想要了", "协商一致退货/退款", "缺货", "未按约定时间发货", "其他")
                    for (reason in reasons) {
                        val bean = RefundReasonBean()
                        bean.name = reason
                        reasonList.add(bean)
                    }
                } else {
                    // Nine choices for every other status.
                    val reasons = arrayOf("与卖家协商一致，支持退货", "未收到货", "与描述不符合", "质量问题（破损/裂/变形）", "伪造证件", "不想要了/不喜欢", "地址/电话信息填写错误", "缺货", "其他")
                    for (reason in reasons) {
                        val bean = RefundReasonBean()
                        bean.name = reason
                        reasonList.add(bean)
                    }
                }
                showRefundReasonDialog(reasonList)
            }
            com.example.zhicui_android.R.id.btnAdd -> { //买家 订单待发货 申请退款
                // The request is only sent from onConfirm, and dismissing the popup sends nothing.
                XPopup.Builder(this)
                        .asConfirm("退款申请提示", "确定退款申请？", object : OnConfirmListener {
                            override fun onConfirm() {
                                http_idle_buyerStartAfterSale(detailBean?.billno)
                            }
                        }).show()
            }
            com.example.zhicui_android.R.id.btnSale -> { //买家 订单已发货 申请退款、退货/退款

            }
            else -> {

            }
        }
    }

    //买家 提交退款申请
    fun http_idle_buyerStartAfterSale(billno: String?) {
        // The post body is filled from the current UI state when the user confirms, not when the
        // screen was built.
        val postBean = BuyerStartAfterSalePostBean()
        postBean.billno = billno.toString()
        postBean.type = MStateUtil.buyerStartAfterSaleType(detailBean)
        // Reads whatever ovReason currently shows as its right text.
        postBean.refunds_reason = findViewById<SimpleOptionStarView>(R.id.ovReason).getRightText().toString()
        postBean.supplement = findViewById<EditText>(R.id.editFeedback).getText().toString()
        // vouchers_imgs is set only when the adapter has at least one URL; otherwise the bean
        // keeps its default.
        if (selectPhotoAdapter?.photoList != null) {
            if (selectPhotoAdapter?.photoList?.size != 0) {
                postBean.vouchers_imgs = selectPhotoAdapter?.photoList
            }
        }
        LogUtil.i("BuyerStartAfterSalePostBean:" + GsonUtil.objectToJson(postBean))
        // The matching dismissProgressDialog runs in complete().
        showProgressDialog()
        Repository.getInstance().idle_buyerStartAfterSale(postBean, object : ObserverResultStr() {
            override fun onFailure(code: Int, message: String?) {
                ToastUtils.showNormalToast(message)
                LogUtil.i("onFailure:" + code + ";" + message)
            }

            override fun complete() {
                dismissProgressDialog()
            }

            // A result code of 0 means success, and any other code is treated as a validation
            // error.
            override fun onSuccess(t: NetworkResultBean<*>?) {
                LogUtil.i("onSuccess:" + GsonUtil.objectToJson(t))
                if (t?.code == 0) {
                    ToastUtils.showNormalToast(t?.message)
                    // The refresh event is posted before finish, so it goes out while this screen
                    // still exists.
                    event_update_my_buy()
                    finish()
                } else {
                    // Parses result as HashMapErrorBean and joins every value of its errors map,
                    // each followed by a newline; errors {a: "x", b: "y"} gives "x\ny\n", and a
                    // null bean or map gives an empty toast.
                    val bean: HashMapErrorBean? = GsonUtil.jsonToBean(t?.result.toString(), HashMapErrorBean::class.java) as HashMapErrorBean?
                    val error = StringBuffer()
                    bean?.run {
                        errors?.let {
                            for ((_, value) in it) {
                                error.append(value + "\n")
                            }
                        }
                    }
                    ToastUtils.showNormalToast(error.toString())
                }
            }
        })
    }

    //发送刷新我买到的列表事件
    fun event_update_my_buy() {
        // Posts to the "event_update_my_buy" channel; the channel name, not the payload,
        // identifies the event.
        LiveEventBus.get<String>("event_update_my_buy").post("111")
    }


    //选择图片时需要用到权限
    private var permissions = arrayOf(
            Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    )

    /**
     * Updates the counter after each edit.
     */
    var textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        // Counts the trimmed text, so "  ab " shows "2/200".
        override fun afterTextChanged(s: Editable) {
            findViewById<TextView>(R.id.tvEditNum)!!.setText(
                    s.toString().trim().length.toString() + "/200"
            )
        }
    }
}
