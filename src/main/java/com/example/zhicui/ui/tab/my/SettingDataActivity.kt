/*
 * A profile-editing screen that pre-fills nickname, bio, number, sex, birthday, region and two
 * images from the application's user bean, then posts the edited values as an UpdateInfoPostBean.
 * Sex, birthday and region come from picker dialogs. Region choices are parsed from province.json
 * on a worker thread, which a handler message starts from onCreate, and the lists are handed back
 * to the UI thread. To replace an image, the code records a target in position, requests
 * permissions, opens the gallery and uploads the chosen file with OssManager. The returned URL
 * then lands in the shared postBean, which http_user_updateInfo completes from the views and
 * validates before sending.
 */
package com.example.zhicui.ui.tab.my

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.UpdateInfoPostBean
import com.example.MyApplication
import com.example.base.BaseActivity
import com.example.util.ClipboardManagerUtil
import com.example.util.DateUtils
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.util.glide.GlideUtil
import com.example.view.optionView.SimpleOptionView
import com.example.zhicui.R
import com.example.zhicui.bean.JsonBean
import com.example.zhicui.ui.view.MHeadView
import com.example.zhicui.util.Const
import com.example.zhicui.util.GetJsonDataUtil
import com.example.zhicui.util.HttpCodeUtil
import com.example.zhicui.util.XXPermissionUtil
import com.example.zhicui.util.oss.OssManager
import com.example.zhicui.util.oss.OssUploadType
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.example.zhicui.ui.tab.add.PictureGlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Calendar
import java.util.Date
import org.json.JSONArray
import com.example.util.ActivityManageHelper
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.hjq.permissions.XXPermissions
import com.jaeger.library.StatusBarUtil
import com.bigkoo.pickerview.builder.TimePickerBuilder

/**
 * Each click goes through onClick, which dispatches on the view id, so a new clickable row needs
 * its own branch there.
 */
class SettingDataActivity() : BaseActivity(),View.OnClickListener {

    companion object{

        /**
         * Starts this screen from any Context with a plain explicit Intent and no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context,SettingDataActivity::class.java))
        }

        /**
         * MSG_LOAD_DATA starts the region parse and MSG_LOAD_SUCCESS marks it finished. parseData
         * posts MSG_LOAD_FAILED on a parse error, and handleMessage has no branch for it.
         */
        private val MSG_LOAD_DATA: Int = 0x0001
        private val MSG_LOAD_SUCCESS: Int = 0x0002
        private val MSG_LOAD_FAILED: Int = 0x0003

        /**
         * Lives in the companion, so it is shared by every instance of this screen and stays true
         * once any instance has finished loading.
         */
        internal var isLoaded = false

    }

    /**
     * Created on the first upload. It holds every OssManager started here so onDestroy can cancel
     * them.
     */
    var ossManagerList:ArrayList<OssManager>?=null
    /**
     * The image target for the current pick: 0 is the avatar and 1 is the header background. It is
     * set in onClick before the permission request, then read by selectPic (cropping) and by
     * onActivityResult (upload target).
     */
    private var position: Int = 0
    /**
     * While this is non-null, a repeated MSG_LOAD_DATA won't start a second parse thread for this
     * instance.
     */
    internal var thread: Thread? = null

    /**
     * The request body. showSettingData seeds the image URLs, upload callbacks replace them and
     * http_user_updateInfo fills the text fields just before sending.
     */
    var postBean=UpdateInfoPostBean()

    // 选项1 省份items
    private var options1Items: ArrayList<JsonBean> = ArrayList()
    // 选项2 城市 items
    private var options2Items: ArrayList<ArrayList<String>> = ArrayList()
    // 选项3 县区item
    private var options3Items: ArrayList<ArrayList<ArrayList<String>>> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_data)

        initHead()

        // mHandler is a property initializer, so it already exists here; the message is handled on
        // the main looper after onCreate returns.
        mHandler?.sendEmptyMessage(MSG_LOAD_DATA)

        showSettingData()

    }

    private fun showSettingData() {

        var userInstance=MyApplication.getInstance()
        var userBean=userInstance.getUserBean()

        // A missing user bean or field shows as an empty text.
        findViewById<EditText>(R.id.editName).setText(userBean?.nickname ?: "")

        findViewById<EditText>(R.id.editInfo).setText(userBean?.info ?: "")


        // There is no fallback here, so a null number is shown as the text "null".
        findViewById<SimpleOptionView>(R.id.ovNum).setRightText(userBean?.extra_no.toString())


        // Server codes "1" and "2" map to the two labels, and any other value leaves the row
        // empty. http_user_updateInfo maps the labels back to these codes.
        var sex = ""
        if (userBean?.sex == "1") {
            sex = "男"
        }
        if (userBean?.sex == "2") {
            sex = "女"
        }

        findViewById<SimpleOptionView>(R.id.ovSex).setRightText(sex)


        findViewById<SimpleOptionView>(R.id.ovBirthday).setRightText(userBean?.birthday)


        findViewById<SimpleOptionView>(R.id.ovCity).setRightText(userBean?.city)


        setcvAvatar(userBean?.avatar_url)
        setHeardBg(userBean?.head_bg)

        // Seeding the current URLs means an image the user never replaced is sent back unchanged.
        postBean.avatar_url=userBean?.avatar_url
        postBean.head_bg=userBean?.head_bg?:null

    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)

        findViewById<MHeadView>(R.id.mHeadView).showTitle("编辑资料")
        findViewById<MHeadView>(R.id.mHeadView).showBackButton(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        findViewById<MHeadView>(R.id.mHeadView).showDivideLine()

    }

    @SuppressLint("HandlerLeak")
    private val mHandler: Handler? = object : android.os.Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_LOAD_DATA -> {
                    if (thread == null) {
                        //子线程中解析省市区数据
                        thread = Thread(Runnable { initJsonData() })
                        thread!!.start()
                    }
                }
                MSG_LOAD_SUCCESS -> {
                    isLoaded = true
                }

            }

        }
    }


    fun setcvAvatar(url: String?) {
        // Loads the URL into the round avatar view, with the default portrait drawable as the
        // fallback image.
        GlideUtil.with(this).displayImage(
            url,
            findViewById<CircleImageView>(R.id.cvAvatar),
            R.drawable.ic_default_portrait
        )
    }

    fun setHeardBg(url: String?) {
        GlideUtil.with(this).displayImage(
            url,
            findViewById<ImageView>(R.id.ivHeadBg)
        )
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSave -> {
                http_user_updateInfo()
            }
            R.id.ovNum -> {
                // Copies the number shown on the row's right side, not the value from the user
                // bean.
                ClipboardManagerUtil.setText(
                    applicationContext,
                    findViewById<SimpleOptionView>(R.id.ovNum).getRightText().toString()
                )
                ToastUtils.showNormalToast("置翠号复制成功")
            }
            R.id.ovSex -> {
                selectSex()
            }
            R.id.ovBirthday -> {
                showStartTimeDialog()
            }
            R.id.ovCity -> {
                showPickerView()
            }
            R.id.tvChangeHead -> {

                // Permission request first, then selectPic opens the gallery; position 0 makes the
                // result replace the avatar.
                position = 0
                getPerssion()

            }
            R.id.cvAvatar -> {


            }
            R.id.ivHeadBg -> {

                position = 1
                getPerssion()

            }
        }
    }

    private fun showStartTimeDialog() {
        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // Calendar months are zero-based, so this is January 1 of the year 100 years before now.
        // With endDate left at now, a birthday can't be in the future.
        startDate.set(startDate.get(Calendar.YEAR) - 100, 0, 1)
        //时间选择器
        val pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            //选中事件回调
            override fun onTimeSelect(date: Date, v: View?) {

                // Only the row text changes here; the value reaches postBean when the save button
                // reads it back.
                findViewById<SimpleOptionView>(R.id.ovBirthday).setRightText(DateUtils.formatDate(date.time))

            }
        }).setDate(selectedDate)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setRangDate(startDate, endDate)
            .setTextColorCenter(R.color.black)//设置选中项文字颜色
            .setDividerColor(resources.getColor(R.color.green_363))//设置分割线的颜色
            .build()
        pvTime.show()
    }


    //性别选择器
    private fun selectSex() {
        // The list index equals options1 in the callback, so the order of these two labels decides
        // which one is picked.
        val items = ArrayList<String>()
        items.add("男") //0
        items.add("女") //1

        //条件选择器
        val pvOptions = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(
                options1: Int,
                option2: Int,
                options3: Int,
                v: View?
            ) {
                // The label written here is what http_user_updateInfo turns back into "1" or "2".
                findViewById<SimpleOptionView>(R.id.ovSex).setRightText(items[options1])

            }
        })
            .setTextColorCenter(R.color.black)
            .setDividerColor(resources.getColor(R.color.green_363))
            .setOptionsSelectChangeListener(object : OnOptionsSelectChangeListener {
                override fun onOptionsSelectChanged(options1: Int, options2: Int, options3: Int) {

                }
            })


            .build<String>()

        pvOptions.setPicker(items)

        //点击弹出选项选择器
        pvOptions.show()
    }


    //城市选择器
    private fun showPickerView() { // 弹出选择器
        // The picker reads whatever the three option lists hold when it opens. Before initJsonData
        // has handed them over they are empty, and each guard below falls back to an empty string.
        val pvOptions = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(
                options1: Int,
                option2: Int,
                options3: Int,
                v: View?
            ) {
                //返回的分别是三个级别的选中位置
                val opt1tx = if (options1Items.size > 0)
                    // options1, option2 and options3 index the parallel lists that initJsonData
                    // built, so position i in every level refers to the same province.
                    options1Items[options1].getPickerViewText()
                else
                    ""

                var opt2tx = ""
                    if (options2Items.size > 0
                        && options2Items[options1].size > 0
                    )
                        opt2tx = options2Items[options1][option2]


                var opt3tx = ""
                // The third level is reached only when the province has city entries and that city
                // has area entries.
                if (options2Items.size > 0
                    && options3Items[options1].size > 0
                    && options3Items[options1][option2].size > 0
                )
                    opt3tx = options3Items[options1][option2][options3]


                // Joins the levels with hyphens, for example "P-C-A". When the lists are empty the
                // text becomes "--".
                findViewById<SimpleOptionView>(R.id.ovCity).setRightText(opt1tx+"-"+opt2tx+"-"+opt3tx)

            }
        })
            .setTitleText("城市选择")
            .setSubmitColor(Color.BLACK)
            .setCancelColor(Color.BLACK)
            .setContentTextSize(20)
            .setTextColorCenter(R.color.black)
            .setDividerColor(resources.getColor(R.color.green_363))//设置分割线的颜色
            .build<Any>()

        pvOptions.setPicker(options1Items, options2Items, options3Items)//三级选择器
        pvOptions.show()
    }


    /**
     * This runs on the worker thread. For province i, cities[i][c] is the name of city c and
     * areas[i][c] holds that city's areas, which keeps the indices aligned with jsonBean for the
     * three-level picker.
     */
    fun initJsonData() {//解析数据
        val JsonData = GetJsonDataUtil().getJson(this, "province.json")//获取json文件数据

        val jsonBean = parseData(JsonData)//用Gson 转成实体

        /**
         * 添加省份数据
         */
        val cities: ArrayList<ArrayList<String>> = ArrayList()
        val areas: ArrayList<ArrayList<ArrayList<String>>> = ArrayList()

        for (i in jsonBean.indices) {//遍历省份
            val cityList = ArrayList<String>()//该省的城市列表（第二级）
            val province_AreaList = ArrayList<ArrayList<String>>()//该省的所有地区列表（第三极）

            for (c in 0 until jsonBean[i].cityList.size) {//遍历该省份的所有城市
                val CityName = jsonBean[i].cityList[c].getName()
                cityList.add(CityName)//添加城市


                val city_AreaList = ArrayList<String>()//该城市的所有地区列表


                // Copies the area names into a new list so each city has its own third-level
                // entry.
                city_AreaList.addAll(jsonBean[i].cityList[c].getArea())

                province_AreaList.add(city_AreaList)//添加该省所有地区数据
            }


            /**
             * 添加城市数据
             */
            cities.add(cityList)

            /**
             * 添加地区数据
             */
            areas.add(province_AreaList)
        }
        // Assignment happens on the UI thread, where the picker reads these lists. The success
        // message goes afterwards to the same main looper, so isLoaded becomes true only after the
        // lists are set.
        runOnUiThread {
            options1Items = jsonBean
            options2Items = cities
            options3Items = areas
        }
        mHandler!!.sendEmptyMessage(MSG_LOAD_SUCCESS)
    }


    /**
     * Each element of the JSON array is converted to a JsonBean with Gson. On any exception the
     * stack trace is printed, MSG_LOAD_FAILED is posted, and the beans parsed up to that point are
     * returned, which is an empty list if the text was not a valid array.
     */
    fun parseData(result: String?): ArrayList<JsonBean> {//Gson 解析
        val detail = ArrayList<JsonBean>()
        try {
            val data = JSONArray(result)
            val gson = Gson()
            for (i in 0 until data.length()) {
                val entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean::class.java)
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mHandler!!.sendEmptyMessage(MSG_LOAD_FAILED)
        }

        return detail
    }


    /**
     * Both permissions are requested together before the image picker opens.
     */
    private var permissions = arrayOf(
        Manifest.permission.MANAGE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    private fun getPerssion() {
        val permissonArray = permissions
        // The explanation text is shown with the request, and selectPic is passed as the callback.
        XXPermissionUtil.requestPermissonComment(
            this,
            permissonArray,
            "为了实现头像或背景更换功能，需要访问相册文件和摄像头，如果您拒绝开启，将无法使用上述功能。",
            { selectPic() }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When request code 1025 returns, the permissions are checked again and the gallery opens
        // only if all of them are granted.
        if (requestCode == 1025) {
            if (XXPermissions.isGranted(this, *permissions)) {
                selectPic()
            } else {
                ToastUtils.showNormalToast("请授予权限")
            }
        }
        if (requestCode == 123456) {
            // Request code 123456 closes every screen (the stack ActivityManageHelper keeps).
            ActivityManageHelper.finishAll()
        }

        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            // 图片、视频、音频选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(data)
            // Only the first item is used, because the picker allows one selection. It prefers
            // androidQToPath and falls back to path when that is empty.
            var path = selectList[0].androidQToPath
            if(TextUtils.isEmpty(path)){
              path = selectList[0].path
            }

            // The upload target is the position recorded when the pick began.
            upLoad(path,position)

        }

    }


     fun selectPic() {
        // Only the avatar pick (position 0) enables free-style cropping. Both picks return one
        // JPEG image, allow the camera and compress the result into Const.getImgPath().
        val isAvatar = position == 0
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
            .imageEngine(PictureGlideEngine())
            .imageSpanCount(4)
            .maxSelectNum(1)
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(true)
            .previewImage(true)
            .isCamera(true)
            .imageFormat(PictureMimeType.JPEG)
            .isZoomAnim(true)//动态选择缩放动画
            .enableCrop(isAvatar)
            .compress(true)
            .compressSavePath(Const.getImgPath())
            .freeStyleCropEnabled(true)
            .showCropGrid(true)
            .forResult(PictureConfig.CHOOSE_REQUEST)

    }




    fun http_user_updateInfo() {

        // The text fields are copied as typed. Only the nickname is required below, so an empty
        // bio is accepted.
        val nickname: String =
            findViewById<EditText>(R.id.editName).getText().toString()
        postBean.nickname=nickname

        val info: String =
            findViewById<EditText>(R.id.editInfo).getText().toString()

        postBean.info=info

        // A label other than the two known ones leaves postBean.sex at its earlier value.
        if(findViewById<SimpleOptionView>(R.id.ovSex).getRightText().toString()=="男"){
            postBean.sex="1"
        }
        if(findViewById<SimpleOptionView>(R.id.ovSex).getRightText().toString()=="女"){
            postBean.sex="2"
        }



        val birthday = findViewById<SimpleOptionView>(R.id.ovBirthday).getRightText()
        postBean.birthday=birthday

        val city = findViewById<SimpleOptionView>(R.id.ovCity).getRightText()
        postBean.city=city


        // Checks run in the order sex, nickname, birthday, city. The first empty one shows a
        // centered toast and returns before any network call.
        if (postBean.sex.isNullOrEmpty()) {
            ToastUtils.showCenterToast("请选择性别")
            return
        }
        if (postBean.nickname.isNullOrEmpty()) {
            ToastUtils.showCenterToast("请填写昵称")
            return
        }

        if (postBean.birthday.isNullOrEmpty()) {
            ToastUtils.showCenterToast("请填写生日")
            return
        }
        if (postBean.city.isNullOrEmpty()) {
            ToastUtils.showCenterToast("请填写城市")
            return
        }

        // The dialog shown here is dismissed in complete(), whatever the result.
        showProgressDialog()
        Repository.getInstance().user_updateInfo(postBean, object : ObserverResultStr() {
            override fun onSuccess(resultBean: NetworkResultBean<*>?) {

                LogUtil.i("onSuccess:" + GsonUtil.objectToJson(resultBean))

                // Code 0 means success: the update event is posted for other listeners, then the
                // screen closes. Any other code shows the message that HttpCodeUtil derives from
                // the result.
                if (resultBean?.code == 0) {
                    LiveEventBus.get<Any>("event_update_userBean_http").post("111")
                    finish()
                } else {
                    ToastUtils.showNormalToast(HttpCodeUtil.dealWithErrorBean(resultBean))
                }

            }

            // Transport-level failure: the message is shown and logged, and the screen stays open
            // so the user can retry.
            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:" + code + ";" + msg)
            }

            override fun complete() {
                dismissProgressDialog()
            }


        })

    }



     /**
      * Builds one OssManager for a single local image and starts the push at once. The manager is
      * tracked so onDestroy can cancel it.
      */
     fun upLoad(path:String,position:Int) {

        if(ossManagerList==null){
            ossManagerList= ArrayList()
        }

        var ossManager: OssManager =
            OssManager.Builder(this)
                .localFilePath(path)
                .position(position)
                .ossUploadType(OssUploadType.IMAGE)
                .onPushStateListener(object : OssManager.OnPushStateListener {
                    // The callback may arrive off the main thread, so the work hops to the UI
                    // thread. The position passed back, not the field, picks the target: 0 updates
                    // the avatar URL and view, 1 updates the header background, and any other
                    // value is ignored.
                    override fun onSuccess(ossUrl: String?, position: Int, total: Int) {
                        this@SettingDataActivity?.runOnUiThread(java.lang.Runnable {

                            LogUtil.i("position:" + position)

                            when (position) {
                                0 -> {
                                    postBean.avatar_url=ossUrl
                                    setcvAvatar(ossUrl)

                                }
                                1 -> {
                                    postBean.head_bg=ossUrl
                                    setHeardBg(ossUrl)

                                }
                            }

                        })
                    }

                    // Only an empty runnable is posted, so a failed upload leaves postBean and the
                    // views unchanged.
                    override fun onFailure(ossUrl: String?, position: Int, total: Int) {
                        this@SettingDataActivity?.runOnUiThread(java.lang.Runnable {})
                    }

                })
                .build()
        ossManager.push()
        ossManagerList?.add(ossManager)

    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels every upload started by this instance, so no callback writes to postBean or the
        // views after the screen is gone.
        if(ossManagerList!=null && ossManagerList?.size!! >0){
            for(i in ossManagerList!!){
                i.cancelPush()
            }
        }

    }

}
