/*
 * Pages this screen's sale records for one SALE_TYPE and lets the user multi-select them from a
 * bottom bar. When the lazy base class calls loadDataLazy, the fragment binds its views and wires
 * the recycler into the base load-more machinery. It then maps type to managed_status, requests
 * page one and subscribes to two bus events. Selection state lives on the adapter's beans as
 * isShowCheck and isCheck flags; each change is followed by notifyDataSetChanged. A sticky id from
 * the bus marks one bean as checked after a WAITING list finishes loading.
 */
package com.example.zhicui.ui.tab.recycler

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreFragmentLazy
import com.demo.libdataprovider.BaseLoadMore.callBack.DataListCallBack
import com.demo.libdataprovider.http.base.NetworkResultListBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.AppraisedAndSalesBean2
import com.demo.libdataprovider.zhicui.bean.BaseNullBean
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.ui.tab.recycler.adapter.RecycleSaleAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * type is written to the saved-state bundle and read back in onCreate, so a recreated instance
 * that started with the default WAITING gets its first type back.
 */
class Fragment_sale(var type:SALE_TYPE = SALE_TYPE.WAITING) : BaseListLoadMoreFragmentLazy<AppraisedAndSalesBean2>(),View.OnClickListener {



    private var adapter: RecycleSaleAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var smartRefreshLayout: SmartRefreshLayout? = null
    enum class SALE_TYPE{
        WAITING,HADESALE,DISEVALUATE,REBACK
    }
    /**
     * Id of a bean to check after the next completed WAITING load; 0 means none, and it is reset
     * to 0 once a bean matches.
     */
    public var selectId = 0

    companion object {
        fun newInstance(type:SALE_TYPE): Fragment_sale {
            return Fragment_sale(type)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // valueOf throws if the saved string is not one of the four enum names; only names written
        // by onSaveInstanceState are expected here.
        savedInstanceState?.getString("sale_type")?.let { type = SALE_TYPE.valueOf(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("sale_type", type.name)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return setContentView(inflater.inflate(R.layout.fragment_sale, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Order matters: views must exist before initRecycler attaches to them, and setMData must run
     * before firstLoad so the request carries the right status.
     */
    override fun loadDataLazy() {
        initView(requireView())
        initRecycler()
        setMData()
        firstLoad()
        setDataBus()
    }

    private fun setDataBus() {
        // observeSticky also delivers a value posted before this fragment subscribed, so a
        // selection made elsewhere still reaches selectId.
        LiveEventBus.get("event_id_check", Int::class.java).observeSticky(this, object :
            Observer<Int> {
            override fun onChanged(it: Int?) {
               selectId = it!!

            }
        })
        // Any post on this event reloads from page one with the current managed_status.
        LiveEventBus.get("event_update_sale",Int::class.java).observe(this, object :
            Observer<Int> {
            override fun onChanged(it: Int?) {
               firstLoad()
            }
        })
    }

    private fun initView(view: View) {
        smartRefreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        llBottom = view.findViewById<View>(R.id.llBottom) as RelativeLayout
        cbAgree = view.findViewById<View>(R.id.cbAgree) as CheckBox
        btnCancel = view.findViewById<View>(R.id.btnCancel) as Button
        btnSure = view.findViewById<View>(R.id.btnSure) as Button
        btnCancel?.setOnClickListener(this)
        btnSure?.setOnClickListener(this)
        // The bottom check box sets every loaded bean to its state at once.
        cbAgree?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                setAdapterIsCheck(isChecked)
            }
        })
    }
    /**
     * Empty until setMData runs; it is the only non-empty filter passed to both list requests.
     */
    var managed_status  = ""
    private fun setMData() {
        // For example, a fragment built with REBACK queries with "4", and one built with
        // DISEVALUATE queries with "5".
        when(type){
            SALE_TYPE.WAITING -> managed_status = "1"
            SALE_TYPE.HADESALE -> managed_status = "2"
            SALE_TYPE.REBACK-> managed_status = "4"
            SALE_TYPE.DISEVALUATE -> managed_status = "5"

        }
    }
    private var btnCancel: Button? = null
    private var btnSure: Button? = null
    private var llBottom: RelativeLayout? = null
    private var cbAgree: CheckBox? = null
    /**
     * Cancel hides the bar, clears both flags on every bean and unchecks the master box; that
     * uncheck can fire its listener, which clears isCheck again without harm.
     */
    override fun onClick(v: View) {
       when(v.id){
           R.id.btnCancel->{
                llBottom?.visibility = View.GONE
               setAdapterCheckShow(false)
               setAdapterIsCheck(false)
               cbAgree?.isChecked = false
           }
           R.id.btnSure->{
              // Only WAITING acts on the confirm button; other types ignore it.
              when(type){
                  SALE_TYPE.WAITING->{
                      checkSelect()
                  }
                  else -> {}
              }
           }
       }
    }

    /**
     * Collects checked beans; an empty selection shows a toast, otherwise the list is handed to
     * RecycleZXFHActivity.start.
     */
    fun checkSelect() {
        val selectSaleBeanList = adapter?.entities?.filter {
            it.isCheck
        }
        if(selectSaleBeanList?.size == 0){
            ToastUtils.showNormalToast("请选择寄出商品")
        }else{
            RecycleZXFHActivity.start(requireContext(), selectSaleBeanList as ArrayList<AppraisedAndSalesBean2>?)
        }

    }



    /**
     * Registers the adapter and refresh layout with the base class, which drives the empty view
     * and paging from them.
     */
    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager
        adapter = RecycleSaleAdapter(context)
        recyclerView?.adapter = adapter
        setLoadMoreAdapter(adapter)
        setAutoEmptyView(true)
        setEmptyView(R.drawable.ic_order_null, "暂无相关订单", R.color.black_1E3, false)
        setRefreshLayout(smartRefreshLayout)

        // A long press shows the bar and check boxes only for WAITING and DISEVALUATE, with a
        // different button label for each.
        adapter?.setOnItemClickListener(object : RecycleSaleAdapter.OnItemClickListener {
            override fun onLongClick(position: Int) {
                when(type){
                    SALE_TYPE.WAITING ->{
                        llBottom?.visibility = View.VISIBLE
                        setAdapterCheckShow(true)
                        btnSure?.setText("立即寄出")
                    }
                    SALE_TYPE.DISEVALUATE->{
                        llBottom?.visibility = View.VISIBLE
                        setAdapterCheckShow(true)
                        btnSure?.setText("删除")
                    }
                    else -> {}
                }
            }

            override fun onItemClick(view: View?, position: Int) {

            }

            override fun BtnDetail(position: Int) {
                // Opens the detail screen with the tapped bean's id and the fixed argument 1.
                RecycleDetailActivity.start(requireContext(),adapter?.entities?.get(position)?.id,1)
            }

            override fun BtnSure(position: Int) {
               // A missing bean or adapter falls back to id 0.
               http_consign_receivingConfirmation(adapter?.entities?.get(position)?.id?:0)
            }

            override fun cbAgree(position: Int, isCheck: Boolean) {
              adapter?.entities?.get(position)?.isCheck = isCheck
            }
        })
        // The completion hook is installed only for WAITING, so selectId preselection and bar
        // toggling after loads happen only there.
        if(type == SALE_TYPE.WAITING){
            setLoadCallback(object :
                DataListCallBack<AppraisedAndSalesBean2> {
                override fun onSuccess(t: NetworkResultListBean.ListsBean<AppraisedAndSalesBean2>?) {

                }
                override fun onError(code: Int, msg: String?) {
                }

                override fun onComplete() {
                    // For example, with selectId 42 and loaded ids 40 and 42, bean 42 is checked
                    // and selectId becomes 0, so later reloads do not check it again.
                    if(adapter?.entities!=null && adapter?.entities!!.size == 0){
                        llBottom?.visibility = View.GONE
                    }else{
                        llBottom?.visibility = View.VISIBLE
                       if(selectId != 0){
                           adapter?.entities?.let {
                               for(bean in it){
                                   if(bean.id == selectId){
                                       bean.isCheck = true
                                       adapter?.notifyDataSetChanged()
                                       selectId = 0
                                   }
                               }
                           }
                       }

                    }
                }
            })
        }
        // WAITING opens with the bar and check boxes already shown, before any long press.
        when(type){
            SALE_TYPE.WAITING ->{
                llBottom?.visibility = View.VISIBLE
                setAdapterCheckShow(true)
                btnSure?.setText("立即寄出")
            }
            else -> {}

        }

    }

    /**
     * Changes only the beans loaded so far; the list is redrawn afterwards even when the adapter
     * has no entities.
     */
    fun setAdapterCheckShow(boolean: Boolean){
        adapter?.entities?.let {
            for(bean in it){
                bean.isShowCheck = boolean
            }
        }
        adapter?.notifyDataSetChanged()
    }
    /**
     * Same pattern as setAdapterCheckShow, but it sets the selection flag.
     */
    fun setAdapterIsCheck(boolean: Boolean){
        adapter?.entities?.let {
            for(bean in it){
                bean.isCheck = boolean
            }
        }
        adapter?.notifyDataSetChanged()
    }
    fun http_consign_receivingConfirmation(id:Int){
        // The request is sent only after the user confirms; dismissing the dialog sends nothing.
        XPopup.Builder(requireContext()).asConfirm("确认收货提示","确认收货？")
        {
            showProgressDialog()
            Repository.getInstance().consign_receivingConfirmation(id,object : ObserverResult<BaseNullBean>(){
                // Success does nothing here, so the list is not reloaded.
                override fun onSuccess(bean: BaseNullBean?) {

                }

                override fun onFailure(code: Int, msg: String?) {
                    ToastUtils.showNormalToast(msg)
                }

                // complete closes the progress dialog opened before the request.
                override fun complete() {
                    dismissProgressDialog()
                }
            })
        }.show()
    }

    override fun firstLoad() {
        super.firstLoad()
        // Uses the base class paging fields and its first-load callback, so results fill the
        // adapter through the base class.
        Repository.getInstance().consignAppraisedAndSalesLists2("","",managed_status,"","",pageNumber,pageLength,this.firstLoadCallback)
    }

    override fun loadMore() {
        super.loadMore()
        // Same query as firstLoad, but results go through the load-more callback to append the
        // next page.
        Repository.getInstance().consignAppraisedAndSalesLists2("","",managed_status,"","",pageNumber,pageLength,this.loadMoreCallback)
    }



    override fun onDestroy() {
        super.onDestroy()

    }
}
