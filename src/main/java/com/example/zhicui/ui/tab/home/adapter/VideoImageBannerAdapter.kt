/*
 * Feeds a looping banner with a mix of video and image pages built from a list of PictureBean
 * items. getItemViewType picks the page kind from each item's isVideo flag, onCreateHolder
 * inflates the matching layout and holder, and onBindView fills that holder. Video pages get a
 * looping data source whose URL is routed through the application's proxy, plus a poster image.
 * Image pages only load the picture. VEDIO and IMAGE are the type codes that tie these three steps
 * together.
 */
package com.example.zhicui.ui.tab.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.example.MyApplication
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.bean.PictureBean
import com.example.zhicui.ui.view.JzvdStdTikTok
import com.youth.banner.adapter.BannerAdapter

import cn.jzvd.JZDataSource

class VideoImageBannerAdapter(
        var mContext: Context,
        var mDataList: ArrayList<PictureBean>
) : BannerAdapter<PictureBean, RecyclerView.ViewHolder>(mDataList) {

    override fun getItemViewType(position: Int): Int {
        // A null isVideo counts as not a video, so items without the flag render as images. The
        // banner's looping pages map back to the real item.
        return if (mDataList[getRealPosition(position)].isVideo ?: false) VEDIO else IMAGE
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // The type code from getItemViewType picks the layout, and any code other than VEDIO falls
        // through to the image page.
        return if (viewType == VEDIO) {
            val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.item_banner_video, parent, false)
            VideoHolder(view)
        } else {
            val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.item_banner_image, parent, false)
            ImageHolder(view)
        }
    }

    override fun onBindView(holder: RecyclerView.ViewHolder?, data: PictureBean?, position: Int, size: Int) {
        if (holder is VideoHolder) {
            val proxy = MyApplication.getProxy()
            // The player is given the proxy's URL for the video rather than the item's own
            // address, so playback goes through the proxy from MyApplication.
            val proxyUrl = proxy.getProxyUrl(data?.video)

            val jzDataSource = JZDataSource(proxyUrl, "")
            jzDataSource.looping  = true // 是否循环播放

            holder.videoPlayer?.setUp(jzDataSource, 0)
            // The item's image is reused as the poster that the player shows before playback.
            GlideUtil.with(mContext).displayImage(data?.image, holder.videoPlayer?.posterImageView)
        } else if (holder is ImageHolder) {
            // FIT_CENTER keeps the whole picture visible and its aspect ratio unchanged, at the
            // cost of possible empty bands.
            holder.image?.scaleType = ImageView.ScaleType.FIT_CENTER
            GlideUtil.with(MyApplication.getInstance()).displayImage(mDataList[position].image, holder.image)
        }

    }

    class VideoHolder(var itemView: View) : RecyclerView.ViewHolder(itemView) {
        var videoPlayer: JzvdStdTikTok? = null

        /**
         * A failed lookup is swallowed and leaves videoPlayer null, and onBindView then skips it
         * through safe calls.
         */
        init {
            try {
                videoPlayer = itemView.findViewById(R.id.videoPlayer)
            } catch (e: Exception) {
            }
        }
    }

    class ImageHolder(var itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView? = null

        init {
            try {
                image = itemView.findViewById(R.id.ivBannerImage)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * These codes are returned by getItemViewType and compared in onCreateHolder, so the two
     * values must stay different.
     */
    var VEDIO = 1

    var IMAGE = 2

}
