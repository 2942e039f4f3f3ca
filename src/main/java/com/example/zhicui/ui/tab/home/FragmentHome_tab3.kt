/*
 * Shows a paged list of user threads, filtered by price range, style and the other fields held in
 * fragmentDataBean, with a horizontal row of style chips above it and a HomeChannelView filter
 * panel. Nothing is wired until the base class calls loadDataLazy. That method binds the views,
 * builds both adapters, subscribes to the update event, then requests the first page and the style
 * list. Every filter change writes into fragmentDataBean and calls firstLoad. firstLoad and
 * loadMore both read that shared state, so later pages use the same filter. Row actions such as
 * like, collect, follow, chat and add-to-cart each go through one Repository call.
 */
package com.example.zhicui.ui.tab.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreFragmentLazy2
import com.demo.libdataprovider.BaseLoadMore.callBack.DataListCallBack2
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.NetworkResultListBean2
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.CommonParamsBean
import com.demo.libdataprovider.zhicui.bean.Style
import com.demo.libdataprovider.zhicui.bean.UserThreadLlistsBean
import com.example.MyApplication
import com.example.util.GsonUtil
import com.example.util.ImageUtils
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.FragmentDataBean
import com.example.zhicui.bean.MBannerDataBean
import com.example.zhicui.bean.PictureBean
import com.example.zhicui.bean.ShareDailogDataBean
import com.example.zhicui.ui.tab.home.adapter.HomeUnusedDataAdapter
import com.example.zhicui.ui.tab.home.adapter.HomeUnusedTypeAdapter
import com.example.zhicui.ui.tab.home.adapter.ItemHomeUnusedDataView
import com.example.zhicui.ui.tab.my.MShareDialog
import com.example.zhicui.ui.tab.my.MyPageActivity
import com.example.zhicui.ui.tab.recycler.OrderSureActivity
import com.example.zhicui.ui.view.HomeChannelView
import com.example.zhicui.util.MStateUtil
import com.example.zhicui.util.TXIMChatUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.qcloud.tuicore.TUILogin
import unnamed.ChatCacheUtil
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor
 * for the system to use when it recreates the fragment. In that case fragmentDataBean starts as a
 * fresh default and is then refilled in onCreate from the saved state.
 */
class FragmentHome_tab3(var fragmentDataBean: FragmentDataBean = FragmentDataBean()
) : BaseListLoadMoreFragmentLazy2<UserThreadLlistsBean>(), View.OnClickListener {
    private var adapterData: HomeUnusedDataAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var smartRefreshLayout: SmartRefreshLayout? = null
    private var recyclerViewType: RecyclerView? = null
    private var adapterType: HomeUnusedTypeAdapter? = null
    private var ivMore: ImageView? = null
    private var homeChannelView: HomeChannelView? = null
    companion object {
        fun newInstance(fragmentDataBean: FragmentDataBean = FragmentDataBean()) =
            FragmentHome_tab3(fragmentDataBean)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved filter replaces the default only when the key exists and the JSON parses to a
        // non-null bean; otherwise the fresh default stays in place.
        savedInstanceState?.getString("fragmentDataBean")?.let {
            GsonUtil.jsonToBean(it, FragmentDataBean::class.java)?.let { bean -> fragmentDataBean = bean }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The whole filter bean is stored as JSON, so a recreated fragment requests the same price
        // range, style and keyword as before.
        outState.putString("fragmentDataBean", GsonUtil.objectToJson(fragmentDataBean))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The inflated layout is passed through the base class's setContentView, and its return
        // value becomes this fragment's root view.
        return setContentView(inflater.inflate(R.layout.fragment_home_tab3, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Order matters here: initView fills the view fields that initRecycler then attaches adapters
     * and callbacks to. Both must finish before firstLoad so the first page has an adapter and
     * callback to land in. requireView throws if the view has not been created yet.
     */
    override fun loadDataLazy() {
        initView(requireView())
        initRecycler()
        setMData()

        firstLoad()
        http_common_params()
    }

    private fun initView(view: View?) {
        // The non-null assertion throws immediately if no view is passed, instead of silently
        // leaving every field null.
        smartRefreshLayout = view!!.findViewById(R.id.refreshLayout)
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerViewType = view.findViewById(R.id.recyclerViewType)
        ivMore = view.findViewById(R.id.ivMore)
        ivMore?.setOnClickListener(this)
        homeChannelView= view.findViewById(R.id.homeChannelView)
        homeChannelView?.setBannerData()
        homeChannelView?.setMChannelLisenter(object : HomeChannelView.ChannelLisenter{
            // The style id "0" belongs to the synthetic "全部" entry added in http_common_params, so
            // it is sent as an empty style_id, meaning no style filter. The panel closes and the
            // list reloads. The matching chip is marked selected; other chips are not cleared
            // here. A non-numeric id gives null from toIntOrNull and matches no chip.
            override fun priceAndId(priceSmall: String, priceBig: String, style_id: String) {
                fragmentDataBean.mini_price= priceSmall
                fragmentDataBean.max_price=priceBig
                fragmentDataBean.style_id=if(style_id=="0") "" else style_id
                homeChannelView?.visibility=View.GONE
                firstLoad()
                adapterType?.entities?.forEach{
                    if (it.id==style_id.toIntOrNull()){
                        it.isSelect=true
                    }
                }
                adapterType?.notifyDataSetChanged()
            }

            // onClick hides the empty view while the panel is open. On dismiss, it is shown again
            // only if the list has no entries.
            override fun onClickDismiss() {
                if (adapterData?.entities?.size?:0>0){
                    baseEmptyView.hideEmptyView()
                }else{
                    baseEmptyView.showEmptyView()
                }
            }

        })

    }

    private fun setMData() {
        // The fragment is the lifecycle owner, so the observer stops when the fragment is
        // destroyed. Any posted string reloads the first page; the payload itself is ignored.
        LiveEventBus.get("event_update_idle_list", String::class.java)
            .observe(this, Observer {
                firstLoad()
            })
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.ivMore -> {
                // The empty view is hidden before showing the panel. The panel receives the
                // current chip list, including the "全部" entry once styles have loaded.
                baseEmptyView.hideEmptyView()
                homeChannelView?.setAdapterData(adapterType?.entities as java.util.ArrayList<Style>?)
                homeChannelView?.visibility=View.VISIBLE
            }
        }
    }

    private fun initRecycler() {

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager
        adapterData = HomeUnusedDataAdapter(context)
        recyclerView?.adapter=adapterData
        setLoadMoreAdapter(adapterData)
        // The adapter keeps like, collect and follow id lists alongside its entries. Page 1
        // replaces them, and later pages append. For example, likes [3,5] from page 1 plus [9]
        // from page 2 gives [3,5,9]. A missing list counts as empty.
        setLoadCallback(object : DataListCallBack2<UserThreadLlistsBean> {
            override fun onSuccess(resultBean: NetworkResultListBean2.ResultBean<UserThreadLlistsBean>?) {
                if (pageNumber==1){
                    adapterData?.likes=(resultBean?.likes?: ArrayList()) as ArrayList<Int>
                    adapterData?.collects=(resultBean?.collects?: ArrayList()) as ArrayList<Int>
                    adapterData?.follows=(resultBean?.follows?: ArrayList()) as ArrayList<Int>
                }else{
                    adapterData?.likes?.addAll((resultBean?.likes ?: ArrayList()) as ArrayList<Int>)
                    adapterData?.collects?.addAll((resultBean?.collects ?: ArrayList()) as ArrayList<Int>)
                    adapterData?.follows?.addAll((resultBean?.follows ?: ArrayList()) as ArrayList<Int>)
                }
            }

            override fun onComplete() {
            }

            override fun onError(code: Int, message: String?) {
            }
        })
        // Hands the pull-to-refresh layout to the base class, which drives firstLoad and loadMore
        // from it.
        setRefreshLayout(smartRefreshLayout)
        adapterData?.setOnItemClickListener(object : HomeUnusedDataAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                DetailUnusedActivity.start(requireContext(),adapterData?.entities?.get(position)?.id,0)
            }

            override fun onHeartClick(position: Int, isLike: Boolean) {
                http_thread_like(adapterData?.entities?.get(position)?.id?:0,isLike)
            }

            override fun onCollectClick(position: Int, isCollect: Boolean) {
                http_thread_collect(adapterData?.entities?.get(position)?.id?:0,isCollect)
            }

            override fun attentionClick(position: Int) {
                // With no logged-in user the id falls back to 0. Following yourself is refused
                // with a toast before any request is sent. Otherwise the row position is passed on
                // so a successful follow can update that row.
                var userId = MyApplication.getInstance().userBean?.id?:0
                if (userId==adapterData?.entities?.get(position)?.user_id){
                    ToastUtils.showCenterToast("不能关注自己")
                    return
                }
                http_userFollow_create(adapterData?.entities?.get(position)?.user_id,position)
            }

            override fun getCvAvatar(position: Int) {
                MyPageActivity.start(requireContext(),adapterData?.entities?.get(position)?.user_id,1,adapterData?.entities?.get(position)?.isAttention)
            }

            override fun getIvShare(position: Int) {
                // Type 2 marks the shared item as a thread from this list; the whole entity goes
                // into the dialog.
                val bean = ShareDailogDataBean(type = 2, goodsBean = adapterData?.entities?.get(position))
                MShareDialog(requireContext(), bean).create()?.show()
            }

            override fun photoAdapterClick(position: Int, photoPosition: Int) {
                val bean: UserThreadLlistsBean? =adapterData?.entities?.get(position)
                // The thread's images are converted into picture beans. When the thread has a
                // video, that video is inserted at index 0 and flagged isVideo, so it shows before
                // the images.
                val beanList: ArrayList<PictureBean> = MStateUtil.dealWithImages(bean?.images)
                if (!bean?.video.isNullOrEmpty()){
                    beanList.add(0,PictureBean(image = bean?.video?:"", isVideo = true, video = bean?.video?:""))
                }
                MBannerActivity.start(requireContext(), MBannerDataBean(beanList, photoPosition))
            }
            override fun onMessageClick(position: Int) {
                DetailUnusedActivity.start(requireContext(),adapterData?.entities?.get(position)?.id,0)

            }
            override fun onWantClick(position: Int) {
                // Returns without doing anything when the row has no user_id. On your own thread
                // this opens the detail page instead of a chat.
                var userId = adapterData?.entities?.get(position)?.user_id ?: return
                var myId=MyApplication.getInstance().userBean?.id
                if (userId==myId) {
                    DetailUnusedActivity.start(requireContext(),adapterData?.entities?.get(position)?.id,0)
                }else{
                    // A chat starts only when the chat SDK reports a logged-in user; otherwise the
                    // tap does nothing. The ChatInfo carries the thread's cover, title, price and
                    // seller nickname, and expires six hours (21600000 ms) after now. It is cached
                    // under "txim_" plus the peer id, but only when that id is non-empty.
                    if (TUILogin.isUserLogined()) {
                        val chatInfo = ChatInfo()
                        chatInfo.setId(adapterData?.entities?.get(position)?.username)
                        chatInfo.setCover(adapterData?.entities?.get(position)?.cover)
                        chatInfo.setTitle(adapterData?.entities?.get(position)?.title)
                        chatInfo.setIdleId(adapterData?.entities?.get(position)?.idle_id)
                        chatInfo.setPrice("¥" + adapterData?.entities?.get(position)?.price)
                        chatInfo.setNickname(adapterData?.entities?.get(position)?.nickname)
                        chatInfo.setExpireTime(System.currentTimeMillis() + 21600000)
                        TXIMChatUtil.startConvastion(requireActivity(),chatInfo.getId()?:"" ,chatInfo.getNickname()?:"",chatInfo,true)
                        if ((chatInfo.getId() ?: "").isNotEmpty()) {
                            ChatCacheUtil.save(requireActivity(), "txim_" + chatInfo.getId(), GsonUtil.objectToJson(chatInfo));
                        }
                    }
                }
            }
        })

        // The horizontal chip row is filled later by http_common_params, so it stays empty until
        // that response arrives.
        val typeLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerViewType?.layoutManager = typeLayoutManager
        adapterType = HomeUnusedTypeAdapter(context)
        recyclerViewType?.adapter=adapterType
        adapterType?.setOnItemClickListener(object : HomeUnusedTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                LogUtil.i("setOnItemClickListener:$position")
                // A tap toggles the chip. style_id then takes the chip's id only if the chip is
                // now selected, with 0 mapped to an empty string; otherwise style_id is cleared.
                // The loop deselects every other chip, so at most one stays selected. For example,
                // tapping an already selected chip with id 4 clears style_id and reloads
                // unfiltered.
                adapterType?.entities?.get(position)?.let { it.isSelect=!(adapterType?.entities?.get(position)?.isSelect ?: false) }

                fragmentDataBean.style_id= if (adapterType?.entities?.get(position)?.isSelect ?: false) adapterType?.entities?.get(position)?.id.toString().let { if (it == "0") "" else it } else ""
                adapterType?.entities?.forEachIndexed { index, style ->
                    if (index==position){
                        style.isSelect = adapterType?.entities?.get(position)?.isSelect ?: false
                    }else
                        style.isSelect=false
                }
                adapterType?.notifyDataSetChanged()
                firstLoad()
            }
        })
        // Page size for both firstLoad and loadMore; it is set once, after the callbacks are in
        // place.
        pageLength = 6
    }

    /**
     * Results go to firstLoadCallback, using the pageNumber left by the base class's firstLoad.
     * Without a logged-in user, "0" is sent as the viewer id.
     */
    override fun firstLoad() {
        super.firstLoad()
        Repository.getInstance()
            .thread_lists(fragmentDataBean.dataType, fragmentDataBean.user_id, MyApplication.getInstance()?.userBean?.id?.toString()?:"0"
                , fragmentDataBean.keyword, fragmentDataBean.exclude_type, fragmentDataBean.mini_price, fragmentDataBean.max_price
                , fragmentDataBean.style_id, fragmentDataBean.order, "index","",pageNumber,pageLength, firstLoadCallback)
    }

    override fun loadMore() {
        super.loadMore()
        // The arguments match firstLoad exactly, apart from the callback, so appended pages follow
        // the same filter and order.
        Repository.getInstance().thread_lists(fragmentDataBean.dataType, fragmentDataBean.user_id, MyApplication.getInstance()?.userBean?.id?.toString()?:"0"
            , fragmentDataBean.keyword, fragmentDataBean.exclude_type, fragmentDataBean.mini_price, fragmentDataBean.max_price
            , fragmentDataBean.style_id, fragmentDataBean.order, "index","",pageNumber,pageLength,  loadMoreCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun http_userFollow_create(followed_user_id: Int?,position:Int) {
         Repository.getInstance()
             .userFollow_create(followed_user_id ?:0, object : ObserverResultStr() {
                 override
                 fun onSuccess(bean: NetworkResultBean<*>?) {
                     // On code 0 the entity is marked as followed, and the visible row is updated
                     // directly without rebinding. If the row is off screen, the view holder is
                     // null and only the entity flag changes.
                     if (bean?.code!=null&& bean?.code==0){
                         adapterData?.entities?.get(position)?.isAttention=true
                         // 找到某个item所在的 RecyclerView 的完整单元
                         (recyclerView?.findViewHolderForAdapterPosition(position)?.itemView as ItemHomeUnusedDataView?)?.isAttention(true)
                     }
                 }
                 override
                 fun onFailure(code: Int, message: String?) {
                     ToastUtils.showNormalToast(message)
                     LogUtil.i("onFailure:$code;$message")
                 }
                 override
                 fun complete() {
                     dismissProgressDialog()
                 }
             })
    }

    fun http_common_params() {
        Repository.getInstance().common_params( object : ObserverResult<CommonParamsBean>() {

            override fun onSuccess(bean: CommonParamsBean?) {
                if (bean?.styles!=null){
                    // The synthetic "全部" chip gets id 0 and a local icon, and is placed first.
                    // Both filter paths turn id 0 into an empty style_id. If the response has no
                    // styles, the adapter's list becomes null.
                    val styleBean = com.demo.libdataprovider.zhicui.bean.Style()
                    styleBean.id = 0
                    styleBean.name = "全部"
                    styleBean.style_icon= ImageUtils.getLocalImageStr(context?.packageName,R.drawable.icon_all)
                    bean.styles!!.add(0,styleBean)
                }
                adapterType?.entities=bean?.styles
                adapterType?.notifyDataChanged()
            }
            override fun onFailure(code: Int, message: String?) {
            }
            override fun complete() {
                dismissProgressDialog()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with result code 10001 and non-null data triggers add-to-cart. A
        // missing "chat_good_id" extra is sent as 0.
        if (requestCode == 1&&resultCode==10001&&data!=null) {
            http_idle_addCart(data!!.getIntExtra("chat_good_id",0))
        }
    }
    fun http_idle_addCart(idleId: Int?) {
        // The dialog shown here is dismissed in complete. Code 0 opens order confirmation; any
        // other code shows the server message.
        showProgressDialog()
        Repository.getInstance()
            .idle_addCart(idleId?:0, object : ObserverResultStr() {

                override fun onSuccess(bean: NetworkResultBean<*>?) {

                    if (bean?.code!=null&&bean?.code==0){
                        OrderSureActivity.start(requireActivity())
                    }else{
                        ToastUtils.showNormalToast(bean?.message)
                    }
                }
                override fun onFailure(code: Int, message: String?) {
                    ToastUtils.showNormalToast(message)
                    LogUtil.i("onFailure:$code;$message")
                }
                override fun complete() {
                    dismissProgressDialog()
                }
            })
    }
    fun http_thread_like(threadId: Int,type:Boolean) {
        Repository.getInstance()
            .thread_like(threadId, if (type) 1 else 0, object : ObserverResultStr() {

                override fun onSuccess(bean: NetworkResultBean<*>?) {

                    if (bean?.code==0){
                    }
                }
                override fun onFailure(code: Int, message: String?) {
                }
                override fun complete() {
                    dismissProgressDialog()
                }
            })
    }
    fun http_thread_collect(threadId: Int,type:Boolean) {
        Repository.getInstance()
            .thread_collect(threadId, if (type) 1 else 0, object : ObserverResultStr() {

                override fun onSuccess(bean: NetworkResultBean<*>?) {
                }
                override fun onFailure(code: Int, message: String?) {
                }
                override fun complete() {
                    dismissProgressDialog()
                }
            })
    }
}
