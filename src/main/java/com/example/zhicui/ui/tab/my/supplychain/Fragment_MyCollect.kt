/*
 * Shows a paged list of collected supply-chain goods for one is_sold value, and lets the user
 * select rows, delete them, see a price breakdown and move on to settlement. When the base class
 * triggers lazy loading, loadDataLazy wires the views, the adapter and an event-bus listener, then
 * calls firstLoad. firstLoad and loadMore send page, page_size and is_sold to the repository and
 * hand the results to the base-class callbacks. For is_sold 0, every selection change goes to the
 * purchase-cart endpoint first; check marks, the selected count and the order totals change only
 * after it returns code 0. For other values, check marks flip locally. The config and order-check
 * responses are kept in two fields that the price-detail popup reads.
 */
package com.example.zhicui.ui.tab.my.supplychain

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreFragmentLazy2
import com.demo.libdataprovider.BaseLoadMore.listener.ILoadMoreListener
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.ConfigGetConfigSupplyChain
import com.demo.libdataprovider.zhicui.bean.MyCollectSelectBean
import com.demo.libdataprovider.zhicui.bean.SupplyChainCheckOrderBean
import com.demo.libdataprovider.zhicui.bean.SupplyChainCollectGoodsBean
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.ui.tab.home.RunSingleGoodsDetailActivity
import com.example.zhicui.ui.tab.home.SupplyChainGoodsDetailActivity
import com.example.zhicui.ui.tab.home.SupplyChainReceiptActivity
import com.example.zhicui.ui.tab.my.supplychain.adapter.SupplyChainMyCollectAdapter
import com.example.zhicui.ui.view.BottomPriceDetailPopup
import com.example.zhicui.util.FontStyleUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import com.lxj.xpopup.interfaces.OnConfirmListener

/**
 * is_sold picks the mode: 0 shows the settlement bar, loads the fee config and routes checks
 * through the cart endpoint; any other value checks rows locally. rightText is a view owned by the
 * host and is read once in setMData to decide whether the delete bar starts visible.
 */
class Fragment_MyCollect(
    var is_sold: Int = 0,
    var rightText: TextView? = null
) : BaseListLoadMoreFragmentLazy2<SupplyChainCollectGoodsBean.CollectGoodsBean>(),
    View.OnClickListener {

    /**
     * Set only by supplyChainManaged_getConfig on success, so it stays null for non-zero is_sold
     * or after a failed request, and is passed to BottomPriceDetailPopup as it is.
     */
    var configGetConfigSupplyChain: ConfigGetConfigSupplyChain? = null
    /**
     * Holds the last successful order-check response from supplyChain_checkOrderLists; it is null
     * until a selection has been priced, and it is not cleared when the selection empties.
     */
    var supplyChainCheckOrderBean: SupplyChainCheckOrderBean? = null

    companion object {
        /**
         * rightText travels only through the constructor, while is_sold is also written to the
         * saved state so it can be restored on re-creation.
         */
        fun newInstance(is_sold: Int = 0, rightText: TextView?) =
            Fragment_MyCollect(is_sold, rightText)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores is_sold written by onSaveInstanceState and falls back to the constructor value
        // when the key is absent.
        savedInstanceState?.let { is_sold = it.getInt("is_sold", is_sold) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("is_sold", is_sold)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The result of the base-class setContentView is asserted non-null, so a null return
        // throws here.
        return setContentView(inflater.inflate(R.layout.fragment_mycollect, container, false))!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun loadDataLazy() {

        // Order matters: initView assigns smartRefreshLayout and recyclerView before initRecycler
        // uses them, initRecycler creates the adapter before setMData sets isShowCheck on it, and
        // the load-more adapter is registered before firstLoad fills it.
        initView(this.requireView())
        initRecycler()
        setDataBus()
        setMData()
        firstLoad()
    }

    private fun setDataBus() {
        // The manage toggle from the bus shows the delete bar on true and hides it on false for as
        // long as this fragment's lifecycle is active. Check boxes are switched only for is_sold
        // 1; for any other value isShowCheck keeps what setMData set.
        LiveEventBus.get("event_my_collect_manage_notice", Boolean::class.java)
            .observe(this, Observer {
                if (it) {
                    if (is_sold == 1 && adapter != null) {
                        adapter?.isShowCheck = true
                        adapter?.notifyDataSetChanged()
                    }
                    this.view!!.findViewById<RelativeLayout>(R.id.rl_del_parent)?.visibility =
                        View.VISIBLE
                } else {
                    if (is_sold == 1 && adapter != null) {
                        adapter?.isShowCheck = false
                        adapter?.notifyDataSetChanged()
                    }
                    this.view!!.findViewById<RelativeLayout>(R.id.rl_del_parent)?.visibility =
                        View.GONE
                }
            })
    }


    private fun initView(view: View) {
        // These base-class fields are used by initRecycler and later passed to setRefreshLayout.
        smartRefreshLayout = view.findViewById(R.id.refreshLayout)
        recyclerView = view.findViewById(R.id.recyclerView)
        // Starts with all zeros; supplyChainManaged_getConfig replaces the text with the
        // configured threshold and fee once the config arrives.
        this.view!!.findViewById<TextView>(R.id.tv_trade_tis)?.text =
            "0元以下付款需加0元手续费，满0减免0元"
        // The range 2..3 covers the single digit after 已选 and colours it #109363. Later updates
        // compute the end from the string length, so counts with several digits are covered too.
        this.view!!.findViewById<TextView>(R.id.tv_sel_num)?.text =
            FontStyleUtil.changeTextSizeAndColor(
                "已选0",
                2, 3,
                0, Color.parseColor("#109363"), false
            )
        // All four controls share onClick, which dispatches on the view id.
        this.view!!.findViewById<RelativeLayout>(R.id.rl_remark_parent)
            ?.setOnClickListener(this)
        this.view!!.findViewById<Button>(R.id.btn_settlement)?.setOnClickListener(this)
        this.view!!.findViewById<Button>(R.id.btn_del)?.setOnClickListener(this)
        this.view!!.findViewById<RelativeLayout>(R.id.rl_item_allcheck)
            ?.setOnClickListener(this)

    }

    private fun setMData() {
        // Only is_sold 0 has a settlement bar and requests the fee config.
        if (is_sold == 0) {
            this.view!!.findViewById<RelativeLayout>(R.id.rl_settlement_parent)?.visibility =
                View.VISIBLE
            supplyChainManaged_getConfig()
        } else {
            this.view!!.findViewById<RelativeLayout>(R.id.rl_settlement_parent)?.visibility =
                View.GONE
        }

        // The text 管理 means manage mode is off, so the delete bar is hidden and check boxes are
        // off. Any other text, including a null rightText whose comparison is false, turns both
        // on.
        if (rightText?.text?.toString() == "管理") {
            this.view!!.findViewById<RelativeLayout>(R.id.rl_del_parent)?.visibility =
                View.GONE
            adapter?.isShowCheck = false

        } else {
            this.view!!.findViewById<RelativeLayout>(R.id.rl_del_parent)?.visibility =
                View.VISIBLE
            adapter?.isShowCheck = true
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_item_allcheck -> {
                // A missing adapter or an empty list makes select-all do nothing.
                var size = adapter?.entities?.size ?: 0
                if (size <= 0) {

                } else {
                    // For is_sold 0, every loaded row is sent to the cart endpoint as a SelectBean
                    // with sale type 2 when goods_sale_state is 0 and 1 otherwise. The check marks
                    // and label change only after the server answers code 0.
                    if (is_sold == 0) {
                        var list =
                            ArrayList<SupplyChainCollectGoodsBean.CollectGoodsBean>(adapter?.entities ?: ArrayList())
                        var itemIdList = ArrayList<MyCollectSelectBean.SelectBean>()
                        list.forEach {

                            var selectBean = MyCollectSelectBean.SelectBean(
                                it.id ?: "",
                                it.item_number ?: "",
                                if (it.goods_sale_state == 0) {
                                    "2"
                                } else {
                                    "1"
                                }
                            )

                            itemIdList.add(selectBean)
                        }
                        // With isAllSel true, the callback flips every row based on the current
                        // label, so checkImg null and position 0 are never read.
                        supplyChain_selectedCart(
                            null, 0, true, "0",
                            "",
                            "", itemIdList!!
                        )
                    } else {
                        // The label text is the only record of the select-all state: 全选 marks
                        // every row and switches the label to 全不选, and any other text clears every
                        // row and switches it back.
                        if ((this.view!!.findViewById<TextView>(R.id.tv_allcheck_text))?.text == "全选") {
                            adapter?.entities?.forEach {
                                it.isCheck = true
                            }
                            this.view!!.findViewById<ImageView>(R.id.iv_item_allcheck)
                                ?.setBackgroundResource(R.drawable.ic_login_checkbox_select)
                            (this.view!!.findViewById<TextView>(R.id.tv_allcheck_text))?.text =
                                "全不选"
                        } else {
                            adapter?.entities?.forEach {
                                it.isCheck = false
                            }
                            this.view!!.findViewById<ImageView>(R.id.iv_item_allcheck)
                                ?.setBackgroundResource(R.drawable.ic_login_checkbox_unselect)
                            (this.view!!.findViewById<TextView>(R.id.tv_allcheck_text))?.text =
                                "全选"
                        }
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
            R.id.rl_remark_parent -> {
                // Shows whatever config and order-check data are cached; either may be null if its
                // request has not succeeded yet.
                XPopup.Builder(requireContext()).asCustom(
                    BottomPriceDetailPopup(
                        requireContext(),
                        configGetConfigSupplyChain,
                        supplyChainCheckOrderBean
                    )
                ).show()
            }
            R.id.btn_del -> {
                XPopup.Builder(requireContext())
                    .asConfirm("删除", "确认删除", object : OnConfirmListener {
                        override fun onConfirm() {
                            // Collects the rows whose isCheck is true. A null adapter or list
                            // becomes an empty list, and an empty selection sends no request.
                            var selectList =
                                adapter?.entities?.filter {
                                    it.isCheck == true
                                } as ArrayList<SupplyChainCollectGoodsBean.CollectGoodsBean>?

                            if (selectList.isNullOrEmpty()) {
                                selectList = ArrayList()
                            }


                            if (selectList!!.isNotEmpty()) {
                                val itemIds = ArrayList<String>()
                                selectList.forEach {
                                    itemIds.add(it.id ?: "")
                                }

                                // A null id is sent as an empty string. After a code 0 response,
                                // supplyChainManaged_collect reloads the list through firstLoad.
                                supplyChainManaged_collect(
                                    itemIds,
                                    "2"
                                )
                            }

                        }
                    }).show()
            }
            R.id.btn_settlement -> {
                // Opens the receipt screen with fast_buy 0 and an empty second argument, then
                // posts event_my_collect_exit for any observers of that key.
                SupplyChainReceiptActivity.start(requireContext(), "0", "")
                LiveEventBus.get<String>("event_my_collect_exit").post("111")
            }
        }
    }

    /**
     * Created in initRecycler, so it is null until lazy loading runs; the safe calls on it then do
     * nothing.
     */
    private var adapter: SupplyChainMyCollectAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var smartRefreshLayout: SmartRefreshLayout? = null

    private fun initRecycler() {
        //创建LayoutManager
        val llm = LinearLayoutManager(this@Fragment_MyCollect.context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = llm
        // The second argument is true only for is_sold 0.
        adapter = SupplyChainMyCollectAdapter(requireContext(), is_sold == 0)

        recyclerView?.adapter = adapter
        // Registers the adapter with the base class, whose firstLoadCallback and loadMoreCallback
        // receive the list pages.
        setLoadMoreAdapter(adapter!! as ILoadMoreListener<*>)

        adapter?.setOnItemClickListener(object : SupplyChainMyCollectAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // goods_sale_state 0 opens RunSingleGoodsDetailActivity. Any other state,
                // including null, opens SupplyChainGoodsDetailActivity. Both receive the row id,
                // or an empty string if it is null.
                if (adapter?.entities?.get(position)?.goods_sale_state == 0) {
                    RunSingleGoodsDetailActivity.start(
                        requireContext(),
                        adapter?.entities?.get(position)?.id ?: ""
                    )
                } else {
                    SupplyChainGoodsDetailActivity.start(
                        requireContext(),
                        adapter?.entities?.get(position)?.id ?: ""
                    )
                }
            }

            override fun onBuy(view: View?, position: Int) {

            }

            override fun onCanCelCollect(view: View?, position: Int) {

            }

            // isCheck is treated as the row state before this tap. The handler builds the
            // selection as it would be after the tap and, for is_sold 0, sends it before changing
            // anything on screen.
            override fun onCheck(view: View?, checkImg: ImageView?, position: Int, isCheck: Boolean) {
                checkImg?.let {
                    //选中某个
                    var selectBean = MyCollectSelectBean.SelectBean(
                        adapter?.entities?.get(position)?.id ?: "",
                        adapter?.entities?.get(position)?.item_number ?: "",
                        if (adapter?.entities?.get(position)?.goods_sale_state == 0) {
                            "2"
                        } else {
                            "1"
                        }
                    )
                    // Starts from the rows currently checked, mapped to SelectBeans the same way
                    // select-all maps them.
                    var list = (adapter?.entities?.filter {
                        it.isCheck == true
                    }?.map {
                        MyCollectSelectBean.SelectBean(
                            it.id ?: "",
                            it.item_number ?: "",
                            if (it.goods_sale_state == 0) {
                                "2"
                            } else {
                                "1"
                            }
                        )
                    } ?: ArrayList())

                    var itemIdList = list as ArrayList<MyCollectSelectBean.SelectBean>


                    // Example: with rows A and B checked, tapping checked B gives [A], and tapping
                    // unchecked C gives [A, B, C]. Removal compares item_id, so every bean with
                    // the tapped row's item_id drops out.
                    if (isCheck) {
                        itemIdList = itemIdList.filter {
                            it.item_id != selectBean.item_id
                        } as ArrayList<MyCollectSelectBean.SelectBean>
                    } else {
                        itemIdList.add(selectBean)
                    }

                    if (is_sold == 0) {

                        // An empty result means the only checked row is being unchecked. No
                        // request is sent; the row is flipped locally and the total, saving and
                        // count reset to zero.
                        if (itemIdList.isNullOrEmpty()) {
                            adapter?.entities?.get(position)?.isCheck =
                                !(adapter?.entities?.get(position)?.isCheck ?: false)
                            if (adapter?.entities?.get(position)?.isCheck == true) {
                                checkImg.setBackgroundResource(R.drawable.ic_login_checkbox_select)
                            } else {
                                checkImg.setBackgroundResource(R.drawable.ic_login_checkbox_unselect)
                            }

                            this@Fragment_MyCollect.view!!.findViewById<TextView>(R.id.tv_total_price)?.text =
                                "¥ 0"

                            this@Fragment_MyCollect.view!!.findViewById<TextView>(R.id.tv_settlement_remark)?.text =
                                "共减￥0查看明细"
                            this@Fragment_MyCollect.view!!.findViewById<TextView>(R.id.tv_sel_num)?.text =
                                FontStyleUtil.changeTextSizeAndColor(
                                    "已选0",
                                    2, 3,
                                    0, Color.parseColor("#109363"), false
                                )
                        } else {
                            // Otherwise the whole resulting selection goes to the cart endpoint,
                            // and the tapped row flips only if that call returns code 0.
                            supplyChain_selectedCart(
                                checkImg, position, false, "0",
                                "",
                                "", itemIdList
                            )
                        }
                    } else {
                        // For non-zero is_sold the row flips locally, with no request and no
                        // change to the totals.
                        adapter?.entities?.get(position)?.isCheck =
                            !(adapter?.entities?.get(position)?.isCheck ?: false)
                        if (adapter?.entities?.get(position)?.isCheck == true) {
                            checkImg.setBackgroundResource(R.drawable.ic_login_checkbox_select)
                        } else {
                            checkImg.setBackgroundResource(R.drawable.ic_login_checkbox_unselect)
                        }
                    }
                }
            }

        })

        setRefreshLayout(smartRefreshLayout)
    }

    override fun firstLoad() {
        // super.firstLoad runs before the map is built, so pageNumber is read after the base class
        // has updated it; is_sold is sent so the page matches this fragment's mode.
        super.firstLoad()
        val map = HashMap<String, String>()
        map["page"] = "" + pageNumber.toString()
        map["page_size"] = "" + pageLength.toString()
        map["is_sold"] = "" + is_sold.toString()
        Repository.getInstance()
            .supplyChainManaged_collectGoodsListsV2(map, firstLoadCallback)
    }

    override fun loadMore() {
        // As in firstLoad, the base class runs first, and only the callback differs.
        super.loadMore()
        val map = HashMap<String, String>()
        map["page"] = "" + pageNumber.toString()
        map["page_size"] = "" + pageLength.toString()
        map["is_sold"] = "" + is_sold.toString()
        Repository.getInstance()
            .supplyChainManaged_collectGoodsListsV2(map, loadMoreCallback)
    }

    private fun supplyChainManaged_getConfig() {
        // Example: order_below 100 and extra_fee 5 give 100元以下付款需加5元手续费，满100减免5元; a missing value
        // shows as 0. On failure the zero notice from initView stays.
        Repository.getInstance().supplychain_getConfig(object :
            ObserverResult<ConfigGetConfigSupplyChain>() {
            override fun onSuccess(data: ConfigGetConfigSupplyChain?) {
                configGetConfigSupplyChain = data
                // The response can arrive after the view is gone; the safe call then skips the
                // text and keeps only the cached config.
                this@Fragment_MyCollect.view
                    ?.findViewById<TextView>(R.id.tv_trade_tis)?.text =
                    "${data?.order_below ?: "0"}元以下付款需加${data?.extra_fee ?: "0"}元手续费，满${data?.order_below ?: "0"}减免${data?.extra_fee ?: "0"}元"
            }

            override fun onFailure(code: Int, message: String?) {

            }

            override fun complete() {

            }
        }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * 按 type 更新收藏商品，成功后重新加载列表
     */
    fun supplyChainManaged_collect(goodidList: List<String>, type: String) {
        // Only a code 0 response with the fragment still attached triggers firstLoad. Other codes
        // and failures leave the list as it is.
        Repository.getInstance()
            .supplyChainManaged_collect(type, goodidList, object :
                ObserverResultStr() {
                override fun onSuccess(data: NetworkResultBean<*>?) {
                    if (data?.code == 0) {
                        if (this@Fragment_MyCollect.context != null) {
                            firstLoad()
                        }
                    }
                }

                override fun onFailure(code: Int, message: String?) {

                }

                override fun complete() {

                }
            })
    }


    /**
     * 供应链供应链-采购车加入商品
     */
    fun supplyChain_selectedCart(
        checkImg: ImageView?,
        position: Int,
        isAllSel: Boolean,
        fast_buy: String,
        item_id: String,
        sale_type: String,
        item_data: ArrayList<MyCollectSelectBean.SelectBean>
    ) {
        // complete() dismisses this progress dialog whether the call succeeds or fails.
        showProgressDialog()
        Repository.getInstance()
            .supplyChain_selectedCart(
                fast_buy,
                item_id, sale_type, item_data,
                object :
                    ObserverResultStr() {
                    override fun onSuccess(data: NetworkResultBean<*>?) {
                        if (data?.code == 0) {
                            // Repeats the label-driven select-all toggle from onClick, but only
                            // after the server accepts the selection.
                            if (isAllSel) {
                                if ((this@Fragment_MyCollect.view?.findViewById<TextView>(
                                        R.id.tv_allcheck_text
                                    ))?.text == "全选"
                                ) {
                                    adapter?.entities?.forEach {
                                        it.isCheck = true
                                    }
                                    this@Fragment_MyCollect.view
                                        ?.findViewById<ImageView>(R.id.iv_item_allcheck)
                                        ?.setBackgroundResource(R.drawable.ic_login_checkbox_select)
                                    (this@Fragment_MyCollect.view?.findViewById<TextView>(
                                        R.id.tv_allcheck_text
                                    ))?.text =
                                        "全不选"
                                } else {
                                    adapter?.entities?.forEach {
                                        it.isCheck = false
                                    }
                                    this@Fragment_MyCollect.view
                                        ?.findViewById<ImageView>(R.id.iv_item_allcheck)
                                        ?.setBackgroundResource(R.drawable.ic_login_checkbox_unselect)
                                    (this@Fragment_MyCollect.view?.findViewById<TextView>(
                                        R.id.tv_allcheck_text
                                    ))?.text =
                                        "全选"
                                }
                                adapter?.notifyDataSetChanged()
                            } else {
                                // Flips only the tapped row; a null checkImg updates the data
                                // without changing any image.
                                adapter?.entities?.get(position)?.isCheck =
                                    !(adapter?.entities?.get(position)?.isCheck ?: false)
                                if (adapter?.entities?.get(position)?.isCheck == true) {
                                    checkImg?.setBackgroundResource(R.drawable.ic_login_checkbox_select)
                                } else {
                                    checkImg?.setBackgroundResource(R.drawable.ic_login_checkbox_unselect)
                                }
                            }

                            // The count is item_data.size, the selection that was sent, not a
                            // recount of checked rows. For example, 12 beans give 已选12, coloured
                            // from index 2 to its length 4.
                            this@Fragment_MyCollect.view?.findViewById<TextView>(R.id.tv_sel_num)?.let {
                                it.text = FontStyleUtil.changeTextSizeAndColor(
                                    "${"已选${item_data.size}"}",
                                    2, "${"已选${item_data.size}"}".length,
                                    0, Color.parseColor("#109363"), false
                                )
                            }

                            // Each accepted change refreshes the totals with fast_buy 0 and an
                            // empty shipping type; that request opens its own progress dialog.
                            supplyChain_checkOrderLists(
                                "0",
                                ""
                            )
                        } else {
                            // A non-zero code shows the server message and leaves every check mark
                            // unchanged.
                            ToastUtils.showCenterToast(data?.message ?: "")
                        }
                    }

                    override fun onFailure(code: Int, message: String?) {
                        ToastUtils.showCenterToast(message)
                    }

                    override fun complete() {
                        dismissProgressDialog()
                    }
                })
    }

    /**
     * 查询结算信息并更新合计金额与减免说明
     */
    fun supplyChain_checkOrderLists(fast_buy: String, shipping_type: String) {
        showProgressDialog()
        Repository.getInstance()
            .supplyChain_checkOrderLists(
                fast_buy, shipping_type, object : ObserverResult<SupplyChainCheckOrderBean>() {
                    override fun onSuccess(data: SupplyChainCheckOrderBean?) {
                        // Skips everything once the fragment is detached; otherwise caches the
                        // response for the price-detail popup before updating the texts.
                        if (this@Fragment_MyCollect.context != null) {
                            supplyChainCheckOrderBean = data

                            this@Fragment_MyCollect.view?.findViewById<TextView>(R.id.tv_total_price)?.text =
                                "¥ ${data?.total_fee ?: "0"}"

                            // 金额按数值比较
                            val goodsPrice = (data?.goods_price ?: "0").toDoubleOrNull() ?: 0.0
                            // Missing or non-numeric values parse to 0.0. For example, goods_price
                            // 80 with order_below 100 shows 共减￥0, and goods_price 120 shows
                            // extra_fee.
                            val orderBelow = (data?.order_below ?: "0").toDoubleOrNull() ?: 0.0
                            var orderBelow_extraFee =
                                "${if (goodsPrice < orderBelow) {
                                    "0"
                                } else {
                                    data?.extra_fee ?: "0"
                                }}"
                            // An empty extra_fee would otherwise give 共减￥查看明细, so it is replaced
                            // by 0.
                            if (orderBelow_extraFee.isNullOrEmpty()) {
                                orderBelow_extraFee = "0"
                            }

                            this@Fragment_MyCollect.view
                                ?.findViewById<TextView>(R.id.tv_settlement_remark)?.text =
                                "共减￥${orderBelow_extraFee}查看明细"
                        }
                    }

                    // On failure the previously cached order data and displayed totals stay.
                    override fun onFailure(code: Int, message: String?) {
                        ToastUtils.showCenterToast(message)
                    }

                    override fun complete() {
                        dismissProgressDialog()
                    }
                })
    }


}
