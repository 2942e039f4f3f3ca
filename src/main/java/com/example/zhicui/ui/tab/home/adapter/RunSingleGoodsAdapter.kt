/*
 * Binds goods from the load-more base adapter's entities list into rows holding an image, a title
 * and a price. The value of goods_sale_state decides which fields are shown: "0" picks
 * sale_voucher and sale_price, while any other value, including null, picks goods_cover and
 * goods_price. Row clicks go to this adapter's own OnItemClickListener with the row view and
 * position.
 */
package com.example.zhicui.ui.tab.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter
import com.demo.libdataprovider.zhicui.bean.RunSingleGoodsBean
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.view.RoundImageView

/**
 * 商品信息
 */
class RunSingleGoodsAdapter(private val context: Context) :
    RecyclerLoadMoreBaseAdapter<RunSingleGoodsBean>() {
    /**
     * Stays null until set, and clicks are ignored while it is null.
     */
    private var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_runsingle_goods, parent, false)
        return ViewHolder(view)
    }

    override fun onMyBindView(holder: RecyclerView.ViewHolder, position: Int) {
        // The base adapter's binding runs before the fields below are filled.
        super.onMyBindView(holder, position)
        val myHolder = holder as ViewHolder


        var goods_sale_state = entities?.get(position)?.goods_sale_state
        // For example, state "0" with an empty sale_voucher falls back to cover, and state "1"
        // with a null goods_cover also falls back to cover.
        var goods_src = if (goods_sale_state == "0") {
            entities?.get(position)?.sale_voucher ?: ""
        } else {
            entities?.get(position)?.goods_cover ?: ""
        }
        if (goods_src.isEmpty()) {
            goods_src = entities?.get(position)?.cover ?: ""
        }
        GlideUtil.with(context)?.displayImage(goods_src, myHolder?.riv_img)

        // An empty or missing title is replaced by item_number, and if that is missing too the
        // text is empty.
        var goods_title = entities?.get(position)?.goods_title ?: ""
        if (goods_title.isEmpty()) {
            goods_title = entities?.get(position)?.item_number ?: ""
        } else {
            goods_title = entities?.get(position)?.goods_title ?: ""
        }
        myHolder?.tv_goods_name?.setText("${goods_title}")
        // The price has no fallback field: a missing value shows empty text, and the string is
        // shown as stored without formatting.
        var price = if (goods_sale_state == "0") {
            entities?.get(position)?.sale_price ?: ""
        } else {
            entities?.get(position)?.goods_price ?: ""
        }
        myHolder?.tv_goods_price?.setText("${price}")

        // Rebinding replaces the click listener, so the position it reports always matches this
        // bind.
        myHolder?.setOnclickListener(position)

    }

    /**
     * Declared inner so its click handler can reach the adapter's onItemClickListener.
     */
    inner class ViewHolder : RecyclerView.ViewHolder {
        constructor(itemView: View) : super(itemView) {
            initView(itemView)
        }

        var tv_goods_name: TextView? = null
        var riv_img: RoundImageView? = null
        var tv_goods_price: TextView? = null

        fun initView(view: View) {
            tv_goods_name = view.findViewById(com.example.zhicui_android.R.id.tv_goods_name)
            riv_img = view.findViewById(com.example.zhicui_android.R.id.riv_img)
            tv_goods_price = view.findViewById(com.example.zhicui_android.R.id.tv_goods_price)
        }

        /**
         * The position is captured at bind time and passed to the listener unchanged.
         */
        fun setOnclickListener(position: Int) {
            itemView.setOnClickListener(View.OnClickListener {
                onItemClickListener?.onItemClick(it, position)
            })
        }
    }


}
