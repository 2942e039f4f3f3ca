/*
 * Binds saved goods entries from the inherited entities list into rows of a load-more
 * RecyclerView, and forwards row taps, cancel, buy and checkbox clicks to one optional
 * OnItemClickListener. Each bind picks a title, cover image and price from fallback fields. It
 * enables the buy button only for a usable price and shows or hides the mask, sold label and check
 * column from isOn and isShowCheck. The checked state lives on each entity, so the listener that
 * handles onCheck must update it and the icon.
 */
package com.example.zhicui.ui.tab.my.supplychain.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter
import com.demo.libdataprovider.zhicui.bean.SupplyChainCollectGoodsBean
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.view.RoundImageView

/**
 * isOn is fixed when the adapter is built and is never reassigned here, so each row uses the same
 * layout mode for the adapter's whole life.
 */
class SupplyChainMyCollectAdapter(private val context: Context, private var isOn: Boolean) : RecyclerLoadMoreBaseAdapter<SupplyChainCollectGoodsBean.CollectGoodsBean>() {
    /**
     * Read only when isOn is false; a new value shows on rows only after they are bound again, for
     * example after a notify call.
     */
    var isShowCheck: Boolean = false
    private var onItemClickListener: OnItemClickListener? = null
    interface OnItemClickListener {
        fun onItemClick(v: View?, position: Int)
        fun onCanCelCollect(v: View?, position: Int)
        fun onBuy(v: View?, position: Int)
        fun onCheck(v: View?, iv_item_check:ImageView?,position: Int,isCheck:Boolean)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_supplychain_mycollect, parent, false)
        return ViewHolder(view)
    }

    /**
     * The title uses goods_title and falls back to item_number when it is null or empty. The image
     * uses goods_cover and falls back to cover in the same way.
     */
    override fun onMyBindView(holder: RecyclerView.ViewHolder, position: Int) {
        super.onMyBindView(holder, position)
        (holder as ViewHolder).apply {
            // Fall back to the item number when there is no title
            var title = entities[position]?.goods_title ?: ""
            if (title.isEmpty()) {
                title = entities[position]?.item_number ?:""
            } else {
                title = entities[position]?.goods_title ?:""
            }
            tv_title?.setText(title)
            var imageUrl = entities[position]?.goods_cover ?:""
            if (imageUrl.isEmpty()) {
                imageUrl = entities[position]?.cover ?: ""
            } else {
                imageUrl = entities[position]?.goods_cover ?:""
            }
            // Click listeners are re-registered on every bind, so a recycled holder always reports
            // the position it was last bound to.
            GlideUtil.with(context).displayImage(imageUrl, riv_img)
            setOnclickListener(position)
            // Price choice: with sneak_sign null or 0 it is goods_price. With sneak_sign 1 and
            // goods_sale_state 2 it is goods_price. With sneak_sign 1 and goods_sale_state 0 or
            // null it is sale_price.
            var goodsPrice = ""
            if(entities[position]?.sneak_sign?:0==0) {
                goodsPrice =  entities[position]?.goods_price ?:""
            }else {
                if(entities[position]?.goods_sale_state?:0>0) {
                    goodsPrice = entities[position]?.goods_price ?:""
                }else {
                    goodsPrice = entities[position]?.sale_price ?:""
                }
            }
            tv_goods_price?.setText(goodsPrice)
            // Buying is only possible with a non-zero price
            if (!TextUtils.isEmpty(goodsPrice) && goodsPrice != "0") {
                btn_buy?.isEnabled = true
                btn_buy?.alpha = 1f
            } else {
                btn_buy?.isEnabled = false
                btn_buy?.alpha = 0.5f
            }

            // A null isCheck counts as unchecked, so the unselected box is drawn.
            if(entities[position]?.isCheck?:false) {
                iv_item_check?.setBackgroundResource(R.drawable.ic_login_checkbox_select)
            }else {
                iv_item_check?.setBackgroundResource(R.drawable.ic_login_checkbox_unselect)
            }

            // rl_btn_parent is hidden in both modes. When isOn is true the check column always
            // shows and the mask and sold label are hidden. Otherwise the mask and sold label show
            // and the check column follows isShowCheck.
            if(isOn) {
                rl_btn_parent?.visibility = View.GONE
                v_zhezhao?.visibility = View.GONE
                tv_has_sold?.visibility = View.GONE
                rl_item_check?.visibility = View.VISIBLE
            }else {
                rl_btn_parent?.visibility = View.GONE
                v_zhezhao?.visibility = View.VISIBLE
                tv_has_sold?.visibility = View.VISIBLE
                if(isShowCheck) {
                    rl_item_check?.visibility = View.VISIBLE
                }else {
                    rl_item_check?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * This is an inner class so its click lambdas can read the adapter's entities and
     * onItemClickListener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_title: TextView? = null
        var riv_img: RoundImageView? = null
        var tv_goods_price: TextView? = null
        var rl_btn_parent: RelativeLayout? = null
        var btn_cancel: Button? = null
        var btn_buy: Button? = null
        var v_zhezhao: View? = null
        var tv_has_sold: TextView? = null
        var iv_item_check: ImageView? = null
        var rl_item_check: RelativeLayout? = null

        init {
            initView(itemView)
        }


        /**
         * Every view is looked up once, when the holder is created. The fields are nullable, so a
         * missing id leaves that view unbound, and binding uses safe calls on it.
         */
        fun initView(view: View) {
            view.apply {
                tv_title = findViewById(R.id.tv_title)
                riv_img = findViewById(com.example.zhicui_android.R.id.riv_img)
                tv_goods_price = findViewById(com.example.zhicui_android.R.id.tv_goods_price)
                rl_btn_parent = findViewById(com.example.zhicui_android.R.id.rl_btn_parent)
                btn_cancel = findViewById(R.id.btn_cancel)
                btn_buy = findViewById(R.id.btn_buy)
                tv_has_sold = findViewById(R.id.tv_has_sold)
                v_zhezhao = findViewById(R.id.v_zhezhao)
                iv_item_check = findViewById(R.id.iv_item_check)
                rl_item_check = findViewById(R.id.rl_item_check)

            }
        }

        fun setOnclickListener(position: Int) {
            itemView.isClickable = true
            // Nothing happens on a click when no listener is set, because each call goes through a
            // null-safe listener.
            itemView.setOnClickListener {
                onItemClickListener?.onItemClick(it, position)
            }
            btn_cancel?.setOnClickListener {
                onItemClickListener?.onCanCelCollect(it, position)
            }

            btn_buy?.setOnClickListener {
                onItemClickListener?.onBuy(it, position)
            }

            // This passes the entity's checked state as it is now, not a toggled value. The
            // adapter never flips isCheck itself.
            rl_item_check?.setOnClickListener {
                var isCheck = entities[position]?.isCheck ?: false
                onItemClickListener?.onCheck(it,iv_item_check,position,isCheck)
            }

        }
    }
}
