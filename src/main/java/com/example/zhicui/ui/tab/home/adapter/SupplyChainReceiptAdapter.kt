/*
 * Lists order goods for a receipt in a RecyclerView, one row per SupplyChainCheckOrderBean.Order
 * in mDataList. onBindViewHolder sets each row's name, price text and image, and getItemCount
 * reports the list size with no padding rows. Views are looked up once in ViewHolder and reused on
 * every bind.
 */
package com.example.zhicui.ui.tab.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.zhicui.bean.SupplyChainCheckOrderBean
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.view.RoundImageView

class SupplyChainReceiptAdapter (
    var  mContext: Context, var  mDataList: ArrayList<SupplyChainCheckOrderBean.Order>?
) : RecyclerView.Adapter<SupplyChainReceiptAdapter.ViewHolder?>() {

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.item_supplychain_receipt, null, false)
        return ViewHolder(contentView)
    }

    /**
     * A null goods_cover counts as empty, so both null and "" load the order cover; if both covers
     * are missing, displayImage receives an empty string.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // item_number and goods_title are joined with no separator, and each null becomes "", so
        // "A12" and "Shirt" show as "A12Shirt".
        holder.tv_goods_name?.text = (mDataList?.get(position)?.item_number?:"") + (mDataList?.get(position)?.goods_title?:"")
        // goods_price is shown as given, and a null price shows as empty text.
        holder.tv_goods_price?.text = mDataList?.get(position)?.goods_price?:""
        // Fall back to the order cover when the goods cover is missing
        GlideUtil.with(mContext).displayImage(
            if ((mDataList?.get(position)?.goods_cover?:"").isEmpty())
                mDataList?.get(position)?.cover?:""
            else
                mDataList?.get(position)?.goods_cover?:"",  holder.riv_goods_img)
    }

    /**
     * A null list yields zero rows, so onBindViewHolder is never called against it.
     */
    override fun getItemCount(): Int {
        return mDataList?.size?:0
    }

    /**
     * Each reference stays null if the inflated layout has no view with that id, and the null-safe
     * calls in onBindViewHolder then skip that view.
     */
    class ViewHolder(var itemView: View) : RecyclerView.ViewHolder(itemView) {
        var riv_goods_img: RoundImageView? = null
        var tv_goods_price: TextView? = null
        var tv_goods_name: TextView? = null
        init {
            riv_goods_img = this.itemView.findViewById(com.example.zhicui_android.R.id.riv_goods_img)
            tv_goods_price = this.itemView.findViewById(com.example.zhicui_android.R.id.tv_goods_price)
            tv_goods_name = this.itemView.findViewById(com.example.zhicui_android.R.id.tv_goods_name)
        }
    }

}
