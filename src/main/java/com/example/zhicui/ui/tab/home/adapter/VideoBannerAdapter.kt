/*
 * Feeds a banner whose pages are either playable videos or zoomable images, chosen per item by the
 * isVideo flag. getItemViewType turns the banner position into a data index and picks a type code.
 * onCreateHolder then wraps a CustomJzvd or a PhotoView as the only child of a full-size
 * RelativeLayout. Each holder finds its view as child 0 of that layout. onBindView then sets up
 * the video with a poster and a proxied URL, or loads the image with the chosen scale type and a
 * tap that opens MBannerActivity.
 */
package com.example.zhicui.ui.tab.home.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.example.MyApplication
import com.example.util.glide.GlideUtil
import com.example.zhicui.bean.MBannerDataBean
import com.example.zhicui.bean.PictureBean
import com.example.zhicui.ui.tab.home.MBannerActivity
import com.example.zhicui.ui.view.CustomJzvd
import com.github.chrisbanes.photoview.PhotoView
import com.youth.banner.adapter.BannerAdapter

import java.util.ArrayList


/**
 * 在视频或者图片中播放
 */
class VideoBannerAdapter(
    var mContext: Context,
    var mDataList: ArrayList<PictureBean>?,
    //定义显示的样式
    var isCenterCrop: Boolean? = false,
    var scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER
) : BannerAdapter<PictureBean, RecyclerView.ViewHolder>(mDataList) {
    /**
     * Type codes compared in onCreateHolder and returned by getItemViewType.
     */
    var VEDIO = 1

    var IMAGE = 2

    override fun getItemViewType(position: Int): Int {
        // getRealPosition turns the banner's adapter position into an index into mDataList. A null
        // item, or an isVideo that is not true, falls back to IMAGE.
        return if (mDataList?.get(getRealPosition(position))?.isVideo == true) VEDIO else IMAGE
    }

    override fun onCreateHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VEDIO) {
            // Both branches build the same full-size wrapper with a full-size child centred
            // horizontally, and differ only in the child's class.
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            val layout = RelativeLayout(mContext)
            layout.layoutParams = params
            val params1 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            params1.addRule(RelativeLayout.CENTER_HORIZONTAL)
            val draweeView = CustomJzvd(mContext)
            draweeView.layoutParams = params1
            // The player is added as the first and only child, which is where VideoHolder looks
            // for it.
            layout.addView(draweeView, params1)
            return VideoHolder(layout)
        } else {
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            val layout = RelativeLayout(mContext)
            layout.layoutParams = params
            val params1 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            params1.addRule(RelativeLayout.CENTER_HORIZONTAL)
            val draweeView2 = PhotoView(mContext)// 支持放大缩小
            draweeView2.layoutParams = params1
            layout.addView(draweeView2, params1)
            return ImageHolder(layout)
        }
    }

    override fun onBindView(
        holder: RecyclerView.ViewHolder,
        data: PictureBean?,
        position: Int,
        size: Int
    ) {
        when (holder) {
            is VideoHolder -> {
                // The poster is loaded only when the item has a non-empty image.
                if (!TextUtils.isEmpty(mDataList?.get(position)?.image)) {

                    // The poster uses CENTER, not the adapter's scaleType setting.
                    holder.video?.posterImageView?.scaleType = ImageView.ScaleType.CENTER
                    GlideUtil.with(MyApplication.getInstance())
                        .displayImage(mDataList?.get(position)?.image,
                            holder.video!!.posterImageView)

                }
                // The video address goes through the application's proxy via getProxyUrl, and the
                // title argument is empty.
                holder.video?.setUp(
                    MyApplication.getProxy().getProxyUrl(data?.video),
                    ""
                )
            }
            is ImageHolder -> {
                // isCenterCrop set to true overrides scaleType. False or null uses scaleType,
                // which defaults to FIT_CENTER.
                if (isCenterCrop == true) {
                    holder.image?.scaleType = ImageView.ScaleType.CENTER_CROP
                } else {
                    holder.image?.scaleType = scaleType
                }
                GlideUtil.with(MyApplication.getInstance())
                    .displayImage(mDataList?.get(position)?.image, holder.image)
                // The viewer gets the full mDataList, video items included, and this position, so
                // it opens on the tapped page.
                holder.image?.setOnClickListener {
                    MBannerActivity.start(
                        mContext,
                        MBannerDataBean(
                            mDataList,
                            position
                        )
                    )
                }
            }
        }
    }

    class VideoHolder(var itemView: View) : RecyclerView.ViewHolder(itemView) {
        var video: CustomJzvd? = null

        init {
            try {
                // A failed cast is swallowed and leaves video null, so the null-safe calls in
                // onBindView skip the player.
                video = (itemView as RelativeLayout).getChildAt(0) as CustomJzvd
            } catch (e: Exception) {
            }
        }
    }

    class ImageHolder(var itemView: View) : RecyclerView.ViewHolder(itemView) {

        var image: PhotoView? = null

        init {
            try {
                // As with VideoHolder, a failed cast is swallowed and leaves image null.
                image = (itemView as RelativeLayout).getChildAt(0) as PhotoView
            } catch (e: Exception) {
            }
        }
    }

}
