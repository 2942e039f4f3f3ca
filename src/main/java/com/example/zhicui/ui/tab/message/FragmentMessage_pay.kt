/*
 * Shows payment messages in a refreshable list that gets load-more support from its base class.
 * Setup waits for loadDataLazy, which finds the views and builds the adapter with the bean's type.
 * It then registers the adapter and refresh layout with the base class and calls firstLoad.
 * firstLoad does not request anything. It fills the adapter with entries built locally. loadMore
 * only runs the base class behaviour, so no further rows are added here.
 */
package com.example.zhicui.ui.tab.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreFragmentLazy
import com.example.zhicui.R
import com.example.zhicui.bean.FragmentMessagePayBean
import com.example.zhicui.bean.MessagePayBean
import com.example.zhicui.ui.tab.message.adapter.MessagePayAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class FragmentMessage_pay(
    var fragmentDataBean: FragmentMessagePayBean = FragmentMessagePayBean()
) :
        BaseListLoadMoreFragmentLazy<MessagePayBean?>(), View.OnClickListener {

    private var smartRefreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: MessagePayAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return setContentView(inflater.inflate(R.layout.fragment_mypage_evaluate, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun loadDataLazy() {
        // requireView throws if the view has not been created yet, so this depends on the base
        // class calling loadDataLazy only after that.
        val root = requireView()
        initView(root)

        // initView must run before initRecycler, which attaches the layout manager and adapter to
        // the views it found.
        initRecycler()

        setMData()

        firstLoad()

    }

    private fun initView(root: View) {
        smartRefreshLayout = root.findViewById(R.id.refreshLayout)
        recyclerView = root.findViewById(R.id.recyclerView)
    }
    //初始化RecyclerView
    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager

        adapter = MessagePayAdapter(requireContext())
        // The adapter receives the type held in fragmentDataBean.
        adapter?.setType(fragmentDataBean.type)
        recyclerView?.adapter = adapter

        setLoadMoreAdapter(adapter)
        setRefreshLayout(smartRefreshLayout)

        // Row taps reach this listener but trigger nothing.
        adapter?.setOnItemClickListener(object : MessagePayAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {

            }

        })
    }

    override fun firstLoad() {
        super.firstLoad()

        val list: MutableList<MessagePayBean> = ArrayList()
        // 0..10 is inclusive, so the loop builds 11 entries, and all of them have the same
        // content.
        for (i in 0..10) {
            val bean = MessagePayBean()
            bean.setImage("https://images.example/images/done/111_20210316131710.png?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=1685080493&Signature=YOUR_SIGNATURE")
            bean.setInfo("订单已取消，取消原因：超时未支付链18厘米可调节")
            bean.setTitle("哈哈哈哈")
            bean.setTime( "12-12")
            list.add(bean)
        }
        // The list replaces the adapter's entities outright, and notifyDataSetChanged redraws
        // every row. The base class callbacks play no part in this load.
        adapter?.entities = list
        adapter?.notifyDataSetChanged()

    }

    override fun loadMore() {
        // No request is made and no rows are appended, so the list stays at the 11 entries from
        // firstLoad.
        super.loadMore()
    }

    override fun onClick(v: View) {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun setMData() {}

    companion object {

        fun newInstance(
            fragmentDataBean: FragmentMessagePayBean = FragmentMessagePayBean(),
        ): FragmentMessage_pay {
            // The bean's type is passed on to the adapter once the lazy load builds the list.
            return FragmentMessage_pay(fragmentDataBean)
        }
    }
}
