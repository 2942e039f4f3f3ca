/*
 * Shows a list of image URL strings as rounded thumbnails. Tapping any thumbnail opens
 * MBannerActivity with every URL in list order, starting at the tapped one. The item count and
 * each bind read mDataList directly, so a null list shows nothing.
 */
package com.example.zhicui.ui.tab.mygoods.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.bean.MBannerDataBean
import com.example.zhicui.bean.PictureBean
import com.example.zhicui.ui.tab.home.MBannerActivity
import com.example.zhicui.ui.view.RoundImageView

/**
 * 我的货品 - 寄售/寄库 - 寄回管理 - 寄回记录 - 填写物流详情页 - 寄回图片的adapter
 */

class MyGoodsSellBackDetailImgAdapter(var mContext: Context, var mDataList: java.util.ArrayList<String>?):
        RecyclerView.Adapter<MyGoodsSellBackDetailImgAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // With a null root and attach set to false, the item root's layout params are ignored.
        val vhItemView = LayoutInflater.from(mContext).inflate(R.layout.item_mygoods_sellbackdetail_img, null, false)
        return ViewHolder(vhItemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        GlideUtil.with(mContext).displayImage(mDataList?.get(position) ?: "", holder.riv_sendout_img)
        holder.riv_sendout_img?.setOnClickListener(View.OnClickListener {
            val mList = java.util.ArrayList<PictureBean>()

            // Copies the whole list in order so that position lines up with the viewer's index.
            // For example, tapping the third of four thumbnails starts the viewer at index 2.
            mDataList?.forEach {
                mList.add(PictureBean(it))
            }
            MBannerActivity.start(mContext,
                    MBannerDataBean(mList, position))
        })
    }

    override fun getItemCount(): Int {
        // A null list gives 0 items, so onBindViewHolder is never called in that case.
        return mDataList?.size ?: 0
    }

    class ViewHolder(var itemView: View): RecyclerView.ViewHolder(itemView){

        var riv_sendout_img: RoundImageView? = this.itemView.findViewById(R.id.riv_sendout_img)

    }

}
