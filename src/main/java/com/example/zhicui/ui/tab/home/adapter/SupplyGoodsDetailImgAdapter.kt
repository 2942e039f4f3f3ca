/*
 * Loads each string in mDataList as an image URL into its own row. Tapping any image opens
 * MBannerActivity with the whole list and the tapped index, so the viewer starts at that picture.
 * Rows hold no state of their own, so each bind reads the list afresh.
 */
package com.example.zhicui.ui.tab.home.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.bean.MBannerDataBean
import com.example.zhicui.bean.PictureBean
import com.example.zhicui.ui.tab.home.MBannerActivity

import java.util.ArrayList

/**
 * 商品详情中的图片部分， 用于展示商品图片列表
 */
class SupplyGoodsDetailImgAdapter(

    var mContext: Context,
    var mDataList: ArrayList<String>?,
    var onClickView: AdapterView.OnItemClickListener?=null
) : RecyclerView.Adapter<SupplyGoodsDetailImgAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View =
            LayoutInflater.from(
                mContext
            ).inflate(R.layout.item_supply_goodsdetail_img, null, false);
        return ViewHolder(v)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null list or entry hands GlideUtil an empty string rather than null.
        GlideUtil.with(mContext).displayImage(mDataList?.get(position)?:"",holder.iv_img)

        holder.iv_img?.isClickable=true
        holder.iv_img?.setOnClickListener {
            // The list is rebuilt from the current mDataList on each click, so later changes to
            // the list reach the viewer. A null entry becomes a PictureBean of an empty string,
            // and a null list gives null beans.
            val beans: ArrayList<PictureBean>? = mDataList?.map { d->
                PictureBean(d ?: "")
            }as ArrayList<PictureBean>?
            MBannerActivity.start(
                mContext,
                MBannerDataBean(
                    beans,
                    position
                )
            )

        }

    }

    override fun getItemCount(): Int {
        // With a null list the adapter shows zero rows.
        return mDataList?.size?:0;
    }

    open class ViewHolder(var itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var iv_img: ImageView? =null
        init {
            // The view is looked up once per holder here, not on every bind.
            iv_img =itemView.findViewById(R.id.iv_img)

        }
    }

}
