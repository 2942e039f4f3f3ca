/*
 * Shows a vertically paged feed of thread items, one item per screen, where every page plays its
 * background music and pages of type 1 also auto-start a video. onCreate reads the
 * FragmentDataBean extra, builds the RecyclerView with ViewPagerLayoutManager and the header, then
 * calls firstLoad, which sends the bean's filters to Repository.thread_lists. autoPlayVideo(0)
 * runs both from the base class's first-load-finish listener and from the layout manager's
 * onInitComplete, and onPageSelected plays each newly selected page while tracking
 * mCurrentPosition. Adapter click callbacks drive the like, collect, follow, unfollow and comment
 * requests. Playback goes through Jzvd's static player and one lazily created MediaPlayerUtil2,
 * and the lifecycle methods pause or destroy both.
 */
package com.example.zhicui.ui.tab.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.Jzvd

import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreActivity2
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.CommonTopicsBean
import com.demo.libdataprovider.zhicui.bean.ThreadCommentCreateErrorBean
import com.demo.libdataprovider.zhicui.bean.UserThreadLlistsBean
import com.example.MyApplication
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.FragmentDataBean
import com.example.zhicui.ui.comment.MCommentView
import com.example.zhicui.ui.search.SearchFindActivity
import com.example.zhicui.ui.tab.home.adapter.HomeVideoImageAdapter
import com.example.zhicui.ui.tab.home.adapter.VideoImageBannerAdapter
import com.example.zhicui.ui.tab.home.adapter.video.OnViewPagerListener
import com.example.zhicui.ui.tab.home.adapter.video.ViewPagerLayoutManager
import com.example.zhicui.ui.view.InputTextDialog
import com.example.zhicui.ui.view.MHeadView
import com.example.zhicui.util.MediaPlayerUtil2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lxj.xpopup.XPopup

import com.lxj.xpopup.interfaces.OnConfirmListener
import com.jaeger.library.StatusBarUtil

/**
 * 图视
 * */
class VideoImageActivity : BaseListLoadMoreActivity2<UserThreadLlistsBean>(),View.OnClickListener {
    companion object{
        /**
         * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
         * context, so the flag is added only in that case. The default argument passes an empty
         * FragmentDataBean, so the feed filters then come from that bean's defaults.
         */
        fun start(activity: Context, fragmentDataBean : FragmentDataBean = FragmentDataBean()) {
            val intent = Intent(activity, VideoImageActivity::class.java)
            if (activity !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra("bean",fragmentDataBean)
            activity.startActivity(intent)
        }
    }
    private  var  adapter: HomeVideoImageAdapter? = null
    var fragmentDataBean: FragmentDataBean?=null
    var mViewPagerLayoutManager: ViewPagerLayoutManager? = null
    /**
     * Starts at -1 so the first onPageSelected call passes the equality check, even for position
     * 0.
     */
    var mCurrentPosition = -1 //当前播放的视频 下标
    /**
     * getMData must run before firstLoad, because firstLoad reads fragmentDataBean. initView must
     * also run first, so the adapter is registered with the base class through setLoadMoreAdapter
     * before any load callback delivers data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_image)
        getMData()
        initView()
        initHead()
        firstLoad()
    }

    private fun getMData(){
        // If the "bean" extra is missing, the nullable cast yields null and every filter in
        // firstLoad and loadMore is sent as null, with order sent as "".
        fragmentDataBean = intent?.extras?.get("bean") as FragmentDataBean?
        LogUtil.i("fragmentDataBean:" +  GsonUtil.objectToJson(fragmentDataBean))
    }
    private fun initView(){
        initRecycler()
        setLoadInterfaceListener(object : BaseListLoadMoreActivity2.LoadInterfaceListener {
            override fun firstLoadFinish() {
                // Starts the first page once the first page of data has reached the adapter.
                // mCurrentPosition is not changed here.
                autoPlayVideo(0);
            }
            override fun loadMoreFinish() {

            }

        })
    }
    private fun initHead(){
        // An alpha of 0 with no offset view lets the content draw under a fully transparent status
        // bar, which matches the transparent header set below.
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        findViewById<MHeadView>(R.id.mHeadView).transparencyheadBg()
        findViewById<MHeadView>(R.id.mHeadView).showBackButton(R.drawable.ic_back_white, object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        });
    }
    private fun initRecycler() {
        // A vertical pager-style layout manager, whose listener reports page selection and
        // release.
        mViewPagerLayoutManager = ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mViewPagerLayoutManager?.setOnViewPagerListener(object : OnViewPagerListener {

            override fun onInitComplete() {
                autoPlayVideo(0);
            }

            // Stops Jzvd only when the page being released is the one recorded as playing.
            // Releasing a neighbouring page therefore leaves the current video running.
            override fun onPageRelease(isNext: Boolean, position: Int) {
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos()
                }
            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {
                //给id 一样不处理
                if (mCurrentPosition == position) {
                    return
                }
                autoPlayVideo(position);
                // Recorded after playback starts, so the next selection of the same position
                // returns early.
                mCurrentPosition = position;
            }

        });
        adapter = HomeVideoImageAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter= adapter
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = mViewPagerLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter= adapter
        setLoadMoreAdapter(adapter)
        setEmptyView(R.drawable.ic_order_null,"暂无内容",resources.getColor( R.color.white),false);
        setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        adapter?.setOnItemClickListener(object : HomeVideoImageAdapter.OnItemClickListener{
            override fun onItemClick(view: View?, position: Int) {
            }
            // Opens the comment panel for this thread and stores its id in messageId, so the
            // tvEditMessage button in onClick comments on the same thread.
            override fun onMessageClick(id: Int, position: Int) {
                findViewById<LinearLayout>(R.id.llMessage).visibility = View.VISIBLE
                findViewById<MCommentView>(R.id.mCommentView).setdetailId(id)
                findViewById<MCommentView>(R.id.mCommentView).isShowCenterText(true)
                messageId = id
            }
            override fun oneditClick(id: Int, position: Int) {
                messageId = id
                showCommentDialog(messageId)
            }
            // 点赞
            override fun onHeartClick(id: Int, like: Boolean) {
                  http_thread_like(id,like)
            }
            //收藏
            override fun onCollectClick(id: Int, like: Boolean) {
                http_thread_collect(id,like)
            }
            //关注
            override fun onAddClick(bean: UserThreadLlistsBean, follow: Boolean, v: View) {
                // true means the current user does not follow this author yet. uid stays 0 when
                // there is no application instance or logged-in user. For example, a user with id
                // 42 tapping follow on a thread whose user_id is 42 gets a toast and no request is
                // sent.
                if (follow){//没关注
                    var uid : Int = 0
                    MyApplication.getInstance()?.let {
                        uid = it.userBean?.id ?: 0
                    }
                    if (uid == bean.user_id){
                        ToastUtils.showCenterToast("不能关注自己")
                        return
                    }
                    http_userFollow_create(bean,v)
                }else{//关注了，取消关注
                    // Unfollowing asks for confirmation first, and http_userFollow_delete runs
                    // only from onConfirm.
                    XPopup.Builder(this@VideoImageActivity)
                        .asConfirm("取消关注提示",
                            "确定取消" + (bean.username ?: "") + "关注?"
                            , object : OnConfirmListener {
                                override fun onConfirm() {
                                    http_userFollow_delete(bean,v)
                                }
                            })
                        .show()
                }
            }
            override fun onShareClick(bean: UserThreadLlistsBean, share: Boolean) {
            }

            override fun onTopicClick(s: String?) {
                // Only the third CommonTopicsBean field carries the tapped topic, with null turned
                // into "".
                SearchFindActivity.start(this@VideoImageActivity,CommonTopicsBean("",0,s ?: "",""))
            }
        })
    }

    /**
     * Shows the progress dialog; complete() dismisses it whether the request succeeds or fails. On
     * code 0, it sets bean.is_follow to 1 and swaps the tapped button's background, so the item
     * reflects the new state without a reload. A non-zero code changes nothing.
     */
    fun http_userFollow_create(bean: UserThreadLlistsBean, v :View) {
        showProgressDialog()
        Repository.getInstance().userFollow_create(bean.user_id,object:ObserverResultStr(){
            override fun onSuccess(resultBean: NetworkResultBean<*>?) {
                if (resultBean?.code == 0) {//成功
                    bean.is_follow = 1
                    v.setBackgroundResource( R.drawable.ic_addsuccess_success)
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
    /**
     * The mirror of http_userFollow_create: on code 0 it sets is_follow to 0 and restores the add
     * icon on the tapped view.
     */
    fun http_userFollow_delete(bean: UserThreadLlistsBean, v :View) {
        showProgressDialog()
        Repository.getInstance().userFollow_delete(bean.user_id,object:ObserverResultStr(){
            override fun onSuccess(resultBean: NetworkResultBean<*>?) {
                if (resultBean?.code == 0) {//成功
                    bean.is_follow = 0
                    v.setBackgroundResource( R.drawable.ic_video_image_add)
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


    /**
     * 自动播放视频
     */
    private fun autoPlayVideo(postion: Int) {
        LogUtil.i("postion:" + postion)
        // Skips everything when the adapter has no entities. get(postion) also needs postion to be
        // below entities.size, which holds for 0 here because of the non-empty check.
        if (adapter?.entities != null && adapter?.entities?.size != 0) {
            // Music is started for every page, whatever its type. A null music URL is passed
            // straight to playUrl.
            playMusic( adapter?.entities?.get(postion)?.music)
            // For type 1 items, the video lives inside the item's banner22, whose adapter exposes
            // a single VideoHolder. findViewHolderForAdapterPosition returns null while the item
            // is not laid out, so both holders may be null.
            if (adapter?.entities?.get(postion)!= null && adapter?.entities?.get(postion)?.type == 1) {
                val viewHolder1 =
                    findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(postion) as HomeVideoImageAdapter.ViewHolder?
                val viewHolder2 = viewHolder1?.banner22?.adapter?.viewHolder as VideoImageBannerAdapter.VideoHolder?
                if (viewHolder2 != null) {
                    viewHolder2.videoPlayer?.startVideoAfterPreloading()
                }

                // Only position 0 gets a retry, once, after 200 ms, because data for the first
                // item can arrive before its view exists. Other positions get no retry.
                if (postion == 0 && viewHolder2 == null) { //第一个条目的视图可能还未创建，稍后再试
                    // Handler() binds to the current thread's looper, here the main thread, so the
                    // delayed lookup touches views on the UI thread.
                    Handler().postDelayed(Runnable {
                        val viewHolder1 =
                            findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(postion) as HomeVideoImageAdapter.ViewHolder?
                        val viewHolder2 = viewHolder1?.banner22?.adapter?.viewHolder as VideoImageBannerAdapter.VideoHolder?
                        if (viewHolder2 != null) {
                            viewHolder2.videoPlayer?.startVideoAfterPreloading()
                        }
                    }, 200)
                }
            }
        }
    }


    /**
     * The thread id shared by onMessageClick, oneditClick and the tvEditMessage button. It stays 0
     * until one of those callbacks runs.
     */
    var messageId: Int = 0


    // 评论文字点击
    // 给详情添加评论
    override fun onClick(view: View?) {
        // tvEditMessage opens the comment dialog for messageId, and the other two handled ids hide
        // the comment panel.
        when(view?.id){
            R.id.tvEditMessage->{
                showCommentDialog(messageId)
            }
            R.id.ivColse->{
                findViewById<LinearLayout>(R.id.llMessage).visibility = View.GONE
            }
            com.example.zhicui_android.R.id.llMessage->{
                findViewById<LinearLayout>(R.id.llMessage).visibility = View.GONE
            }
            else->{

            }
        }
    }
    /**
     * A null id is sent as 0, and the comment is posted with a null parentId.
     */
    fun showCommentDialog(id: Int?, hint: String?="请输入评论") {
        val dialog = InputTextDialog(this, hint)
        dialog.setMDialogLisenter(object : InputTextDialog.MDialogLisenter {
            override fun text(text: String) {
                http_threadComment_create(id?:0, text,null)
            }
        })
        dialog.create()?.show()
    }

    /**
     * 发表评论 http接口
     * */
    fun http_threadComment_create(detailId: Int, thumb: String, parentId: String?) {

        // On code 0, the comment view is refreshed. On any other code, including a null
        // resultBean, result is parsed as ThreadCommentCreateErrorBean and errors.content is
        // toasted when it is non-empty. Transport failures are toasted from onFailure.
        Repository.getInstance().threadComment_create(detailId, thumb, parentId,object:ObserverResultStr(){
            override fun onSuccess(resultBean: NetworkResultBean<*>?) {
                var errorContent : String? = null
                if (resultBean?.code == 0) {//成功
                    findViewById<MCommentView>(R.id.mCommentView)?.refreshComplete()
                } else if(resultBean?.code != 0){//失败
                    val errorBean =  GsonUtil.jsonToBean(
                        resultBean?.result.toString(),
                        ThreadCommentCreateErrorBean::class.java
                    ) as ThreadCommentCreateErrorBean?
                    errorContent = errorBean?.errors?.content
                    if (!TextUtils.isEmpty(errorContent)) {
                        ToastUtils.showNormalToast(errorContent)
                    }
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            override fun complete() {

            }
        })
    }



    /**
     * 点赞
     * */
    fun http_thread_like(detailId: Int, select: Boolean) {
        // Sends 1 when select is true and 0 otherwise. Nothing is updated here on success, and
        // only failures reach the user, as a toast.
        Repository.getInstance().thread_like(
            detailId,
            if (select) 1 else 0,
            object : ObserverResultStr() {
                override fun onSuccess(resultBean: NetworkResultBean<*>?) {
                    if (resultBean?.code == 0) {
                        //成功
                        return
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
    /**
     * 收藏
     * */
    fun http_thread_collect(detailId: Int, select: Boolean) {
        // Same flow as http_thread_like, using thread_collect: 1 for select, 0 otherwise.
        Repository.getInstance().thread_collect(
            detailId,
            if (select) 1 else 0,
            object : ObserverResultStr() {
                override fun onSuccess(resultBean: NetworkResultBean<*>?) {
                    if (resultBean?.code == 0) {
                        //成功
                        return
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

    /**
     * super.firstLoad() runs before getPageNumber() is read, so any paging state the base class
     * sets is used. The FragmentDataBean fields are passed as filters, followed by the fixed
     * "index" and "" arguments, and the base class's first-load callback receives the result.
     */
    override fun firstLoad() {
        super.firstLoad()
        Repository.getInstance().thread_lists(
            fragmentDataBean?.dataType,
            fragmentDataBean?.user_id,
            fragmentDataBean?.uid,
            fragmentDataBean?.keyword,
            fragmentDataBean?.exclude_type,
            fragmentDataBean?.mini_price,
            fragmentDataBean?.max_price,
            fragmentDataBean?.style_id,
            fragmentDataBean?.order?:"",
            "index",
            "",
            getPageNumber(), getPageLength(),
            getFirstLoadCallback()
        )
    }

    /**
     * Identical request to firstLoad except for the page the base class reports and the load-more
     * callback, so both pages use the same filters.
     */
    override fun loadMore() {
        super.loadMore()
        Repository.getInstance().thread_lists(
            fragmentDataBean?.dataType,
            fragmentDataBean?.user_id,
            fragmentDataBean?.uid,
            fragmentDataBean?.keyword,
            fragmentDataBean?.exclude_type,
            fragmentDataBean?.mini_price,
            fragmentDataBean?.max_price,
            fragmentDataBean?.style_id,
            fragmentDataBean?.order?:"",
            "index",
            "",
            getPageNumber(), getPageLength(),
            getLoadMoreCallback()
        )
    }

    /**
     * Back is handled in order: Jzvd first, which returns true when it consumed the press, then
     * the comment panel is hidden if it is visible, and only otherwise is the activity closed.
     */
    override fun onBackPressed() {
        if (Jzvd.backPress()) {
            return
        }
        if( findViewById<LinearLayout>(R.id.llMessage).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.llMessage).visibility = View.GONE
        }else{
            super.onBackPressed()
        }

    }
    /**
     * Created on the first playMusic call and reused for every later page, so only one music
     * player exists per activity.
     */
    var mediaPlayerUtil2: MediaPlayerUtil2? =null
    /**
     * 播放音乐
     * */
     fun playMusic(musicUrl : String?){
        if (mediaPlayerUtil2 == null){
            mediaPlayerUtil2 = MediaPlayerUtil2()
        }
        mediaPlayerUtil2?.playUrl(musicUrl)
    }

    /**
     * Leaving the screen releases every Jzvd video and pauses the music. onStop pauses again, and
     * onDestroy frees the player.
     */
    override fun onPause() {
        super.onPause()
        Jzvd.releaseAllVideos()
        mediaPlayerUtil2?.pause()
    }

    override fun onStop() {
        super.onStop()
        mediaPlayerUtil2?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayerUtil2?.destroy()
    }
}
