/*
 * A RecyclerView adapter that shows one rounded image per SupplyChainCheckOrderBean.Order, using
 * goods_cover and falling back to cover. Tapping any image rebuilds the whole URL list with the
 * same rule and opens MBannerActivity at the tapped position. A null list yields zero items.
 */
package com.example.zhicui.ui.tab.my.supplychain.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.zhicui.bean.SupplyChainCheckOrderBean
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.bean.MBannerDataBean
import com.example.zhicui.bean.PictureBean
import com.example.zhicui.ui.tab.home.MBannerActivity
import com.example.zhicui.ui.view.RoundImageView

/**
 * 收藏价格图片
 */
class MyCollectPriceImgAdapter(
    var mContext: Context,
    var mDataList: ArrayList<SupplyChainCheckOrderBean.Order>?
) : RecyclerView.Adapter<MyCollectPriceImgAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // With a null parent, the root's XML layout params are not applied to the inflated item.
        val inflate = LayoutInflater.from(mContext)
            .inflate(R.layout.item_mycollect_priceimg, null, false)
        return ViewHolder(inflate)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var img_url = ""
        // isNullOrEmpty treats null and "" alike. For example, goods_cover "" with cover "a.jpg"
        // gives "a.jpg", and if both are missing the URL is "".
        if (mDataList?.get(position)?.goods_cover.isNullOrEmpty()) {
            img_url = mDataList?.get(position)?.cover ?: ""
        } else {
            img_url = mDataList?.get(position)?.goods_cover ?: ""
        }
        GlideUtil.with(mContext)
            .displayImage(img_url, holder.riv_img)
        holder.riv_img?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // One entry is added per order, even when its URL is empty, so that gallery
                // indices line up with adapter positions.
                val arrayListOf = arrayListOf<PictureBean>()
                mDataList?.forEach {
                    var img_url = ""
                    if (it?.goods_cover.isNullOrEmpty()) {
                        img_url = it?.cover ?: ""
                    } else {
                        img_url = it?.goods_cover ?: ""
                    }
                    arrayListOf.add(
                        PictureBean(
                            image = img_url
                        )
                    )
                }
                // The position passed here is the one this holder was last bound with.
                MBannerActivity.start(mContext, MBannerDataBean(arrayListOf, position))
            }

        })
    }

    /**
     * A null list reports zero items, so onBindViewHolder is never called for it.
     */
    override fun getItemCount() = mDataList?.size ?: 0

    class ViewHolder(var itemView: View) : RecyclerView.ViewHolder(itemView) {
        var riv_img: RoundImageView? = null

        init {
            // The image view is looked up once per holder and then reused on every bind.
            riv_img = this.itemView.findViewById(com.example.zhicui_android.R.id.riv_img)
        }
    }
}
