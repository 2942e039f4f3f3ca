/*
 * Shows one supply-chain product: it reads the product id from the launching Intent, loads the
 * detail record once, then fills text fields, the anchor row, a media banner and an image grid
 * from it. The banner holds, in order, the anchor video, the goods video and then the goods
 * images, and both the tab buttons and the page listener use that order to move between pages and
 * to highlight the matching tab. `curryGoods` holds the loaded record, and every click handler
 * reads it, so before the load succeeds each handler falls back to empty strings or does nothing.
 * The collect, share-profit and buy actions each send one request, then update the icon, show a
 * toast or open the receipt screen.
 */
package com.example.zhicui.ui.tab.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.SupplyChainGoodsDetailBean
import com.demo.libdataprovider.zhicui.bean.SupplyChainGoodsDetailBean.AnchorInfo
import com.example.MyApplication
import com.example.base.BaseActivity
import com.example.util.ClipboardManagerUtil
import com.example.util.GsonUtil
import com.example.util.IntentUtils
import com.example.util.ToastUtils
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.bean.PictureBean
import com.example.zhicui.bean.ShareDailogDataBean
import com.example.zhicui.ui.tab.home.adapter.SupplyGoodsDetailImgAdapter
import com.example.zhicui.ui.tab.home.adapter.VideoBannerAdapter
import com.example.zhicui.ui.tab.my.MShareDialog
import com.example.zhicui.ui.tab.my.association.ExplainWebViewActivity
import com.example.zhicui.ui.tab.my.customer_service.HelpActivity
import com.example.zhicui.ui.view.BottomDownLoadPopup
import com.example.zhicui.ui.view.JzvdStdTikTok
import com.example.zhicui.ui.view.MHeadView
import com.example.zhicui.util.CommonUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureVideoPlayActivity
import com.lxj.xpopup.XPopup
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

import me.jessyan.autosize.utils.AutoSizeUtils

import com.jaeger.library.StatusBarUtil

/**
 * 功能：宝贝详情
 */
class SupplyChainGoodsDetailActivity : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * Puts the id under the "goodid" extra, which initView reads back; a null id adds no
         * extra, and initView then uses an empty string.
         */
        fun start(context: Context, goodId: String?) {
            val intent = Intent(context, SupplyChainGoodsDetailActivity::class.java)
            goodId?.let {
                intent.putExtra("goodid", it)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Product id from the launching Intent, set in initView before the detail request that sends
     * it.
     */
    var goodid: String? = ""
    /**
     * Detail record from the last successful load; it stays null until then, and the collect
     * handler changes its is_favorite field in place.
     */
    var curryGoods: SupplyChainGoodsDetailBean? = null
    /**
     * Play icon that changeBannerTab puts beside the highlighted tab; initView gives it fixed
     * bounds.
     */
    var drawLeft: Drawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView so the width adaptation is in place before the layout is
        // inflated.
        CommonUtil.autoWidthActivity(this)
        setContentView(R.layout.activity_supply_chain_goods_detail)
        initHead()
        // initView ends by starting the detail request, so the header is set up before any data
        // arrives.
        initView()
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        findViewById<MHeadView>(R.id.mHeadView).showTitle("宝贝详情")
        findViewById<MHeadView>(R.id.mHeadView).showBackButton(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    /**
     * Dispatches clicks by view id; many branches read curryGoods and fall back to "" while it is
     * still null.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_zhubo_play, R.id.tv_see_zhubo -> {
                val intent = Intent()
                val bundle = Bundle()
                // An empty anchor_video still opens the player, with an empty "video_path".
                bundle.putString("video_path", curryGoods?.anchor_video ?: "")
                intent.putExtras(bundle)
                intent.setClass(this@SupplyChainGoodsDetailActivity, PictureVideoPlayActivity::class.java)
                startActivity(intent)
            }
            R.id.tv_attent_zhubo -> {
                // anchor_info is parsed again from its JSON on each tap; the branch does nothing
                // unless it is a JSON object.
                if (curryGoods != null && curryGoods?.anchor_info != null && curryGoods?.anchor_info?.isJsonObject() == true) {
                    val anchorInfo: AnchorInfo? = GsonUtil.jsonToBean(
                        curryGoods?.anchor_info.toString(), AnchorInfo::class.java
                    )
                    // `i` is the Boolean result of the chosen branch; the unknown-platform branch
                    // returns true itself so that only its own toast shows.
                    val i =
                        when (anchorInfo?.platform ?: "") {
                            "淘宝" -> {
                                IntentUtils.intentUri(
                                    this@SupplyChainGoodsDetailActivity, (anchorInfo?.shop_link ?: "").replace("https://", "taobao://", false)
                                )
                            }

                            "抖音" -> {
                                // The shop link goes to the clipboard before the app is launched,
                                // because this branch passes no link to the launch call.
                                ClipboardManagerUtil.setText(
                                    this@SupplyChainGoodsDetailActivity, (anchorInfo?.shop_link ?: "")
                                )
                                IntentUtils.intentDouYinCodeWord(
                                    this@SupplyChainGoodsDetailActivity
                                )
                            }
                            else -> {
                                ToastUtils.showCenterToast("识别不了平台类型！")
                                true
                            }
                        }
                    // Only the two known platforms reach here with false, so any platform other
                    // than "淘宝" here is "抖音".
                    if (!i) {
                        if ((anchorInfo?.platform ?: "") == "淘宝") {
                            ToastUtils.showCenterToast("请安装淘宝！")
                        } else {
                            ToastUtils.showCenterToast("请安装抖音！")
                        }
                    }
                }
            }
            R.id.rl_home_shop -> {
                // Posts on the LiveEventBus key "event_intent_supply_goods_index"; what follows
                // depends on that key's subscribers.
                LiveEventBus.get<String>("event_intent_supply_goods_index").post("111")
            }
            R.id.rl_orgin_price_artice -> {
                ExplainWebViewActivity.start(this, "原价回流", "", false, "40", false)
            }
            R.id.btn_goods_buy -> {
                // Quick buy of this one product, passing "1" for fast_buy and sale_type; an empty
                // id is sent if none was given.
                supplyChain_selectedCart("1", goodid ?: "", "1", "")
            }
            R.id.tv_goods_video -> {
                changeBannerTab(1)
                // The goods video follows the anchor video when there is one: with an anchor video
                // it is page 1, without one page 0.
                val hasAnchorVideo: Boolean = (curryGoods?.anchor_video.isNullOrEmpty()).not()
                // 有主播视频时商品视频排在第二位
                val goodsVideoIndex = if (hasAnchorVideo) 1 else 0
                // The item count check keeps setCurrentItem inside the banner, so an empty or
                // missing adapter leaves the page as it is.
                if ((findViewById<Banner<*, *>?>(R.id.banner)?.adapter as VideoBannerAdapter?)?.itemCount ?: 0 > goodsVideoIndex) {
                    findViewById<Banner<*, *>?>(R.id.banner)?.setCurrentItem(goodsVideoIndex)
                }
            }
            R.id.tv_goods_img -> {
                changeBannerTab(2)
                val hasAnchorVideo: Boolean = (curryGoods?.anchor_video.isNullOrEmpty()).not()
                val hasGoodsVideo: Boolean = (curryGoods?.goods_video.isNullOrEmpty()).not()
                // The images start after whichever of the two videos are present.
                val goodsImageIndex = (if (hasAnchorVideo) 1 else 0) + (if (hasGoodsVideo) 1 else 0)
                if ((findViewById<Banner<*, *>?>(R.id.banner)?.adapter as VideoBannerAdapter?)?.itemCount ?: 0 > goodsImageIndex) {
                    findViewById<Banner<*, *>?>(R.id.banner)?.setCurrentItem(goodsImageIndex)
                }
            }
            R.id.tv_archor_video -> {
                changeBannerTab(0)
                // The anchor video, when present, is always page 0, so this only needs the banner
                // to hold at least one item.
                if ((findViewById<Banner<*, *>?>(R.id.banner)?.adapter as VideoBannerAdapter?)?.itemCount ?: 0 > 0) {
                    findViewById<Banner<*, *>?>(R.id.banner)?.setCurrentItem(0)
                }
            }
            R.id.rl_kefu -> {
                HelpActivity.openQIyukefu(this)
            }
            R.id.iv_img_download -> {
                val videoList = ArrayList<PictureBean>()
                val imgList = ArrayList<String>()
                // Sorts the banner items into video beans and image paths; with no adapter or no
                // items the popup still opens with both lists empty.
                val adapter = (findViewById<Banner<*, *>?>(R.id.banner)?.adapter ?: null) as VideoBannerAdapter?
                if (adapter != null && adapter?.itemCount ?: 0 > 0) {
                    adapter?.mDataList?.forEach {
                        if (it?.isVideo == false) {
                            // A null image becomes an empty path rather than being skipped.
                            val realPath = it?.image ?: ""
                            imgList.add(realPath)
                        } else {
                            videoList.add(it)
                        }
                    }
                }
                XPopup.Builder(this@SupplyChainGoodsDetailActivity).asCustom(
                    BottomDownLoadPopup(this@SupplyChainGoodsDetailActivity, videoList, imgList)
                ).show()

            }
            R.id.iv_img_share -> {
                var mini_path = ""
                // Only promoter_state 1 adds the current user's id as p_id to the mini-program
                // path; any other or null state leaves it out.
                if (curryGoods?.promoter_state ?: null == 1) {
                    mini_path = "/pagesC/goods/goodsDetail?id=${curryGoods?.id ?: ""}&sale_type=1&p_id=${MyApplication.getInstance().userBean.id}"
                } else {
                    mini_path = "/pagesC/goods/goodsDetail?id=${curryGoods?.id ?: ""}&sale_type=1"
                }
                // The topic joins the item number and title with no separator, e.g. item "A12" and
                // title "Ring" give "A12Ring".
                var shareDailogDataBean = ShareDailogDataBean(
                    type = 10001,
                    user_id = MyApplication.getInstance().userBean.id,
                    goods_id = curryGoods?.id ?: "",
                    topic = (curryGoods?.item_number ?: "") + (curryGoods?.goods_title ?: ""),
                    share_path = mini_path,
                    goods_url = curryGoods?.goods_cover ?: ""
                )
                MShareDialog(
                    this@SupplyChainGoodsDetailActivity, shareDailogDataBean
                ).create().show()
            }
            R.id.rl_collect -> {
                // Does nothing before the detail loads; otherwise a current "1" sends "2" (remove)
                // and any other value sends "1" (add).
                if (curryGoods != null) {
                    if (curryGoods?.is_favorite == "1") {
                        supplyChainManaged_collect("2")
                    } else {
                        supplyChainManaged_collect("1")
                    }
                }
            }
            R.id.iv_pro_team -> {
                ExplainWebViewActivity.start(this, "关于我们", "", false, "10", false)
            }
            R.id.rl_share_profit -> {
                // Sends an empty id if the detail has not loaded; this row is only visible once
                // the detail shows promoter_state 1.
                supplyChainManaged_shareItem(curryGoods?.id ?: "")
            }
        }
    }

    private fun initView() {
        goodid = intent.getStringExtra("goodid") ?: ""
        // Two-column grid for the detail images, held to at most 500dp (converted to pixels) so
        // the grid cannot grow past that.
        val manager = LimitHightGridLayoutManager(this@SupplyChainGoodsDetailActivity, 2, 1, false)
        manager.setMaxHeight(AutoSizeUtils.dp2px(this@SupplyChainGoodsDetailActivity, 500f))
        var rv_goods_img = findViewById<RecyclerView>(R.id.rv_goods_img)
        rv_goods_img.setLayoutManager(manager)
        // Hidden until the detail load shows it for promoters, so it does not flash before data
        // arrives.
        findViewById<RelativeLayout>(R.id.rl_share_profit).visibility = View.GONE
        drawLeft = getDrawable(R.drawable.ic_play_white)
        // setCompoundDrawables draws with the drawable's own bounds, so without this 8dp square
        // the play icon would not appear on the tabs.
        drawLeft?.setBounds(
            0, 0, AutoSizeUtils.dp2px(this@SupplyChainGoodsDetailActivity, 8f), AutoSizeUtils.dp2px(this@SupplyChainGoodsDetailActivity, 8f)
        )

        findViewById<Banner<*, *>>(R.id.banner).addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Updates the "n/total" counter and picks the tab: page 0 with an anchor video selects
            // tab 0, any other video page selects tab 1, and an image page selects tab 2.
            override fun onPageSelected(position: Int) {
                // Worked example: selecting the third of five pages shows "3/5".
                findViewById<TextView?>(R.id.tv_banner_index)?.text = "${position + 1}/${findViewById<Banner<*, *>?>(R.id.banner)?.itemCount ?: 0}"
                var adapter = (findViewById<Banner<*, *>?>(R.id.banner)?.adapter) as VideoBannerAdapter?
                if (curryGoods?.anchor_video.isNullOrEmpty().not() && position == 0) {
                    changeBannerTab(0)
                    try {
                        // Playback is paused before a new video starts, so two players do not run
                        // at once.
                        JzvdStdTikTok.goOnPlayOnPause()
                        if (adapter?.getItemViewType(position) == adapter?.VEDIO) {
                            // The banner's ViewPager2 holds its pages in a RecyclerView as child
                            // 0; if the page's holder is not bound yet, the cast gives null and
                            // nothing plays.
                            val mRecyclerView = findViewById<Banner<*, *>?>(R.id.banner)?.viewPager2?.get(0) as RecyclerView?
                            (mRecyclerView?.findViewHolderForAdapterPosition(position) as VideoBannerAdapter.VideoHolder?)?.video?.startVideoAfterPreloading()

                        }
                    } catch (e: Exception) {

                    }
                } else if ((findViewById<Banner<*, *>?>(R.id.banner)?.adapter as VideoBannerAdapter?)?.mDataList?.get(position)?.isVideo == true) {
                    changeBannerTab(1)
                    try {
                        JzvdStdTikTok.goOnPlayOnPause()
                        if (adapter?.getItemViewType(position) == adapter?.VEDIO) {
                            val mRecyclerView = findViewById<Banner<*, *>?>(R.id.banner)?.viewPager2?.get(0) as RecyclerView?
                            (mRecyclerView?.findViewHolderForAdapterPosition(position) as VideoBannerAdapter.VideoHolder?)?.video?.startVideoAfterPreloading()
                        }
                    } catch (e: Exception) {

                    }
                } else {
                    changeBannerTab(2)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        // A long press on the title copies its full text, item number included, and returns true
        // to consume the event.
        findViewById<TextView?>(R.id.tv_goods_name)?.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                ClipboardManagerUtil.setText(this@SupplyChainGoodsDetailActivity, findViewById<TextView?>(R.id.tv_goods_name)?.text?.toString() ?: "")
                ToastUtils.showNormalToast("复制成功")
                return true
            }
        })

        // Called last so the page listener and grid layout manager are in place before the
        // response fills them.
        supplyChainManaged_goodsDetail()
    }

    /**
     * Loads the detail for goodid with a progress dialog; complete() dismisses it whether the call
     * succeeds or fails.
     */
    fun supplyChainManaged_goodsDetail() {
        showProgressDialog("")
        Repository.getInstance().supplyChainManaged_goodsDetail(goodid, null,
            object : ObserverResult<SupplyChainGoodsDetailBean?>() {
                override fun onSuccess(data: SupplyChainGoodsDetailBean?) {
                    // A null body or a destroyed activity means nothing is stored or drawn, so
                    // views are never touched after destruction.
                    if (data != null && !this@SupplyChainGoodsDetailActivity.isDestroyed) {
                        curryGoods = data
                        findViewById<TextView>(R.id.tv_goods_price).text = "${data.goods_price ?: ""}"
                        // A missing fee shows as "加0%手续费".
                        findViewById<TextView>(R.id.tv_service_charge).text = "加${data.handling_fee ?: "0"}%手续费"
                        findViewById<TextView>(R.id.tv_goods_name).text = "${data.item_number ?: ""}${data.goods_title ?: ""}"
                        findViewById<TextView>(R.id.tv_gule_number).text = "${data.item_number ?: ""}"
                        findViewById<TextView>(R.id.tv_gule_class).text = "${data.gcid_1_text ?: ""}"
                        findViewById<TextView>(R.id.tv_gule_style).text = "${data.gcid_2_text ?: ""}"
                        // The description is trimmed and its newlines removed, so it shows as one
                        // run of text.
                        findViewById<TextView>(R.id.tv_gule_content).text = "${data.goods_content ?: ""}".trim().replace("\n", "")
                        findViewById<TextView>(R.id.tv_share_profit_price).text = ""
                        // The anchor row is filled only from a JSON-object anchor_info, but its
                        // visibility is set again below from anchor_video, which decides in the
                        // end.
                        if (data.anchor_info != null && data.anchor_info?.isJsonObject() == true) {
                            val anchorInfo: AnchorInfo? = GsonUtil.jsonToBean(
                                data.anchor_info.toString(), AnchorInfo::class.java
                            )
                            findViewById<RelativeLayout?>(R.id.rl_zhubo_play)?.visibility = View.VISIBLE

                            GlideUtil.with(this@SupplyChainGoodsDetailActivity).displayImage(
                                anchorInfo?.anchor_avatar ?: "", findViewById<CircleImageView?>(R.id.civ_headimg)
                            )
                            findViewById<TextView?>(R.id.tv_zhibo_name)?.setText("${anchorInfo?.anchor_name ?: ""}")
                            findViewById<TextView?>(R.id.tv_zhibo_time)?.text =
                                "${anchorInfo?.platform ?: ""}" + "直播" + "  ${anchorInfo?.anchor_live_time ?: ""}"
                        } else {
                            findViewById<RelativeLayout?>(R.id.rl_zhubo_play)?.visibility = View.GONE
                        }
                        // Buying is enabled only when the price string is non-empty and not
                        // exactly "0"; otherwise the button is disabled and drawn at half opacity.
                        if ((data.goods_price ?: "").isNullOrEmpty().not() && (data.goods_price ?: "") != "0") {
                            findViewById<Button?>(R.id.btn_goods_buy)?.isEnabled = true
                            findViewById<Button?>(R.id.btn_goods_buy)?.alpha = 1f
                        } else {
                            findViewById<Button?>(R.id.btn_goods_buy)?.isEnabled = false
                            findViewById<Button?>(R.id.btn_goods_buy)?.alpha = 0.5f
                        }
                        if (data.promoter_state == 1) {
                            findViewById<RelativeLayout?>(R.id.rl_share_profit)?.visibility = View.VISIBLE
                        } else {
                            findViewById<RelativeLayout?>(R.id.rl_share_profit)?.visibility = View.GONE
                        }
                        // With no videos at all the tabs are hidden; the checks below hide the
                        // images tab again when there are no images and the goods-video tab when
                        // there is no goods video.
                        if (data.anchor_video.isNullOrEmpty() && data.goods_video.isNullOrEmpty()) {
                            findViewById<TextView?>(R.id.tv_goods_video)?.visibility = View.GONE
                            findViewById<TextView?>(R.id.tv_goods_img)?.visibility = View.GONE
                        } else {
                            findViewById<TextView?>(R.id.tv_goods_video)?.visibility = View.VISIBLE
                            findViewById<TextView?>(R.id.tv_goods_img)?.visibility = View.VISIBLE
                        }
                        if (data.goods_images.isNullOrEmpty()) {
                            findViewById<TextView?>(R.id.tv_goods_img)?.visibility = View.GONE
                        }
                        // The order added here (anchor video, goods video, images) is the page
                        // order that the tab click handlers and onPageSelected rely on.
                        var bannerList = ArrayList<PictureBean>()
                        if (data.anchor_video.isNullOrEmpty()) {
                            findViewById<RelativeLayout?>(R.id.rl_zhubo_play)?.visibility = View.GONE
                            findViewById<TextView>(R.id.tv_archor_video).visibility = View.GONE
                            // Without an anchor video the first page is the goods video or an
                            // image, but tab 1 is highlighted first either way.
                            changeBannerTab(1)
                        } else {
                            findViewById<RelativeLayout?>(R.id.rl_zhubo_play)?.visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_archor_video).visibility = View.VISIBLE
                            changeBannerTab(0)
                            bannerList.add(PictureBean("", true, "${data.anchor_video ?: ""}"))
                        }

                        if (!data.goods_video.isNullOrEmpty()) {
                            bannerList.add(PictureBean("", true, "${data.goods_video ?: ""}"))
                        } else {
                            findViewById<TextView?>(R.id.tv_goods_video)?.visibility = View.GONE
                        }
                        // Each image URL becomes one image bean, with null entries turned into
                        // empty paths; a null list adds nothing.
                        val goodsImageBeans = data.goods_images?.flatMap { s -> listOf(PictureBean(s ?: "")) } as ArrayList<PictureBean>?
                        bannerList.addAll(goodsImageBeans ?: ArrayList())
                        if (bannerList.isNotEmpty()) {
                            // Worked example: anchor video, goods video and three images give
                            // "1/5"; an empty list leaves the counter as it was.
                            findViewById<TextView?>(R.id.tv_banner_index)?.text = "1/${bannerList.size}"
                        }
                        var vbAdapter = VideoBannerAdapter(this@SupplyChainGoodsDetailActivity, bannerList, true)
                        findViewById<Banner<PictureBean, VideoBannerAdapter>?>(R.id.banner)?.setAdapter(vbAdapter)
                        findViewById<RecyclerView?>(R.id.rv_goods_img)?.let {
                            // The grid gets the raw image URL list, separate from the banner
                            // beans.
                            val goodsDetailImgAdapter = SupplyGoodsDetailImgAdapter(this@SupplyChainGoodsDetailActivity, data.goods_images ?: ArrayList<String>())
                            it.adapter = goodsDetailImgAdapter
                        }
                        // The icon follows is_favorite, with "1" as the only value that counts as
                        // collected.
                        changeCollectState(data.is_favorite == "1")
                        try {
                            // Jumps to the first page, then defers playback with post so the
                            // page's view holder exists before the video is started.
                            findViewById<Banner<*, *>?>(R.id.banner)?.setCurrentItem(0)
                            findViewById<Banner<*, *>?>(R.id.banner)?.post(object : java.lang.Runnable {
                                override fun run() {
                                    if ((vbAdapter?.mDataList?.size ?: 0) > 0) {
                                        val index = findViewById<Banner<*, *>>(R.id.banner).currentItem
                                        val type = vbAdapter?.getItemViewType(index)
                                        // Only a video-type current item starts playing, through
                                        // the view holder the adapter keeps.
                                        if (type == vbAdapter?.VEDIO) {
                                            (vbAdapter?.viewHolder as VideoBannerAdapter.VideoHolder?)?.video?.startVideoAfterPreloading()
                                        }
                                    }
                                }
                            })
                        } catch (e: Exception) {

                        }
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    // Shows the server or network message; the page keeps whatever it showed
                    // before.
                    ToastUtils.showNormalToast(msg)
                }

                override fun complete() {
                    dismissProgressDialog()
                }
            })
    }

    /**
     * type："1" 收藏，"2" 取消收藏
     */
    fun supplyChainManaged_collect(type: String) {
        // Sends the one product id as a list; on code 0 it updates the local flag and the icon,
        // and failures are ignored without a message.
        Repository.getInstance()
            .supplyChainManaged_collect(type, listOf(goodid.toString()), object : ObserverResultStr() {
                override fun onSuccess(data: NetworkResultBean<*>?) {
                    data?.code?.let {
                        if (it == 0 && !this@SupplyChainGoodsDetailActivity.isDestroyed) {
                            // Keeps curryGoods in step with the server so the next tap sends the
                            // opposite type.
                            curryGoods?.is_favorite = if (type == "1") "1" else "0"
                            changeCollectState(type == "1")
                        }
                    }
                }

                override fun onFailure(code: Int, msg: String?) {

                }

                override fun complete() {

                }
            })

    }

    /**
     * Asks the server to share the item, with a progress dialog that complete() dismisses.
     */
    fun supplyChainManaged_shareItem(itemId: String) {
        showProgressDialog("")
        Repository.getInstance()
            .supplyChainManaged_shareItem(itemId, object : ObserverResultStr() {
                override fun onSuccess(data: NetworkResultBean<*>?) {
                    // `let` runs even on a null response; then `it` is null, so the else branch
                    // shows the server message or an empty toast.
                    data?.code.let {
                        // Code 0 after the activity is destroyed also goes to the else branch.
                        if (it == 0 && !this@SupplyChainGoodsDetailActivity.isDestroyed) {
                            ToastUtils.showCenterToast("分享成功")
                        } else {
                            ToastUtils.showCenterToast(data?.message ?: "")
                        }
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    ToastUtils.showCenterToast(msg ?: "")
                }

                override fun complete() {
                    dismissProgressDialog()
                }
            })
    }

    /**
     * Adds the item to the cart with the given options and, on code 0, opens the receipt screen
     * with fast_buy and sale_type; item_data is not sent with the request.
     */
    fun supplyChain_selectedCart(
        fast_buy: String, item_id: String, sale_type: String, item_data: String
    ) {
        showProgressDialog()
        Repository.getInstance()
            .supplyChain_selectedCart(fast_buy, item_id, sale_type, null, object : ObserverResultStr() {
                override fun onSuccess(data: NetworkResultBean<*>?) {
                    data?.code.let {
                        if (it == 0 && !this@SupplyChainGoodsDetailActivity.isDestroyed) {
                            SupplyChainReceiptActivity.start(this@SupplyChainGoodsDetailActivity, fast_buy, sale_type)
                        } else {
                            ToastUtils.showCenterToast(data?.message ?: "")
                        }
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    // Shows the failure message as the toast, and the dialog is still dismissed in
                    // complete().
                    ToastUtils.showCenterToast(msg)
                }

                override fun complete() {
                    dismissProgressDialog()
                }
            })
    }

    /**
     * Sets the collect icon as the view's background resource, selected or unselected.
     */
    fun changeCollectState(isCollect: Boolean) {
        if (isCollect) {
            findViewById<ImageView>(R.id.iv_collect).setBackgroundResource(R.drawable.ic_36_collect_select)
        } else {
            findViewById<ImageView>(R.id.iv_collect).setBackgroundResource(R.drawable.ic_36_collect_unselect)
        }
    }

    /**
     * Highlights one tab (white text, green background, play icon) and resets the other two to
     * grey text with no icon; 0 is the anchor video, 1 the goods video, and any other value the
     * images.
     */
    fun changeBannerTab(index: Int) {
        when (index) {
            0 -> {
                findViewById<TextView?>(R.id.tv_archor_video)?.setTextColor(Color.parseColor("#FFFFFF"))
                findViewById<TextView?>(R.id.tv_archor_video)?.setBackgroundResource(R.drawable.shape_green363_corners16)
                findViewById<TextView?>(R.id.tv_archor_video)?.setCompoundDrawables(drawLeft, null, null, null)
                findViewById<TextView?>(R.id.tv_goods_video)?.setTextColor(Color.parseColor("#333333"))
                findViewById<TextView?>(R.id.tv_goods_video)?.setBackgroundResource(R.drawable.shape_black5c7_corners16)
                findViewById<TextView?>(R.id.tv_goods_video)?.setCompoundDrawables(null, null, null, null)
                findViewById<TextView?>(R.id.tv_goods_img)?.setTextColor(Color.parseColor("#333333"))
                findViewById<TextView?>(R.id.tv_goods_img)?.setBackgroundResource(R.drawable.shape_black5c7_corners16)
                findViewById<TextView?>(R.id.tv_goods_img)?.setCompoundDrawables(null, null, null, null)
            }
            1 -> {
                findViewById<TextView?>(R.id.tv_goods_video)?.setTextColor(Color.parseColor("#FFFFFF"))
                findViewById<TextView?>(R.id.tv_goods_video)?.setBackgroundResource(R.drawable.shape_green363_corners16)
                findViewById<TextView?>(R.id.tv_goods_video)?.setCompoundDrawables(drawLeft, null, null, null)
                findViewById<TextView?>(R.id.tv_goods_img)?.setTextColor(Color.parseColor("#333333"))
                findViewById<TextView?>(R.id.tv_goods_img)?.setBackgroundResource(R.drawable.shape_black5c7_corners16)
                findViewById<TextView?>(R.id.tv_goods_img)?.setCompoundDrawables(null, null, null, null)
                findViewById<TextView?>(R.id.tv_archor_video)?.setTextColor(Color.parseColor("#333333"))
                findViewById<TextView?>(R.id.tv_archor_video)?.setBackgroundResource(R.drawable.shape_black5c7_corners16)
                findViewById<TextView?>(R.id.tv_archor_video)?.setCompoundDrawables(null, null, null, null)
            }
            else -> {
                findViewById<TextView?>(R.id.tv_goods_img)?.setTextColor(Color.parseColor("#FFFFFF"))
                findViewById<TextView?>(R.id.tv_goods_img)?.setBackgroundResource(R.drawable.shape_green363_corners16)
                findViewById<TextView?>(R.id.tv_goods_img)?.setCompoundDrawables(drawLeft, null, null, null)
                findViewById<TextView?>(R.id.tv_goods_video)?.setTextColor(Color.parseColor("#333333"))
                findViewById<TextView?>(R.id.tv_goods_video)?.setBackgroundResource(R.drawable.shape_black5c7_corners16)
                findViewById<TextView?>(R.id.tv_goods_video)?.setCompoundDrawables(null, null, null, null)
                findViewById<TextView?>(R.id.tv_archor_video)?.setTextColor(Color.parseColor("#333333"))
                findViewById<TextView?>(R.id.tv_archor_video)?.setBackgroundResource(R.drawable.shape_black5c7_corners16)
                findViewById<TextView?>(R.id.tv_archor_video)?.setCompoundDrawables(null, null, null, null)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the video when the page leaves the foreground, so playback does not carry on in
        // the background.
        JzvdStdTikTok.goOnPlayOnPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
