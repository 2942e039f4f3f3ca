/*
 * Shows the tracking history of one shipment. start() packs a cover image, tracking number,
 * carrier code, carrier name and phone into the intent. onCreate sets the layout and header, then
 * initView reads those extras back, fills the header fields and asks Repository for the tracking
 * records. When the request succeeds, the records fill a vertical list and the first record's
 * status fills the state text; failure and completion do nothing.
 */
package com.example.zhicui.ui.tab.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.Kd100Bean
import com.example.base.BaseActivity
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.adapter.DetailLogisticsAdapter
import com.example.zhicui.ui.tab.my.customer_service.HelpActivity
import com.example.zhicui.ui.view.MHeadView
import com.example.zhicui.ui.view.RoundImageView

import com.jaeger.library.StatusBarUtil

class DetailLogisticsActivity : BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_logistics)
        initHead()
        initView()
    }
    private fun initHead(){
        // StatusBarUtil makes the status bar fully translucent (alpha 0) with no offset view, then
        // switches its icons to dark so they stay visible on a light header.
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        findViewById<MHeadView>(R.id.mHeadView)!!.showTitle("物流详情")
        findViewById<MHeadView>(R.id.mHeadView)!!.showBackButton { finish() }
        // The right-hand header icon hands off to HelpActivity.openQIyukefu with this activity as
        // the context.
        findViewById<MHeadView>(R.id.mHeadView)!!.showRightImage1(
            R.drawable.ic_my_sale_service_black
        ) { HelpActivity.openQIyukefu(this) }
    }
    companion object {
        //参数传出
        fun start(context: Context,cover: String?,express_no: String?,express_code: String?,express_name: String?,phone: String?) {
            val intent = Intent(context, DetailLogisticsActivity::class.java)
            intent.putExtra("cover", cover);
            intent.putExtra("express_no", express_no);
            intent.putExtra("express_code", express_code);
            intent.putExtra("express_name", express_name);
            intent.putExtra("phone", phone);
            context.startActivity(intent)
        }
    }
    private fun initView(){
        // Each extra falls back to an empty string, so the label text and the request below never
        // receive null.
        val cover=intent?.getStringExtra("cover")?:""
        val express_no=intent?.getStringExtra("express_no")?:""
        val express_code=intent?.getStringExtra("express_code")?:""
        val express_name=intent?.getStringExtra("express_name")?:""
        val phone=intent?.getStringExtra("phone")?:""
        GlideUtil.with(this).displayImage(cover,findViewById<RoundImageView>(R.id.riv_goods))
        // For example, name "A" and number "123" show as "A: 123"; with both extras missing the
        // text is just ": ".
        findViewById<TextView>(R.id.tv_express_no)?.text="${express_name}: $express_no"
        // Only the layout manager is set here; the adapter is attached later, when the response
        // arrives.
        findViewById<RecyclerView>(R.id.rv_logostocs_info)?.layoutManager= LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The tracking number is passed as the first parameter, which logistics_getKd100 calls
        // order_no.
        logistics_getKd100(express_no,express_code,phone)
    }
    private fun logistics_getKd100(order_no:String,express_code:String,phone:String){
        Repository.getInstance().logistics_getKd100(order_no,express_code,phone, object :ObserverResult<Kd100Bean>(){
            override fun onSuccess(result: Kd100Bean?) {
                try {
                    // A null result, or a missing express_api or data, gives an empty list, so an
                    // adapter is still attached.
                    var mAdapter= DetailLogisticsAdapter(
                        this@DetailLogisticsActivity,
                        result?.express_api?.data?: ArrayList()
                    )
                    findViewById<RecyclerView>(R.id.rv_logostocs_info)!!.adapter=mAdapter
                    // The status comes from the first record. With an empty list get(0) throws
                    // after the adapter is already set, the catch below swallows it, and the state
                    // text keeps its layout value.
                    findViewById<TextView>(R.id.tv_trade_state)?.text=result?.express_api?.data?.get(0)?.status?:""
                }catch (e:Exception){
                }

            }
            override fun onFailure(code: Int, error_message: String?) {
            }

            override fun complete() {

            }
        })
    }
}
