/*
 * Shows a pull-to-refresh list of queued appointments for one numeric state and lets the user
 * cancel, delete, buy or preview an item. When the base class triggers lazy loading, the fragment
 * sets up the list, subscribes to an update event and fetches the list from the repository. Every
 * fetch builds a new adapter whose item callbacks call two other repository operations. Cancel and
 * delete refresh the list when they succeed, and buy opens the receipt screen. The state value is
 * sent to the server as text and also decides one adapter flag.
 */
package com.example.zhicui.ui.tab.home

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.QueueAppointmentBean
import com.example.base.BaseFragmentLazy
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.MBannerDataBean
import com.example.zhicui.bean.PictureBean
import com.example.zhicui.ui.tab.home.adapter.QueueAppoinmentAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import com.lxj.xpopup.interfaces.OnConfirmListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * Fragment listing queued appointments for one state. The state is held in a constructor property,
 * not in arguments; it is kept in the saved instance state when the system recreates the fragment.
 */
class FragmentQueueAppointment(var state: Int = 1) : BaseFragmentLazy(),
    View.OnClickListener {


    companion object {
        @JvmName("newInstance")
        fun newInstance(state: Int) = FragmentQueueAppointment(state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
        // After the system recreates the fragment, the no-argument constructor sets state to 1,
        // and this line restores the saved value. For example, a fragment built with state 2 comes
        // back as 2. When nothing was saved, the current value is kept as the default.
        savedInstanceState?.let { state = it.getInt("queue_appointment_state", state) }
    }

    /**
     * Saves state under the same key that onCreate reads, so the two must stay in step.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("queue_appointment_state", state)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_base_smartrefreshlayout, container, false)
    }



    /**
     * Runs when the base class triggers lazy loading. requireView() throws if the view does not
     * exist yet. The layout manager and refresh listener are set up before the first request is
     * sent.
     */
    override fun loadDataLazy() {
        initView(requireView())
        setDataBus()
        setMData()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun initView(rootView: View) {
        // The rootView parameter is ignored; the lookup goes through the fragment's current view,
        // and the !! throws if there is no view.
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        setRefreshLayout()
    }

    private fun setMData(){
           supplyChainManaged_reserveItemsLists()
    }


    /**
     * The observer is bound to this fragment's lifecycle, so it stops with the fragment. The
     * String payload is ignored, and any post on this key reloads the whole list.
     */
    private fun setDataBus(){
        LiveEventBus.get("event_update_queue_appointment_list", String::class.java)
            .observe(this) {
                supplyChainManaged_reserveItemsLists()
            }
    }

    override fun onClick(v: View) {
        when (v.id) {
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun setRefreshLayout() {
        // Each call looks up refreshLayout again. If the layout has no such id, the safe call
        // skips the whole setup without an error.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setBackgroundColor(Color.parseColor("#F5F5F9"))
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setRefreshHeader(MaterialHeader(requireContext()))
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setRefreshFooter(ClassicsFooter(requireContext()))
        // A pull-down reloads the full list; no paging is done here.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                supplyChainManaged_reserveItemsLists()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Sends state as a string. On success it replaces the RecyclerView's adapter with a new one,
     * so any earlier adapter and its data are dropped rather than updated.
     */
    fun supplyChainManaged_reserveItemsLists(){
        val api = Repository.getInstance()
        api.supplyChainManaged_reserveItemsLists(state.toString(),object : ObserverResult<QueueAppointmentBean>(){
            override fun onSuccess(bean: QueueAppointmentBean?) {
                // A reply that lands after the fragment has been detached is dropped.
                if (context != null && bean != null) {
                    // The second argument is true only when state is 1 and false for every other
                    // state.
                    val adapter = QueueAppoinmentAdapter(
                        requireContext(),
                        state == 1
                    )
                    adapter.setOnItemClickListener(object:
                        QueueAppoinmentAdapter.OnItemClickListener {
                        override fun onQueue(view: View?, position: Int) {

                        }

                        override fun onItemClick(view: View?, position: Int) {
                        }

                        override fun onCanCelCollect(view: View?, position: Int) {
                            XPopup.Builder(requireContext())
                                .asConfirm("取消预约", "确认取消预约", object : OnConfirmListener {
                                    override fun onConfirm() {
                                        // Sends operation type 2 for the tapped row. A null entity
                                        // list or a missing id sends an empty string instead.
                                        supplyChainManaged_reserveItems("2",adapter.entities?.get(position)?.id?:"")
                                    }
                                }).show()

                        }

                        override fun onBuy(view: View?, position: Int) {
                            // Arguments are fast_buy "1", the row id or "" if it is missing,
                            // sale_type "1", and an empty item_data; the same fast_buy and
                            // sale_type are later passed to the receipt screen.
                            supplyChain_selectedCart("1",adapter.entities?.get(position)?.id?:"","1","")
                        }

                        override fun onDelect(view: View?, position: Int) {
                            XPopup.Builder(requireContext())
                                .asConfirm("删除预约", "确认删除", object : OnConfirmListener {
                                    override fun onConfirm() {
                                        supplyChainManaged_reserveItems("3",adapter.entities?.get(position)?.id?:"")
                                    }
                                }).show()
                        }

                        // Uses goods_cover first. If it is null or empty, it falls back to cover,
                        // and if that is also null the preview gets "". The banner opens with that
                        // one picture at index 0.
                        override fun onPic(view: View?, position: Int) {
                            var cover = adapter.entities?.get(position)?.goods_cover?:""
                            if (cover.isEmpty()){
                                cover = adapter.entities?.get(position)?.cover?:""
                            }
                            MBannerActivity.start(
                                requireContext(), MBannerDataBean(
                                    arrayListOf(
                                        PictureBean(cover)
                                    ),
                                    0
                                )
                            )
                        }

                    })
                    // view is null-checked here because the reply may arrive after the view is
                    // gone.
                    view?.findViewById<RecyclerView>(R.id.recyclerView)?.setAdapter(adapter)

                    // A null list becomes an empty list, so a reply with no items clears the rows.
                    adapter.addFirstPagerData(bean.list?: arrayListOf()!!)

                }
            }

            // Stops the refresh header in the completion callback. The lookup is null-safe, so it
            // does nothing once the view has been destroyed.
            override fun complete() {
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
            }

            override fun onFailure(code: Int, msg: String?) {
            }

        })

    }

    /**
     * 预约操作
     * @param type 3删除  2取消
     * @param itemId 预约id
     */
    fun supplyChainManaged_reserveItems(type:String,itemId:String){
        val api = Repository.getInstance()
        api.supplyChainManaged_reserveItems(type,itemId,object : ObserverResultStr(){
            override fun complete() {

            }

            // The server message is always shown, or an empty toast if it is missing. Only code 0
            // reloads the list, and only while the fragment still has a context, so a reply after
            // detaching changes nothing else.
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                ToastUtils.showCenterToast(bean?.message?:"")
                if (bean?.code == 0) {
                    context?.let { supplyChainManaged_reserveItemsLists() }
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showCenterToast(msg?:"")
            }

        })

    }

    /*
* 加入供应商品到进货车
* */
    fun supplyChain_selectedCart(fast_buy: String, item_id: String, sale_type: String, item_data: String) {
        showProgressDialog()
        val api = Repository.getInstance()
        // The item_data parameter is not forwarded; null goes in that position.
        api.supplyChain_selectedCart(fast_buy, item_id, sale_type, null,
            object : ObserverResultStr() {
                override fun complete() {
                    dismissProgressDialog()
                }

                // Code 0 opens the receipt screen if the fragment is still attached; any other
                // code shows the server's message. The progress dialog opened above is closed in
                // complete().
                override fun onSuccess(bean: NetworkResultBean<*>?) {
                    if (bean?.code == 0) {
                        context?.let {
                            SupplyChainReceiptActivity.start(it, fast_buy, sale_type)
                        }
                    } else {
                        ToastUtils.showCenterToast(bean?.message?:"")
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    ToastUtils.showCenterToast(msg)
                }
            })
    }
}
