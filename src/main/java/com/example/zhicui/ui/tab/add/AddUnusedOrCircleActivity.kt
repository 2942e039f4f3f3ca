/*
 * Composes and publishes either a second-hand listing or a circle post, and creates or updates it
 * according to an integer mode read from the launch intent. onCreate builds the media grid and the
 * attribute list and seeds slot 0 as the video tile. It then fills the fields from an intent bean
 * or a stored draft, applies per-mode labels and visibility, and fetches common parameters. Adding
 * media runs from a permission request to PictureSelector (request 188) to onActivityResult, which
 * starts one OssManager upload per file. Publishing gathers view state into postBean through
 * setPostBean, and the mode picks one of four Repository calls.
 */
package com.example.zhicui.ui.tab.add

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.AddPostBean
import com.demo.libdataprovider.zhicui.bean.CommonParamsBean
import com.demo.libdataprovider.zhicui.bean.GoodsIdleCreateErrorBean
import com.demo.libdataprovider.zhicui.bean.SaveAddBean
import com.demo.libdataprovider.zhicui.bean.SelectMusicBean
import com.demo.libdataprovider.zhicui.bean.Style
import com.demo.libdataprovider.zhicui.bean.UserThreadCreateErrorBean
import com.example.MyApplication
import com.example.base.BaseActivity
import com.example.util.FastClickUtil
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.SpHelper
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.CommonPopupDataBean
import com.example.zhicui.bean.EvalutePhotoBean
import com.example.zhicui.ui.tab.add.adapter.AddParamsAdapter
import com.example.zhicui.ui.tab.add.adapter.AddPhotoAdapter
import com.example.zhicui.ui.tab.add.adapter.util.RecycleTouchHelperCallback
import com.example.zhicui.ui.tab.my.association.ExplainWebViewActivity
import com.example.zhicui.ui.view.CommonPickerPopup
import com.example.zhicui.ui.view.MagreeOneView
import com.example.zhicui.util.Const
import com.example.zhicui.util.oss.OssManager
import com.example.zhicui.util.oss.OssUploadType
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_add_unused_or_circle.*

import java.util.ArrayList
import java.util.HashMap

import com.example.zhicui.util.AmapLocation
import com.example.zhicui.util.AmapLocator
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.jaeger.library.StatusBarUtil
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener

class AddUnusedOrCircleActivity : BaseActivity(), View.OnClickListener {

    //0闲置发布 1圈子 2闲置修改标志 3圈子标志
    var type: Int? = 0

    /**
     * setPostBean copies its lat, lng, address and location into the post; while it is null, all
     * four post fields become null.
     */
    var gaoDeBean: AmapLocation? = null

    /**
     * Replaced by a new CommonPickerPopup on every getTopicOrUserData call.
     */
    var popup: CommonPickerPopup? = null

    var circleValue: ArrayList<String>? = null

    //话题或用户集合
    var preTopicIDlist = arrayListOf<String>()
    /**
     * Both lists are replaced with the ids picked in the popup. setPostBean sends preUserIDlist
     * through toString, so ids "3" and "7" become "[3, 7]". preTopicIDlist is only checked for
     * emptiness, and the topic text itself comes from tvTopic.
     */
    var preUserIDlist = arrayListOf<String>()

    /**
     * 己选图、视频
     */
    var selectPhotoAdapter: AddPhotoAdapter? = null

    //参数
    var paramsAdapter: AddParamsAdapter? = null

    /**
     * Index of the grid slot last tapped to add media, where 0 is the video tile. It is read after
     * the asynchronous permission request and picker return, so it must still hold the tapped slot
     * when onActivityResult runs.
     */
    private var position: Int = 0

    /**
     * Set by the event-bus observer and cleared by the delete icon. Its url reaches the post only
     * while the music row is visible.
     */
    var selectMusicBean: SelectMusicBean? = null

    /**
     * 发布
     */
    var postBean: AddPostBean? = null

    //参数
    var paramsBean: CommonParamsBean? = null

    //选中的风格
    var selectStyle: Style? = null

    /**
     * Draft loaded from SpHelper under saveStr. isSave creates it, updates it or drops it.
     */
    var saveAddBean: SaveAddBean? = null //草稿

    /**
     * 上传服务list
     */
    private var ossManagerList: ArrayList<OssManager>? = null

    //选择图片或视频总数  第一个显示添加视频 其他都为添加图片
    private var maxSelectNum = 10

    /**
     * Both permissions are requested together, and the picker opens only when all are granted,
     * either in onGranted or in the 1025 re-check in onActivityResult.
     */
    private var permissions = arrayOf("android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA")

    /**
     * 草稿保存key
     */
    var saveStr = ""

    companion object {
        /**
         * @param type 0闲置发布 1圈子 2闲置修改标志 3圈子标志
         */
        fun start(context: Context, type: Int? = 0,bean: AddPostBean? = null) {
            // The mode is always put as an extra. The bean is added only when given, and its
            // absence is what lets getBeanData fall back to the draft.
            val intent = Intent(context, AddUnusedOrCircleActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("type", type)
            // getBeanData reads this back with getSerializableExtra and casts it to AddPostBean.
            if(bean!=null){
                intent.putExtra("bean", bean)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Order matters here. initView creates selectPhotoAdapter, which setMData dereferences with
     * !!. setMData must create slot 0 before getBeanData, because setActivityData writes the video
     * url into slot 0 and appends images after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_unused_or_circle)
        initView()
        setMData()
        getBeanData()
        setDataBus()
        //公共参数
        http_common_params()
    }

    /**
     * Observes with this activity as lifecycle owner. A picked track shows the delete icon and its
     * name, and stores the bean that setPostBean reads.
     */
    private fun setDataBus(){
        LiveEventBus.get("event_select_music", SelectMusicBean::class.java).observe(this, { item ->
            ivDeleteMusic.visibility = View.VISIBLE
            selectMusicBean = item
            tvMusic.text = item?.name
        })
    }

    /**
     * The draft key combines mode and user id, so mode 1 for user 42 gives "1_42" and drafts stay
     * separate per mode and per user. An intent bean takes precedence, and the draft is applied
     * only when it contains a postBean. Only the draft path restores the music name.
     */
    private fun getBeanData(){

        type = intent?.getIntExtra("type", 0)

        saveStr = type.toString()+"_"+MyApplication.getInstance().userBean.id


        postBean = intent?.getSerializableExtra("bean") as AddPostBean?
        if(postBean!=null){
            setActivityData()
        }else{
            saveAddBean = SpHelper.getData(saveStr,SaveAddBean::class.java)
            saveAddBean?.let {
                postBean = saveAddBean?.postBean
                if(postBean!=null){
                    tvMusic.text = saveAddBean?.musicName
                    setActivityData()
                }
            }
        }

        // Modes 0 and 2 open the listing notice and modes 1 and 3 open the circle notice, in the
        // explain web view.
        magreeOneView.setOnMClickListener(object : MagreeOneView.OnMClickListener {
            override fun clickText() {
                if (type == 0 || type == 2) {
                    ExplainWebViewActivity.start(this@AddUnusedOrCircleActivity, "闲置发布须知", "", false, "21", false)
                } else if (type == 1||type==3) {
                    ExplainWebViewActivity.start(this@AddUnusedOrCircleActivity, "圈子发布须知", "", false, "9", false)
                }
            }

        })
        // Each flag reads false when absent, and the agreement box starts checked while its flag
        // is false. The create calls' complete handlers write false back.
        val follow1 = SpHelper.getData("SP_FIRST_ILDE", Boolean::class.java) ?: false
        val follow = SpHelper.getData("SP_FIRST_CIRCLE", Boolean::class.java) ?: false

        // Mode 0 hides music, topic and user pickers. Mode 1 hides price and style and shows
        // music. Mode 3 matches mode 1 with the update label, and mode 2 matches mode 0 but keeps
        // the topic and user pickers hidden. Modes 2 and 3 leave the music row as the layout sets
        // it.
        if (type == 0) {
            magreeOneView.setText("我已阅读并同意", "《闲置发布须知》", R.color.green_363)
            magreeOneView.setChecked(!follow1)
            btnPublish.text = "发布闲置"
            rllSelectMusic.visibility = View.GONE
            tvTopic.visibility = View.GONE
            tvUser.visibility = View.GONE

        } else if (type == 1) {
            magreeOneView.setText("我已阅读并同意", "《圈子发布须知》", R.color.green_363)
            magreeOneView.setChecked(!follow)
            editTitle.hint = "添加标题获得更多流量~"
            editContent.hint = "分享你的趣味，找到志同道合的人"
            btnPublish.text = "发布笔记"
            llPrice.visibility = View.GONE
            llStyle.visibility = View.GONE
            rllSelectMusic.visibility = View.VISIBLE
        }else if (type == 3) {
            magreeOneView.setText("我已阅读并同意", "《圈子发布须知》", R.color.green_363)
            magreeOneView.setChecked(!follow)
            editTitle.hint = "添加标题获得更多流量~"
            editContent.hint = "分享你的趣味，找到志同道合的人"
            btnPublish.text = "更新笔记"
            llPrice.visibility = View.GONE
            llStyle.visibility = View.GONE
        } else if (type == 2) {
            magreeOneView.setText("我已阅读并同意", "《闲置发布须知》", R.color.green_363)
            magreeOneView.setChecked(!follow1)
            btnPublish.text = "更新闲置"
            tvTopic.visibility = View.GONE
            tvUser.visibility = View.GONE

        }
    }

    /**
     * 设置页面数据
     */
    fun setActivityData() {
        // Logs the incoming bean as JSON before it is applied.
        LogUtil.i("postBean:" + GsonUtil.objectToJson(postBean).toString())
        // Slot 0 always exists from setMData. Its url becomes the post's video, or null when the
        // post has none.
        selectPhotoAdapter?.photoList?.get(0)?.url = postBean?.video

        // Images are stored as one comma-joined string. "a.jpg,,b.jpg" splits into three pieces,
        // and the empty one is skipped below, so two image slots are appended after the video
        // tile.
        var listImages = postBean?.images?.split(",")

        LogUtil.i("listImages:" + listImages?.size)

        listImages?.let { list ->
            for (item in list) {
                if (!TextUtils.isEmpty(item)) {
                    var bean = EvalutePhotoBean()
                    bean.url = item
                    selectPhotoAdapter?.photoList?.add(bean)
                }
            }
        }
        selectPhotoAdapter?.notifyDataSetChanged()


        // setText fires the text watchers registered in initView, so the length counters update as
        // the fields are filled.
        editPrice.setText(postBean?.price)
        editTitle.setText(postBean?.title)
        editContent.setText(postBean?.content)
        editPrice.setText(postBean?.price)

    }

    private fun initView() {
        // Location is started here, via initAddressLisenter, before any address tap. The callback
        // is registered just after startLocation.
        StatusBarUtil.setLightMode(this)

        initRecycler()

        initAddressLisenter()

        // This local shadows the synthetic view property. On each change the counter shows the
        // current length, for example "12/30". The watcher does not limit the length.
        var editTitle: EditText = findViewById<EditText>(R.id.editTitle)
        editTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                tv_editTitleNum_tis.text = editTitle.length().toString() + "/30"
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })

        // Same counter pattern for the content field, with 500 as the shown limit.
        var editContent: EditText = findViewById<EditText>(R.id.editContent)
        editContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                tv_editContent_tis.text = editContent.length().toString() + "/500"
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })
    }

    /**
     * Builds one slot per entry of three parallel lists. Each list has length 1, so the grid
     * starts with exactly one tile, the video add tile marked selected = 1.
     */
    private fun setMData() {
        var list = arrayListOf<EvalutePhotoBean>()

        var iconList = arrayOf(
            R.drawable.ic_add_add_black
        ).toList()

        var photoTips = arrayOf(
            "添加视频"
        ).toList()

        var required = arrayOf(
            false
        ).toList()

        // The index pairs icon, tip and required flag by position, so the three lists must stay
        // the same length.
        for (i in 0..iconList.size - 1) {
            var sectionsBean = EvalutePhotoBean()
            sectionsBean!!.icon = iconList.get(i)
            sectionsBean!!.title = photoTips.get(i)
            sectionsBean!!.isRequired = required.get(i)
            sectionsBean!!.selected = 1
            list.add(sectionsBean)
        }

        selectPhotoAdapter!!.setData(list)
        selectPhotoAdapter!!.notifyDataSetChanged()

    }

    private fun initRecycler() {
        // Four columns. The adapter receives maxSelectNum to bound the grid.
        photoRceyclerView?.layoutManager = GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)
        selectPhotoAdapter = AddPhotoAdapter(this, object : AddPhotoAdapter.OnPhotoAddListener {

            // Mode 0 lets any slot go straight to the permission request. Mode 1 enforces video or
            // images, not both. Other modes start no picker here.
            override fun onPhotoAdd(position: Int) {
                if (type == 0) {
                    this@AddUnusedOrCircleActivity.position = position
                    getPerssion()

                } else if (type == 1) {

                    if (position == 0) {
                        // The photo list size, or 0 when the list is null. A size below 2 means
                        // only the video tile exists and no image has been added yet.
                        var count = selectPhotoAdapter?.photoList?.let {
                            it.size
                        } ?: kotlin.run {
                            0
                        }
                        if(count<2){
                            //选取视频
                            this@AddUnusedOrCircleActivity.position = position
                            getPerssion()
                            // Picking a video hides the music row, and picking images shows it.
                            // setPostBean sends music only while the row is visible.
                            siShowSelectMusic(false)
                        }else{
                            siShowSelectMusic(true)
                            ToastUtils.showNormalToast("已选择图片,不能选择视频")
                        }

                    } else {
                        // Slot 0 counts as a video when it has either a local path from a fresh
                        // pick or a remote url from an upload or loaded post.
                        var isvideo =
                            if (TextUtils.isEmpty(selectPhotoAdapter?.photoList?.get(0)?.localUrl ?: null))
                                if (TextUtils.isEmpty(selectPhotoAdapter?.photoList?.get(0)?.url ?: null)) false else true
                            else true
                        if (isvideo) {
                            siShowSelectMusic(false)
                            ToastUtils.showNormalToast("已选择视频,不能选择图片")

                        } else {
                            //选取图片
                            this@AddUnusedOrCircleActivity.position = position
                            getPerssion()
                            siShowSelectMusic(true)
                        }

                    }

                }
            }

            // Retry after a failed upload. It clears the failure mark, shows the slot as uploading
            // and pushes its local file again. A missing local path is passed as an empty string.
            override fun fail(position: Int) {
                selectPhotoAdapter?.photoList?.get(position)?.isShowFail = false
                selectPhotoAdapter?.photoList?.get(position)?.isUpLoad = true
                selectPhotoAdapter?.notifyDataSetChanged()
                upLoad(selectPhotoAdapter?.photoList?.get(position)?.localUrl ?: "", position)
            }


        }, maxSelectNum)
        photoRceyclerView?.adapter = selectPhotoAdapter

        // Attaches an ItemTouchHelper whose callback wraps the photo adapter, so touch gestures on
        // the grid go to that callback.
        var callback = RecycleTouchHelperCallback(selectPhotoAdapter!!)
        var itemtouchhelper = ItemTouchHelper(callback)
        itemtouchhelper.attachToRecyclerView(photoRceyclerView)

        var mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerViewParams?.layoutManager = mLayoutManager
        paramsAdapter = AddParamsAdapter(this)
        paramsAdapter?.setOnItemClickListener(object : AddParamsAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // This local shadows the activity's mode and holds the attribute's input kind.
                // Only "checkbox" entries open a picker, and their value is cast to the option
                // list.
                var type = paramsAdapter?.entities?.get(position)?.type

                if (type == "checkbox") {
                    selectParams(paramsAdapter?.entities?.get(position)?.value as ArrayList<String>, position)
                }

            }

        })
        recyclerViewParams?.adapter = paramsAdapter
    }

    fun initAddressLisenter() {
        // Results go to AddressLocationListener, which is given this activity.
        AmapLocator.getInstance().startLocation()
        AmapLocator.getInstance().setCallback(AddressLocationListener(this))
    }

    private fun setPicByPosition() {
        // Slot 0 opens a single-video picker. Other slots open a multi-image picker limited to the
        // remaining room. With maxSelectNum 10 and a list of 4 (video tile plus 3 images), num =
        // 10 - (4 - 1) = 7.
        if (position == 0) {
            //选取视频
            selectPic(1, 2)
        } else {
            //选取图片
            var count = 0
            if (selectPhotoAdapter==null||selectPhotoAdapter?.photoList==null){

            }else{
                count = selectPhotoAdapter?.photoList?.let {
                    it.size
                } ?: kotlin.run {
                    0
                }
            }
            var num = maxSelectNum-(count-1)
            selectPic(num  , 1)
        }
    }

    private fun getPerssion() {

        // A partial grant only toasts. A permanent denial opens the system permission page, and
        // the 1025 branch of onActivityResult re-checks on return.
        XXPermissions.with(this)
            .permission(*permissions)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    if (all) {
                        setPicByPosition()
                    } else {
                        ToastUtils.showNormalToast("请授予权限")
                    }
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    LogUtil.i("权限onDenied:" + GsonUtil.objectToJson(permissions))

                    if (never) {
                        XXPermissions.startPermissionActivity(this@AddUnusedOrCircleActivity, permissions)
                    }
                }

            })
    }

    /**
     * @param selectNum int 需要的图片或者视频个数
     * @param type int 选择的类型，2为视频，其他为图片
     */
    fun selectPic(selectNum: Int, type: Int) {
        // Video: single selection with preview, returning through request 188 like the image
        // branch.
        if (type == 2) {
            PictureSelector.create(this)
                .openGallery(2)
                .imageEngine(PictureGlideEngine())
                .selectionMode(1)
                .previewVideo(true)//开启预览视频功能
                .isSingleDirectReturn(true)
                .forResult(188)
        } else {
            // Images: the caller's type is passed to openGallery, with up to selectNum items,
            // camera entry and compression into Const.getImgPath(). Cropping is off, so the crop
            // options have no effect.
            PictureSelector.create(this)
                .openGallery(type)
                .imageEngine(PictureGlideEngine())
                .imageSpanCount(4)
                .maxSelectNum(selectNum)
                .selectionMode(2)
                .isSingleDirectReturn(true)
                .previewImage(true)//开启预览图片功能
                .isCamera(true)//开启相机
                .imageFormat(".JPEG")
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)//是否开启压缩
                .compressSavePath(Const.getImgPath())//压缩图片保存地址
                .freeStyleCropEnabled(true)
                .showCropGrid(true)
                .forResult(188)

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Re-checks after the permission page and opens the picker only when every permission is
        // now granted.
        if (requestCode == 1025) {

            if (XXPermissions.isGranted(this@AddUnusedOrCircleActivity, *permissions)) {
                setPicByPosition()
            } else {
                ToastUtils.showNormalToast("请授予权限")
            }

        }

        // Restarts location for this request code.
        if (requestCode == 123456) {
            AmapLocator.getInstance().startLocation()
        }

        // A cancelled picker returns without RESULT_OK and changes nothing.
        if (requestCode == 188) {

            if (resultCode == Activity.RESULT_OK) {

                var selectList = PictureSelector.obtainMultipleResult(data)

                // The video slot takes only the first result. The Android Q path is preferred and
                // the plain path is the fallback.
                if (position == 0) {
                    var lcaPath = selectList[0].androidQToPath
                    if (TextUtils.isEmpty(lcaPath)) {
                        lcaPath = selectList[0].path
                    }


                    // Marks slot 0 as uploading with its local path before the upload starts.
                    // Index 0 makes upLoad choose the VIDEO type.
                    selectPhotoAdapter?.photoList?.get(position)?.isUpLoad = true
                    selectPhotoAdapter?.photoList?.get(position)?.localUrl = lcaPath
                    selectPhotoAdapter?.notifyDataSetChanged()

                    upLoad(lcaPath, position)


                } else {

                    // Each picked image is appended, then uploaded with index size - 1, which is
                    // the slot just added. If the list held 3 items, the new image sits at index
                    // 3. This local position shadows the field.
                    selectList.forEach { localMedia ->
                        var lcaPath = localMedia.androidQToPath
                        if (TextUtils.isEmpty(lcaPath)) {
                            lcaPath = localMedia.path
                        }

                        var evalutePhotoBean = EvalutePhotoBean()
                        evalutePhotoBean.isUpLoad = true

                        evalutePhotoBean.localUrl = lcaPath
                        selectPhotoAdapter?.photoList?.add(evalutePhotoBean)
                        selectPhotoAdapter?.notifyDataSetChanged()

                        var position = selectPhotoAdapter?.photoList?.let {
                            it.size
                        } ?: kotlin.run {
                            0
                        }

                        LogUtil.i("Size:" + position)

                        upLoad(lcaPath, position - 1)
                    }


                }


            }
        }

    }

    /**
     * onDestroy cancels every manager held in this list.
     */
    fun getOssManagerList(): ArrayList<OssManager>? {
        return ossManagerList
    }

    fun setOssManagerList(ossManagerList: ArrayList<OssManager>?) {
        this.ossManagerList = ossManagerList
    }

    /**
     * @param path string 本地路径
     * @param position int 图片位置,0为视频，其他为图片位置
     */
    fun upLoad(path: String, position: Int) {
        // Created lazily on the first upload.
        if (ossManagerList == null) {
            ossManagerList = ArrayList<OssManager>()
        }
        // The upload type follows the index alone: 0 uploads as VIDEO, and any other index as
        // IMAGE. Callers must pass the slot's real index. Upload state is reported to
        // PhotoUploadListener, which holds this activity.
        var manager = OssManager.Builder(this)
            .localFilePath(path)
            .position(position)
            .ossUploadType(
                if (position == 0)
                    OssUploadType.VIDEO
                else
                    OssUploadType.IMAGE
            )
            .onPushStateListener(PhotoUploadListener(this))
            .build()
        // Pushed first, then kept so onDestroy can cancel it. A retry adds another manager and
        // leaves the earlier one in the list.
        manager.push()
        ossManagerList?.add(manager)
    }

    /**
     * 获取以逗号拼接的图片String
     */
    fun getImageListStr(): String {
        // Joins the urls of every slot after the video tile. For [video, a, b] the result is
        // "a,b", and with only the video tile it is an empty string.
        var buffer = StringBuffer()
        for ((index, item) in selectPhotoAdapter?.photoList?.let {
            it.withIndex()
        } ?: kotlin.run {
            null
        }!!) {
            // Index 0 is skipped, and a comma follows every url except the last slot's.
            if (index > 0) {
                if (index == selectPhotoAdapter?.photoList?.let {
                    it.size
                }!! - 1
                ) {
                    buffer.append(item?.url.toString())
                } else {
                    buffer.append(item?.url.toString() + ",")
                }
            }

        }
        return buffer.toString()
    }

    /**
     * Reuses any existing bean, so fields not set here keep their values from the intent bean or
     * the draft.
     */
    fun setPostBean() {
        postBean ?: kotlin.run {
            postBean = AddPostBean()
        }
        postBean?.title = editTitle.text.toString()
        postBean?.content = editContent.text.toString()

        // The cover starts as the video url and is replaced by the first image url whenever images
        // exist. A post with both therefore gets the image cover.
        if ((selectPhotoAdapter?.photoList?.get(0)?.url ?: "").length > 0) {
            postBean?.cover = selectPhotoAdapter?.photoList?.get(0)?.url
        }
        if (selectPhotoAdapter?.photoList?.count()!! > 1) {
            postBean?.cover = selectPhotoAdapter?.photoList?.get(1)?.url
        }
        postBean?.images = getImageListStr()

        // Only the uploaded url of slot 0 is used. A local path alone does not count as a video.
        postBean?.video = selectPhotoAdapter?.photoList?.get(0)?.url

        // While the music row is hidden, the bean keeps whatever music value it already had.
        if (rllSelectMusic.visibility == View.VISIBLE) {
            postBean?.music = selectMusicBean?.url
        }

        postBean?.lat = gaoDeBean?.lat
        postBean?.lng = gaoDeBean?.lng
        postBean?.address = gaoDeBean?.address
        postBean?.location = gaoDeBean?.location

        // Topics are sent as the displayed text from tvTopic, not as ids.
        if (preTopicIDlist.size > 0) {
            postBean?.topics = tvTopic?.text.toString()
        } else {
            postBean?.topics = ""
        }

        //风格 闲置使用
        postBean?.style_id = selectStyle?.id
        postBean?.price = editPrice?.text.toString()

        //@好友
        if (preUserIDlist.size > 0) {
            postBean?.mention_friend = preUserIDlist.toString()
        } else {
            postBean?.mention_friend = ""
        }


        //属性
        var stringMap = HashMap<String, String>()
        // Maps each attribute name to its chosen value and leaves out attributes with nothing
        // selected.
        paramsAdapter?.entities?.forEach {
            if (!TextUtils.isEmpty(it.selectValue)){
                stringMap.put(it.name.toString(), it.selectValue.toString())
            }
        }
        postBean?.style_attr = stringMap
        //圈子的发布类型：1视频 2音乐 0图片
        if (type == 1 || type == 3) {
            if(!TextUtils.isEmpty(postBean?.video ?: null)){
                postBean?.type = "1"
            }else if(!TextUtils.isEmpty(selectMusicBean?.url ?: null)){
                postBean?.type = "2"
            }else if(!TextUtils.isEmpty(postBean?.images ?: null)){
                postBean?.type = "0"
            }
        }

        LogUtil.i(GsonUtil.objectToJson(postBean).toString())

    }


    /**
     * 创建圈子接口    传bean
     */
    private fun http_userThread_create(bean: AddPostBean?) {

        // Dismissed in complete, which runs after success and after failure.
        showProgressDialog("添加中...")

        // A code of 0 means success. Any other code parses the result as an error bean and shows
        // the non-empty title, content and cover messages, one per line.
        Repository.getInstance().userThread_create(bean, object : ObserverResultStr() {
            override fun onSuccess(result: NetworkResultBean<*>?) {
                val baseResultBean = result?.code
                if (baseResultBean != 0) {
                    var bean = GsonUtil.jsonToBean(result?.result.toString(), UserThreadCreateErrorBean::class.java) as UserThreadCreateErrorBean?
                    var title = bean?.errors?.title
                    var content = bean?.errors?.content
                    var cover = bean?.errors?.cover

                    var sbu = StringBuffer()
                    if (!TextUtils.isEmpty(title)) {
                        sbu.append(title + "\n")
                    }

                    if (!TextUtils.isEmpty(content)) {
                        sbu.append(content + "\n")
                    }

                    if (!TextUtils.isEmpty(cover)) {
                        sbu.append(cover)
                    }

                    ToastUtils.showNormalToast(sbu.toString())

                } else {
                    // Success clears the stored draft, opens the success screen and closes this
                    // one.
                    isSave(false)
                    SuccessActivity.start(this@AddUnusedOrCircleActivity,SuccessActivity.TYPE_ADD_SUCCESS)
                    finish()
                }

            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:" + code + ";" + msg)
            }

            override fun complete() {
                // Writes the circle first-use flag after every completed call, then hides the
                // dialog.
                SpHelper.setData("SP_FIRST_CIRCLE", false)
                dismissProgressDialog()

            }

        });

    }

    /**
     * 更新圈子接口    传bean
     */
    private fun http_userThread_update(bean: AddPostBean?) {

        showProgressDialog("更新中...")

        // Same error handling as create. Success here opens the success screen without clearing
        // the draft.
        Repository.getInstance().userThread_update(bean, object : ObserverResultStr() {
            override fun onSuccess(result: NetworkResultBean<*>?) {
                val baseResultBean = result?.code
                if (baseResultBean != 0) {
                    var bean = GsonUtil.jsonToBean(result?.result.toString(), UserThreadCreateErrorBean::class.java) as UserThreadCreateErrorBean?
                    var title = bean?.errors?.title
                    var content = bean?.errors?.content
                    var cover = bean?.errors?.cover

                    var sbu = StringBuffer()
                    if (!TextUtils.isEmpty(title)) {
                        sbu.append(title + "\n")
                    }

                    if (!TextUtils.isEmpty(content)) {
                        sbu.append(content + "\n")
                    }

                    if (!TextUtils.isEmpty(cover)) {
                        sbu.append(cover)
                    }

                    ToastUtils.showNormalToast(sbu.toString())

                } else {

                    SuccessActivity.start(this@AddUnusedOrCircleActivity,SuccessActivity.TYPE_ADD_SUCCESS)
                    finish()
                }

            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:" + code + ";" + msg)
            }

            override fun complete() {
                dismissProgressDialog()

            }

        });

    }

    /**
     * 创建闲置接口    传bean
     */
    private fun http_goodsIdle_create(bean: AddPostBean?) {

        showProgressDialog("添加中...")

        // The listing error bean adds price and style_id messages to the joined toast.
        Repository.getInstance().goodsIdle_create(bean, object : ObserverResultStr() {
            override fun onSuccess(result: NetworkResultBean<*>?) {
                val baseResultBean = result?.code
                if (baseResultBean != 0) {
                    var bean = GsonUtil.jsonToBean(result?.result.toString(), GoodsIdleCreateErrorBean::class.java) as GoodsIdleCreateErrorBean?
                    var title = bean?.errors?.title
                    var content = bean?.errors?.content
                    var cover = bean?.errors?.cover
                    var pirce = bean?.errors?.price
                    var styleId = bean?.errors?.style_id

                    var sbu = StringBuffer()
                    if (!TextUtils.isEmpty(title)) {
                        sbu.append(title + "\n")
                    }

                    if (!TextUtils.isEmpty(content)) {
                        sbu.append(content + "\n")
                    }

                    if (!TextUtils.isEmpty(cover)) {
                        sbu.append(cover + "\n")
                    }

                    if (!TextUtils.isEmpty(pirce)) {
                        sbu.append(pirce + "\n")
                    }

                    if (!TextUtils.isEmpty(styleId)) {
                        sbu.append(styleId)
                    }
                    ToastUtils.showNormalToast(sbu.toString())

                } else {
                    // Success clears the listing draft, opens the success screen and closes this
                    // one.
                    isSave(false)
                    SuccessActivity.start(this@AddUnusedOrCircleActivity,SuccessActivity.TYPE_ADD_SUCCESS)
                    finish()
                }

            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:" + code + ";" + msg)
            }

            override fun complete() {
                // Writes the listing first-use flag after every completed call.
                SpHelper.setData("SP_FIRST_ILDE", false)
                dismissProgressDialog()

            }

        });

    }

    /**
     * 公共参数接口
     */
    fun http_common_params() {

        // Stores the style list used by selectStyle. After a failure paramsBean stays null, and
        // the style taps request it again.
        Repository.getInstance().common_params(object : ObserverResult<CommonParamsBean?>() {
            override fun onSuccess(bean: CommonParamsBean?) {

                paramsBean = bean

            }

            override fun onFailure(code: Int, msg: String?) {
            }

            override fun complete() {
                dismissProgressDialog()
            }

        })
    }


    /**
     * 更新闲置接口    传bean
     */
    private fun http_goodsIdle_update(bean: AddPostBean?) {

        showProgressDialog("更新中...")

        // Listing update uses the same five error fields. Success does not clear the draft.
        Repository.getInstance().goodsIdle_update(bean, object : ObserverResultStr() {
            override fun onSuccess(result: NetworkResultBean<*>?) {
                val baseResultBean = result?.code
                if (baseResultBean != 0) {
                    var bean = GsonUtil.jsonToBean(result?.result.toString(), GoodsIdleCreateErrorBean::class.java) as GoodsIdleCreateErrorBean?
                    var title = bean?.errors?.title
                    var content = bean?.errors?.content
                    var cover = bean?.errors?.cover
                    var pirce = bean?.errors?.price
                    var styleId = bean?.errors?.style_id

                    var sbu = StringBuffer()
                    if (!TextUtils.isEmpty(title)) {
                        sbu.append(title + "\n")
                    }

                    if (!TextUtils.isEmpty(content)) {
                        sbu.append(content + "\n")
                    }

                    if (!TextUtils.isEmpty(cover)) {
                        sbu.append(cover + "\n")
                    }

                    if (!TextUtils.isEmpty(pirce)) {
                        sbu.append(pirce + "\n")
                    }

                    if (!TextUtils.isEmpty(styleId)) {
                        sbu.append(styleId)
                    }
                    ToastUtils.showNormalToast(sbu.toString())

                } else {
                    SuccessActivity.start(this@AddUnusedOrCircleActivity,SuccessActivity.TYPE_ADD_SUCCESS)
                    finish()
                }

            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:" + code + ";" + msg)
            }

            override fun complete() {
                dismissProgressDialog()

            }

        });

    }

    /**
     * 是否上传视频或者图片
     */
    fun checkVideoImage(): Boolean {
        // True when slot 0 has an uploaded url or when any image slot exists beyond the video
        // tile.
        if (selectPhotoAdapter?.photoList?.get(0)?.url.isNullOrEmpty()) {
            if (selectPhotoAdapter?.photoList?.size!! > 1) {
                return true
            }
            return false
        }
        return true
    }


    override fun onClick(view: View?) {
        when (view?.id) {

            // If there is title text, content text or media, a confirm dialog asks about the
            // draft: confirm saves it and cancel deletes it. Otherwise any draft is deleted. Every
            // path finishes the screen.
            com.example.zhicui_android.R.id.tvCancel -> {


                //如果标题或内容不为空，要保存草稿

                var titleStr = editTitle.text.toString()

                if(titleStr.trim().isNotEmpty()||editContent.text.toString().trim().isNotEmpty()||checkVideoImage()){
                    XPopup.Builder(this@AddUnusedOrCircleActivity)
                        .asConfirm("保存草稿提示", "确认保存草稿?", object : OnConfirmListener {
                            override fun onConfirm() {

                                isSave(true)
                                finish()


                            }

                        }, object : OnCancelListener {
                            override fun onCancel() {
                                isSave(false)
                                finish()

                            }

                        })
                        .show()

                }else{

                    isSave(false)
                    finish()

                }


            }
            R.id.llAdd -> {

            }
            // Shows a progress dialog and restarts location. The result arrives through the
            // callback set in initAddressLisenter.
            R.id.llAddress -> {
                //选择当前地址
                showProgressDialog("定位中")

                AmapLocator.getInstance().startLocation()
            }
            // FastClickUtil guards against repeated taps opening several popups.
            com.example.zhicui_android.R.id.tvTopic -> {
                //添加话题
                if (!FastClickUtil.isFastClick()) {
                    getTopicOrUserData(true)
                }
            }
            com.example.zhicui_android.R.id.tvUser -> {
                //添加@用户
                if (!FastClickUtil.isFastClick()) {
                    getTopicOrUserData(false)
                }
            }
            com.example.zhicui_android.R.id.llPrice -> {

            }
            // Without loaded parameters the tap only fetches them, and the user taps again to open
            // the picker.
            com.example.zhicui_android.R.id.llStyle -> {
                //选择风格
                if (paramsBean == null) {
                    http_common_params()
                } else {
                    selectStyle()
                }
            }
            com.example.zhicui_android.R.id.tvStyle -> {

                if (paramsBean == null) {
                    http_common_params()
                } else {
                    selectStyle()
                }
            }

            // Saves the draft and stays on the screen.
            R.id.tvSave -> {
                isSave(true)
                ToastUtils.showNormalToast("草稿保存成功")
            }
            com.example.zhicui_android.R.id.btnPublish -> {
                //发布
                when {

                    // Publishing is blocked until the agreement box is checked, with a toast
                    // naming the notice for the current mode.
                    !magreeOneView.isCheck() -> {

                        if (type == 1||type==3) {
                            ToastUtils.showNormalToast("请阅读并同意《圈子发布须知》")
                        } else if (type == 0||type==2) {
                            ToastUtils.showNormalToast("请阅读并同意《闲置发布须知》")
                        }else{
                            ToastUtils.showNormalToast("请阅读并同意协议")
                        }

                    }

                    else -> {


                        // Builds the bean from the views, then sends it through the call that
                        // matches the mode.
                        setPostBean()
                        //type = 1 圈子 0闲置发布 2闲置更新 3圈子更新

                        if (type == 1) {
                            http_userThread_create(postBean)
                        } else if (type == 0) {
                            http_goodsIdle_create(postBean)
                        }else if (type == 2) {
                            http_goodsIdle_update(postBean)
                        }else if (type == 3) {
                            http_userThread_update(postBean)
                        }


                    }


                }

            }


            com.example.zhicui_android.R.id.rllSelectMusic -> {
                SelectMusicActivity.start(this)

            }

            // Clears both the visible name and the bean, so setPostBean sends a null music url.
            com.example.zhicui_android.R.id.ivDeleteMusic -> {
                ivDeleteMusic.visibility = View.GONE
                tvMusic.text = ""
                selectMusicBean = null
            }


        }
    }

    /**
     * @param isSave true保存草稿，false清除草稿
     */
    fun isSave(isSave:Boolean){
        // The music name is captured only when the draft object is first created. After that, only
        // postBean is refreshed.
        if(isSave){
            if(saveAddBean==null){
                saveAddBean = SaveAddBean()
                saveAddBean?.let {
                    it.musicName = tvMusic.text.toString()
                }
            }
                // Rebuilds postBean from the current views before it is stored.
                setPostBean()
            saveAddBean?.let {
                it.postBean = postBean
            }


        }else{
            // Clearing sets the draft to null, and that null is written under the same key below.
            saveAddBean = null
        }
        // Writes the draft under saveStr, the key built from mode and user id in getBeanData.
        SpHelper.setData(saveStr,saveAddBean)

    }

    /**
     * @param isShow boolean 是否显示选择音乐
     */
    fun siShowSelectMusic(isShow: Boolean) {
        // Collapses the row with GONE when hidden.
        rllSelectMusic.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun selectStyle() {
        // The picker lists style names in server order.
        var options1Items = ArrayList<String>()

        paramsBean?.styles?.forEach {
            options1Items.add(it.name.toString())
        }

        val options = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                val content = options1Items[options1].toString()
                tvStyle.setText(content)
                // Maps the picked name back to its style with first. When two styles share a name,
                // the first one wins.
                selectStyle = paramsBean?.styles?.first { it.name==options1Items[options1] }
                LogUtil.i("selectStyle:"+ GsonUtil.objectToJson(selectStyle))
                // Loading the style's attributes also resets any earlier attribute choices.
                checkStyle()
            }

        }).setOptionsSelectChangeListener(SelectStyleOptionsListener).setTextColorCenter(R.color.black)
            .setDividerColor(resources.getColor(R.color.green_363))
            .build<Any>()

        // The cast satisfies the picker's generic type.
        options.setPicker(options1Items as List<Nothing>?)

        options.show()
    }

    private fun selectParams(options1Items: ArrayList<String>, index: Int) {
        val options = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                // Stores the picked option string on the attribute at index and redraws only that
                // row.
                paramsAdapter?.entities?.get(index)?.selectValue = options1Items[options1].toString()
                paramsAdapter?.notifyItemChanged(index)
                LogUtil.i("selectParams:"+ GsonUtil.objectToJson(paramsAdapter?.entities))
            }

        }).setOptionsSelectChangeListener(SelectParamsOptionsListener).setTextColorCenter(R.color.black)
            .setDividerColor(resources.getColor(R.color.green_363))
            .build<Any>()

        options.setPicker(options1Items as List<Nothing>?)

        options.show()
    }

    /**
     * 根据风格初始化Params 并清除选中的
     */
    fun checkStyle() {
        // Clears every attribute's choice, then hands the style's own attribute objects to the
        // adapter. Later picks are written into those objects, and switching style discards them.
        selectStyle?.attrs?.forEach {
            it.selectValue = ""
            //清空已选中
        }
        paramsAdapter?.entities = selectStyle?.attrs
        paramsAdapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every upload started by this screen.
        ossManagerList?.forEach {
            it.cancelPush()
        }
    }

    /**
     * Each call builds a new popup. Its data is loaded after it is shown: topics go to
     * CommonTopicsObserver and followed users to FollowListObserver.
     */
    @Synchronized
    fun getTopicOrUserData(isTopic: Boolean = true) {
        // A topic selection concatenates the contents with no separator, so "#a" and "#b" give
        // "#a#b". A user selection joins them with commas, so "x,y". An empty or null selection
        // restores the placeholder text and empties the id list.
        popup = CommonPickerPopup(this)
        popup?.setSelectLinster(object : CommonPickerPopup.SelectListener {
            override fun selectItemlist(itemlist: ArrayList<CommonPopupDataBean>?) {
                if (isTopic) {
                    var sbu = StringBuffer()
                    if (itemlist != null && itemlist.size > 0) {

                        itemlist.forEachIndexed { index, commonPopupDataBean ->
                            if (index == 0) {
                                sbu.append(commonPopupDataBean.content ?: "")
                            } else {
                                sbu.append(commonPopupDataBean.content ?: "")
                            }
                        }

                        tvTopic.text = sbu.toString()
                    } else {
                        tvTopic.text = "#话题"
                    }

                    // The picked ids replace the list. A null selection yields a new empty list.
                    preTopicIDlist = itemlist?.map { it -> it.id.toString() } as ArrayList<String>? ?: ArrayList()
                } else {
                    var sbu = StringBuffer()
                    if (itemlist != null && itemlist.size > 0) {

                        itemlist.forEachIndexed { index, commonPopupDataBean ->
                            if (index == 0) {
                                sbu.append(commonPopupDataBean.content ?: "")
                            } else {
                                sbu.append(",")
                                sbu.append(commonPopupDataBean.content ?: "")
                            }
                        }

                        tvUser.text = sbu.toString()
                    } else {
                        tvUser.text = "@用户"
                    }

                    preUserIDlist = itemlist?.map { it -> it.id.toString() } as ArrayList<String>? ?: ArrayList()
                }

            }

        })

        // Touching outside does not close the popup. The data request is sent after the popup is
        // shown.
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .asCustom(popup)
            .show()

        if (isTopic) {
            http_common_topics()
        } else {
            getFollowList()
        }
    }

    fun http_common_topics() {
        // Topic results go to CommonTopicsObserver, which is given this activity.
        showProgressDialog()

        Repository.getInstance().common_topics(CommonTopicsObserver(this))

    }

    /**
     * 获取关注用户，使用userFollow_lists接口
     */
    fun getFollowList() {

        showProgressDialog()

        // Passes the current user id, the "follow" string and a second id that falls back to "0"
        // when userBean is null. Results go to FollowListObserver with this activity.
        Repository.getInstance().userFollow_lists(
            MyApplication.getInstance().userBean.id,
            "follow",
            MyApplication.getInstance()?.userBean.let { if (it == null) "0" else it.id.toString() },
            1,
            1000,
            FollowListObserver(this)
        )
    }


}
