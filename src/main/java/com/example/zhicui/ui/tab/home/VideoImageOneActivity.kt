/*
 * Shows a vertical, one-page-at-a-time feed of posts, each a video or image set, starting from the
 * post whose id arrives in the launching intent and appending each loaded post's successor as the
 * user pages down. onCreate reads the intent bean, builds the recycler around
 * ViewPagerLayoutManager, styles the header and fetches the first post. http_thread_detail appends
 * each new post and stores its next_id in nextId. The page listener then fetches that id, starts
 * the page's video through autoPlayVideo and its background track through playMusic. Adapter
 * callbacks drive the follow, like, collect, comment and share requests, and the lifecycle
 * overrides stop video and music.
 */
package com.example.zhicui.ui.tab.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import cn.jzvd.Jzvd
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.CommonTopicsBean
import com.demo.libdataprovider.zhicui.bean.ThreadCommentCreateErrorBean
import com.demo.libdataprovider.zhicui.bean.UserThreadLlistsBean
import com.example.MyApplication
import com.example.base.BaseHeadActivity
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.FragmentDataBean
import com.example.zhicui.bean.ShareDailogDataBean
import com.example.zhicui.ui.search.SearchFindActivity
import com.example.zhicui.ui.tab.home.adapter.HomeVideoImageAdapter
import com.example.zhicui.ui.tab.home.adapter.VideoImageBannerAdapter
import com.example.zhicui.ui.tab.home.adapter.video.OnViewPagerListener
import com.example.zhicui.ui.tab.home.adapter.video.ViewPagerLayoutManager
import com.example.zhicui.ui.tab.my.MShareDialog
import com.example.zhicui.ui.view.InputTextDialog
import com.example.zhicui.util.MediaPlayerUtil
import com.lxj.xpopup.XPopup
import java.io.IOException
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_video_image_one.*
import com.jaeger.library.StatusBarUtil

/**
 * Also serves as the click listener for the inline comment panel's views, which onClick routes by
 * view id.
 */
class VideoImageOneActivity : BaseHeadActivity(),View.OnClickListener {

    /**
     * Snaps the recycler to whole pages and reports init, select and release events to the
     * listener set in initRecycler.
     */
    var mViewPagerLayoutManager :ViewPagerLayoutManager?=null
    private var adapter: HomeVideoImageAdapter? = null
    private var detailBean: UserThreadLlistsBean? = null
    /**
     * Id of the post whose comments were last opened, so the panel's edit button opens the comment
     * dialog for that same post.
     */
    var messageId = 0
    /**
     * Id of the post after the most recently loaded one. It stays 0 until a response gives one,
     * and http_thread_detail ignores 0.
     */
    var nextId = 0
    var mediaPlayerUtil: MediaPlayerUtil? = null
    /**
     * -1 means no page has been selected yet, so the first onPageSelected call passes the repeat
     * check whatever its position.
     */
    var mCurrentPosition=-1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_image_one)
        // getMData must run before the fetch, which reads fragmentDataBean.xId. initView must
        // create the adapter before a response arrives, or adapter?.entities is null and the post
        // is silently dropped.
        getMData()
        initView()
        initHead()
        http_thread_detail(fragmentDataBean?.xId)
    }

    private fun getMData() {
        // The nullable cast leaves fragmentDataBean null when no "bean" extra is present.
        fragmentDataBean = intent?.extras?.get("bean") as FragmentDataBean?
        LogUtil.i("fragmentDataBean:"+GsonUtil.objectToJson(fragmentDataBean))
    }

    private fun initView() {
        initRecycler()
    }

    private fun initHead() {
        // Zero alpha lets the feed draw under the status bar; the header is made transparent with
        // a white back icon to match.
        StatusBarUtil.setTranslucentForImageView(this as Activity, 0, null)
        StatusBarUtil.setDarkMode(this as Activity)
        mHeadView.transparencyheadBg()
        mHeadView.showBackButton(R.drawable.ic_back_white
        ) { finish() }
    }

    private fun initRecycler() {
        mViewPagerLayoutManager = ViewPagerLayoutManager(this, OrientationHelper.VERTICAL)
        mViewPagerLayoutManager?.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onInitComplete() {
                // Runs once, on the first layout: it prefetches the next post and starts the first
                // page's video and music, because no onPageSelected call is relied on for page 0
                // here.
                if (isFirst) {
                    isFirst = false
                    // If the first response has not arrived yet, nextId is still 0 and this call
                    // returns without a request.
                    http_thread_detail(nextId)
                    autoPlayVideo(0)
                    val size = adapter?.entities?.size ?: 0
                    if (size>0){
                        val music = adapter?.entities?.get(0)?.music
                        playMusic(music)
                    }
                }
            }

            override fun onPageRelease(isNext: Boolean, position: Int) {
                // Only releasing the page currently marked as selected stops playback, so releases
                // of neighbouring pages leave the playing video alone.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos()
                }
            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {
                // Ignores repeat callbacks for the page already current, which would otherwise
                // refetch and restart playback.
                if (mCurrentPosition == position) {
                    return
                }
                // Keeps the list one post ahead. For example, on reaching page 1 (post B), nextId
                // holds B's next_id, so that post is fetched and appended as page 2. A duplicate
                // returned later is not added again.
                http_thread_detail(nextId)
                autoPlayVideo(position)
                val size = adapter?.entities?.size ?: 0
                // Guards against a selected position beyond the loaded entities before reading its
                // music.
                if (position<size){
                    val music = adapter?.entities?.get(position)?.music
                    playMusic(music)
                }
                // Recorded after playback starts so onPageRelease and the repeat check compare
                // against this page.
                mCurrentPosition = position
            }
        })
        adapter = HomeVideoImageAdapter(this)
        recyclerView!!.adapter = adapter
        recyclerView!!.layoutManager = mViewPagerLayoutManager
        recyclerView!!.adapter = adapter
        // Empty-state placeholder drawn in white on the dark feed.
        setEmptyView(R.drawable.ic_order_null, "暂无内容", this.resources.getColor(R.color.white), false)

        adapter?.setOnItemClickListener(object : HomeVideoImageAdapter.OnItemClickListener {
            override fun onTopicClick(s: String?) {
                // Opens search for the tapped topic; a null topic becomes an empty string.
                SearchFindActivity.start(this@VideoImageOneActivity,
                    CommonTopicsBean("",0,s?:"",""))
            }




            override fun onItemClick(v: View?, position: Int) {

            }

            override fun onMessageClick(id: Int,position: Int) {
                // Opens the inline comment panel for this post and remembers its id for the
                // panel's edit button.
                llMessage.visibility= View.VISIBLE
                mCommentView.setdetailId(id)
                mCommentView.isShowCenterText(true)
                messageId = id
            }

            override fun oneditClick(id: Int, position: Int) {
                messageId = id
                showCommentDialog(messageId)
            }


            override fun onHeartClick(id: Int,isLike: Boolean) {
                http_thread_like(id,isLike)
            }

            override fun onCollectClick(id: Int,isCollected: Boolean) {
                http_thread_collect(id,isCollected)
            }

            override fun onAddClick(bean: UserThreadLlistsBean, isFollow: Boolean, v: View) {

                // isFollow true asks to follow. The logged-in id, 0 when no user is stored, is
                // compared with the author's so users cannot follow themselves.
                if (isFollow) {
                    val userId = MyApplication.getInstance()?.userBean?.id?:0
                    if (userId==bean.user_id){
                        ToastUtils.showCenterToast("不能关注自己")
                    }else{
                        http_userFollow_create(bean, v)
                    }
                } else {
                   // Unfollowing needs confirmation; only the confirm button sends the delete
                   // request.
                   XPopup.Builder(this@VideoImageOneActivity)
                        .asConfirm("取消关注提示", "确定取消"+(bean.username?:"")+"关注?"
                        ) { http_userFollow_delete(bean, v) }.show()

                }
            }

            override fun onShareClick(bean: UserThreadLlistsBean, isShare: Boolean) {
                // Type 3 is shared as is; every other post type is shared as type 2.
                val type =  if (bean!!.type==3 )bean.type else 2
                val shareDialog=MShareDialog(
                    this@VideoImageOneActivity,
                    ShareDailogDataBean(type, goodsBean = bean)
                ).create()
                shareDialog?.show()
            }
        })
    }

    /**
     * On code 0 the passed bean's is_follow is set to match the server and the button image swaps.
     * Other codes change nothing, and complete closes the progress dialog in every case.
     */
    fun http_userFollow_create(bean: UserThreadLlistsBean, v:View) {
        showProgressDialog()
        Repository.getInstance().userFollow_create(bean.user_id,object : ObserverResultStr() {
            override fun onSuccess(rootBean: NetworkResultBean<*>?) {
                if (rootBean?.code==0) {
                    bean.is_follow = 1
                    v.setBackgroundResource(R.drawable.ic_addsuccess_success)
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

    /**
     * Mirror of http_userFollow_create: code 0 clears is_follow and restores the add icon.
     */
    fun http_userFollow_delete(bean: UserThreadLlistsBean, v: View) {
        showProgressDialog()
        Repository.getInstance().userFollow_delete(bean.user_id,object : ObserverResultStr() {
            override fun onSuccess(rootBean: NetworkResultBean<*>?) {
                if (rootBean?.code==0) {
                    bean.is_follow = 0
                    v.setBackgroundResource(R.drawable.ic_video_image_add)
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


    /**
     * Only type 1 entities start a video. The page holder is looked up, then the banner adapter's
     * current video holder; any null along the way means nothing plays.
     */
    private fun autoPlayVideo(postion: Int) {
        LogUtil.i("postion:$postion")
        val entities = adapter?.entities ?: return
        if (postion >= entities.size) return
        if (entities[postion]?.type == 1 ) {
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(postion) as HomeVideoImageAdapter.ViewHolder?
            val videoHolder = viewHolder?.banner22?.adapter?.viewHolder as VideoImageBannerAdapter.VideoHolder?
            videoHolder?.videoPlayer?.startVideoAfterPreloading()
            // the first page's holder may not be laid out yet, so retry shortly after
            if (postion == 0 && videoHolder == null) {
                // Single retry after 200 ms, only for page 0 and only when no video holder was
                // found.
                Handler().postDelayed({
                    val viewHolder =
                        recyclerView.findViewHolderForAdapterPosition(postion) as HomeVideoImageAdapter.ViewHolder?
                    val videoHolder =
                        viewHolder?.banner22?.adapter?.viewHolder as VideoImageBannerAdapter.VideoHolder?
                    videoHolder?.videoPlayer?.startVideoAfterPreloading()
                }, 200)
            }
        }
    }
    /**
     * The edit button opens the comment dialog for messageId; the close icon and the panel itself
     * both hide the panel.
     */
    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.tvEditMessage -> showCommentDialog(messageId)

            R.id.ivColse -> llMessage.visibility = View.GONE
            com.example.zhicui_android.R.id.llMessage ->
            llMessage.visibility = View.GONE

        }
    }
    /**
     * Set from the intent by getMData; its xId is the first post requested.
     */
    var fragmentDataBean: FragmentDataBean?=null

    /**
     * A submitted text is posted as a top-level comment (parentId null); a null id is sent as 0.
     */
    fun showCommentDialog(id: Int?, hint: String? = "请输入评论") {
        val inputTextDialog = InputTextDialog(this, hint)
        inputTextDialog.setMDialogLisenter(object : InputTextDialog.MDialogLisenter {
            override fun text(text: String) {
                http_threadComment_create(id?:0,text, null)
            }
        })
        val inputDialog = inputTextDialog.create()
        inputDialog?.show()
    }

    /**
     * Code 0 refreshes the comment view. Any other code's result is parsed as
     * ThreadCommentCreateErrorBean, and its content message is toasted only when non-empty. No
     * progress dialog is opened here, so complete does nothing.
     */
    fun http_threadComment_create(threadId: Int, content: String, parentId: String?) {
        Repository.getInstance().threadComment_create(threadId, content,parentId,object : ObserverResultStr() {
            override fun onSuccess(rootBean: NetworkResultBean<*>?) {
                if (rootBean?.code == 0) {
                    mCommentView?.refreshComplete()
                }else{
                    val threadCommentCreateErrorBean = GsonUtil.jsonToBean(
                        rootBean?.result.toString(),
                        ThreadCommentCreateErrorBean::class.java
                    ) as ThreadCommentCreateErrorBean?
                    val content = threadCommentCreateErrorBean?.errors?.content
                    if (!TextUtils.isEmpty(content)) {
                        ToastUtils.showNormalToast(content)
                    }
                }
            }

            override fun onFailure(code: Int, message: String?) {
                ToastUtils.showNormalToast(message)
                LogUtil.i("onFailure:" + code + ";" + message)
            }

            override fun complete() {

            }
        })
    }

    /**
     * isLike is sent as 1 or 0. A successful response changes no local state; complete still
     * dismisses the progress dialog.
     */
    fun http_thread_like(id: Int, isLike: Boolean) {
        Repository.getInstance().thread_like(id,if (isLike)1 else 0,object : ObserverResultStr() {
            override fun onSuccess(rootBean: NetworkResultBean<*>?) {
                if (rootBean?.code==0) {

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
    /**
     * Same pattern as http_thread_like for collecting: the flag is sent as 1 or 0 and success
     * changes no local state.
     */
    fun http_thread_collect(id: Int, isCollect: Boolean) {
        Repository.getInstance().thread_collect(id,if (isCollect)1 else 0,object : ObserverResultStr() {
            override fun onSuccess(rootBean: NetworkResultBean<*>?) {
                if (rootBean?.code==0) {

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

    override fun onBackPressed() {
       // Back first leaves a fullscreen video if Jzvd consumes it, then closes an open comment
       // panel, and only otherwise finishes.
       if (Jzvd.backPress()){
           return
       }
        if (llMessage!!.visibility== View.VISIBLE){
            llMessage!!.visibility = View.GONE
            return
        }
        super.onBackPressed()
    }

    /**
     * Cleared by the first onInitComplete so its prefetch and autoplay run a single time.
     */
    var isFirst= true


    fun http_thread_detail(threadId: Int?) {

        // A 0 id, meaning no next post, returns without a request.
        if (threadId==0) return
        LogUtil.i("666:http_thread_detail:$threadId")
        // Sends the logged-in user id as a string, or an empty string when no user is stored.
        Repository.getInstance().thread_detail(threadId?:0, MyApplication.getInstance()!!.userBean?.id?.toString()?:"","",object : ObserverResult<UserThreadLlistsBean>() {
            override fun onSuccess(response: UserThreadLlistsBean?) {
                detailBean = response
                // nextId is updated even when the post turns out to be a duplicate, and a missing
                // next_id sets it to 0, which stops further prefetching.
                nextId = response?.next_id?:0
                var isNew=true
                // Appends only when no loaded entity has the same id. For example, with ids [5, 8]
                // loaded, a response for 8 leaves the list unchanged.
                adapter?.entities?.forEach {
                    if (it?.id==response?.id){
                        isNew=false
                    }
                }
                if (isNew) {
                    adapter?.entities?.add(detailBean)
                    adapter?.notifyDataSetChanged()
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


    fun playMusic(url: String?) {
        // The player is created and wired once and then reused for every page.
        if (mediaPlayerUtil == null) {
            mediaPlayerUtil = MediaPlayerUtil()
            mediaPlayerUtil?.init()
            mediaPlayerUtil?.setOnMediaStateListener(object : MediaPlayerUtil.OnMediaStateListener {
                override fun onSeekUpdate(current: Int) {}
                override fun onCompletion() {}

                override fun onPrepared() {
                    // Playback starts only once the prepare call finishes, through this callback.
                    mediaPlayerUtil?.start()
                }

                // Resets the player so the next prepare starts clean.
                override fun onError(): Boolean {
                    mediaPlayerUtil?.reset()
                    return false
                }
            })
        }
        try {
            // A page with no music stops and resets the player so the previous page's track does
            // not keep playing.
            if (TextUtils.isEmpty(url)) {
                mediaPlayerUtil?.stop()
                mediaPlayerUtil?.reset()
            } else {
                mediaPlayerUtil?.prepare(url)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    /**
     * Leaving the screen releases every video and stops the music; onStop stops it again and
     * onDestroy frees the player.
     */
    override fun onPause() {
        super.onPause()
        Jzvd.releaseAllVideos()
        mediaPlayerUtil?.stop()
    }
    override fun onStop() {
        super.onStop()
        mediaPlayerUtil?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayerUtil?.onDestroy()
    }

    companion object {
        /**
         * Defaults to an empty bean. A non-Activity context needs NEW_TASK to start an activity,
         * and the bean travels under the "bean" key that getMData reads.
         */
        fun start(
            activity: Context,
            fragmentDataBean: FragmentDataBean = com.example.zhicui.bean.FragmentDataBean()
        ) {
            val intent: Intent = Intent(activity, VideoImageOneActivity::class.java)
            if (!(activity is Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("bean", fragmentDataBean as Serializable)
            activity.startActivity(intent)
        }
    }



}
