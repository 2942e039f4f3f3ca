/*
 * Shows a form for creating a new shipping address, or for editing or deleting one passed in the
 * intent. onCreate sets up the form fields and posts MSG_LOAD_DATA to the handler. The handler
 * starts a background thread that parses province.json into three index-aligned lists for a
 * three-level region picker, then sends MSG_LOAD_SUCCESS so the picker may open. A click with id
 * btnAddressAdd copies the form into an AddAddressPostBean and calls update when an address was
 * passed in, create otherwise. A successful create, update or delete posts an event on
 * LiveEventBus and finishes the activity.
 */
package com.example.zhicui.ui.address

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.AddAddressPostBean
import com.demo.libdataprovider.zhicui.bean.AddressAddErrorBean
import com.demo.libdataprovider.zhicui.bean.UserAddressBean
import com.example.base.BaseActivity
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.JsonBean
import com.example.zhicui.util.GetJsonDataUtil
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_address_add.*
import org.json.JSONArray
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.jaeger.library.StatusBarUtil
import java.io.Serializable
import java.util.ArrayList

class AddAddressActivity : BaseActivity(), View.OnClickListener {
    /**
     * Background parser thread, created at most once per instance by the handler, so repeated
     * MSG_LOAD_DATA messages do not parse twice.
     */
    private var thread: Thread? = null
    /**
     * Set from the "bean" intent extra; when non-null the screen is in edit mode, save goes to
     * update and delete is offered.
     */
    private var addressBean: UserAddressBean? = null
    /**
     * Created on the first save click and reused on later clicks, so each save overwrites the same
     * fields.
     */
    private var postBean : AddAddressPostBean? = null
    private var options1Items:List<JsonBean> = ArrayList()
    /**
     * options2Items[p] holds the city names of province p in options1Items, in the same order.
     */
    private var options2Items = arrayListOf<ArrayList<String>>()
    /**
     * options3Items[p][c] holds the area names of city c in province p, for example
     * options3Items[0][1] lists the areas of the second city of the first province.
     */
    private var options3Items = arrayListOf<ArrayList<ArrayList<String>>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_add)
        initView()
        // Runs after initView so that in edit mode the titles set here replace the "新建地址" title
        // that initHead set.
        getBeanData()
    }

    private fun getBeanData() {
        // The cast to a nullable type yields null when no extra was passed, which selects create
        // mode.
        addressBean = intent?.getSerializableExtra("bean") as UserAddressBean?
        addressBean?.let {
            viewName.setTvEditText(it.name)
            viewPhone.setTvEditText(it.tel)
            viewAddress.setTvEditText(it.region)
            viewDetail.setTvEditText(it.address)
            // Uses the same 1/0 encoding of is_default that onClick writes back.
            msvDefault.setSwitchButton(it.is_default == 1)
            mHeadView.showTitle("修改地址")
            mHeadView.showTvRightText("删除") {
                if (addressBean !=null){
                    XPopup.Builder(this)
                        .asConfirm("删除地址提示", "确定删除地址？"
                        ) {  http_userAddr_delete((addressBean as UserAddressBean).id) }.show()
                }
            }
        }?:mHeadView.showTitle("新建地址")
    }

    private fun initView() {
        initHead()
        viewName.setTvLeft("收货人")
        viewName.setTvEditHint("请填写收货人姓名")

        viewPhone.setTvLeft("手机号码")
        viewPhone.setTvEditHint("请填写收货人手机号")
        viewPhone.setTvEditInputType(3)

        viewAddress.setTvLeft("所在地区")
        viewAddress.setTvEditHint("请选择收件地址（省、市、区）")
        viewAddress.setTvEditEnable(false)
        viewAddress.setTvEditRight(true)
        viewAddress.vewClick.setOnClickListener { showPickerView() }


        viewDetail.setTvLeft("详细地址")
        viewDetail.setTvEditHint("例如街道、楼牌号等")
        viewDetail.isShowLine(false)

        msvDefault.setTvTitle("设置为默认地址")
        msvDefault.hintUnderLine()
        msvDefault.getSwitchButton().setOnFocusChangeListener { v, hasFocus -> }

        // Starts loading the region data as soon as the form is built; showPickerView does nothing
        // until the load finishes.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA)
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showTitle("新建地址")
        mHeadView.showBackButton{finish()}
    }

    @SuppressLint("HandlerLeak") //内存泄漏引起的
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_LOAD_DATA -> if (thread == null) { //如果已创建就不再重新创建子线程了
                    // Clears the shared flag before the new parse starts, so the picker stays
                    // closed until this instance's lists are filled.
                    isLoaded = false
                    thread = Thread { initJsonData() }
                    thread!!.start()
                }
                MSG_LOAD_SUCCESS -> {
                    isLoaded = true
                }
            }
        }
    }

    private fun showPickerView() { // 弹出选择器
        if (!isLoaded) return
        // The callback joins the three selected names with no separator, e.g. positions (0, 1, 2)
        // give options1Items[0].pickerViewText + options2Items[0][1] + options3Items[0][1][2];
        // each empty level adds "".
        val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v -> //返回的分别是三个级别的选中位置
            val tx = (if (options1Items.size > 0) options1Items[options1].pickerViewText else "") +
                    (if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][option2] else "") +
                    (if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][option2].size > 0) options3Items[options1][option2][options3] else "")
            viewAddress.setTvEditText(tx)
        })
            .setTitleText("城市选择")
            .setTitleColor(-0x1000000)
            .setSubmitColor(-0x1000000)
            .setTitleSize(20)
            .build<Any>()
        // The three lists must stay index-aligned, or the picker's cascading columns would show
        // the wrong cities and areas.
        pvOptions.setPicker(options1Items, options2Items, options3Items) //三级选择器
        pvOptions.show()
    }


    /**
     * Runs on the parser thread. The lists are filled before MSG_LOAD_SUCCESS is sent, and
     * isLoaded becomes true only when the main thread handles that message, so the picker reads
     * complete lists.
     */
    private fun initJsonData() { //解析数据 //关键逻辑在于循环体 //获取json数据
        val parseData = parseData(GetJsonDataUtil().getJson(this, "province.json")) //用Gson 转成实体
        options1Items = parseData //添加省份数据 //添加城市数据 //添加地区数据
        for (i in parseData.indices) {
            val cityList = ArrayList<String>()
            val province_AreaList =
                ArrayList<ArrayList<String>>() //该省的所有地区列表（第三极）
            for (c in 0 until parseData[i].cityList.size) {
                cityList.add(parseData[i].cityList[c].name)
                val city_AreaList =
                    ArrayList<String>()
                // Copies the area names into a new list, so the picker data does not share the
                // parsed bean's list.
                city_AreaList.addAll(parseData[i].cityList[c].area)
                province_AreaList.add(city_AreaList)
            }
            options2Items.add(cityList)
            options3Items.add(province_AreaList)
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS)
    }

    /**
     * Converts each element of the JSON array into a JsonBean with Gson. On any exception it
     * returns the entries parsed so far.
     */
    fun parseData(result: String?): ArrayList<JsonBean> { //Gson 解析
        val detail = ArrayList<JsonBean>()
        try {
            val data = JSONArray(result)
            val gson = Gson()
            for (i in 0 until data.length()) {
                val entity =
                    gson.fromJson(data.optJSONObject(i).toString(), JsonBean::class.java)
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // initJsonData still builds the lists from whatever was parsed and then sends
            // MSG_LOAD_SUCCESS.
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED)
        }
        return detail
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btnAddressAdd->{
                if (postBean==null){
                    postBean = AddAddressPostBean()
                }
                postBean?.name = viewName.getEditText()
                postBean?.tel = viewPhone.getEditText()
                postBean?.region = viewAddress.getEditText()
                postBean?.area = viewAddress.getEditText()
                postBean?.address = viewDetail.getEditText()
                val isDefault = msvDefault.isCheck
                // The switch state is sent as 1 when checked and 0 when not.
                postBean?.is_default = if (isDefault) 1 else 0
                postBean?.type = 0

                LogUtil.i(GsonUtil.objectToJson(postBean).toString())
                // In edit mode the existing id is copied so the server updates that record;
                // otherwise the request goes to create.
                addressBean?.let {
                    postBean?.id = it.id
                    http_userAddr_update(postBean)
                }?:http_userAddr_create(postBean)
            }
        }
    }

    fun http_userAddr_create(bean: AddAddressPostBean?) {
        showProgressDialog("")
        Repository.getInstance().userAddr_create(bean,object : ObserverResultStr() {
            override fun onSuccess(t: NetworkResultBean<*>?) {
                val code = t?.code

                // A missing or non-zero code is handled as a validation failure. The result is
                // parsed as AddressAddErrorBean, and each non-empty field message is appended with
                // a newline, e.g. name and tel errors give "name\ntel\n", shown in a single toast.
                if (code==null || code!=0){
                    val errorBean =
                        GsonUtil.jsonToBean(t?.result.toString(), AddressAddErrorBean::class.java) as AddressAddErrorBean?
                    val name = errorBean?.errors?.name
                    val tel = errorBean?.errors?.tel
                    val area = errorBean?.errors?.area
                    val region = errorBean?.errors?.region
                    val address = errorBean?.errors?.address
                    val sb = StringBuffer()
                    if (!TextUtils.isEmpty(name)) sb.append("${name}\n")
                    if (!TextUtils.isEmpty(tel))  sb.append("${tel}\n")
                    if (!TextUtils.isEmpty(area)) sb.append("${area}\n")
                    if (!TextUtils.isEmpty(region)) sb.append("${region}\n")
                    if (!TextUtils.isEmpty(address)) sb.append("${address}")
                    ToastUtils.showNormalToast(sb.toString())

                }else{
                    // On success, subscribers are notified before the screen closes.
                    updateAddress()
                    ToastUtils.showNormalToast(t?.message)
                    finish()
                }

            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            // Closes the progress dialog opened at the start of the request.
            override fun complete() {
                dismissProgressDialog()
            }

        })
    }
    /**
     * Mirrors http_userAddr_create, using the same error display and success path but calling the
     * update endpoint.
     */
    fun http_userAddr_update(bean: AddAddressPostBean?) {
        showProgressDialog("")
        Repository.getInstance().userAddr_update(bean,object : ObserverResultStr() {
            override fun onSuccess(t: NetworkResultBean<*>?) {
                val code = t?.code

                if (code==null || code!=0){
                    val errorBean =
                        GsonUtil.jsonToBean(t?.result.toString(), AddressAddErrorBean::class.java) as AddressAddErrorBean?
                    val name = errorBean?.errors?.name
                    val tel = errorBean?.errors?.tel
                    val area = errorBean?.errors?.area
                    val region = errorBean?.errors?.region
                    val address = errorBean?.errors?.address
                    val sb = StringBuffer()
                    if (!TextUtils.isEmpty(name)) sb.append("${name}\n")
                    if (!TextUtils.isEmpty(tel))  sb.append("${tel}\n")
                    if (!TextUtils.isEmpty(area)) sb.append("${area}\n")
                    if (!TextUtils.isEmpty(region)) sb.append("${region}\n")
                    if (!TextUtils.isEmpty(address)) sb.append("${address}")
                    ToastUtils.showNormalToast(sb.toString())

                }else{
                    updateAddress()
                    ToastUtils.showNormalToast(t?.message)
                    finish()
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
     * Called after the user confirms deletion. The server message is shown whatever the code, but
     * the screen is notified and closed only when the code is 0.
     */
    fun http_userAddr_delete(cid:Int) {
        showProgressDialog("删除中")
        Repository.getInstance().userAddr_delete(cid,object : ObserverResultStr() {
            override fun onSuccess(t: NetworkResultBean<*>?) {
                ToastUtils.showNormalToast(t?.message)
                if(t?.code==0){
                    updateAddress()
                    finish()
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
     * Posts a fixed value on the "event_update_address" channel so observers of that key are told
     * the address list changed.
     */
    fun updateAddress() {
        val liveData = LiveEventBus.get<Any>("event_update_address")
        liveData.post(111)
    }

    companion object {
        private const val MSG_LOAD_DATA = 0x0001
        private const val MSG_LOAD_SUCCESS = 0x0002
        private const val MSG_LOAD_FAILED = 0x0003
        /**
         * Kept in the companion object, so the flag is shared by every instance of this activity,
         * not held per screen.
         */
        private var isLoaded = false

        /**
         * Opens the form; passing a bean opens it in edit mode.
         */
        fun start(context: Context, bean: UserAddressBean? = null){
            val intent = Intent(context, AddAddressActivity::class.java)
            if (context !is Activity) {
                // Android requires a new task when an activity is started from a context that is
                // not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Stored under the same "bean" key that getBeanData reads.
            if (bean!=null) {intent.putExtra("bean", bean as Serializable)}
            context.startActivity(intent)
        }
    }
}
