/*
 * Binds supply-chain promotion goods into a load-more list. onMyCreateViewHolder inflates a row,
 * and its ViewHolder finds the cover, title, price and commission views once. onMyBindView then
 * reads the bean at the given position from the inherited entities list and fills those views,
 * turning missing fields into empty text. An empty title falls back to the item number. Each bind
 * attaches a click handler that carries that position to the OnItemClickListener last set through
 * setOnItemClickListener, and clicks do nothing while none is set.
 */
package com.example.zhicui.ui.tab.my.promotion_center.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter
import com.demo.libdataprovider.zhicui.bean.SupplyChainPromoteGoodBean
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.view.RoundImageView

class PromoteGoodsAdapter(private var context: Context) : RecyclerLoadMoreBaseAdapter<SupplyChainPromoteGoodBean?>() {
    /**
     * Null means row clicks are ignored. The handler reads this field when the click happens, not
     * when the row is bound, so a listener set after binding still takes effect.
     */
    private var onItemClickListener: OnItemClickListener? = null

    override fun onMyCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_promote_goods, parent, false)
        val viewHolder = ViewHolder(view)
        return viewHolder
    }

    override fun onMyBindView(holder: RecyclerView.ViewHolder, position: Int) {
        super.onMyBindView(holder, position)
        val itemHolder = holder as ViewHolder
        // A null list, item or cover URL all collapse to an empty string, so GlideUtil always gets
        // a non-null address.
        GlideUtil.with(context).displayImage(entities?.get(position)?.goods_cover ?: "", itemHolder.riv_img)
        // Fall back to the item number when the title is empty
        var goods_name = entities?.get(position)?.goods_title ?: ""
        // A null title also becomes "" and takes this branch: a missing title with item number
        // "A12" shows A12, and if both are null the name is empty.
        if (goods_name.isEmpty()) {
            goods_name = entities?.get(position)?.item_number ?: ""
        }
        itemHolder.tv_goods_name?.text = goods_name
        // toString turns goods_price, whatever its type, into text; a null value is replaced by ""
        // first.
        itemHolder.tv_goods_price?.text = (entities?.get(position)?.goods_price ?: "").toString()
        // The share amount sits between a fixed prefix and a yuan suffix, so a null amount still
        // shows both with nothing between them.
        itemHolder.tv_commission?.text = "可获取" + (entities?.get(position)?.share_amount ?: "").toString() + "元"
        // Re-attached on every bind because a recycled holder moves to a new position; the handler
        // keeps the position passed here.
        itemHolder.setOnclickListener(position)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    /**
     * Caches the row's child views so binding does not search the layout each time; any view whose
     * id is absent stays null, and the safe calls in onMyBindView then skip it.
     */
    inner class ViewHolder : RecyclerView.ViewHolder {
        var tv_commission: TextView?= null
        var tv_goods_name: TextView?= null
        var tv_goods_price: TextView?= null
        var riv_img: RoundImageView?= null

        constructor(itemView: View) : super(itemView) {
            initView(itemView)
        }

        fun initView(view: View) {
            tv_goods_name = view.findViewById<TextView>(com.example.zhicui_android.R.id.tv_goods_name)
            riv_img = view.findViewById<RoundImageView>(com.example.zhicui_android.R.id.riv_img)
            tv_goods_price = view.findViewById<TextView>(com.example.zhicui_android.R.id.tv_goods_price)
            tv_commission = view.findViewById<TextView>(R.id.tv_commission)
        }

        /**
         * Replaces any earlier handler on the row, so a click reports only the position from the
         * latest bind.
         */
        fun setOnclickListener(position: Int) {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (onItemClickListener != null) {
                        onItemClickListener!!.onItemClick(view, position)
                    }
                }
            })
        }
    }
}
