/*
 * Shows the user's bound bank cards as a paged, refreshable list and lets a card be unbound.
 * onCreate builds the header and RecyclerView, subscribes to the "event_update_bank_list" bus
 * event, then calls firstLoad. firstLoad and loadMore fetch pages from Repository and pass the
 * results to the base class's callbacks. Tapping a row opens a one-option bottom menu that sends
 * an unbind request. When that request returns code 0, it posts the same bus event, which reloads
 * this list from the first page and also reaches other observers of that key.
 */
package com.example.zhicui.ui.tab.my.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreActivity
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.BankBindingPostBean
import com.demo.libdataprovider.zhicui.bean.UserBankListBean
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.wallet.adapter.BankListMyAdapter
import com.example.zhicui.util.HttpCodeUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_bank_list_my.*
import com.lxj.xpopup.interfaces.OnSelectListener
import com.jaeger.library.StatusBarUtil

/**
 * 我的银行卡
 */
class BankListMyActivity : BaseListLoadMoreActivity<UserBankListBean?>(), View.OnClickListener {
    /**
     * Shared with the base class through setLoadMoreAdapter; its entities list is what the click
     * handlers index by row position.
     */
    private var adapter: BankListMyAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_list_my)

        getMData()

        initView()
        initHead()
        setDataBus()

        firstLoad()
    }

    private fun setDataBus() {
        // Bound to this activity as LifecycleOwner; the String payload is ignored, so any post
        // simply restarts loading from the first page.
        LiveEventBus.get("event_update_bank_list", String::class.java)
            .observe(this, object : Observer<String>{
                override fun onChanged(t: String?) {
                    firstLoad()
                }

            })
    }

    private fun getMData() {

    }


    private fun initView() {
        initRecycler()
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showTitle("我的银行卡")
        mHeadView.showBackButton(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
    }

    private fun initRecycler() {
        //设置RecyclerView的LayoutManager
        val linearLayoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.setLayoutManager(linearLayoutManager)
        //设置适配器
        adapter = BankListMyAdapter(this)
        recyclerView.setAdapter(adapter)
        setLoadMoreAdapter(adapter)               //填充适配器

        //设置默认加载视图
        setEmptyView(
            R.drawable.ic_order_null,
            "暂无数据",
            R.color.black_1E3,
            false
        )

        setRefreshLayout(refreshLayout)

        adapter?.setOnItemClickListener(object : BankListMyAdapter.OnItemClickListener{
            override fun onItemClick(view: View?, position: Int) {
                // The popup below rereads the same row from entities by this position instead of
                // using selectListBean.
                selectListBean = adapter?.entities?.get(position)

                XPopup.Builder(this@BankListMyActivity)
                    .asBottomList(adapter?.entities?.get(position)?.bank_name, arrayOf<String>("解除绑定"), object :
                        OnSelectListener {
                        // position1 is the index inside the one-item menu and is unused; the outer
                        // row position picks the card id. A null entity or id becomes the text
                        // "null" through toString().
                        override fun onSelect(position1: Int, text: String?) {
                            http_idle_bankBinding_un(adapter?.entities?.get(position)?.id.toString())
                        }
                    }).show()

            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.example.zhicui_android.R.id.btnSure -> {
                BankBindActivity.start(this)
            }
        }
    }

    private var selectListBean : UserBankListBean?= null

    /**
     * Builds a post bean with act_type 2 and the card id, logs it as JSON and sends it. The
     * progress dialog shown here is dismissed in complete(). Code 0 toasts the server message and
     * broadcasts the list update; any other code toasts HttpCodeUtil's text; a transport failure
     * toasts its message.
     */
    fun http_idle_bankBinding_un(id: String?) {
        val bean = BankBindingPostBean()
        bean.act_type = 2
        bean.id = id

        showProgressDialog()
        val json = GsonUtil.objectToJson(bean)
        LogUtil.i("${json}")
        Repository.getInstance().idle_bankBinding(bean, object :ObserverResultStr(){
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                if (bean?.code == 0){
                    ToastUtils.showNormalToast(bean?.message)
                    //刷新我的银行卡列表
                    LiveEventBus.get<Any>("event_update_bank_list").post("111")
                }else{
                    ToastUtils.showNormalToast(HttpCodeUtil.dealWithErrorBean(bean))
                }
            }

            override fun onFailure(code: Int, message: String?) {
                ToastUtils.showNormalToast(message)
                LogUtil.i("onFailure:" + code + ";" + message)
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }


    override fun firstLoad() {
        super.firstLoad()
        // Requests page pageNumber of size pageLength and hands the result to the base class's
        // firstLoadCallback.
        Repository.getInstance().idle_userBankList(pageNumber, pageLength, firstLoadCallback)

    }

    override fun loadMore() {
        super.loadMore()
        // Same request as firstLoad, but the result goes to loadMoreCallback.
        Repository.getInstance().idle_userBankList(pageNumber, pageLength, loadMoreCallback)
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, BankListMyActivity::class.java)
            activity.startActivity(intent)
        }


    }
}
