/*
 * A seller uses this screen to reject a buyer's cancel or refund request on an order. start()
 * passes the order detail into the screen, and onCreate() reads it back and shows the goods
 * summary. The seller picks a reason from a dialog, which is stored in reject_reason. The seller
 * can also type a note, with a live character count, and add photos; each photo is uploaded and
 * the returned string is appended to the adapter's photoList. Confirming the popup sends all of
 * this with act_type 2, and a response code of 0 broadcasts an update event and closes the screen.
 */
package com.example.zhicui.ui.tab.my.sale

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.demo.libdataprovider.zhicui.bean.OwnerHandleAfterSalePostBean
import com.demo.libdataprovider.zhicui.bean.RefundReasonBean
import com.example.base.BaseActivity
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.ui.tab.add.adapter.SelectPhotoAdapter
import com.example.zhicui.ui.view.RefundReasonDialog
import com.example.zhicui.util.Const
import com.example.zhicui.util.oss.OssManager
import com.example.zhicui.util.oss.OssUploadType
import com.jeremyliao.liveeventbus.LiveEventBus
import com.example.zhicui.ui.tab.add.PictureGlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_sale_refund.*
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.OnPermissionCallback
import com.zhihu.matisse.Matisse
import com.jaeger.library.StatusBarUtil

class SaleRefundActivity : BaseActivity() ,View.OnClickListener{

    companion object{
        fun start(
            context: Context, bean: GoodsIdleOrdersDetailBean?
        ) {
            val intent = Intent(context, SaleRefundActivity::class.java)
            // The bean travels as a serializable extra under the key "detailBean", which
            // getMData() must read with the same key.
            intent.putExtra("detailBean", bean)
            context.startActivity(intent)
        }
    }
    /**
     * Read once in getMData() before any other setup, and it may be null. Every later use goes
     * through safe calls.
     */
    var  detailBean: GoodsIdleOrdersDetailBean? = null
    var  refundReasonDialog: RefundReasonDialog? = null

    /**
     * The order matters: the order data must be loaded before setHomeData() fills the goods view
     * from it, and the text watcher must be attached before any typing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sale_refund)
        getMData()
        initHead()
        initView()
        initListener()
        setHomeData()
    }

    private fun initView() {
        editFeedback.addTextChangedListener(textWatcher)
        initRecycler()
    }

    private fun initRecycler() {
        photoRceyclerView?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        // Tapping the adapter's add slot does not open the gallery directly. It first goes through
        // the permission request, and selectPic() runs only once every permission is granted.
        selectPhotoAdapter = SelectPhotoAdapter(this, object : SelectPhotoAdapter.OnPhotoAddListener {
            override fun onPhotoAdd(position: Int) {
                getPerssion()
            }
        }, maxSelectNum)
        photoRceyclerView?.adapter = selectPhotoAdapter
    }

    private fun getPerssion() {
        XXPermissions.with(this).permission(*permissions).request(object :
            OnPermissionCallback {
            override fun onGranted(permission: List<String>, isAllGranted: Boolean) {
                // Both permissions in the array are requested together, so a partial grant still
                // leads only to the toast.
                if (isAllGranted) {
                    selectPic()
                } else {
                    ToastUtils.showNormalToast("请授予权限")
                }
            }

            override fun onDenied(permission: List<String>, isDeniedNeverAsk: Boolean) {
                // The app opens the system permission page only for a permanent denial. An
                // ordinary denial does nothing, and the user can simply tap add again.
                if (isDeniedNeverAsk) {
                    XXPermissions.startPermissionActivity(this@SaleRefundActivity, permission)
                }
            }
        })
    }

    fun selectPic() {
            // Multi-select is capped at maxSelectNum, and images are compressed to
            // Const.getImgPath(). The result comes back in onActivityResult under
            // PictureConfig.CHOOSE_REQUEST.
            PictureSelector.create(this@SaleRefundActivity)
                .openGallery(PictureConfig.TYPE_IMAGE)
                .imageEngine(PictureGlideEngine())
                .imageSpanCount(4)
                .maxSelectNum(maxSelectNum)
                .selectionMode(PictureConfig.MULTIPLE)
                .isSingleDirectReturn(true)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".JPEG")
                .isZoomAnim(true)
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressSavePath(Const.getImgPath())//压缩图片保存地址
                .freeStyleCropEnabled(true)// 裁剪是否可拖动 true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On this request code the permissions are checked again instead of trusting the result
        // code, so the picker opens only if the user actually granted everything.
        if (requestCode == 1025) {
            if (XXPermissions.isGranted(this, *permissions)) {
                selectPic()
            } else {
                ToastUtils.showNormalToast("请授予权限")
            }
        }
        // This branch reads a result in the Matisse format and replaces the adapter data,
        // while the PictureSelector branch below appends uploaded results.
        if(requestCode == REQUEST_CODE_CHOOSE_PHOTO_ALBUM && resultCode == Activity.RESULT_OK){
            val pathList: List<String?> = Matisse.obtainPathResult(data)
            LogUtil.i("pathList:"+GsonUtil.objectToJson(pathList))
            selectPhotoAdapter!!.setData(pathList as MutableList<String>)
            selectPhotoAdapter!!.notifyDataSetChanged()
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            // Each selected file is uploaded on its own. Its path falls back from androidQToPath
            // to path when the first is empty.
            val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            for (localMedia in selectList) {
                var path = localMedia.androidQToPath
                if (TextUtils.isEmpty(path)) {
                    path = localMedia.path
                }
                //path 文件路径
                upLoad(path, 5555)
            }
        }
    }

    fun upLoad(path: String, position: Int) {
        // The upload type comes from the position. Position 0 selects VIDEO and every other value
        // selects IMAGE, so the 5555 passed from onActivityResult always uploads as IMAGE.
        OssManager.Builder(this).localFilePath(path).position(position)
            .ossUploadType(if (position == 0) OssUploadType.VIDEO else OssUploadType.IMAGE)
            .onPushStateListener(object : OssManager.OnPushStateListener {
                override fun onSuccess(result: String?, position: Int, type: Int) {
                    // The upload callbacks switch to the UI thread before touching the adapter or
                    // showing a toast.
                    runOnUiThread {
                        // The uploaded result string, not the local path, is what later goes out
                        // as reject_imgs.
                        selectPhotoAdapter?.photoList?.add(result)
                        selectPhotoAdapter?.notifyDataSetChanged()
                    }
                }

                override fun onFailure(result: String?, position: Int, type: Int) {
                    runOnUiThread {
                        ToastUtils.showNormalToast("上传失败:" + result)
                    }
                }
            }).build().push()
    }

    /**
     * The same limit is given to both the adapter and the gallery picker.
     */
    private var maxSelectNum = 9
    private var REQUEST_CODE_CHOOSE_PHOTO_ALBUM = 0x0001
    var textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            val tvEditNum = findViewById<TextView>(R.id.tvEditNum)
            // The count ignores leading and trailing characters at or below a space. For example,
            // "  ab " shows "2/200".
            tvEditNum!!.text = s.toString().trim { it <= ' ' }.length.toString() + "/200"
        }
    }

    private var permissions = arrayOf(
        Manifest.permission.MANAGE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    private var selectPhotoAdapter: SelectPhotoAdapter? = null

    private fun getMData() {
        // If the extra is absent, the cast of null to the nullable type simply yields null.
        detailBean = intent?.getSerializableExtra("detailBean") as GoodsIdleOrdersDetailBean?
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        mHeadView.showBackButton(View.OnClickListener {
            finish()
        })
        mHeadView.showRightImage1(R.drawable.ic_my_sale_service_black,View.OnClickListener {
        })
        mHeadView.showDivideLine()
    }
    private fun setPageTitle(title: String) {
        mHeadView.showTitle(title)
    }

    private fun setHomeData() {
        // The title and labels are fixed, so this screen always presents a refusal. The price
        // shown is the order amount with a currency sign in front.
        setPageTitle("拒绝退款")
        detailGoodsView.setTvTopTips("退款商品")
        detailGoodsView.setIvPicture(detailBean?.cover)//封面
        detailGoodsView.setTvTitle(detailBean?.title)
        detailGoodsView.setSrvPrice("¥"+detailBean?.amount)
        detailGoodsView.setSrvLeftText("退款金额")
    }
    private fun initListener() {

    }

    /**
     * Clicking the add button only opens a confirmation popup. The request is sent only after the
     * seller confirms it.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id != null) {
            when (id) {

                com.example.zhicui_android.R.id.btnAdd -> {
                    val builder = XPopup.Builder(this);
                    builder.asConfirm("拒绝退款提示", "确定拒绝退款申请？", object :
                        OnConfirmListener {
                        override fun onConfirm() {
                            http_idle_ownerHandleAfterSale()
                        }
                    }).show();
                }

                com.example.zhicui_android.R.id.ovReason -> {
                    // The six fixed reasons are wrapped into fresh beans on every click, so the
                    // dialog always starts from the full list.
                    val list = ArrayList<RefundReasonBean>();
                    val stringList = arrayOf("协商一致，取消退款",
                        "定制商品不支持退款",
                        "无质量问题", "影响再次销售",
                        "恶意退款", "其他");
                    for (s in stringList) {
                        val bean = RefundReasonBean()
                        bean.name = s
                        list.add(bean)
                    }
                    showRefundReasonDialog(list);
                }
                com.example.zhicui_android.R.id.ivBack -> this@SaleRefundActivity
                    .finish()

            }
        }
    }
    private fun showRefundReasonDialog(list: ArrayList<RefundReasonBean>) {
        // A new dialog is built each time. Choosing a reason shows it on the row, stores it for
        // the request, and closes the dialog.
        refundReasonDialog = RefundReasonDialog(this, list);
        refundReasonDialog?.setMDialogLisenter(object: RefundReasonDialog.MDialogLisenter{
            override fun finishClick(reason: String) {
                ovReason.setRightText(reason)
                reject_reason = reason;
                refundReasonDialog?.dismiss();
            }

            override fun disMiss() {
                refundReasonDialog?.dismiss();
            }

        })
        refundReasonDialog?.create()?.show();
    }
    /**
     * An empty string means no reason has been chosen yet, and http_idle_ownerHandleAfterSale()
     * refuses to send in that state.
     */
    var reject_reason = "";
    //拒绝或同意退款:after_sale_type:售后类型：cancel：取消交易， refund 退款；
    //act_type=1同意；act_type=2拒绝；如果拒绝：拒绝理由reject_reason、拒绝说明reject_supplement、申请图片：reject_imgs
    fun http_idle_ownerHandleAfterSale() {
        val bean = OwnerHandleAfterSalePostBean();
        bean.billno = detailBean?.billno
        // An after_sale_type of 0 maps to "cancel". Any other value, including a null detailBean
        // (null is not equal to 0), maps to "refund".
        if (detailBean?.after_sale_type == 0) {
            bean.after_sale_type = "cancel"
        } else {
            bean.after_sale_type = "refund"
        }
        bean.act_type = 2;//act_type=1同意；act_type=2拒绝

        // The check runs before showProgressDialog(), so an early return leaves no progress dialog
        // open.
        if (TextUtils.isEmpty(reject_reason)) {
            ToastUtils.showNormalToast("请填写拒绝理由")
            return
        }
        showProgressDialog()
        bean.reject_reason = reject_reason;
        bean.reject_supplement = editFeedback.text.toString()
        // The photo list is sent as the adapter holds it, including any uploads that have finished
        // so far.
        bean.reject_imgs = selectPhotoAdapter?.photoList
        LogUtil.i(GsonUtil.objectToJson(bean).toString())
        Repository.getInstance().idle_ownerHandleAfterSale(bean, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                ToastUtils.showNormalToast(bean?.message)
                LogUtil.i("onSuccess:" + GsonUtil.objectToJson(bean))
                // Only code 0 counts as done. Any other code shows the server message but keeps
                // the screen open so the seller can retry.
                if (bean?.code == 0) {
                    event_update_my_sale()
                    finish()
                }
            }

            override fun onFailure(code: Int, message: String?) {
                ToastUtils.showNormalToast(message)
                LogUtil.i("onFailure:" + code + ";" + message)
            }

            override fun complete() {
                // The progress dialog opened before the request is closed here.
                dismissProgressDialog()
            }
        })
    }
    fun event_update_my_sale() {
        // The posted string is only a trigger value, and nothing in this screen reads it.
        LiveEventBus.get<String>("event_update_my_sale").post("111")
    }
}
