/*
 * Lists promotion orders in a load-more list, one row per OrderBean in the inherited entities
 * list. Each row's ViewHolder caches its image, status, order number, title, price and reward
 * views when it is created. onMyBindView fills those views for a position and replaces missing
 * fields with empty text. The price text passes through FontStyleUtil with a 12sp size converted
 * to pixels for the current context, and the cover image is loaded through GlideUtil. Row clicks
 * reach the listener set with setOnItemClickListener, together with the position the row was last
 * bound to.
 */
package com.example.zhicui.ui.tab.my.promotion_center.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter
import com.demo.libdataprovider.zhicui.bean.PromoteOrderBean
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.view.RoundImageView
import com.example.zhicui.util.FontStyleUtil

import me.jessyan.autosize.utils.AutoSizeUtils

class PromoteOrderAdapter(private var context: Context) : RecyclerLoadMoreBaseAdapter<PromoteOrderBean.OrderBean?>() {
    private var onItemClickListener: OnItemClickListener? = null

    override fun onMyCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_promote_order, parent, false)
        val viewHolder = ViewHolder(view)
        return viewHolder
    }

    override fun onMyBindView(holder: RecyclerView.ViewHolder, position: Int) {
        super.onMyBindView(holder, position)
        val itemHolder = holder as ViewHolder
        // The status is shown as the server's text, and a null value becomes empty.
        itemHolder.tv_order_status?.text = (entities?.get(position)?.status_text ?: "").toString()
        // A fixed label goes in front of the order number, so a null billno leaves only the label.
        itemHolder.tv_order_num?.text = "订单号：" + (entities?.get(position)?.billno ?: "")
        itemHolder.tv_goods_name?.text = (entities?.get(position)?.goods_title ?: "").toString()
        // The reward sits between a fixed prefix and a yuan suffix: amount_reward "3.5" shows the
        // prefix, 3.5 and then the suffix, and a null shows both with nothing between.
        itemHolder.tv_amount_reward?.text = "可获佣" + (entities?.get(position)?.amount_reward ?: "") + "元"
        // The ¥ sign is joined before styling, so FontStyleUtil gets the whole string. The second
        // argument is 12sp converted to pixels by AutoSizeUtils for this context, and
        // FontStyleUtil decides how that size is applied.
        itemHolder.tv_goods_price?.text = FontStyleUtil.detailUnusedPriceText("¥" + (entities?.get(position)?.goods_price ?: ""), AutoSizeUtils.sp2px(context, 12f))
        // A missing cover URL is passed as an empty string rather than null.
        GlideUtil.with(context).displayImage(entities?.get(position)?.goods_cover ?: "", itemHolder.riv_goods_img)
        // Re-attached on every bind because recycled holders change position; the handler keeps
        // this position.
        itemHolder.setOnclickListener(position)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    /**
     * Caches the row's six child views, which are found once in initView; any whose id the layout
     * lacks stays null, and the safe calls in onMyBindView then skip it.
     */
    inner class ViewHolder : RecyclerView.ViewHolder {
        var riv_goods_img: RoundImageView?= null
        var tv_amount_reward: TextView?= null
        var tv_goods_name: TextView?= null
        var tv_goods_price: TextView?= null
        var tv_order_num: TextView?= null
        var tv_order_status: TextView?= null

        constructor(itemView: View) : super(itemView) {
            initView(itemView)
        }

        fun initView(view: View) {
            riv_goods_img = view.findViewById<RoundImageView>(com.example.zhicui_android.R.id.riv_goods_img)
            tv_order_status = view.findViewById<TextView>(R.id.tv_order_status)
            tv_order_num = view.findViewById<TextView>(R.id.tv_order_num)
            tv_goods_name = view.findViewById<TextView>(com.example.zhicui_android.R.id.tv_goods_name)
            tv_goods_price = view.findViewById<TextView>(com.example.zhicui_android.R.id.tv_goods_price)
            tv_amount_reward = view.findViewById<TextView>(R.id.tv_amount_reward)
        }

        /**
         * Each call replaces the row's previous handler, so only the most recently bound position
         * is reported, and nothing happens while no listener is set.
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
