/*
 * A full-screen channel filter panel that inflates its layout while being constructed and then
 * waits for callers to feed it data and a listener. It combines a single-image banner, a
 * three-column grid of Style entries where at most one can be selected, and two price fields.
 * Tapping a grid entry toggles it and stores its id in style_id. The confirm and cancel buttons
 * both report the two price texts plus style_id through ChannelLisenter. Tapping llClick hides the
 * panel and notifies the listener instead. Callers fill the grid with setAdapterData and the
 * banner with setBannerData, each called separately after construction.
 */
package com.example.zhicui.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.zhicui.bean.Style
import com.example.util.ImageUtils
import com.example.util.LogUtil
import com.example.zhicui.R
import com.example.zhicui.bean.PictureBean
import com.example.zhicui.ui.tab.home.adapter.HomeUnusedTypeAdapter
import com.example.zhicui.ui.tab.home.adapter.VideoBannerAdapter
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.listener.OnPageChangeListener

/**
 * 频道Banner
 */
class HomeChannelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private var adapterType: HomeUnusedTypeAdapter? = null

    /**
     * Holds the id of the selected grid entry, or "" when nothing is selected; it is sent with
     * both price reports.
     */
    var style_id = ""
    /**
     * This is the same field that setMChannelLisenter assigns. While it is null, button taps
     * change the view but report nothing.
     */
    var channelLisenter: ChannelLisenter? = null

    interface ChannelLisenter {
        fun priceAndId(price1: String, price2: String, style_id: String)
        fun onClickDismiss()
    }

    fun init() {
        val inflaterde = LayoutInflater.from(context)
        // The layout is inflated without attaching, so that layout params come from this
        // RelativeLayout, and it is then added explicitly.
        val v = inflaterde.inflate(R.layout.view_home_channel, this@HomeChannelView, false)
        initView(v)
        addView(v)
    }

    private var banner: Banner<*, *>? = null
    private var rvChannel: RecyclerView? = null
    private var btnSure: Button? = null
    private var btnCancel: Button? = null

    private var editPrice1: EditText? = null
    private var editPrice2: EditText? = null
    private var llContent: LinearLayout? = null
    private var llClick: LinearLayout? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order. The view fields
     * above must therefore stay above this block; a field initialized to null below it would wipe
     * out what initView assigned.
     */
    init {
        init()
    }

    private fun initView(v: View?) {
        banner = v?.findViewById(com.example.zhicui_android.R.id.banner)
        rvChannel = v?.findViewById(R.id.rvChannel)
        editPrice1 = v?.findViewById(R.id.editPrice1)
        editPrice2 = v?.findViewById(com.example.zhicui_android.R.id.editPrice2)
        llClick = v?.findViewById(R.id.llClick)
        llContent = v?.findViewById(R.id.llContent)

        btnSure = v?.findViewById(com.example.zhicui_android.R.id.btnSure)
        btnCancel = v?.findViewById(R.id.btnCancel)
        btnSure?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                channelLisenter?.priceAndId(
                    editPrice1?.text.toString(),
                    editPrice2?.text.toString(),
                    style_id
                )
            }
        })

        btnCancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Both fields are cleared before reporting, so the listener receives two empty
                // strings. The selected style_id is kept and is not reset.
                editPrice1?.setText("")
                editPrice2?.setText("")
                channelLisenter?.priceAndId(
                    editPrice1?.text.toString(),
                    editPrice2?.text.toString(),
                    style_id
                )
            }
        })

        llClick?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The panel hides itself first; onClickDismiss only tells the listener about it.
                this@HomeChannelView.visibility = View.GONE
                channelLisenter?.onClickDismiss()
            }
        })

        // Giving llContent a listener makes it clickable, so taps inside it are consumed here and
        // do not reach a clickable parent such as llClick.
        llContent?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

            }
        })

        initRecycler()
    }

    private fun initRecycler() {
        val layoutManager = GridLayoutManager(context, 3)
        rvChannel?.layoutManager = layoutManager
        adapterType = HomeUnusedTypeAdapter(context)
        rvChannel?.adapter = adapterType

        adapterType?.setOnItemClickListener(object : HomeUnusedTypeAdapter.OnItemClickListener {
            override fun onItemClick(v: View?, position: Int) {
                LogUtil.i("setOnItemClickListener:$position")
                // Toggles the tapped entry, sets style_id from its new state, then clears every
                // other entry so that at most one stays selected. For example, if entry 2 is
                // selected and entry 4 is tapped, entry 4 becomes true, style_id becomes entry 4's
                // id and the loop resets entry 2. Tapping entry 4 again sets it to false and
                // style_id to "".
                if (adapterType?.entities?.get(position)?.isSelect == true) {
                    adapterType?.entities?.get(position)?.isSelect = false
                } else {
                    adapterType?.entities?.get(position)?.isSelect = true
                }

                if (adapterType?.entities?.get(position)?.isSelect == true) {
                    style_id = adapterType?.entities?.get(position)?.id.toString()
                } else {
                    style_id = ""
                }

                adapterType?.entities?.forEachIndexed { index, style ->
                    if (index == position) {
                        LogUtil.i("setOnItemClickListener:$position")
                        style?.isSelect = adapterType?.entities?.get(position)?.isSelect == true
                    } else {//list数据设置boolean为false
                        style?.isSelect = false
                    }
                }
                adapterType?.notifyDataSetChanged()
            }
        })
    }

    /**
     * ArrayList.clone is shallow, so the adapter gets its own list but shares the Style objects,
     * and isSelect changes show up in the caller's objects. Passing null leaves the adapter with
     * null entries.
     */
    fun setAdapterData(arrayListOf: ArrayList<Style>?) {
        adapterType?.entities = arrayListOf?.clone() as MutableList<Style>?
        adapterType?.notifyDataChanged()
    }

    @Suppress("UNCHECKED_CAST")
    fun setBannerData() {
        //是否无限轮播
        banner?.isAutoLoop(false)
        // The banner always shows one local drawable as a non-video item, and auto-looping is
        // turned off just above.
        var videoImageList = java.util.ArrayList<PictureBean>()
        var pictureBean = PictureBean()
        pictureBean.isVideo = false
        pictureBean.video = ""
        pictureBean.image = ImageUtils.getLocalImageStr(
            context.packageName,
            R.drawable.ic_channel_banner_bg
        )
        videoImageList.add(pictureBean)
        // banner is declared with star projections, so the adapter is set through an unchecked cast
        (banner as Banner<Any?, BannerAdapter<Any?, *>>?)?.setAdapter(
            VideoBannerAdapter(context, videoImageList, true) as BannerAdapter<Any?, *>
        )
        banner?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {}
        })
    }

    /**
     * Lets callers read the adapter's entities, for example to check which Style is selected.
     */
    fun getHomeUnusedTypeAdapter(): HomeUnusedTypeAdapter? {
        return adapterType
    }

    fun setMChannelLisenter(channelLisenter: ChannelLisenter) {
        this.channelLisenter = channelLisenter
    }
}
