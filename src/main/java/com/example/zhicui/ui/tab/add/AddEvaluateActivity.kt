/*
 * Hosts a form where the user lists one or more items, attaches a video and six photos to each,
 * uploads the media through OssManager and submits the items for a price appraisal. onCreate
 * builds the header, the agreement view and the RecyclerView adapter. It then fills the list with
 * one blank item, or with one prefilled item when an AppraisedAndSalesBean arrives in the intent.
 * Tapping a photo slot stores its item and slot index, asks for permissions and opens the picker,
 * and the uploaded file's URL is written back into that slot. Submitting checks the agreement,
 * turns every adapter entity into a post bean, sends it through Repository, and on success opens
 * SuccessActivity and finishes.
 */
package com.example.zhicui.ui.tab.add

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.AppraisedAndSalesBean
import com.demo.libdataprovider.zhicui.bean.AppraisedPricePostBean
import com.demo.libdataprovider.zhicui.bean.AppraisedPricePostBeanItemBean
import com.demo.libdataprovider.zhicui.bean.ConsignAppraisedPriceErrorBean
import com.demo.libdataprovider.zhicui.bean.ValuableImgsBean
import com.example.base.BaseActivity
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.AddEvaluateAdapterBean
import com.example.zhicui.bean.EvalutePhotoBean
import com.example.zhicui.ui.tab.add.adapter.AddEvaluateAdapter
import com.example.zhicui.ui.tab.my.association.ExplainWebViewActivity
import com.example.zhicui.ui.view.MHeadView
import com.example.zhicui.ui.view.MagreeOneView
import com.example.zhicui.util.Const
import com.example.zhicui.util.oss.OssManager
import com.example.zhicui.util.oss.OssUploadType
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.jaeger.library.StatusBarUtil

/**
 * Works in two modes decided by salesBean: creating new items, or editing one existing record
 * whose id is added to the post.
 */
class AddEvaluateActivity : BaseActivity(), View.OnClickListener {
    /**
     * Item index and slot index of the last tapped photo slot, kept across the permission request
     * and the picker round trip so onActivityResult knows which slot to fill; only one pending
     * pick is tracked at a time.
     */
    private var mPositionItem = 0
    private var mPositionPhoto = 0
    /**
     * Record read from the "bean" extra; when non-null the screen is in edit mode, which hides
     * llBottomItem, prefills slot URLs, adds the id to the post and posts an update event on
     * success.
     */
    var salesBean: AppraisedAndSalesBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_evaluate)
        // initView must run before getBeanData because it creates evaluateAdapter; the fill
        // methods reach the adapter through ?. and would show nothing if it were still null.
        initHead()
        initView()
        getBeanData()
    }

    /**
     * start puts the extra only when a bean is given, so a missing extra yields null here and the
     * screen falls back to one blank item.
     */
    private fun getBeanData() {
        //赋值数据
        salesBean = intent?.getSerializableExtra("bean") as AppraisedAndSalesBean?
        if (salesBean != null) {
            setBeanData()
        } else {
            setMData()
        }
    }

    /**
     * Shows exactly one item: addNullItemBean runs after salesBean is set, so its slots already
     * carry the record's URLs, and description, price and channel are then copied from the record.
     */
    private fun setBeanData() {
        val llBottomItem = findViewById<RelativeLayout>(R.id.llBottomItem)
        llBottomItem.visibility = View.GONE
        listItemBeans = ArrayList<AddEvaluateAdapterBean>()
        val addNullItemBean = addNullItemBean()
        addNullItemBean.valuable_desc = salesBean?.valuable_desc
        addNullItemBean.customer_price = salesBean?.customer_price
        addNullItemBean.purchase_channel = salesBean?.purchase_channel
        listItemBeans?.add(addNullItemBean)
        evaluateAdapter?.entities = listItemBeans
        evaluateAdapter?.notifyDataSetChanged()
    }

    private fun initView() {
        val magreeOneView = findViewById<MagreeOneView>(R.id.magreeOneView)
        magreeOneView.setText("我已阅读并同意", "《估价须知》", R.color.green_363)
        magreeOneView.setOnMClickListener(object : MagreeOneView.OnMClickListener {
            override fun clickText() {
                /*估价须知*/
                ExplainWebViewActivity.start(
                    this@AddEvaluateActivity,
                    "估价须知",
                    "",
                    false,
                    "9",
                    false
                )
            }
        })

        initRecycler()
    }

    /**
     * Handed to the adapter as entities; onClick, onActivityResult, the upload callbacks and
     * postPrice all read or change the list through the adapter.
     */
    var listItemBeans: ArrayList<AddEvaluateAdapterBean>? = null

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        val mHeadView = findViewById<MHeadView>(R.id.mHeadView)
        mHeadView.showBackButton(
            R.drawable.ic_evaluate_delete_black
        ) { finish() }
    }

    /**
     * Created in initRecycler, so it stays null until initView has run.
     */
    var evaluateAdapter: AddEvaluateAdapter? = null

    /**
     * 初始化recycler
     */
    private fun initRecycler() {
        //创建布局管理
        val linearLayoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
        findViewById<RecyclerView>(R.id.recyclerViewAdd).layoutManager = linearLayoutManager
        evaluateAdapter =
            AddEvaluateAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerViewAdd).adapter = evaluateAdapter

        evaluateAdapter?.setOnItemClickListener(object :
            AddEvaluateAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, i: Int) {
                LogUtil.i("position:$i")
            }

            // Only records the tapped position; the picker opens later, from the permission
            // callback or from the 1025 result in onActivityResult.
            override fun onPhotoClick(position: Int, positionPhoto: Int) {
                LogUtil.i("position:$position ;positionPhoto:$positionPhoto")
                mPositionItem = position
                mPositionPhoto = positionPhoto
                //选择图片
                getPerssion()
            }

        })

    }

    /**
     * New mode starts with a single blank item whose slots have no URLs.
     */
    private fun setMData() {
        listItemBeans = ArrayList<AddEvaluateAdapterBean>()
        listItemBeans?.add(addNullItemBean())
        evaluateAdapter?.entities = listItemBeans
        evaluateAdapter?.notifyDataSetChanged()
    }


    /**
     * 初始化一条空数据
     */
    fun addNullItemBean(): AddEvaluateAdapterBean {
        // Each call builds a fresh seven-slot list, so items never share slot objects; while
        // salesBean is set the slots come prefilled with its URLs.
        val bean = AddEvaluateAdapterBean()

        bean.list = getListPhotoBean()

        return bean
    }

    /**
     * Builds the seven photo slots in a fixed order: video, front, back, side, detail 1, detail 2,
     * extra. Index 0 is always the video slot. postPrice reads URLs back by these same indexes
     * 0..6, and list3 must follow the same order. When salesBean is set, each URL is copied as
     * is, so a missing field stays null.
     */
    private fun getListPhotoBean(): ArrayList<EvalutePhotoBean> {
        val list = ArrayList<EvalutePhotoBean>()
        val list3 = ArrayList<String?>()
        salesBean?.let {
            list3.add(it.valuable_imgs?.video)
            list3.add(it.valuable_imgs?.positive_img)
            list3.add(it.valuable_imgs?.back_img)
            list3.add(it.valuable_imgs?.side_img)
            list3.add(it.valuable_imgs?.part1_img)
            list3.add(it.valuable_imgs?.part2_img)
            list3.add(it.valuable_imgs?.supplementary)
        }

        val list1: List<Int> = arrayListOf(
            R.drawable.ic_evalute_bbsp,
            R.drawable.ic_evalute_bbzm,
            R.drawable.ic_evalute_bbbm,
            R.drawable.ic_evalute_bbcm,
            R.drawable.ic_evalute_jbxj1,
            R.drawable.ic_evalute_jbxj2,
            R.drawable.ic_add_add_black
        )
        val list2: List<String> = arrayListOf(
            "宝贝视频",
            "宝贝正面",
            "宝贝背面",
            "宝贝侧面",
            "局部细节",
            "局部细节2",
            "其他细节补充"
        )
        // All seven slots are marked not required.
        val list4: List<Boolean> = arrayListOf(
            false, false, false, false, false, false, false
        )
        // Walks the parallel lists by index; list1, list2 and list4 each hold seven entries, and
        // list3 holds seven only when salesBean is set, which is the only case in which it is
        // read.
        for (i in 0..list1.size - 1) {
            val bean = EvalutePhotoBean()
            bean.icon = list1.get(i)
            bean.title = list2.get(i)
            bean.isRequired = list4.get(i)
            if (salesBean != null) {
                bean.url = list3.get(i)
            }
            list.add(bean)
        }
        return list

    }

    /**
     * 需要申请的拍照与存储权限
     */
    private var permissions = arrayOf(
        Manifest.permission.MANAGE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    /**
     * A plain denial only logs; a denial with neverAsk opens the permission settings page for the
     * denied permissions. A partial grant shows a toast, and only a full grant continues to
     * setPicByPosition.
     */
    private fun getPerssion() {
        XXPermissions.with(this).permission(*permissions)
            .request(object : OnPermissionCallback {
                override fun onDenied(permissions: MutableList<String>, neverAsk: Boolean) {
                    LogUtil.i("权限onDenied:" + GsonUtil.objectToJson(permissions))
                    if (neverAsk) {
                        XXPermissions.startPermissionActivity(this@AddEvaluateActivity, permissions)
                    }
                }

                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        setPicByPosition()
                    } else {
                        ToastUtils.showNormalToast("请授予权限")
                    }
                }

            })
    }

    /**
     * Both branches use single selection with isSingleDirectReturn, and their results are read
     * from index 0 in onActivityResult. Images may also be taken with the camera, are compressed
     * into Const.imgPath and are not cropped; maxSelectNum applies to the image branch only.
     */
    fun selectPic(maxSelectNum: Int, chooseMode: Int) {
        if (chooseMode == PictureMimeType.ofVideo()) {
            PictureSelector.create(this)
                .openGallery(chooseMode)
                .imageEngine(PictureGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .previewVideo(true)
                .isSingleDirectReturn(true)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        } else {
            PictureSelector.create(this)
                .openGallery(chooseMode)
                .imageEngine(PictureGlideEngine())
                .imageSpanCount(4)
                .maxSelectNum(maxSelectNum)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".JPEG")
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .compressSavePath(Const.imgPath)
                .freeStyleCropEnabled(true)
                .showCropGrid(true)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handled as the return from the permission settings page: the same permissions are
        // checked again and the picker opens only if all are held.
        if (requestCode === 1025) {
            // 有权限
            if (XXPermissions.isGranted(this, *permissions)) {
                setPicByPosition()
            } else {
                ToastUtils.showNormalToast("请授予权限")
            }
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                var selectList = PictureSelector.obtainMultipleResult(data)  //获取已选择的图片|视频地址集合

                // androidQToPath is preferred; when it is empty the plain path is used instead, so
                // an entry with an empty androidQToPath uploads from path.
                var url = selectList[0].androidQToPath    //Android Q 版本以上获取的地址
                // 如果地址为空，则使用原地址
                if (TextUtils.isEmpty(url)) {
                    url = selectList[0].path
                }
                // Marks the slot as uploading and redraws its item before the upload starts; both
                // upload callbacks clear the flag again.
                evaluateAdapter?.entities?.get(mPositionItem)?.list?.get(mPositionPhoto)?.isUpLoad =
                    true
                evaluateAdapter?.notifyItemChanged(mPositionItem)
                // 上传
                upLoad(url, mPositionItem, mPositionPhoto)
            }
        }

    }

    /**
     * 文件上传
     */
    fun upLoad(path: String, position: Int, positionPhoto: Int) {
        // Slot 0 is uploaded as VIDEO and every other slot as IMAGE, matching the picker mode
        // chosen in setPicByPosition. The item and slot indexes travel with the upload and come
        // back in the callbacks, which switch to the UI thread with runOnUiThread before touching
        // the adapter.
        OssManager.Builder(this)
            .localFilePath(path)
            .position(position)
            .positionPhoto(positionPhoto)
            .ossUploadType(if (positionPhoto == 0) OssUploadType.VIDEO else OssUploadType.IMAGE)
            .onPushStateListener(object : OssManager.OnPushStateListener {
                override fun onSuccess(url: String?, itemPos: Int, photoPos: Int) {
                    LogUtil.i(url.toString())
                    LogUtil.i(itemPos.toString())
                    runOnUiThread {
                        // If the list shrank meanwhile, for example the item was deleted, get
                        // throws and the catch drops the result without changing any slot.
                        try {
                            evaluateAdapter?.entities?.get(itemPos)?.list?.get(photoPos)?.url = url
                            evaluateAdapter?.entities?.get(itemPos)?.list?.get(photoPos)?.isUpLoad =
                                false
                            evaluateAdapter?.notifyItemChanged(position)
                        } catch (e: Exception) {

                        }


                    }
                }

                override fun onFailure(message: String?, itemPos: Int, photoPos: Int) {
                    runOnUiThread {
                        // On failure the slot keeps whatever URL it had before; only the uploading
                        // flag is cleared and the message is shown.
                        ToastUtils.showNormalToast("上传失败:$message")
                        try {
                            evaluateAdapter?.entities?.get(itemPos)?.list?.get(photoPos)?.isUpLoad =
                                false
                            evaluateAdapter?.notifyItemChanged(position)
                        } catch (e: Exception) {

                        }
                    }
                }
            })
            .build()
            .push()
    }


    private fun setPicByPosition() {
        // Slot 0 is the video slot, so it opens a video picker; every other slot opens an image
        // picker.
        if (mPositionPhoto == 0) {
            selectPic(1, PictureMimeType.ofVideo())
        } else {
            selectPic(1, PictureMimeType.ofImage())
        }
    }

    /**
     * The progress dialog shown here is dismissed in complete. The server message is toasted on
     * every response that reaches onSuccess, and only code 0 counts as accepted.
     */
    private fun consign_appraisedPrice(bean: AppraisedPricePostBean?) {
        showProgressDialog("添加中...")
        Repository.getInstance().consign_appraisedPrice(bean, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                LogUtil.i(GsonUtil.objectToJson(bean).toString())
                ToastUtils.showNormalToast(bean?.message)

                if (bean?.code == 0) {

                    if (salesBean != null) {
                        // Sent only in edit mode so observers of event_update_evaluate learn that
                        // a record changed; the value 111 is posted as it stands.
                        LiveEventBus.get<Int>("event_update_evaluate")
                            .post(111)
                    }

                    SuccessActivity.start(this@AddEvaluateActivity, SuccessActivity.TYPE_ADDEVALUATE_SUCCESS)
                    finish()
                } else {
                    // For a non-zero code, result is turned into a string and parsed as
                    // ConsignAppraisedPriceErrorBean; each error value is followed by a newline,
                    // so two errors "a" and "b" give "a\nb\n". If parsing yields null, only the
                    // message toast appears.
                    val bean = GsonUtil.jsonToBean(
                        java.lang.String.valueOf(bean?.result),
                        ConsignAppraisedPriceErrorBean::class.java
                    ) as ConsignAppraisedPriceErrorBean?
                    val sb = StringBuffer()
                    if (bean != null) {
                        bean.errors?.forEach {
                            sb.append(it.value + "\n")
                        }
                        ToastUtils.showNormalToast(sb.toString())
                    }
                }
            }

            // A request failure only toasts and logs, so the form stays open with its data for
            // another try.
            override fun onFailure(code: Int, message: String?) {
                ToastUtils.showNormalToast(message)
                LogUtil.i("onFailure:$code;$message")
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            com.example.zhicui_android.R.id.btnAdd -> {
                //"确认添加"
                checkData()
            }
            R.id.btnDeleteItem -> {
                //"删除"
                val size = evaluateAdapter?.entities?.size ?: 0
                // At least one item always remains: with 3 items the one at index 2 is removed and
                // notifyItemRemoved(2) follows, while with 1 item nothing happens.
                if (size > 1) {
                    evaluateAdapter?.entities?.let {
                        val removeLast = it.removeLast()
                    }
                    evaluateAdapter?.notifyItemRemoved(size - 1)
                }
            }
            R.id.btnAddItem -> {
                //"+添加宝贝"
                val size = evaluateAdapter?.entities?.size ?: 0
                // At most 20 items: with 5 items the new blank one is appended at index 5, so
                // notifyItemInserted(size) names its position.
                if (size < 20) {
                    evaluateAdapter?.entities?.add(addNullItemBean())
                    evaluateAdapter?.notifyItemInserted(size)
                }
            }

        }
    }

    fun checkData() {
        // Submission stops here until the agreement in magreeOneView is checked.
        if (!findViewById<MagreeOneView>(R.id.magreeOneView).isCheck()) {
            ToastUtils.showNormalToast("请同意协议")
            return
        }

        postPrice()
    }

    /**
     * Every entity becomes one post item, in list order. Slot URLs are read by the fixed indexes
     * set in getListPhotoBean, so a slot with nothing uploaded sends a null URL.
     */
    fun postPrice() {
        val appraisedPricePostBean = AppraisedPricePostBean()
        val list = ArrayList<AppraisedPricePostBeanItemBean>()
        evaluateAdapter?.getEntities()?.forEach {
            val itembBean = AppraisedPricePostBeanItemBean()
            itembBean.customer_price = it?.customer_price
            itembBean.purchase_channel = it?.purchase_channel
            itembBean.valuable_desc = it?.valuable_desc
            val valuableImgsB = ValuableImgsBean()
            valuableImgsB.video = it?.list?.get(0)?.url
            valuableImgsB.positive_img = it?.list?.get(1)?.url
            valuableImgsB.back_img = it?.list?.get(2)?.url
            valuableImgsB.side_img = it?.list?.get(3)?.url
            valuableImgsB.part1_img = it?.list?.get(4)?.url
            valuableImgsB.part2_img = it?.list?.get(5)?.url
            valuableImgsB.supplementary = it?.list?.get(6)?.url

            itembBean.valuable_imgs = valuableImgsB

            list.add(itembBean)
        }
        appraisedPricePostBean.item = list
        appraisedPricePostBean.input_type = 1
        // The id is set only in edit mode, so a new appraisal is posted without one.
        salesBean?.let {
            appraisedPricePostBean.id = it.id
        }


        LogUtil.i(GsonUtil.objectToJson(appraisedPricePostBean).toString())
        consign_appraisedPrice(appraisedPricePostBean)
    }

    companion object {
        /**
         * Serves both modes: omit bean for a new appraisal or pass one to edit it. The bean is
         * stored as a Serializable extra under "bean", which getBeanData reads back.
         */
        fun start(context: Context, bean: AppraisedAndSalesBean? = null) {
            val intent = Intent(context, AddEvaluateActivity::class.java)
            // 如果 context 没有继承 Activity 的话，启动 Activity 就需要加 Flag
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            bean?.let {
                intent.putExtra("bean", it)
            }
            context.startActivity(intent)
        }
    }
}
