/*
 * Shows one supply-chain goods item, fetched by the id passed to start, in a screen with a media
 * banner, anchor section, price, favourite toggle and buy button. onCreate sets up the header and
 * listeners, then supplyChainManaged_goodsDetail loads the item and, on success, stores it in
 * curryGoods and fills every section. Most click branches read curryGoods, so before the load
 * finishes they skip their work or fall back to empty strings. The banner's page listener and the
 * two tab clicks both call changeBannerTab, and rely on a video, when present, being the first
 * banner page. The favourite and buy requests send goodid and update the icon or open the receipt
 * screen on success.
 */
package com.example.zhicui.ui.tab.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.SupplyChainGoodsDetailBean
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
import com.example.zhicui.ui.tab.home.adapter.VideoBannerAdapter
import com.example.zhicui.ui.tab.my.MShareDialog
import com.example.zhicui.ui.tab.my.association.ExplainWebViewActivity
import com.example.zhicui.ui.tab.my.customer_service.HelpActivity
import com.example.zhicui.ui.view.BottomDownLoadPopup
import com.example.zhicui.ui.view.JzvdStdTikTok
import com.example.zhicui.util.CommonUtil
import com.luck.picture.lib.PictureVideoPlayActivity
import com.lxj.xpopup.XPopup
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_run_single_goods_detail.*

import me.jessyan.autosize.utils.AutoSizeUtils

import com.jaeger.library.StatusBarUtil

class RunSingleGoodsDetailActivity : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * Puts the "goodid" extra only for a non-null id; initView reads it back with an
         * empty-string fallback, so a null id and a missing id behave the same.
         */
        fun start(context: Context, id: String?) {
            val starter = Intent(context, RunSingleGoodsDetailActivity::class.java)
            id?.let { starter.putExtra("goodid", id) }
            context.startActivity(starter)
        }
    }

    /**
     * Replaced in initView from the intent; the detail, favourite and buy requests all send this
     * value.
     */
    var goodid: String? = ""
    /**
     * Null until the detail request succeeds; supplyChainManaged_collect also updates its
     * is_favorite after a successful toggle.
     */
    var curryGoods: SupplyChainGoodsDetailBean? = null
    /**
     * Play icon shown on whichever banner tab is active; setCompoundDrawables draws with the
     * drawable's own bounds, so initView must set them before changeBannerTab first runs.
     */
    var drawLeft: Drawable? = null //标签图标
    /**
     * The layout is inflated before initHead and initView, because both read synthetic view
     * properties that need the content view in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        CommonUtil.autoWidthActivity(this)
        setContentView(R.layout.activity_run_single_goods_detail)
        initHead()
        initView()
    }

    /**
     * 初始化标题头
     */
    private fun initHead() {
        // Makes the status bar transparent (alpha 0) and switches it to light mode for the white
        // header.
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showTitle("跑单宝贝")
        mHeadView.showBackButton {
            finish()
        }
        mHeadView.showRightImage1(R.drawable.ic_share_black) {//分享

        }
    }

    private fun initView() {
        // An absent extra becomes "" rather than null.
        goodid = intent.getStringExtra("goodid") ?: ""
        drawLeft = getDrawable(R.drawable.ic_play_white)
        // Sizes the icon to an 8dp square in pixels so setCompoundDrawables can show it.
        drawLeft?.setBounds(0, 0, AutoSizeUtils.dp2px(this, 8F), AutoSizeUtils.dp2px(this, 8F))
        //切换banner索引
        banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Called when the banner settles on a page; keeps the counter and the video/image tabs
            // in step with manual swipes.
            override fun onPageSelected(position: Int) {
                //更改索引数
                tv_banner_index?.let {
                    // The counter is 1-based; for example, position 0 of a three-page banner shows
                    // "1/3".
                    tv_banner_index.text = "${position + 1}/${banner?.itemCount ?: 0}"
                }

                // The video tab is highlighted only on page 0 of a product that has anchor_video,
                // because the detail load puts the video first; any other page highlights the
                // image tab.
                if (curryGoods?.anchor_video.isNullOrEmpty() || position != 0) {//不为视频
                    changeBannerTab(2)
                } else {
                    changeBannerTab(0)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // A long press copies the shown name, which may be the item-number fallback text set in
        // the detail load.
        tv_goods_name?.setOnLongClickListener {//复制
            ClipboardManagerUtil.setText(this, tv_goods_name?.text?.toString() ?: "")
            ToastUtils.showNormalToast("复制成功")
            return@setOnLongClickListener true
        }
        // Runs after the page listener is attached, so the pages set by the load are tracked from
        // the start.
        supplyChainManaged_goodsDetail()
    }

    /**
     * Routes taps by view id; ids not listed fall into the empty else branch.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_pro_team -> {//关于我们
                ExplainWebViewActivity.start(this, "关于我们", "", false, "10", false)
            }
            R.id.btn_goods_buy -> {//购买 下单
                // Uses fast_buy "1" and sale_type "2"; the same sale_type appears in the share
                // path below.
                supplyChain_selectedCart("1", goodid ?: "", "2", "")
            }
            // Switches to the first image page: index 1 when a video fills page 0, else 0; it
            // moves only when the adapter has more items than the index, e.g. video plus cover
            // gives 2 > 1.
            R.id.tv_goods_img -> {//切换
                changeBannerTab(2)
                val index = if (curryGoods?.anchor_video.isNullOrEmpty()) {
                    0
                } else {
                    1
                }
                val adapter = banner?.adapter as? VideoBannerAdapter
                if ((adapter?.getItemCount() ?: 0) > index) {
                    banner?.currentItem = index
                }
            }
            // Jumps to page 0, where the video sits; the detail load shows this tab only when
            // anchor_video is non-empty.
            R.id.tv_archor_video -> {
                changeBannerTab(0)
                val adapter = banner?.adapter as? VideoBannerAdapter
                if ((adapter?.getItemCount() ?: 0) > 0) {
                    banner?.currentItem = 0
                }
            }
            // Sorts banner items for the download popup: items whose isVideo is false give their
            // image string to mDownloadList, and all others go to picturePaths whole; the popup
            // opens even when both lists are empty.
            R.id.iv_img_download -> {//下载
                val picturePaths = ArrayList<PictureBean>()
                val mDownloadList = ArrayList<String>()
                val adapter = banner?.adapter as? VideoBannerAdapter
                if ((adapter?.getItemCount() ?: 0) > 0) {
                    val list = adapter?.mDataList
                    list?.forEach {
                        if (it?.isVideo == false) {
                            mDownloadList?.add((it?.image ?: ""))
                        } else {
                            picturePaths?.add(it)
                        }
                    }
                }
                XPopup.Builder(this).asCustom(
                    BottomDownLoadPopup(
                        this,
                        picturePaths,
                        mDownloadList
                    )
                ).show()
            }
            R.id.iv_img_share -> {//分享
                // Prefers goods_cover and falls back to cover only when goods_cover is null or
                // empty.
                val cover = if ((curryGoods?.goods_cover ?: "").isEmpty()) {
                    curryGoods?.cover ?: ""
                } else {
                    curryGoods?.goods_cover ?: ""
                }
                // The path carries the item id and sale_type=2; a product that has not loaded
                // yields an empty id.
                val path = "/pagesC/goods/goodsDetail?id=${curryGoods?.id ?: ""}&sale_type=2"
                // The title is item_number and goods_title joined with no separator.
                val shareData = ShareDailogDataBean(
                    10002,
                    MyApplication.getInstance().userBean.id,
                    "${curryGoods?.item_number ?: ""}${curryGoods?.goods_title ?: ""}",
                    goods_id = curryGoods?.id ?: "",
                    goods_url = cover,
                    share_path = path
                )
                // Builds and shows a new dialog on each tap.
                MShareDialog(this, shareData).create().show()
            }
            R.id.rl_kefu -> {//客服
                // Opens the customer service screen through HelpActivity.
                HelpActivity.openQIyukefu(this)
            }
            R.id.rl_orgin_price_artice -> {//原价回流
                ExplainWebViewActivity.start(this, "原价回流", "", false, "40", false)
            }
            // Passes anchor_video as the "video_path" extra to the picture library's video player;
            // before the load it passes an empty string.
            R.id.tv_see_zhubo, R.id.rl_zhubo_play -> {
                //查看主播
                val bundle = Bundle()
                bundle.putString("video_path", curryGoods?.anchor_video ?: "")
                val intent = Intent()
                intent.putExtras(bundle)
                intent.setClass(this, PictureVideoPlayActivity::class.java)
                startActivity(intent)
            }
            // is_favorite "1" marks a saved item, so the tap sends "2" to remove it and otherwise
            // "1" to add it; the icon changes only once the request succeeds.
            R.id.rl_collect -> {//收藏
                curryGoods?.let {
                    if (it?.is_favorite == "1") {
                        supplyChainManaged_collect("2")
                    } else {
                        supplyChainManaged_collect("1")
                    }
                }
            }
            // Acts only when anchor_info is a JSON object, which it re-parses from its string form
            // into AnchorInfo; other shapes and a missing value do nothing.
            R.id.tv_attent_zhubo -> {//关注主播
                curryGoods?.let { data ->
                    data.anchor_info?.let { info ->
                        if (info.isJsonObject) {
                            val anchorInfo = GsonUtil.jsonToBean(
                                curryGoods?.anchor_info.toString(),
                                SupplyChainGoodsDetailBean.AnchorInfo::class.java
                            )
                            when (anchorInfo?.platform ?: "") {
                                "淘宝" -> {
                                    // Swaps the https scheme for taobao in the shop link; a false
                                    // result from intentUri shows the install prompt.
                                    val url =
                                        (anchorInfo?.shop_link ?: "").replace("https://", "taobao://")
                                    if (!IntentUtils.intentUri(this, url)) {
                                        ToastUtils.showCenterToast("请安装淘宝！")
                                    }
                                }
                                "抖音" -> {
                                    // The shop link goes to the clipboard before
                                    // intentDouYinCodeWord is tried, so it is copied even when the
                                    // app cannot be opened.
                                    ClipboardManagerUtil.setText(this, anchorInfo?.shop_link ?: "")
                                    if (!IntentUtils.intentDouYinCodeWord(this)) {
                                        ToastUtils.showCenterToast("请安装抖音！")
                                    }
                                }
                                else -> {
                                    // Any platform value other than the two handled ones,
                                    // including empty, only shows a toast.
                                    ToastUtils.showCenterToast("识别不了平台类型！")
                                }
                            }
                        }
                    }

                }
            }
            else -> {
            }
        }
    }

    /**
     * 商品详情
     */
    fun supplyChainManaged_goodsDetail() {
        // The progress dialog opened here is closed in complete() below.
        showProgressDialog("")
        Repository.getInstance()
            .supplyChainManaged_goodsDetail(
                goodid,
                null,
                object : ObserverResult<SupplyChainGoodsDetailBean>() {
                    // A null result leaves the screen as it is; the isDestroyed check stops a late
                    // reply from touching views after the activity has gone.
                    override fun onSuccess(data: SupplyChainGoodsDetailBean?) {
                        if (data != null) {
                            if (isDestroyed) return
                            curryGoods = data
                            // For example, handling_fee "5" shows "加5%手续费", and a missing fee
                            // shows 0.
                            tv_service_charge.text =
                                "加${curryGoods?.handling_fee ?: "0"}%手续费"
                            (data.goods_title ?: "").let { title ->
                                tv_goods_name.text = title.ifEmpty {
                                    "${data.item_number ?: ""}  货品编号"
                                }
                            }
                            // The anchor row is shown only when anchor_info is a JSON object; a
                            // null value or any other JSON shape hides it.
                            data.anchor_info?.let {
                                if (it.isJsonObject) {
                                    var anchorInfo =
                                        GsonUtil.jsonToBean(
                                            curryGoods?.anchor_info.toString(),
                                            SupplyChainGoodsDetailBean.AnchorInfo::class.java
                                        )

                                    rl_zhubo_play?.visibility = View.VISIBLE
                                    GlideUtil.with(this@RunSingleGoodsDetailActivity)
                                        .displayImage(
                                            (anchorInfo?.anchor_avatar ?: ""),
                                            civ_headimg
                                        )
                                    tv_zhibo_name?.let {
                                        it.text = anchorInfo?.anchor_name ?: ""
                                    }
                                    tv_zhibo_time?.let {
                                        it.text =
                                            "${anchorInfo?.platform ?: ""}直播  ${anchorInfo?.anchor_live_time ?: ""}"
                                    }

                                } else {
                                    rl_zhubo_play?.visibility = View.GONE
                                }
                            } ?: kotlin.run {
                                rl_zhubo_play?.visibility = View.GONE
                            }
                            //添加轮播
                            val pictureBeanList = ArrayList<PictureBean>()
                            if (data.anchor_video.isNullOrEmpty()) {//不为视频
                                tv_archor_video.visibility = View.GONE
                                changeBannerTab(2)
                            } else {
                                tv_archor_video.visibility = View.VISIBLE
                                changeBannerTab(0)
                                pictureBeanList.add(
                                    PictureBean(
                                        "",
                                        true,
                                        data.anchor_video ?: ""
                                    )
                                )
                            }

                            // Adds the cover only when it is non-empty; the same rule applies to
                            // sale_voucher below.
                            if (!(data.cover ?: "").isNullOrEmpty()) {
                                pictureBeanList.add(PictureBean(data.cover ?: ""))
                            }
                            if (!(data.sale_voucher ?: "").isNullOrEmpty()) {
                                pictureBeanList.add(
                                    PictureBean(
                                        data.sale_voucher ?: ""
                                    )
                                )
                            }
                            // Resets the counter to "1/n" for the new list; an empty list leaves
                            // the counter text unchanged.
                            if (pictureBeanList.isNotEmpty()) {
                                tv_banner_index?.let {
                                    it.text = "1/" + pictureBeanList.size
                                }
                            }
                            // The image tab appears only when there is a video and at least one
                            // image, e.g. a video alone gives size 1, so the tab is hidden.
                            if (data.anchor_video.isNullOrEmpty() || pictureBeanList.size < 2) {
                                tv_goods_img?.visibility = View.GONE
                            } else {
                                tv_goods_img?.visibility = View.VISIBLE
                            }
                            var mAdapter =
                                VideoBannerAdapter(this@RunSingleGoodsDetailActivity, pictureBeanList, true)
                            // Looks up the banner by id with its full generic type so it accepts
                            // this adapter.
                            findViewById<Banner<PictureBean, VideoBannerAdapter>?>(R.id.banner)?.setAdapter(mAdapter)
                            // goods_sale_state 0 takes live_price; any other state takes
                            // goods_price.
                            val price = if (data.goods_sale_state == 0) {//直播
                                data.live_price ?: ""
                            } else {//普通
                                data.goods_price ?: ""
                            }
                            tv_goods_price.text = price
                            // Buying is enabled, at full opacity, only for a non-empty price other
                            // than the literal "0"; otherwise the button is disabled and shown at
                            // half opacity.
                            if (!price.isNullOrEmpty() && price != "0") {
                                btn_goods_buy?.isEnabled = true
                                btn_goods_buy?.alpha = 1F
                            } else {
                                btn_goods_buy?.isEnabled = false
                                btn_goods_buy?.alpha = 0.5F
                            }
                            //是否已经收藏
                            changeCollectState(data.is_favorite == "1")

                            // Any exception from the autoplay code is caught and ignored, so the
                            // rest of the load result stays applied.
                            try {
                                banner?.currentItem = 0
                                //页面打开就自动播发视频
                                banner?.post {
                                    if ((mAdapter.mDataList?.size ?: 0) > 0) {
                                        val item = banner.currentItem
                                        val viewtype = mAdapter.getItemViewType(item)
                                        // Starts playback only when the current page uses the
                                        // adapter's video view type, that is, when a video was
                                        // added first.
                                        if (viewtype == mAdapter.VEDIO) {
                                            val holder =
                                                mAdapter.getViewHolder() as? VideoBannerAdapter.VideoHolder
                                            holder?.video?.startVideoAfterPreloading()
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        // Shows the server message; the screen keeps whatever it showed before the
                        // request.
                        ToastUtils.showNormalToast(msg)
                    }

                    override fun complete() {
                        // Closes the dialog opened at the start of supplyChainManaged_goodsDetail.
                        dismissProgressDialog()
                    }
                })
    }

    /**
     * 收藏或取消收藏
     */
    fun supplyChainManaged_collect(type: String) {
        // Sends the type and a one-item list holding goodid.
        Repository.getInstance().supplyChainManaged_collect(
            type,
            listOf(goodid.toString()),
            object : ObserverResultStr() {
                // Empty complete and onFailure leave the icon and the cached is_favorite unchanged
                // when a request fails.
                override fun complete() {
                }

                override fun onFailure(code: Int, msg: String?) {
                }

                override fun onSuccess(data: NetworkResultBean<*>?) {
                    // Only a response code of 0 counts as success; updating curryGoods.is_favorite
                    // keeps the next rl_collect tap choosing the opposite action without a reload.
                    if (data?.code == 0) {
                        if (isDestroyed) return
                        curryGoods?.let {
                            it.is_favorite = if (type == "1") {
                                "1"
                            } else {
                                "0"
                            }
                        }
                        changeCollectState(type == "1")
                    }
                }
            })

    }

    /**
     * 下单
     */
    fun supplyChain_selectedCart(
        fast_buy: String,
        item_id: String,
        sale_type: String,
        item_data: String
    ) {
        // The dialog is closed in complete() below.
        showProgressDialog()
        Repository.getInstance().supplyChain_selectedCart(
            fast_buy,
            item_id,
            sale_type,
            null,
            object : ObserverResultStr() {
                override fun complete() {
                    dismissProgressDialog()
                }

                override fun onFailure(code: Int, msg: String?) {
                    ToastUtils.showCenterToast(msg)

                }

                // With code 0 and a live activity, opens the receipt screen with the same fast_buy
                // and sale_type; any other case shows the response message or an empty string.
                override fun onSuccess(data: NetworkResultBean<*>?) {
                    if (data?.code == 0 && !isDestroyed) {
                        SupplyChainReceiptActivity.start(this@RunSingleGoodsDetailActivity, fast_buy, sale_type)
                    } else {
                        ToastUtils.showCenterToast(data?.message ?: "")
                    }
                }
            }
        )
    }

    /**
     * 更改收藏样式
     */
    fun changeCollectState(isCollect: Boolean) {
        // Sets the background resource, not the image source, to the selected or unselected icon.
        if (isCollect) {
            iv_collect.setBackgroundResource(R.drawable.ic_36_collect_select)
        } else {
            iv_collect.setBackgroundResource(R.drawable.ic_36_collect_unselect)
        }
    }

    /**
     * 更改切换tab
     * status = 0  视频
     * status = 2  其他
     */
    fun changeBannerTab(status: Int) {
        // 0 highlights the video tab and any other value highlights the image tab; the active tab
        // gets white text, the green background and the play icon, and the other tab gets #333333
        // text, the other background and no icon.
        when (status) {
            0 -> {//视频
                tv_archor_video?.let {
                    it.setTextColor(Color.parseColor("#FFFFFF"))
                }
                tv_archor_video?.let {
                    it.setBackgroundResource(R.drawable.shape_green363_corners16)
                }
                tv_archor_video?.setCompoundDrawables(drawLeft, null, null, null)
                tv_goods_img?.let {
                    it.setTextColor(Color.parseColor("#333333"))
                }
                tv_goods_img?.let {
                    it.setBackgroundResource(R.drawable.shape_black5c7_corners16)
                }
                tv_goods_img?.setCompoundDrawables(null, null, null, null)
            }
            else -> {
                tv_archor_video?.let {
                    it.setTextColor(Color.parseColor("#333333"))
                }
                tv_archor_video?.let {
                    it.setBackgroundResource(R.drawable.shape_black5c7_corners16)
                }
                tv_archor_video?.setCompoundDrawables(null, null, null, null)
                tv_goods_img?.let {
                    it.setTextColor(Color.parseColor("#FFFFFF"))
                }
                tv_goods_img?.let {
                    it.setBackgroundResource(R.drawable.shape_green363_corners16)
                }
                tv_goods_img?.setCompoundDrawables(drawLeft, null, null, null)
            }
        }
    }


    /**
     * Runs whenever the screen pauses, including when the video player, share dialog target or
     * receipt screen opens on top.
     */
    override fun onPause() {
        super.onPause()
        // Calls JzvdStdTikTok.goOnPlayOnPause each time the activity is paused.
        JzvdStdTikTok.goOnPlayOnPause()
    }
}
