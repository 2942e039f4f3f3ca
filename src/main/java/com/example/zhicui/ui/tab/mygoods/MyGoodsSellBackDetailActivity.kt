/*
 * Shows the detail screen for one sent-back goods item. It reads the item id, express number,
 * carrier code and phone from the launching Intent, then fires three separate Repository requests:
 * item detail, courier tracking and the configured consignment address. Each request fills its own
 * views on success, and failures are ignored, so those views keep their layout defaults. Item
 * detail also stores the cover and express name that the logistics-detail click later forwards.
 */
package com.example.zhicui.ui.tab.mygoods

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.ConfigGetConfigAddressBean
import com.demo.libdataprovider.zhicui.bean.Kd100Bean
import com.demo.libdataprovider.zhicui.bean.MyGoodsBean
import com.example.base.BaseActivity
import com.example.util.ClipboardManagerUtil
import com.example.util.ToastUtils
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.DetailLogisticsActivity
import com.example.zhicui.ui.tab.mygoods.adapter.MyGoodsSellBackDetailImgAdapter
import com.example.zhicui.ui.view.MHeadView
import com.example.zhicui.ui.view.RoundImageView
import com.jaeger.library.StatusBarUtil

class MyGoodsSellBackDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * These are filled by setHomeData from Intent extras. cover and express_name stay empty until
     * the item-detail request succeeds.
     */
    var item_id = ""
    var express_no = ""
    var express_code = ""
    var cover: String = ""
    var express_name: String = ""
    var phone = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_goods_sell_back_detail)
        initHead()
        // This must run before the three requests below, because they read item_id, express_no,
        // express_code and phone at call time.
        setHomeData()
        supplyChain_saleItemsDetail()
        logistics_getKd100()
        http_config_getConfig()
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        findViewById<MHeadView>(R.id.mHeadView).changeHeadBackground(R.color.transparent)
        findViewById<MHeadView>(R.id.mHeadView).showTitle("详情")
        findViewById<MHeadView>(R.id.mHeadView).showBackButton { finish() }
    }

    fun setHomeData() {
        // A missing extra becomes "0" for the id and express fields but "" for phone. The "0" is
        // passed on to the requests as it is.
        item_id = intent?.getStringExtra("item_id") ?: "0"
        express_no = intent?.getStringExtra("express_no") ?: "0"
        express_code = intent?.getStringExtra("express_code") ?: "0"
        phone = intent?.getStringExtra("phone") ?: ""
        // This sets up a three-column grid for the express voucher images. Its adapter is only
        // attached once the item-detail response arrives.
        findViewById<RecyclerView>(R.id.rv_sendout_img).layoutManager = GridLayoutManager(this, 3)
    }

    override fun onClick(v: View) {
        when (v.id) {
            //复制快递单号
            R.id.tv_copy_express_num -> {
                // This copies whatever the express-number view currently shows. That text comes
                // from the item-detail response, not from the Intent's express_no, so before that
                // response it is the layout's default text.
                val mClipboardManager_old = findViewById<TextView>(R.id.tv_item_express_num)
                ClipboardManagerUtil.setText(this, mClipboardManager_old?.text?.toString() ?: "")
                ToastUtils.showNormalToast("快递单号复制成功")
            }
            //物流明细
            R.id.tv_destination_detail -> {
                // This forwards the Intent values plus cover and express_name. If tapped before
                // item detail succeeds, the last two are empty strings.
                DetailLogisticsActivity.start(this, cover, express_no, express_code, express_name, phone)
            }
        }
    }

    companion object {
        /**
         * This builds the Intent with the four string extras that setHomeData reads back under the
         * same keys.
         */
        fun start(context: Context, item_id: String, express_no: String, express_code: String, phone: String) {
            val intent = Intent(context, MyGoodsSellBackDetailActivity::class.java)
            if (context !is Activity) {
                // A non-Activity context has no task to start into, so a new task is requested.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("item_id", item_id)
            intent.putExtra("express_no", express_no)
            intent.putExtra("express_code", express_code)
            intent.putExtra("phone", phone)
            context.startActivity(intent)
        }
    }

    /**
     * 商品详情
     */
    fun supplyChain_saleItemsDetail() {
        Repository.getInstance().supplyChain_saleItemsDetail(item_id, object : ObserverResult<MyGoodsBean?>() {
            override fun onSuccess(bean: MyGoodsBean?) {
                if (bean != null) {
                    val tvOrderId: TextView? = findViewById(R.id.tv_item_goods_num)
                    // A null item or item number still shows the label, followed by nothing.
                    tvOrderId?.text = "货品编号 ${bean.item?.item_number ?: ""}"

                    val tvExpressNum: TextView? = findViewById(R.id.tv_item_express_num)
                    tvExpressNum?.text = bean.express_number ?: ""

                    GlideUtil.with(this@MyGoodsSellBackDetailActivity).displayImage(bean.item?.cover ?: "", findViewById<RoundImageView>(R.id.riv_item_img))
                    // This is kept for the logistics-detail click, alongside express_name below.
                    cover = bean.item?.cover ?: ""
                    express_name = bean.express_name ?: ""

                    val tvTime: TextView? = findViewById(R.id.tv_send_time)
                    tvTime?.text = bean.deliver_time ?: ""

                    // A null voucher list becomes an empty list, so the grid simply shows no
                    // images.
                    findViewById<RecyclerView>(R.id.rv_sendout_img).adapter = MyGoodsSellBackDetailImgAdapter(this@MyGoodsSellBackDetailActivity, bean.express_voucher
                            ?: arrayListOf())
                }
            }

            override fun onFailure(code: Int, msg: String?) {
            }

            override fun complete() {

            }
        })
    }

    /**
     * 获取配置文件
     */
    private fun http_config_getConfig() {
        Repository.getInstance().config_getConfig("consignmentAddrs", object : ObserverResult<ConfigGetConfigAddressBean?>() {
            override fun onSuccess(bean: ConfigGetConfigAddressBean?) {
                // This shows the idle region and address joined by one space.
                findViewById<TextView>(R.id.tv_send_address).text = bean?.idle?.region + " " + bean?.idle?.address
            }

            override fun complete() {}

            override fun onFailure(code: Int, msg: String?) {}
        })
    }


    /**
     * 物流明细
     */
    private fun logistics_getKd100() {
        Repository.getInstance().logistics_getKd100(express_no, express_code, phone, object : ObserverResult<Kd100Bean?>() {
            override fun onSuccess(bean: Kd100Bean?) {
                try {
                    // Only the first tracking entry is read. If the data list is empty, get(0)
                    // throws on this first line, the catch below swallows it, and both views keep
                    // their previous text.
                    findViewById<TextView?>(R.id.tv_destination)?.text = bean?.express_api?.data?.get(0)?.status
                            ?: ""

                    // This shows the first entry's context text, or "" when that entry, its text
                    // or any parent object is null.
                    findViewById<TextView?>(R.id.tv_destination_address)?.text = bean?.express_api?.data?.get(0)?.context
                            ?: ""
                } catch (e: Exception) {
                }
            }

            override fun onFailure(code: Int, msg: String?) {
            }

            override fun complete() {}
        })
    }

}
