/*
 * Shows a lazily loaded, paged two-column staggered list of threads, and the `fragmentType` of a
 * `FragmentDataBean` picks which repository call supplies the pages. `loadDataLazy` binds the
 * views, builds the adapter, registers the load callback and the refresh layout, and then runs
 * `firstLoad`. After that, `loadMore` repeats the same source switch with `loadMoreCallback` for
 * later pages. The load callback keeps the adapter's like, collect and follow id lists in step
 * with the pages, and taps open a detail screen chosen by item type. The bean is kept across
 * recreation as JSON in the saved state.
 */
package com.example.zhicui.ui.tab.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreFragmentLazy2
import com.demo.libdataprovider.BaseLoadMore.callBack.DataListCallBack2
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.NetworkResultListBean2
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.UserThreadLlistsBean
import com.example.MyApplication
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.FragmentDataBean
import com.example.zhicui.ui.tab.home.adapter.HomeCircleAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Kotlin gives this class a no-argument constructor because the only parameter has a default. A
 * fragment rebuilt by the system therefore starts with an empty `FragmentDataBean` until
 * `onCreate` restores the saved one.
 */
class FragmentHome_tab2(var fragmentDataBean: FragmentDataBean = FragmentDataBean()) :
    BaseListLoadMoreFragmentLazy2<UserThreadLlistsBean>(), View.OnClickListener {

    companion object {
        /**
         * The bean goes only into the constructor and not into fragment arguments, so after
         * recreation it survives only through `onSaveInstanceState`.
         */
        fun newInstance(fragmentDataBean: FragmentDataBean = FragmentDataBean()): FragmentHome_tab2 {
            val fragmentHomeTab = FragmentHome_tab2(fragmentDataBean)
            return fragmentHomeTab
        }
    }

    private var smartRefreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: HomeCircleAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written in `onSaveInstanceState`. If there is no saved
        // string, or the JSON parses to null, the current bean is kept.
        savedInstanceState?.getString("fragmentDataBean")?.let {
            GsonUtil.jsonToBean(it, FragmentDataBean::class.java)?.let { bean -> fragmentDataBean = bean }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The whole bean is stored as one JSON string, so every field used by the request switches
        // is restored together.
        outState.putString("fragmentDataBean", GsonUtil.objectToJson(fragmentDataBean))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The inflated layout must contain the `refreshLayout` and `recyclerView` ids that
        // `initView` looks up.
        return setContentView(inflater.inflate(R.layout.fragment_home_tab2, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The order matters. `initRecycler` needs the views found by `initView`, and `firstLoad` runs
     * last so the adapter and load callback are in place before the first response. `requireView`
     * throws if the view has not been created yet.
     */
    override fun loadDataLazy() {
        initView(requireView())
        initRecycler()
        setMData()
        firstLoad()
    }

    /**
     * widget绑定
     */
    private fun initView(view: View) {
        smartRefreshLayout = view.findViewById(R.id.refreshLayout)
        recyclerView = view.findViewById(R.id.recyclerView)
    }

    /**
     * 初始化recycler
     */
    private fun initRecycler() {
        // Items are laid out in two vertical columns of uneven height.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView?.setLayoutManager(layoutManager)
        adapter = HomeCircleAdapter(context)
        recyclerView?.setAdapter(adapter)
        setLoadMoreAdapter(adapter)
        setLoadCallback(object : DataListCallBack2<UserThreadLlistsBean> {
            override fun onSuccess(bean: NetworkResultListBean2.ResultBean<UserThreadLlistsBean>?) {
                // On the first page the adapter's id lists are replaced, and on later pages they
                // are appended. For example, page 1 with likes [5, 9] gives [5, 9], and page 2
                // with [12] then gives [5, 9, 12]. A null bean or a null list counts as an empty
                // list.
                if (pageNumber == 1) {
                    adapter?.setLikes((bean?.getLikes() ?: java.util.ArrayList()) as java.util.ArrayList<Int>)
                    adapter?.setCollects((bean?.getCollects() ?: java.util.ArrayList()) as java.util.ArrayList<Int>)
                    adapter?.setFollows((bean?.getFollows() ?: java.util.ArrayList()) as java.util.ArrayList<Int>)
                } else {
                    // If the adapter has no list yet, the safe call skips the append and that
                    // page's ids are not kept.
                    adapter?.getLikes()?.addAll((bean?.getLikes() ?: java.util.ArrayList()) as java.util.ArrayList<Int>)
                    adapter?.getCollects()?.addAll((bean?.getCollects() ?: java.util.ArrayList()) as java.util.ArrayList<Int>)
                    adapter?.getFollows()?.addAll((bean?.getFollows() ?: java.util.ArrayList()) as java.util.ArrayList<Int>)
                }
            }

            override fun onComplete() {
            }

            override fun onError(code: Int, msg: String?) {
            }

        })
        setRefreshLayout(smartRefreshLayout)
        adapter?.setOnItemClickListener(object : HomeCircleAdapter.OnItemClickListener {

            override fun onItemClick(view: View, position: Int) {
                // Types 0 and 1 pass the fragment's own type and `is_owner` (empty when null) to
                // the detail screens. Type 99 passes 0 and no owner flag. For any other type,
                // including 2, a tap does nothing.
                when (fragmentDataBean.fragmentType) {
                    0, 1 -> {
                        // Item type 0 opens an invitation, 1 or 2 opens the video/image viewer,
                        // and 3 opens an idle item. Any other item type is ignored.
                        when (adapter?.entities?.get(position)?.type) {
                            0 -> {
                                //邀约
                                DetailInvitationActivity.start(
                                    requireContext(), adapter?.entities?.get(position)?.id,
                                    fragmentDataBean.fragmentType, fragmentDataBean.is_owner ?: ""
                                )
                            }
                            1, 2 -> {
                                //视频，图片
                                VideoImageOneActivity.start(
                                    requireContext(), FragmentDataBean(
                                        xId = adapter?.entities?.get(position)?.id
                                    )
                                )
                            }
                            3 -> {
                                //闲置
                                DetailUnusedActivity.start(
                                    requireContext(), adapter?.entities?.get(position)?.id,
                                    fragmentDataBean.fragmentType, fragmentDataBean.is_owner ?: ""
                                )
                            }
                        }
                    }
                    99 -> {
                        // Only logs the idle id; navigation below still uses the item's `id`.
                        LogUtil.i("idle_id:" + adapter?.entities?.get(position)?.idle_id)
                        when (adapter?.entities?.get(position)?.type) {
                            0 -> {
                                //邀约
                                DetailInvitationActivity.start(
                                    requireContext(),
                                    adapter?.entities?.get(position)?.id, 0
                                )
                            }
                            1, 2 -> {
                                //视频，图片
                                VideoImageOneActivity.start(
                                    requireContext(), FragmentDataBean(
                                        xId = adapter?.entities?.get(position)?.id
                                    )
                                )
                            }
                            3 -> {
                                //闲置
                                DetailUnusedActivity.start(
                                    requireContext(),
                                    adapter?.entities?.get(position)?.id, 0
                                )
                            }
                        }
                    }
                }
            }

            override fun onLongClick(position: Int) {
            }

            override fun onHeartClick(position: Int, isChecked: Boolean) {
                // The `!!` throws if the adapter, the item or its id is null. The request is sent
                // first, and then `is_like` is set locally to match the checkbox without waiting
                // for the server reply.
                http_thread_like(adapter?.entities?.get(position)?.id!!, isChecked)
                adapter?.entities?.get(position)?.is_like = if (isChecked) 1 else 0
            }

            override fun onWantClick(position: Int) {

            }
        })
        // Every request in `firstLoad` and `loadMore` passes this value as its page size.
        setPageLength(10)
    }


    override fun firstLoad() {
        super.firstLoad()
        LogUtil.i("fragmentDataBean:" + GsonUtil.objectToJson(fragmentDataBean))
        // Type 0 lists threads for the "index" scope with an empty owner flag. Type 1 uses the
        // "myhome" scope with `is_owner`. Type 2 lists the user's collected threads, and type 99
        // lists a topic's threads. Any other type sends no request.
        when (fragmentDataBean.fragmentType) {
            0 -> {
                // The current user's id is sent as a string, or an empty string when no user is
                // held by the application.
                Repository.getInstance().thread_lists(
                    fragmentDataBean.dataType, fragmentDataBean.user_id, MyApplication.getInstance().userBean?.id?.toString()
                        ?: "", fragmentDataBean.keyword, fragmentDataBean.exclude_type,
                    fragmentDataBean.mini_price, fragmentDataBean.max_price, fragmentDataBean.style_id,
                    fragmentDataBean.order, "index", "", pageNumber, pageLength,
                    firstLoadCallback
                )
            }
            1 -> {
                Repository.getInstance().thread_lists(
                    fragmentDataBean.dataType, fragmentDataBean.user_id, MyApplication.getInstance().userBean?.id?.toString()
                        ?: "", fragmentDataBean.keyword, fragmentDataBean.exclude_type,
                    fragmentDataBean.mini_price, fragmentDataBean.max_price, fragmentDataBean.style_id,
                    fragmentDataBean.order, "myhome", fragmentDataBean.is_owner, pageNumber,
                    pageLength,
                    firstLoadCallback
                )
            }
            2 -> {
                // `parseInt` throws a `NumberFormatException` if `user_id` is not a plain integer.
                Repository.getInstance()
                    .myHome_collect(
                        Integer.parseInt(fragmentDataBean.user_id),
                        fragmentDataBean.dataType, pageNumber, pageLength,
                        firstLoadCallback
                    )
            }
            99 -> {
                Repository.getInstance()
                    .topic_threads(
                        fragmentDataBean.topic, fragmentDataBean.order, pageNumber, pageLength,
                        firstLoadCallback
                    )
            }
        }

    }

    override fun loadMore() {
        super.loadMore()
        // Each branch mirrors `firstLoad` but uses `loadMoreCallback`, so a change to one
        // request's parameters must be made in both methods.
        when (fragmentDataBean.fragmentType) {
            0 -> {
                Repository.getInstance().thread_lists(
                    fragmentDataBean.dataType, fragmentDataBean.user_id, MyApplication.getInstance().userBean?.id?.toString()
                        ?: "", fragmentDataBean.keyword, fragmentDataBean.exclude_type,
                    fragmentDataBean.mini_price, fragmentDataBean.max_price, fragmentDataBean.style_id,
                    fragmentDataBean.order, "index", "", pageNumber, pageLength,
                    loadMoreCallback
                )
            }
            1 -> {
                Repository.getInstance().thread_lists(
                    fragmentDataBean.dataType, fragmentDataBean.user_id, MyApplication.getInstance().userBean?.id?.toString()
                        ?: "", fragmentDataBean.keyword, fragmentDataBean.exclude_type,
                    fragmentDataBean.mini_price, fragmentDataBean.max_price, fragmentDataBean.style_id,
                    fragmentDataBean.order, "myhome", fragmentDataBean.is_owner, pageNumber,
                    pageLength,
                    loadMoreCallback
                )
            }
            2 -> {
                Repository.getInstance()
                    .myHome_collect(
                        Integer.parseInt(fragmentDataBean.user_id),
                        fragmentDataBean.dataType, pageNumber, pageLength,
                        loadMoreCallback
                    )
            }
            99 -> {
                Repository.getInstance()
                    .topic_threads(
                        fragmentDataBean.topic, fragmentDataBean.order, pageNumber, pageLength,
                        loadMoreCallback
                    )
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onClick(v: View) {
    }

    private fun setMData() {

    }

    /**
     * 帖子点赞
     */
    fun http_thread_like(thread_id: Int, like: Boolean) {
        // The like state is sent as 1 for liked and 0 for unliked.
        Repository.getInstance().thread_like(thread_id, if (like) 1 else 0, object : ObserverResultStr() {

            override fun onSuccess(bean: NetworkResultBean<*>?) {
                // Every result code is currently handled the same way: nothing changes, and the
                // locally set `is_like` stays as it is.
                when (bean?.code?.toInt()) {
                    1 -> {
                    }
                    0 -> {
                    }
                    else -> {
                    }
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                // On failure the server message is shown and logged. The local `is_like` set in
                // `onHeartClick` is not reverted.
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            override fun complete() {
                // This closes any progress dialog held by the base fragment once the like request
                // ends.
                dismissProgressDialog()
            }
        })
    }

}
