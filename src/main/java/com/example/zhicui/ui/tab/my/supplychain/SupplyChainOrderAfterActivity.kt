/*
 * Lets a user apply for after-sales service on one supply-chain order. onCreate reads the order
 * number and a return-goods flag from the intent. It sets up the reason list and voucher photo
 * strip, then loads the order detail and the warehouse address. The user picks a reason and, for a
 * return, a courier and a tracking number, and uploads voucher images. The courier arrives through
 * the "event_expresses" bus event and the tracking number through the scanner result in
 * onActivityResult. Voucher images go to OSS, and their URLs are added to the photo adapter's
 * list. btn_submit checks reasonStr, expressBean and that list, builds a SupplyChainAfterSaleBean
 * and sends it.
 */
package com.example.zhicui.ui.tab.my.supplychain

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.ConfigGetConfigAddressBean
import com.demo.libdataprovider.zhicui.bean.OrderExpressesListBean
import com.demo.libdataprovider.zhicui.bean.RefundReasonBean
import com.demo.libdataprovider.zhicui.bean.SupplyChainAfterSaleBean
import com.demo.libdataprovider.zhicui.bean.SupplyChainOrderDetailBean
import com.example.base.BaseActivity
import com.example.util.ClipboardManagerUtil
import com.example.util.ToastUtils
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.address.ExpressesListActivity
import com.example.zhicui.ui.tab.add.adapter.SelectPhotoAdapter
import com.example.zhicui.ui.tab.my.buy.adapter.RefundReasonAdapter
import com.example.zhicui.ui.tab.recycler.ScannerActivity
import com.example.zhicui.util.CommonUtil
import com.example.zhicui.util.Const
import com.example.zhicui.util.oss.OssManager
import com.example.zhicui.util.oss.OssUploadType
import com.jeremyliao.liveeventbus.LiveEventBus
import com.example.zhicui.ui.tab.add.PictureGlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import kotlinx.android.synthetic.main.activity_supply_chain_order_after.*
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.jaeger.library.StatusBarUtil

/**
 * Description:供应链订单申请售后页面
 */
class SupplyChainOrderAfterActivity  : BaseActivity(), View.OnClickListener{
    /**
     * Order number read from the "billon" intent extra; it is used for the detail fetch and sent
     * as billno in the request.
     */
    var billno: String = ""
    /**
     * Picks request type "2" (true) or "1" (false) and decides whether the shipping and voucher
     * sections are shown and checked.
     */
    var isReturnGoods: Boolean=false
    /**
     * Set only by the "event_expresses" observer and null until then, so a return request is
     * rejected with a courier prompt while no courier has been chosen.
     */
    var expressBean: OrderExpressesListBean? = null

    var adapter: RefundReasonAdapter? = null
    /**
     * Name of the tapped reason, empty until a tap; the value "其他" means the typed text in
     * et_other_reason is sent instead.
     */
    var reasonStr: String? = ""
    private var selectPhotoAdapter: SelectPhotoAdapter? = null

    /**
     * Requested together before the picker opens, and checked again after returning from the
     * settings page.
     */
    private var permissions = arrayOf(
        Manifest.permission.MANAGE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
    )
    /**
     * Caps selection at 3 in both the photo adapter and the picker.
     */
    private var maxSelectNum = 3
    /**
     * Matched in onActivityResult to put the scanned text into the tracking-number field.
     */
    private val SCANREQUESTCODE = 200

    companion object{
        /**
         * isReturnGoods defaults to false, so callers that omit it open the refund-only form; the
         * order id goes under "billon", the key setHomeData reads.
         */
        fun start(context: Context ,orderId:String,isReturnGoods:Boolean=false){
            val intent = Intent(context, SupplyChainOrderAfterActivity::class.java)
            intent.putExtra("billon", orderId)
            intent.putExtra("isReturnGoods", isReturnGoods)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.autoWidthActivity(this)
        // The layout must be set before the steps below, because they reach views through
        // synthetic properties.
        setContentView(R.layout.activity_supply_chain_order_after)
        initHead()
        setDataBus()
        setHomeData()
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showTitle("申请售后")
        mHeadView.showBackButton { finish() }
    }

    private fun setDataBus() {
        // Bound to this activity's lifecycle; stores the chosen courier and shows its
        // express_name, or an empty string when that is null.
        LiveEventBus.get("event_expresses", OrderExpressesListBean::class.java).observe(this, Observer {
            expressBean=it
            srv_select?.setRightText(expressBean?.express_name?:"")
        })
    }

    private fun setHomeData() {
        // Missing extras fall back to "" and false.
        billno= intent?.getStringExtra("billon")?:""
        isReturnGoods= intent?.getBooleanExtra("isReturnGoods",false)?:false
        if (isReturnGoods){
            rl_receive_parent.visibility=View.VISIBLE
            rl_voucher_parent.visibility=View.VISIBLE
        }else{
            rl_receive_parent.visibility=View.GONE
            rl_voucher_parent.visibility=View.GONE
        }
        initReturnReason()
        initUpdateVouchers()
        // Both requests start at once; only the detail request shows the progress dialog.
        supplyChainManaged_ordersDetail(billno)
        http_config_getConfig()

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_scan -> {
                ScannerActivity.start(this, SCANREQUESTCODE)
            }
            R.id.rl_select_express -> {
                ExpressesListActivity.start(this)
            }
            R.id.tv_copy_address -> {
                // Copies whatever address text is shown, which is empty if the config request has
                // not filled it.
                ClipboardManagerUtil.setText(this,tv_receive_address?.text?.toString()?:"")
                ToastUtils.showNormalToast("复制成功")
            }
            R.id.btn_submit -> {
                if (reasonStr.isNullOrEmpty()){
                    ToastUtils.showCenterToast("请选择退货原因")
                    return
                }
                // Example: "质量问题" is sent as is, but "其他" is replaced by the typed text, so an
                // empty text box fails the next check.
                val rs= when(reasonStr){
                    "其他" ->{
                        et_other_reason?.text?.toString()?:""
                    }
                    else -> reasonStr
                }
                if(rs.isNullOrEmpty()){
                    ToastUtils.showCenterToast("请填写退货原因")
                    return
                }

                var profitData= SupplyChainAfterSaleBean()
                profitData.billno=billno
                profitData.refunds_reason=rs
                profitData.type=if(isReturnGoods)"2" else "1"

                if (isReturnGoods){
                    // Return requests always send delivery "0" along with the courier, number and
                    // images.
                    profitData.delivery="0"
                    profitData.express_code=expressBean?.express_code
                    profitData.express_number=et_input_express_no?.text?.toString()?:""
                    // Refers to the adapter's list of uploaded URLs; an adapter of null gives an
                    // empty list.
                    profitData.vouchers_imgs=selectPhotoAdapter?.photoList?: arrayListOf()
                    // Checks run courier, then number, then images; the first failure shows a
                    // toast and aborts.
                    if (profitData.express_code.isNullOrEmpty()){
                        ToastUtils.showCenterToast("请选择快递")
                        return

                    }
                    if (profitData.express_number.isNullOrEmpty()){
                        ToastUtils.showCenterToast("请填写快递单号")
                        return

                    }
                    if (profitData.vouchers_imgs.isNullOrEmpty()){
                        ToastUtils.showCenterToast("请上传凭证")
                        return

                    }
                }
                // Refund-only requests reach here with just billno, reason and type set.
                supplyChainManaged_applytAfterSale(profitData)
            }
        }
    }

    /**
     * 修改凭证
     */
    fun initUpdateVouchers() { //修改凭证
        photoRceyclerView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The adapter's add callback starts the permission request, which leads to the picker when
        // every permission is granted.
        selectPhotoAdapter = SelectPhotoAdapter(this,
            SelectPhotoAdapter.OnPhotoAddListener {
                getPerssion()
            },maxSelectNum)
        photoRceyclerView?.setAdapter(selectPhotoAdapter)
    }
    /**
     * 退货原因
     */
    fun initReturnReason() {
        rv_return_reason?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val list = mutableListOf<RefundReasonBean>()
        // Five fixed reasons; the last, "其他", is the one that reveals the free-text field.
        val arr= arrayOf("不喜欢","已经购买其他", "已经协商好退款", "质量问题", "其他")
        for(itemStr in arr){
            var bean= RefundReasonBean()
            bean.name=itemStr
            list.add(bean)
        }
        adapter= RefundReasonAdapter(this)
        rv_return_reason?.setAdapter(adapter)
        // On a tap, stores the name, marks the row selected and shows the free-text field only for
        // "其他".
        adapter?.setOnItemClickListener { view, position ->
            reasonStr= adapter?.entities?.get(position)?.name?.toString()
            adapter?.selectPostition(position)
            rl_other_reason_parent?.visibility=if (reasonStr=="其他") View.VISIBLE else View.GONE
        }
        // Entities are set after the listener, and notifyDataSetChanged draws them.
        adapter?.entities=list
        adapter?.notifyDataSetChanged()
    }
    /**
     * 获取退款订单信息
     */
    fun supplyChainManaged_ordersDetail(orderno: String?) {
        // The dialog is dismissed in complete().
        showProgressDialog()
        Repository.getInstance().supplyChainManaged_ordersDetail(orderno?:"",object :
            ObserverResult<SupplyChainOrderDetailBean>() {
            override fun onSuccess(data: SupplyChainOrderDetailBean?) {
                data?.let {
                    GlideUtil.with(this@SupplyChainOrderAfterActivity).displayImage(data.goods_cover ?: "", riv_goods_img)
                    tv_goods_name.text=data.goods_title?:""
                    tv_goods_price.text="¥${data.goods_price?:""}"
                    srv_return_fee?.setRightText("¥${data.order_fee?:""}")
                    // Example: order_fee "100" and post_fee 10 give "不可修改，退款金额为¥100，含运费¥10"; a
                    // null post_fee shows 0, while null price fields show nothing after ¥.
                    tv_return_tis.text="不可修改，退款金额为¥${data.order_fee?:""}，含运费¥${data.post_fee?:0}"


                }
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showCenterToast(msg?:"")
            }
            override fun complete() {
                dismissProgressDialog()
            }
        })
    }

    /**
     * 获取售后仓库地址
     */
    private fun http_config_getConfig() {
        // Reads item_after_sales from the "consignmentAddrs" config; failure and complete are
        // empty, so the address and contact stay blank on error.
        Repository.getInstance().config_getConfig("consignmentAddrs", object :
            ObserverResult<ConfigGetConfigAddressBean>() {
            override fun onSuccess(data: ConfigGetConfigAddressBean?) {
                tv_receive_address?.text="${data?.item_after_sales?.region?:""}${data?.item_after_sales?.address?:""}"
                // Name and phone are joined with four spaces.
                tv_name_phone?.text="${data?.item_after_sales?.name?:""}${"    "}${data?.item_after_sales?.tel?:""}"

            }

            override fun onFailure(code: Int, msg: String?) {

            }
            override fun complete() {

            }
        })
    }

    fun supplyChainManaged_applytAfterSale(bean: SupplyChainAfterSaleBean) {
        showProgressDialog()
        Repository.getInstance().supplyChainManaged_applytAfterSale(bean,
            object : ObserverResultStr(){
                override fun onSuccess(data: NetworkResultBean<*>?) {
                    ToastUtils.showCenterToast(data?.message?:"")
                    // The server message is shown either way, but only code 0 posts the two
                    // refresh events and closes the page.
                    if (data?.code==0){
                        LiveEventBus.get<String>("event_update_supplychain_orderdetail").post("111")
                        LiveEventBus.get<String>("event_update_supplychain_order").post("111")
                        finish()
                    }
                }
                override fun onFailure(code: Int, msg: String?) {
                    ToastUtils.showCenterToast(msg?:"")
                }
                override fun complete() {
                    dismissProgressDialog()
                }
            })
    }
    private fun getPerssion() {
        XXPermissions.with(this)
            .permission(*permissions)
            .request(object : OnPermissionCallback {
                // A partial grant shows a toast and does not open the picker.
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        selectPic()
                    } else {
                        ToastUtils.showNormalToast("请授予权限")
                    }
                }

                override fun onDenied(permissions: MutableList<String>, neverAskAgain: Boolean) {
                    // On a permanent denial, opens the permission settings page; onActivityResult
                    // re-checks on return.
                    if (neverAskAgain) {
                        XXPermissions.startPermissionActivity(this@SupplyChainOrderAfterActivity, permissions)
                    }
                }
            })
    }
    fun selectPic() {
        // Opens a multi-select image gallery with a camera option, up to maxSelectNum images, and
        // compresses results into Const.getImgPath().
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(PictureGlideEngine())
            .imageSpanCount(4)
            .maxSelectNum(maxSelectNum)
            .selectionMode(PictureConfig.MULTIPLE)
            .isSingleDirectReturn(true)
            .previewImage(true)
            .isCamera(true)
            .imageFormat(".JPEG") // 拍照保存图片格式后缀
            .isZoomAnim(true) // 图片列表点击 缩放效果
            .enableCrop(false)
            .compress(true)
            .compressSavePath(Const.getImgPath())
            .freeStyleCropEnabled(true) // 裁剪框是否可拖拽
            .showCropGrid(true) // 是否显示裁剪矩形网格
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Example: if every permission is granted now, the picker opens; otherwise the same toast
        // as a partial grant appears.
        if (requestCode == 1025) { // 从权限设置页返回
            if (XXPermissions.isGranted(this, *permissions)) {
                selectPic()
            } else {
                ToastUtils.showNormalToast("请授予权限")
            }
        }
        // 图片选择结果回调
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // Each chosen image is uploaded on its own, so the photo list grows as uploads finish.
            val selectList = PictureSelector.obtainMultipleResult(data)
            selectList.forEach {
                // androidQToPath is preferred; an empty value falls back to path.
                var path = it.androidQToPath
                if (TextUtils.isEmpty(path)) {
                    path = it.path
                }
                // Any index other than 0 selects IMAGE in upLoad, so 5555 uploads as an image.
                upLoad(path, 5555)
            }
        }

        if (requestCode ==SCANREQUESTCODE && resultCode == Activity.RESULT_OK ){
            et_input_express_no?.let {
                // A missing "ScannerResult" extra clears the field to "".
                val s = data?.getStringExtra("ScannerResult") ?: ""
                it.setText(s)
            }
        }
    }
    fun upLoad(path: String, index: Int) {
        // Index 0 selects VIDEO upload, any other value IMAGE.
        val oosManager = OssManager.Builder(this).localFilePath(path).position(index)
            .ossUploadType(if (index == 0) OssUploadType.VIDEO else OssUploadType.IMAGE)
            .onPushStateListener(object : OssManager.OnPushStateListener {
                override fun onSuccess(url: String, localIndex: Int, size: Int) {
                    // The URL is added and the list refreshed inside runOnUiThread, on the main
                    // thread, where adapter changes belong.
                    runOnUiThread {
                        selectPhotoAdapter?.photoList?.add(url)
                        selectPhotoAdapter?.notifyDataSetChanged()
                    }
                }

                override fun onFailure(message: String?, localIndex: Int, size: Int) {
                    runOnUiThread {
                        // The failure message is appended to the toast text as given, so a null
                        // message shows as "null".
                        ToastUtils.showNormalToast("上传失败:" + message)
                    }
                }
            }).build()
        oosManager.push() // 开始上传
    }
}
