/*
 * Lists the platform-intervention records for one bill. The bill arrives as a serialized
 * MoreVoucherDataBean extra written by start(), and its billno is the key for the request.
 * onCreate reads that extra, sets up the header and the list, subscribes to the refresh event and
 * then fetches. Each successful fetch replaces the adapter's whole list and redraws it. Posting on
 * the "event_update_more_voucher" bus runs the same fetch again while this activity observes it.
 */
package com.example.zhicui.ui.tab.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.PlatformInvolvedInfosBean
import com.example.base.BaseActivity
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.AddDescribeDataBean
import com.example.zhicui.bean.MoreVoucherDataBean
import com.example.zhicui.ui.tab.my.adapter.MoreVoucherAdapter
import com.example.zhicui.ui.tab.my.buy.AddDescribeActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_more_voucher.*
import com.jaeger.library.StatusBarUtil

class MoreVoucherActivity : BaseActivity(), View.OnClickListener {
    var dataBean: MoreVoucherDataBean? = null
    var adapter: MoreVoucherAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_voucher)

        // Must run before the fetch on the last line, which reads dataBean?.billno. initView also
        // runs earlier, so the adapter exists when the data arrives.
        getMData()
        initHead()
        initView()
        setPageTitle("更多凭证")
        setDataBus()
        http_idle_platformInvolvedInfos()
    }

    private fun initView() {
        initRecycler()
    }

    private fun setDataBus() {
        // Observing with this activity as lifecycle owner ties the subscription to its lifecycle.
        // The posted string is ignored; only the arrival of the event matters.
        LiveEventBus.get("event_update_more_voucher", String::class.java).observe(this, Observer {
            http_idle_platformInvolvedInfos()

        })
    }

    private fun getMData() {
        // If the extra is missing this is null, and the request is then sent with a null billno.
        dataBean =
            intent?.getSerializableExtra("dataBean") as MoreVoucherDataBean?
    }

    private fun initHead() {

        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showBackButton {
            finish()
        }
        // The right icon is given an empty click handler.
        mHeadView.showRightImage1(R.drawable.ic_my_sale_service_black) {

        }
        mHeadView.showDivideLine()

    }


    /**
     * 设置标题内容
     */
    private fun setPageTitle(title: String) {
        mHeadView.showTitle(title)

    }

    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        adapter = MoreVoucherAdapter(this)
        recyclerView.adapter = adapter
        adapter?.setOnItemClickListener(object : MoreVoucherAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {

            }
        })
    }


    companion object {
        fun start(context: Context, dataBean: MoreVoucherDataBean?) {
            val intent = Intent(context, MoreVoucherActivity::class.java)
            // The key must match the one read in getMData().
            intent.putExtra("dataBean", dataBean)

            context.startActivity(intent)
        }

    }

    override fun onClick(v: View?) {

        when (v?.id) {

            com.example.zhicui_android.R.id.btnAdd -> { //新增描述
              // Type 3 marks the description as added from this screen; billno may be null if no
              // bean was passed.
              AddDescribeActivity.start(this, AddDescribeDataBean(
                  billno = dataBean?.billno,
                  type = 3
              ))
            }
        }
    }


    /**
     * 获取平台介入信息
     */
    fun http_idle_platformInvolvedInfos() {
        // The progress indicator opened here is closed by dismissProgressDialog() in complete().
        showProgressDialog()
        Repository.getInstance()
            .idle_platformInvolvedInfos(dataBean?.billno, object : ObserverResult<PlatformInvolvedInfosBean?>() {
                override fun onSuccess(data: PlatformInvolvedInfosBean?) {
                    // Replaces the list rather than appending to it, so a null list or null data
                    // leaves the adapter with null entities.
                    adapter?.entities = data?.list
                    adapter?.notifyDataSetChanged()

                }

                override fun onFailure(code: Int, message: String?) {
                    // Shows the server message to the user and logs it with the failure code.
                    ToastUtils.showNormalToast(message)
                    LogUtil.i("onFailure:$code;$message")
                }

                override fun complete() {
                    dismissProgressDialog()
                }
            })
    }


}
