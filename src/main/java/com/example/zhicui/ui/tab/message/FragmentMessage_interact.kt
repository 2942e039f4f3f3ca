/*
 * Shows one paged list of the user's interaction messages, and fragmentDataBean.type selects which
 * list it is. Nothing is set up in onViewCreated. The first lazy load finds the views, registers
 * the adapter and refresh layout with the base class and then calls firstLoad. firstLoad requests
 * page 1 with 20 items, and loadMore requests the base class's pageNumber with the same filter.
 * Both hand the base class's callbacks to the repository. The type is saved and restored with the
 * instance state, so a recreated fragment keeps the same filter and click target.
 */
package com.example.zhicui.ui.tab.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreFragmentLazy2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.UserInteractMessageBean
import com.example.zhicui.R
import com.example.zhicui.bean.FragmentMessageInteractBean
import com.example.zhicui.ui.tab.home.DetailUnusedActivity
import com.example.zhicui.ui.tab.message.adapter.MessageInteractAdapter
import com.example.zhicui.ui.tab.my.MyPageActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * One fragment serves three interaction lists; fragmentDataBean.type selects both the request
 * filter and the click target, 0 for likes and collects, 1 for comments, 2 for follows.
 */
class FragmentMessage_interact(
    var fragmentDataBean: FragmentMessageInteractBean = FragmentMessageInteractBean()
) :
    BaseListLoadMoreFragmentLazy2<UserInteractMessageBean?>(), View.OnClickListener {

    private var smartRefreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: MessageInteractAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The type is restored from what onSaveInstanceState wrote. On a fresh start the bundle is
        // null, so the bean passed to the constructor keeps its own type.
        savedInstanceState?.let { fragmentDataBean.type = it.getInt("interact_type") }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("interact_type", fragmentDataBean.type)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The inflated layout is passed through setContentView, and its return value becomes the
        // fragment's view.
        return setContentView(inflater.inflate(R.layout.fragment_mypage_evaluate, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun loadDataLazy() {
        // requireView throws if the view does not exist, so this needs the base class to call
        // loadDataLazy only after the view has been created.
        val root = requireView()
        initView(root)

        // initView must run first because initRecycler reads the views it finds. firstLoad runs
        // last, once the adapter is registered for the results.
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

        adapter = MessageInteractAdapter(requireContext())
        // The adapter receives the same type code that chooses the request filter and the click
        // target below.
        adapter?.setType(fragmentDataBean.type)
        recyclerView?.adapter = adapter

        // The adapter and refresh layout are handed to the base class, whose firstLoadCallback and
        // loadMoreCallback are passed to the repository.
        setLoadMoreAdapter(adapter)
        setRefreshLayout(smartRefreshLayout)

        adapter?.setOnItemClickListener(object : MessageInteractAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                when (fragmentDataBean.type) {
                    0,
                    1,
                        -> {
                        // Types 0 and 1 both open the thread detail. If the entity or its
                        // thread_id is missing, id 0 is used. For example, tapping row 3 of the
                        // comment list opens thread_id of entity 3.
                        DetailUnusedActivity.start(requireContext(),adapter?.getEntities()?.get(position)?.thread_id?:0,0)
                    }
                    // Type 2 opens the user's page with that user's id and isAttention value. Any
                    // other type ignores the tap.
                    2 -> {
                        MyPageActivity.start(
                                requireContext(),
                                adapter?.getEntities()?.get(position)?.user_id,
                            1,
                            adapter?.getEntities()?.get(position)?.isAttention
                        )
                    }
                }
            }

        })
    }

    override fun firstLoad() {
        super.firstLoad()

        // The type maps to the filter string sent with the request, and types outside 0 to 2 fall
        // to the else branch.
        val search = when(fragmentDataBean.type){
            0 -> "like_collect"
            1 -> "comment"
            2 -> "follow"
            else -> ""
        }

        // The first load always asks for page 1 with a page size of 20.
        Repository.getInstance()
            .userMessage_interact(search, 1, 20, firstLoadCallback)

    }

    override fun loadMore() {
        super.loadMore()

        val search = when(fragmentDataBean.type){
            0 -> "like_collect"
            1 -> "comment"
            2 -> "follow"
            else -> ""
        }

        // The page number comes from the base class, and the page size of 20 matches the first
        // load.
        Repository.getInstance()
            .userMessage_interact(search, pageNumber, 20, loadMoreCallback)
    }

    override fun onClick(v: View) {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun setMData() {}

    companion object {
        /**
         * The bean's type fixes which list the new fragment shows.
         */
        fun newInstance(
            fragmentDataBean: FragmentMessageInteractBean =  FragmentMessageInteractBean()
        ): FragmentMessage_interact {
            return FragmentMessage_interact(fragmentDataBean)
        }
    }

}
