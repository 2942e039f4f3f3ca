/*
 * Lists the user's saved addresses so a calling screen can pick one. The caller launches it for a
 * result. onCreate reads typeCode and requestCode from the intent, sets up pull-to-refresh and the
 * list, configures the header, and then fetches the list through CommonApi. The same fetch runs
 * again on each pull-to-refresh and whenever "event_update_address" is posted on LiveEventBus.
 * Tapping a row returns that address in the result intent and closes the screen. The edit action
 * opens AddAddressActivity for that row.
 */
package com.example.zhicui.ui.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.zhicui.bean.UserAddrListsResultBean
import com.example.base.BaseHeadActivity
import com.example.http.CallBackUtil
import com.example.http.CommonApi
import com.example.util.GsonUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.HBaseBean
import com.example.zhicui.ui.address.adapter.AddressAdapter
import com.example.zhicui.ui.tab.recycler.RecycleZXFHActivity
import com.example.zhicui.ui.view.MHeadView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.Serializable
import okhttp3.Call
import com.jaeger.library.StatusBarUtil

class AddressManageActivity : BaseHeadActivity(), View.OnClickListener {

    companion object {
        /**
         * requestCode is sent both as the request code and as an extra, so this screen can echo it
         * back as the result code in setResult.
         */
        fun start(activity: Activity, typeCode: Int, requestCode: Int) {
            val intent = Intent(activity, AddressManageActivity::class.java)
            intent.putExtra("typeCode", typeCode)
            intent.putExtra("requestCode", requestCode)
            activity.startActivityForResult(intent, requestCode)
        }
    }


    private var adapter: AddressAdapter? = null

    /**
     * The value of this field, not its name, is the extra key the caller must read the chosen
     * address from.
     */
    var addressResult: String = "addressResult"

    var typeCode: Int = 0

    var requestCode = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_manage)
        // Intent extras are read first because the item-click handler uses requestCode. The views
        // and adapter are set up before the request so its callbacks have a refresh layout and an
        // adapter to fill.
        getMData()
        initView()
        initHead()
        http_userAddr_lists()
        setDataBus()
    }

    private fun setDataBus() {
        // The observer is bound to this activity's lifecycle. The Int payload is ignored, so any
        // post reloads the whole list.
        LiveEventBus.get("event_update_address", Int::class.java).observe(this, {
            http_userAddr_lists()
        })
    }

    private fun getMData() {
        // Missing extras or a null intent both fall back to 0.
        typeCode = intent?.getIntExtra("typeCode", 0) ?: 0
        requestCode = intent?.getIntExtra("requestCode", 0) ?: 0
    }

    private fun initView() {
        //设置头部刷新样式


        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(
            MaterialHeader(this)
        )
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(
            ClassicsFooter(
                this
            )
        )
        // When offline, no request is made; finishRefresh(false) ends the spinner as a failed
        // refresh.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            if (isNetworkConnect()) {
                http_userAddr_lists()
            } else {
                it.finishRefresh(false)
            }
        }
        initRecycler()
    }


    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        findViewById<MHeadView>(R.id.mHeadView)
            .showTitle("地址管理")
        findViewById<MHeadView>(R.id.mHeadView)
            .showBackButton {
                finish()
            }
    }

    private fun initRecycler() {
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        adapter = AddressAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        setEmptyView(R.drawable.ic_order_null, "暂无地址", R.color.black_1E3, false)

        adapter?.setOnItemClickListener(object : AddressAdapter.OnItemClickListener {
            override fun editAddress(position: Int) {
                AddAddressActivity.start(this@AddressManageActivity, adapter?.entities?.get(position))
            }

            override fun onItemClick(view: View, position: Int) {
                // This intent only carries the result back through setResult and is never started.
                // The caller gets its own request code as resultCode.
                Intent(this@AddressManageActivity, RecycleZXFHActivity::class.java).apply {
                    // The address entity must implement Serializable, otherwise this cast throws
                    // ClassCastException.
                    putExtra(addressResult, adapter?.entities?.get(position) as Serializable?)
                    setResult(requestCode, this)
                    finish()
                }
            }

            override fun onLongClick(position: Int) {

            }

        })
    }

    /**
     * The add button opens AddAddressActivity without an address argument, unlike the edit path.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnAddress -> {

                AddAddressActivity.start(this@AddressManageActivity)
            }
        }
    }


    /**
     * 获取地址列表
     */
    private fun http_userAddr_lists() {

        // The progress dialog is shown on every load, including refreshes and bus-triggered
        // reloads. Both callbacks dismiss it and end the refresh animation.
        showProgressDialog()

        CommonApi.userAddr_lists(object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call?, e: Exception?) {

                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                dismissProgressDialog()
                ToastUtils.showNormalToast("网络异常")
            }

            override fun onResponse(response: String?) {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                dismissProgressDialog()

                // The response is parsed twice: first as HBaseBean to check that code is 0, then
                // as UserAddrListsResultBean to get the address list.
                val baseBean = GsonUtil.jsonToBean<HBaseBean>(response, HBaseBean::class.java)

                if (baseBean != null && baseBean.code==0) {


                    val dataBean = GsonUtil.jsonToBean(response, UserAddrListsResultBean::class.java)
                    // A null or empty result shows the empty view. Only a non-empty list replaces
                    // the adapter entries and redraws all rows.
                    if (dataBean?.result != null && dataBean.result.size != 0) {
                        baseEmptyView.hideEmptyView()
                        adapter?.entities = dataBean.result
                        adapter?.notifyDataSetChanged()

                    } else {
                        baseEmptyView.showEmptyView()
                    }

                } else {
                    // A non-zero code or an unparsable response shows the server message. If
                    // parsing failed, baseBean is null and the message passed is null.
                    ToastUtils.showNormalToast(baseBean?.message)
                }

            }

        })
    }
    override fun onDestroy() {
        super.onDestroy()

    }
}
