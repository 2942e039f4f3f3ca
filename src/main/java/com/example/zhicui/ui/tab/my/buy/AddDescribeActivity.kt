/*
 * Lets the user write a reason and attach photos for an order, then sends both to the server as
 * one arbitration or voucher request. The AddDescribeDataBean passed to start sets the page title,
 * the button text and which refresh event is posted after success. Photos go from a permission
 * request to the picker, then each picked file is uploaded, and its returned URL is added to the
 * adapter's photoList. The submit step later reads that same list. onCreate must read the bean
 * before setHomeData, because setHomeData switches on its type.
 */
package com.example.zhicui.ui.tab.my.buy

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
import com.demo.libdataprovider.zhicui.bean.RequestedArbitrationPostBean
import com.example.base.BaseActivity
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.AddDescribeDataBean
import com.example.zhicui.ui.tab.add.adapter.SelectPhotoAdapter
import com.example.zhicui.util.Const
import com.example.zhicui.util.HttpCodeUtil
import com.example.zhicui.util.oss.OssManager
import com.example.zhicui.util.oss.OssUploadType
import com.jeremyliao.liveeventbus.LiveEventBus
import com.example.zhicui.ui.tab.add.PictureGlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import kotlinx.android.synthetic.main.activity_add_describe.*
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.zhihu.matisse.Matisse
import com.jaeger.library.StatusBarUtil

/**
 *  添加描述和凭证
 *  type == 0：申请平台介入
 *  type == 1、2：提交描述和凭证
 *  type == 3：提交更多凭证
 */
class AddDescribeActivity : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * The bean may be null; the page still opens, but then no title or button text is set, and
         * no refresh event is posted after a successful submit.
         */
        fun start(context: Context, bean: AddDescribeDataBean?) {
            context.startActivity(Intent(context, AddDescribeActivity::class.java).apply {
                putExtra("dataBean", bean)
            })
        }
    }

    /**
     * Read from the intent in getMData; its type (0 to 3) and billno drive both the page text and
     * the request.
     */
    var dataBean: AddDescribeDataBean? = null
    /**
     * Shared between the picker flow and submit: upload callbacks add URLs to its photoList, and
     * http_idle_requestedArbitration sends that list.
     */
    private var selectPhotoAdapter: SelectPhotoAdapter? = null
    /**
     * Passed to both the adapter and the picker, so the limit is 9 in each.
     */
    private val maxSelectNum = 9
    private  val REQUEST_CODE_CHOOSE_PHOTO_ALBUM = 1
    var textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        // Shows the trimmed length only, e.g. "  ab " gives "2/200"; it does not cut the text at
        // 200.
        override fun afterTextChanged(s: Editable) {
            findViewById<TextView>(R.id.tvEditNum).text = "${s.toString().trim().length}/200"
        }

    }

    /**
     * Both must be granted before the picker opens; a partial grant only shows a toast.
     */
    private val permissions = arrayOf(
        "android.permission.MANAGE_EXTERNAL_STORAGE",
        "android.permission.CAMERA"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_describe)
        // Must run first: setHomeData and the submit request read dataBean.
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
        // Horizontal list, so picked photos form one scrolling row.
        photoRceyclerView?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Any tap on the adapter's add slot starts the permission check rather than opening the
        // picker directly.
        selectPhotoAdapter = SelectPhotoAdapter(this, object : SelectPhotoAdapter.OnPhotoAddListener {
            override fun onPhotoAdd(position: Int) {
                getPerssion()
            }
        }, maxSelectNum)
        photoRceyclerView?.adapter = selectPhotoAdapter
    }


    private fun getPerssion() {
        XXPermissions.with(this)
            .permission(
                *permissions
            )
            .request(object : OnPermissionCallback {
                // allGranted is false when only some of the requested permissions were granted.
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        selectPic()
                    } else {
                        ToastUtils.showNormalToast("请授予权限")
                    }
                }

                // Only a permanent denial sends the user to the library's permission screen; a
                // plain denial does nothing.
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    if (doNotAskAgain) {
                        XXPermissions.startPermissionActivity(this@AddDescribeActivity, permissions)
                    }
                }
            })
    }

    /**
     * Results return through onActivityResult under PictureConfig.CHOOSE_REQUEST. Compressed
     * copies are saved under Const.getImgPath().
     */
    fun selectPic() {
        PictureSelector.create(this)
            .openGallery(1)//图片
            .imageEngine(PictureGlideEngine())
            .imageSpanCount(4) // 每行显示个数
            .maxSelectNum(maxSelectNum)//最大图片选择数量
            .selectionMode(PictureConfig.MULTIPLE)
            .isSingleDirectReturn(true)
            .previewImage(true)// 是否可预览图片
            .isCamera(true)// 是否显示拍照按钮
            .imageFormat(".JPEG")
            .isZoomAnim(true)
            .enableCrop(false)//是否裁剪 true or false
            .compress(true)//是否压缩 true or false
            .compressSavePath(Const.getImgPath())//压缩图片保存地址
            .freeStyleCropEnabled(true) // 是否可裁剪 true or false
            .showCropGrid(true) //是否显示裁剪矩形网格
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When this code returns, permissions are checked again, and the picker opens only if all
        // of them are now granted.
        if (requestCode == 1025) {
            if (XXPermissions.isGranted(this, *permissions)) {
                selectPic()
            } else {
                ToastUtils.showNormalToast("请授予权限")
            }
        }
        // This branch replaces the adapter's data with local paths instead of uploading them.
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO_ALBUM && resultCode == RESULT_OK) {
            val pathList: List<String> =
                Matisse.obtainPathResult(data)
            LogUtil.i("pathList:" + GsonUtil.objectToJson(pathList))
            selectPhotoAdapter!!.setData(pathList)
            selectPhotoAdapter!!.notifyDataSetChanged()
        }
        // Each selected image is uploaded on its own, so some can succeed while others fail.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            val selectList = PictureSelector.obtainMultipleResult(data)// 图片选择结果回调
            selectList.forEach {
                // Prefers androidQToPath when present and falls back to path when it is empty.
                val path = if (TextUtils.isEmpty(it.androidQToPath)) {
                    it.path
                } else {
                    it.androidQToPath
                }
                // 5555 is not 0, so upLoad treats the file as an IMAGE upload.
                upLoad(path, 5555)
            }
        }
    }

    /**
     * position picks the upload type: 0 means VIDEO, and any other value means IMAGE.
     */
    fun upLoad(path: String, position: Int) {
        OssManager.Builder(this)
            .localFilePath(path)
            .position(position)
            .ossUploadType(if (position == 0) OssUploadType.VIDEO else OssUploadType.IMAGE)
            .onPushStateListener(object : OssManager.OnPushStateListener {
                // Runs off the UI thread, so the list change and refresh are posted to it. URLs
                // are added in the order the uploads finish.
                override fun onSuccess(url: String?, index: Int, count: Int) {
                    runOnUiThread {
                        selectPhotoAdapter?.photoList?.add(url)
                        selectPhotoAdapter?.notifyDataSetChanged()
                    }
                }

                // A failed file adds nothing to photoList, so it is left out of the submitted
                // vouchers.
                override fun onFailure(message: String?, index: Int, count: Int) {
                    runOnUiThread {
                        ToastUtils.showNormalToast("上传失败:" + message)
                    }
                }

            }).build().push()
    }

    private fun getMData() {
        // A missing extra gives null, which the when blocks below then skip.
        dataBean = intent?.getSerializableExtra("dataBean") as AddDescribeDataBean?

    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        //返回按钮
        mHeadView.showBackButton { finish() }
        // The click handler is empty, so the icon does nothing.
        mHeadView.showRightImage1(R.drawable.ic_my_sale_service_black) {
        }
        mHeadView.showDivideLine()

    }

    private fun setPageTitle(title: String?) {
        mHeadView.showTitle(title)
    }

    private fun setHomeData() {
        // A null or unknown type matches no branch, so the title and button keep their layout
        // defaults.
        when (dataBean?.type) {
            0 -> {
                setPageTitle("订单详情")
                btnAdd.text = "申请平台介入"
            }
            1 -> {
                setPageTitle("描述和凭证")
                btnAdd.text = "提交"
            }
            2 -> {
                setPageTitle("描述和凭证")
                btnAdd.text = "提交"

            }
            3 -> {
                setPageTitle("描述和凭证")
                btnAdd.text = "提交更多凭证"
            }
        }

    }


    /**
     * Uses the zhicui_android R ids; a click on btnAdd starts the submit request.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.example.zhicui_android.R.id.ivBack -> {
                finish()
            }
            com.example.zhicui_android.R.id.btnAdd -> {
                http_idle_requestedArbitration()
            }
        }
    }

    //申请平台介入或添加描述
    fun http_idle_requestedArbitration() {
        // billno comes from dataBean, and the reason is the raw, untrimmed editor text.
        val requestedArbitrationPostBean = RequestedArbitrationPostBean()
        requestedArbitrationPostBean.billno = dataBean?.billno

        requestedArbitrationPostBean.involved_reason = editFeedback.text.toString()
        // involved_vouchers is set only when at least one URL was uploaded; otherwise the bean
        // keeps its default.
        if (selectPhotoAdapter?.photoList != null) {
            if (selectPhotoAdapter?.photoList?.size != 0) {
                requestedArbitrationPostBean.involved_vouchers = selectPhotoAdapter?.photoList
            }
        }

        // complete() dismisses this dialog.
        showProgressDialog()
        Repository.getInstance()
            .idle_requestedArbitration(requestedArbitrationPostBean, object : ObserverResultStr() {
                override fun onFailure(code: Int, failure: String?) {
                    ToastUtils.showNormalToast(failure)
                    LogUtil.i("onFailure:" + code + ";" + failure)
                }

                // Dismisses the dialog opened before the request.
                override fun complete() {
                    dismissProgressDialog()
                }

                // A transport success can still carry a non-zero business code, which is handled
                // in the else branch.
                override fun onSuccess(bean: NetworkResultBean<Any?>?) {
                    LogUtil.i("onSuccess:" + GsonUtil.objectToJson(bean))
                    when (bean?.code) {
                        0 -> {
                            ToastUtils.showNormalToast(bean?.message)
                            // Types 0 and 1 refresh the purchase list, 2 the sales list and 3 the
                            // voucher list; a null type posts nothing.
                            when (dataBean?.type) {
                                0 -> {
                                    event_update_my_buy()
                                }
                                1 -> {
                                    event_update_my_buy()
                                }
                                2 -> {
                                    event_update_my_sale()
                                }
                                3 -> {
                                    event_update_more_voucher()
                                }
                            }

                            // The page closes on code 0 even when no event was posted.
                            finish()

                        }
                        else -> {
                            // The error text is built by HttpCodeUtil from the JSON of
                            // bean.result.
                            ToastUtils.showNormalToast(HttpCodeUtil.dealWithErrorCode(GsonUtil.objectToJson(bean?.result)))
                        }
                    }
                }

            })
    }

    //我的购买列表
    fun event_update_my_buy() {
        // Only the key matters to listeners; the "111" payload carries no data.
        LiveEventBus.get<String>("event_update_my_buy").post("111")
    }

    //我的销售列表
    fun event_update_my_sale() {
        LiveEventBus.get<String>("event_update_my_sale").post("111")
    }

    //更多凭证列表
    fun event_update_more_voucher() {
        LiveEventBus.get<String>("event_update_more_voucher").post("111")
    }

    private fun initListener() {

    }
}
