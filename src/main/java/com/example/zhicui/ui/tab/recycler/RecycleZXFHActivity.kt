/*
 * Collects shipping details for a batch of consignment goods and submits them as one delivery
 * request. The goods list arrives as a serializable intent extra. It is shown as thumbnails, and
 * its ids become the request's deliver_ids. The express company comes from the event_expresses bus
 * event, the return address from onActivityResult, and the tracking number from the text field or
 * a scanner result. checkData validates these, a confirmation dialog starts the upload, and on
 * code 0 an event_update_sale event is posted and the screen closes.
 */
package com.example.zhicui.ui.tab.recycler

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.AppraisedAndSalesBean2
import com.demo.libdataprovider.zhicui.bean.ConfigGetConfigAddressBean
import com.demo.libdataprovider.zhicui.bean.ConsignDeliverItemsErrorBean
import com.demo.libdataprovider.zhicui.bean.ConsignDeliverItemsPostBean
import com.demo.libdataprovider.zhicui.bean.OrderExpressesListBean
import com.demo.libdataprovider.zhicui.bean.UserAddressBean
import com.example.base.BaseActivity
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.PictureBean
import com.example.zhicui.ui.address.AddressManageActivity
import com.example.zhicui.ui.address.ExpressesListActivity
import com.example.zhicui.ui.tab.my.association.ExplainWebViewActivity
import com.example.zhicui.ui.view.MagreeOneView
import com.example.zhicui.ui.view.SureFHDialog
import com.example.zhicui.util.MStateUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_recycle_zxfh.*
import com.jaeger.library.StatusBarUtil

/**
 * 寄售发货
 */
class RecycleZXFHActivity:BaseActivity(),View.OnClickListener {

    companion object{
        /**
         * Puts the list under the goodList key that getMData reads back; a null list gives an
         * empty photo strip and a null deliver_ids in the request.
         */
        fun start(context: Context,list:ArrayList<AppraisedAndSalesBean2>?){
            var intent = Intent(context,RecycleZXFHActivity::class.java)
            intent.putExtra("goodList",list)
            context?.startActivity(intent)
        }

    }

    /**
     * Set only in onActivityResult from the address picker, and required by checkData before
     * anything is submitted.
     */
    var backAddressBean:UserAddressBean?=null//用户地址

    /**
     * Filled by the consignmentAddrs config request; while it is null, tapping llMyAddress repeats
     * that request.
     */
    var defaultAddressBean:ConfigGetConfigAddressBean?=null//我的地址
    /**
     * Set only by the event_expresses bus observer; its express_code is what the request sends.
     */
    var expressBean:OrderExpressesListBean?=null//快递

    var goodList: ArrayList<AppraisedAndSalesBean2>? = null

    var myAddressRequestCode = 1234

    /**
     * Used both as the request code for launching the address picker and as the result code that
     * onActivityResult expects back from it.
     */
    var backAddressrequestCode = 4321

    var addressResultStr ="addressResult"

    /**
     * getMData must run before setHomeData, which builds the photo list from goodList. The config
     * request starts after the views are set up, so its callback has views to fill.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recycle_zxfh)
        getMData()
        initHead()
        initView()
        initListener()
        setHomeData()
        setDataBus()

        http_config_getConfig()

    }

    private fun setDataBus() {

        // Observing with this activity as lifecycle owner ties delivery to the screen's lifecycle.
        // Each new event replaces the selected express and the name shown.
        LiveEventBus.get("event_expresses", OrderExpressesListBean::class.java).observe(this, object :
            Observer<OrderExpressesListBean> {
            override fun onChanged(bean: OrderExpressesListBean?) {
                expressBean = bean
                tvExpress?.text = expressBean?.express_name

            }


        })

    }

    private fun initView() {

        magreeOneView.setText("我已阅读并同意","《寄售协议》",R.color.green_363)

        magreeOneView.setOnMClickListener(object :MagreeOneView.OnMClickListener{
            override fun clickText() {
                ExplainWebViewActivity.start(this@RecycleZXFHActivity,"寄售协议","",false,"9",false)
            }
        })

    }

    private fun getMData() {

        // A missing extra gives null, which later code treats as zero goods.
        goodList = intent?.getSerializableExtra("goodList") as ArrayList<AppraisedAndSalesBean2>?

        LogUtil.i(goodList?.size.toString())
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)

        StatusBarUtil.setLightMode(this)

        mHeadView.showBackButton(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        mHeadView.showDivideLine()
    }

    private fun initListener() {

    }

    private fun setPageTitle(title: String?) {
        mHeadView.showTitle(title)
    }

    private fun setHomeData() {
        setPageTitle("填写快递信息")

        val explainList = ArrayList<String>()
        explainList.add("1. 自行寄出建议顺丰保价寄出，运费由用户自行承担")
        explainList.add("2. 发货前请确保已为您的商品添加包装盒加固")
        explainList.add("3. 自行寄出请及时填写并仔细核对快递单号")
        explainList.add("4.证书, 珠宝盒, 标签等货品无法入编, 暂不代为保管，请勿和货品一并寄出")

        explainView2.setTvTopTips("发货须知")
        explainView2.setList(explainList)


        val newDataList = ArrayList<PictureBean>()
        if(goodList!=null) {
            for (bean in goodList!!) {
                // Adds one thumbnail per good, so the count in the tip below equals the goods
                // count; for example, three goods give 共3件寄出商品.
                val imageUrl = MStateUtil.getImageUrl(bean.valuable_imgs)
                newDataList.add(PictureBean(imageUrl))
            }
        }

        zXFHGoodsPhotoView.setTvTopTips("共"+newDataList.size+"件寄出商品")
        zXFHGoodsPhotoView.setPicturePhotos(newDataList)



    }

   override fun onClick(v: View?) {
        when (v?.id) {

            R.id.llMyAddress -> {
                // Refetches only when the first load produced no address; an address already
                // loaded is kept.
                if(defaultAddressBean==null){
                    http_config_getConfig()
                }



            }

            R.id.llBackAddress -> {
                // The picked address comes back in onActivityResult under backAddressrequestCode.
                AddressManageActivity.start(this,0,backAddressrequestCode)
            }

            com.example.zhicui_android.R.id.llExpress -> {
                ExpressesListActivity.start(this)
            }

            com.example.zhicui_android.R.id.ivScanner -> {

               // Request code 200 matches the scanner branch in onActivityResult, which copies the
               // ScannerResult extra into the tracking number field.
               ScannerActivity.start(this,200)
            }

            com.example.zhicui_android.R.id.btnSure -> {

                checkData()

            }

        }
    }

    fun checkData(){

        // Checks run in the order agreement, express, return address, tracking number. Each stops
        // at the first failure with a toast, so one problem is reported per tap.
        if(!magreeOneView.isCheck()){
            ToastUtils.showNormalToast("请同意协议")
            return
        }

        if(expressBean==null){
            ToastUtils.showNormalToast("请选择快递")
            return
        }

        if(backAddressBean==null){
            ToastUtils.showNormalToast("请选择回退地址")
            return
        }

        var expressPrice = editExpressCode.text.toString()

        if(TextUtils.isEmpty(expressPrice)){
            ToastUtils.showNormalToast("请输入快递单号")
            return
        }

        val postBean = ConsignDeliverItemsPostBean()

        // The check above already ensures an address was chosen, so 0 is used only when no id is
        // available.
        postBean.addrs_id = backAddressBean?.id ?: 0
        postBean.express_code = expressBean?.express_code
        postBean.express_number = editExpressCode.text.toString()

        // Sends the id of every good, in list order.
        postBean.deliver_ids = goodList?.map { it.id }

        var sureFHDialog = SureFHDialog(this)

        // Nothing is sent until the user confirms in the dialog; postBean is captured as built at
        // this point.
        sureFHDialog.setMDialogLisenter(object : SureFHDialog.MDialogLisenter {
            override fun btnSure() {

                http_consign_deliverItems(postBean)
            }
        })
        sureFHDialog.create()?.show()


    }

    private fun http_consign_deliverItems(postBean: ConsignDeliverItemsPostBean?) {
        // The dialog is dismissed in complete().
        showProgressDialog("")

        Repository.getInstance().consign_deliverItems(postBean, object :ObserverResultStr(){
            override fun onSuccess(t: NetworkResultBean<Any>?) {
                LogUtil.i(GsonUtil.objectToJson(t).toString())
                // The server message is toasted for every code, before the branch below runs.
                ToastUtils.showNormalToast(t?.message)
              when(t?.code) {
                  0->{//成功
                      // Notifies observers of event_update_sale before closing the screen.
                      LiveEventBus.get<Any>("event_update_sale").post(111)
                      finish()
                  }
                  else ->{
                      // For non-zero codes, the result payload is parsed as field errors. The
                      // chain shows only the first non-empty one, in the order addrs_id,
                      // express_code, express_number, deliver_ids.
                      var errorBean=  GsonUtil.jsonToBean(t?.result.toString(), ConsignDeliverItemsErrorBean::class.java) as ConsignDeliverItemsErrorBean?
                      var toast:String?=null

                      if(!TextUtils.isEmpty(errorBean?.errors?.addrs_id)){
                          toast = errorBean?.errors?.addrs_id
                          ToastUtils.showNormalToast(toast)

                      }else if(!TextUtils.isEmpty(errorBean?.errors?.express_code)){
                          toast = errorBean?.errors?.express_code
                          ToastUtils.showNormalToast(toast)

                      }else if(!TextUtils.isEmpty(errorBean?.errors?.express_number)){
                          toast = errorBean?.errors?.express_number
                          ToastUtils.showNormalToast(toast)
                      }else if(!TextUtils.isEmpty(errorBean?.errors?.deliver_ids)){
                          toast = errorBean?.errors?.deliver_ids
                          ToastUtils.showNormalToast(toast)

                      }

                  }
              }
            }

            override fun complete() {
                dismissProgressDialog()
            }

            override fun onFailure(code: Int, msg: String?) {
              ToastUtils.showNormalToast(msg)
            }

        })


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        LogUtil.i("requestCode:$requestCode")  //我的地址的Code是1234
        LogUtil.i("resultCode:$resultCode")

        when(requestCode){

            200->{
                // Only a successful scan that returns data replaces the field; cancelling leaves
                // the typed number in place.
                if(resultCode==Activity.RESULT_OK&&data!=null){
                  var scannerReult = data?.getStringExtra("ScannerResult")
                    editExpressCode.setText(scannerReult.toString())
                }
            }

            backAddressrequestCode->{
                // The result code is compared with backAddressrequestCode (4321), not RESULT_OK,
                // so only a result returned with that code is applied.
                if(resultCode== backAddressrequestCode&&data!=null){
                    backAddressBean = data?.getSerializableExtra(addressResultStr) as UserAddressBean?
                    tvUserNameBack.text = backAddressBean?.name+" "+backAddressBean?.tel
                    tvAddressBack.text = backAddressBean?.region+"/ "+backAddressBean?.address

                }
            }

        }


    }


    private fun http_config_getConfig() {
          // The appraised_sales part of the response fills the name, phone and address of the
          // receiving address.
          Repository.getInstance().config_getConfig("consignmentAddrs",object : ObserverResult<ConfigGetConfigAddressBean>(){
              override fun onSuccess(bean: ConfigGetConfigAddressBean?) {
                  defaultAddressBean = bean
                  tvUserName.text = defaultAddressBean?.appraised_sales?.name+" "+defaultAddressBean?.appraised_sales?.tel
                  tvAddress.text = defaultAddressBean?.appraised_sales?.region+" "+defaultAddressBean?.appraised_sales?.address


              }

              override fun onFailure(code: Int, msg: String?) {
                  ToastUtils.showNormalToast(msg)
              }

              override fun complete() {
                  dismissProgressDialog()
              }

          })
    }


    }
