/*
 * Shows the logistics detail for one supply-chain order. The order bean arrives as a serializable
 * intent extra under "data", and its goods and express fields fill the header views. Its express
 * number, code and receiver phone go to Repository.logistics_getKd100 to load the tracking list.
 * In onCreate, setContentView must run before setHomeData, because the synthetic view references
 * resolve against the inflated layout. The bean is kept in the data field so that onClick can copy
 * the express number later.
 */
package com.example.zhicui.ui.tab.my.supplychain

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.Kd100Bean
import com.demo.libdataprovider.zhicui.bean.SupplyChainOrderDetailBean
import com.example.base.BaseActivity
import com.example.util.ClipboardManagerUtil
import com.example.util.ToastUtils
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.adapter.DetailLogisticsAdapter
import com.example.zhicui.util.CommonUtil
import kotlinx.android.synthetic.main.activity_supply_chain_logistics_detail.*
import com.jaeger.library.StatusBarUtil

/**
 * 供应链-物流详情界面
 */

class SupplyChainLogisticsDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Null until setHomeData runs, and stays null if the activity was started without the "data"
     * extra; in that case every text falls back to an empty string.
     */
    var data: SupplyChainOrderDetailBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.autoWidthActivity(this)
        setContentView(R.layout.activity_supply_chain_logistics_detail)


        initHead()

        setHomeData()
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)

        mHeadView.showTitle("物流详情")
        mHeadView.showBackButton {
            finish()
        }
    }

    private fun setHomeData() {
        // The key "data" matches the one written by start, and the cast to a nullable type yields
        // null when the extra is absent.
        data = (intent?.getSerializableExtra("data")) as SupplyChainOrderDetailBean?

        rv_logostocs_info?.layoutManager = LinearLayoutManager(this)

        GlideUtil.with(this)
            .displayImage(data?.goods_cover ?: "", riv_goods_img)
        tv_goods_name?.text = data?.goods_title ?: ""
        // With a null price the view shows only "¥".
        tv_goods_price?.text = "¥" + (data?.goods_price ?: "")
        // Name and number are joined with no separator, so name "X" and number "123" display as
        // "X123".
        tv_express_no?.text = (data?.express_name ?: "") + (data?.express_number ?: "")

        logistics_getKd100(
            data?.express_number ?: "",
            data?.express_code ?: "",
            data?.receiver_tel ?: ""
        )
    }

    /**
     * The result arrives through the ObserverResult callback. On success the list adapter is
     * replaced with the returned track entries, and an empty list is used when express_api or its
     * data is null.
     */
    private fun logistics_getKd100(number: String, code: String, receiverTel: String) {
        Repository.getInstance().logistics_getKd100(
            number, code,
            receiverTel, object : ObserverResult<Kd100Bean>() {
                override fun onSuccess(bean: Kd100Bean?) {
                    try {
                        rv_logostocs_info.adapter = DetailLogisticsAdapter(
                            this@SupplyChainLogisticsDetailActivity,
                            bean?.express_api?.data ?: ArrayList()
                        )
                    } catch (e: Exception) {
                    }
                }

                override fun onFailure(code: Int, message: String?) {
                }

                override fun complete() {
                }
            })
    }


    companion object {
        /**
         * Writes the bean under the same "data" key that setHomeData reads.
         */
        fun start(context: Context, data: SupplyChainOrderDetailBean) {
            val intent = Intent(context, SupplyChainLogisticsDetailActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }

    override fun onClick(v: View) {
        // Copies the stored express number, or an empty string when no bean was passed.
        if (v.id == R.id.tv_copy_express_no) {
            ClipboardManagerUtil.setText(this, data?.express_number ?: "")
            ToastUtils.showNormalToast("复制成功")
        }
    }
}
