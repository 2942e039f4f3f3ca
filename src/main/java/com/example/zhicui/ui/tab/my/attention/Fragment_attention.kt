/*
 * Shows a paged list of users and lets the viewer open a user's page or follow and unfollow them
 * from each row. When fragmentType is 99 the list is a user search by keyword. Otherwise it is one
 * user's follow or fan list, chosen by dataType. loadDataLazy wires the views, adapter and
 * callbacks, then calls firstLoad. firstLoad and loadMore send the matching request to the
 * inherited firstLoadCallback or loadMoreCallback, and a successful follow or unfollow reloads
 * from page one. fragmentDataBean is kept as JSON in the saved state so it survives recreation.
 */
package com.example.zhicui.ui.tab.my.attention

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreFragmentLazy2
import com.demo.libdataprovider.BaseLoadMore.callBack.DataListCallBack2
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.NetworkResultListBean2
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.UserFollowListsBean
import com.example.MyApplication
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.FragmentAttentionBean
import com.example.zhicui.ui.tab.my.MyPageActivity
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lxj.xpopup.interfaces.OnConfirmListener

/**
 * fragmentDataBean holds every setting this screen reads (fragmentType, dataType, user_id,
 * keyword); the default is an empty bean, which onCreate replaces when saved state holds one.
 */
class Fragment_attention(
    var fragmentDataBean: FragmentAttentionBean = FragmentAttentionBean()) :
    BaseListLoadMoreFragmentLazy2<UserFollowListsBean?>(),
    View.OnClickListener {
    private var adapter: AttentionAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var smartRefreshLayout: SmartRefreshLayout? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved bean replaces the constructor's bean only when the key exists and the JSON
        // parses; otherwise the constructor or default bean stays in use.
        savedInstanceState?.getString("fragmentDataBean")?.let {
            GsonUtil.jsonToBean(it, FragmentAttentionBean::class.java)?.let { bean -> fragmentDataBean = bean }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved as JSON under the same key that onCreate reads.
        outState.putString("fragmentDataBean", GsonUtil.objectToJson(fragmentDataBean))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The inflated layout goes through the base class's setContentView, and its return value
        // is what the fragment shows.
        return setContentView(
            inflater.inflate(R.layout.comment_refresh_recycler, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The order matters: the views must be found before initRecycler attaches the adapter, and
     * firstLoad runs last so the adapter and load callback exist before any response arrives.
     */
    override fun loadDataLazy() {
        val view = requireView()
        initView(view)
        initRecycler()
        setMData()
        firstLoad()
    }

    private fun initView(view: View) {
        // The ids come from a different R class than the layout; an id missing from the layout
        // leaves the field null, and the later ?. calls then do nothing.
        smartRefreshLayout = view.findViewById(com.example.zhicui_android.R.id.refreshLayout)
        recyclerView = view.findViewById(com.example.zhicui_android.R.id.recyclerView)
    }

    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(context,
            LinearLayoutManager.VERTICAL,
            false)
        recyclerView?.layoutManager = layoutManager
        // The adapter gets fragmentType and dataType once, here; changing fragmentDataBean
        // afterwards does not reach it.
        adapter = AttentionAdapter(
            context,
            fragmentDataBean.fragmentType,
            fragmentDataBean.dataType)

        recyclerView?.adapter = adapter
        //底部加载更多
        setLoadMoreAdapter(adapter)
        setLoadCallback(object : DataListCallBack2<UserFollowListsBean?> {
            override fun onSuccess(bean: NetworkResultListBean2.ResultBean<UserFollowListsBean?>?) {
                // Page 1 replaces adapter.follows and later pages append to it; for example, 3 ids
                // on page 1 and 2 on page 2 give 5. A null follows list counts as empty.
                if (pageNumber == 1) {
                    adapter?.follows = (bean?.follows ?: ArrayList()) as ArrayList<Int>
                } else {
                    adapter?.follows?.addAll((bean?.follows ?: ArrayList()) as ArrayList<Int>)
                }
            }

            override fun onError(i: Int, s: String?) {}
            override fun onComplete() {}
        })
        //空页面展示
        setEmptyView(R.drawable.ic_order_null,
            if (fragmentDataBean?.fragmentType == 99) "暂无用户" else if (fragmentDataBean?.dataType == "follow") "暂无关注"
            else "暂无粉丝",
            R.color.black_1E3,
            false)
        //刷新view
        setRefreshLayout(smartRefreshLayout)
        // Row clicks open MyPageActivity for a different id field per list: fid for a follow list,
        // uid for a fan list and id for search results. Any other fragmentType does nothing.
        adapter?.setOnItemClickListener(object : AttentionAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                if (fragmentDataBean.fragmentType == 0) {
                    if (fragmentDataBean.dataType == "follow") {
                        // Rows in a follow list are always opened with true, while fan and search
                        // rows pass whether is_mutual equals 1.
                        MyPageActivity.start(
                            requireContext(), adapter?.entities?.get(position)?.fid, 1, true)
                    } else {
                        MyPageActivity.start(requireContext(),
                            adapter?.entities?.get(
                                position)?.uid,
                            1,
                            adapter?.entities?.get(position)?.is_mutual == 1)
                    }
                } else if (fragmentDataBean.fragmentType == 99) {
                    MyPageActivity.start(
                        requireContext(), adapter?.entities?.get(position)?.id, 1,
                        adapter?.entities?.get(position)?.is_mutual == 1)
                }
            }

            // The row button maps to a dialog type, where 1 means unfollow and 0 means follow:
            // follow list always unfollows fid, fan list follows uid, and search results unfollow
            // or follow id depending on is_mutual.
            override fun onBtnClick(pos: Int) {
                if (fragmentDataBean.fragmentType == 0) {
                    if (fragmentDataBean.dataType == "follow") {
                        showBtnDialog("取消关注提示",
                            "确定取消${adapter?.entities?.get(pos)?.nickname}关注?",
                            adapter?.entities?.get(pos)?.fid,
                            1)
                    } else {
                        // A mutual fan gets no dialog, so the button does nothing for that row.
                        if (adapter?.entities?.get(pos)?.is_mutual == 1) {
                            return
                        } else {
                            showBtnDialog("关注提示",
                                "确定关注${adapter?.entities?.get(pos)?.nickname}?",
                                adapter?.entities?.get(pos)?.uid,
                                0)
                        }
                    }
                } else if (fragmentDataBean.fragmentType == 99) {
                    if (adapter?.entities?.get(pos)?.is_mutual == 1) {
                        showBtnDialog("取消关注提示",
                            "确定取消${adapter?.entities?.get(pos)?.nickname}关注?",
                            adapter?.entities?.get(pos)?.id,
                            1)
                    } else {
                        showBtnDialog("关注提示",
                            "确定关注${adapter?.entities?.get(pos)?.nickname}?",
                            adapter?.entities?.get(pos)?.id,
                            0)
                    }

                }
            }
        })
    }

    /**
     * type 0 runs the follow request and type 1 the unfollow request once the user confirms; any
     * other type does nothing.
     */
    private fun showBtnDialog(
        title: String, content: String, user_id: Int?, type: Int
    ) {
        XPopup.Builder(context).asConfirm(
            title, content,
            object : OnConfirmListener {
                override fun onConfirm() {
                    when (type) {
                        0 -> {
                            //关注只有在不是自己的时候才能进行关注操作
                            //关注自己的id
                            val userId = MyApplication.getInstance()?.userBean?.id ?: 0
                            // A null user_id skips the self-check and goes to the follow request,
                            // which sends 0.
                            if (user_id != null && userId == user_id) {
                                ToastUtils.showCenterToast("不能关注自己")
                            } else {
                                http_userFollow_create(user_id)
                            }
                        }
                        1 -> {
                            http_userFollow_delete(user_id)
                        }
                    }
                }
            }).show()
    }

    /**
     * 取消关注
     */
    fun http_userFollow_delete(id: Int?) {
        // A null id is sent as 0.
        Repository.getInstance().userFollow_delete((id ?: 0), object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                // The list reloads only when code is 0; any other code is dropped without a
                // message, unlike http_userFollow_create.
                if (bean?.code != null && bean.code == 0) {
                    //从第一页开始重新请求数据
                    firstLoad()
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            override fun complete() {
                // Dismisses the base class's progress dialog.
                dismissProgressDialog()
            }
        })
    }

    /**
     * 添加关注
     */
    fun http_userFollow_create(id: Int?) {
        Repository.getInstance().userFollow_create((id ?: 0), object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                if (bean?.code != null && bean.code == 0) {
                    //从第一页开始重新请求数据
                    firstLoad()
                } else {
                    // When the code is not 0, the server message is shown, or an empty toast if it
                    // is null.
                    ToastUtils.showNormalToast(bean?.message ?: "")
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }

    private fun setMData() {
    }

    override fun onClick(v: View) {}

    /**
     * The request reads pageNumber only after super.firstLoad() returns, so any change the base
     * makes there is included.
     */
    override fun firstLoad() {
        super.firstLoad()
        if (fragmentDataBean?.fragmentType == 99) {
            // The search request sends the keyword and the viewer's id as a string, or "0" with no
            // logged-in user.
            Repository.getInstance().search_user(fragmentDataBean.keyword,
                MyApplication.getInstance()?.userBean?.id?.toString() ?: "0",
                pageNumber,
                pageLength,
                firstLoadCallback)
        } else {
            // The follow-list request sends the profile owner's user_id and dataType, plus the
            // viewer's id, or "0" with no logged-in user.
            Repository.getInstance().userFollow_lists(fragmentDataBean.user_id,
                fragmentDataBean.dataType,
                MyApplication.getInstance()?.userBean?.id?.toString() ?: "0",
                pageNumber,
                pageLength,
                firstLoadCallback)
        }
    }

    /**
     * Same request choice as firstLoad, but the result goes to loadMoreCallback, so the adapter
     * appends rows instead of replacing them.
     */
    override fun loadMore() {
        super.loadMore()
        if (fragmentDataBean?.fragmentType == 99) {
            Repository.getInstance().search_user(fragmentDataBean.keyword,
                MyApplication.getInstance()?.userBean?.id?.toString() ?: "0",
                pageNumber,
                pageLength,
                loadMoreCallback)
        } else {
            Repository.getInstance().userFollow_lists(fragmentDataBean.user_id,
                fragmentDataBean.dataType,
                MyApplication.getInstance()?.userBean?.id?.toString() ?: "0",
                pageNumber,
                pageLength,
                loadMoreCallback)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * The bean is passed through the constructor, not arguments; it is kept in the saved
         * instance state when the system recreates the fragment.
         */
        fun newInstance(
            fragmentDataBean: FragmentAttentionBean = FragmentAttentionBean(),
        ): Fragment_attention {
            // The bean goes to the constructor, not to arguments. Recreation by the system
            // therefore starts from the default bean until onCreate restores the saved one.
            return Fragment_attention(fragmentDataBean)
        }
    }
}
