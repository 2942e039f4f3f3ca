/*
 * Binds SupplyChainGoodsBean items that the load-more base adapter holds in entities into goods
 * rows: cover, title, price, a hint label and an optional tab. The base class calls
 * onMyCreateViewHolder and onMyBindView. Each bind also sets a row click handler, which forwards
 * to a listener set through setOnItemClickListener. The isShowTis constructor flag controls the
 * hint label for every row at once.
 */
package com.example.zhicui.ui.tab.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter
import com.demo.libdataprovider.zhicui.bean.SupplyChainGoodsBean
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.view.RoundImageView

/**
 * NOTE：推品列表--适配器
 */
class SupplyChainGoodsAdapter(private var context: Context, private var isShowTis:Boolean=true) :
  RecyclerLoadMoreBaseAdapter<SupplyChainGoodsBean>() {

  private var onItemClickListener: OnItemClickListener? = null
  override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(context).inflate(R.layout.item_supplychain_goods, parent, false)
    return ViewHolder(view)
  }

  override fun onMyBindView(holder: RecyclerView.ViewHolder, position: Int) {
    // The base class binding runs first; the goods fields are filled in after it.
    super.onMyBindView(holder, position)
    val _holder = holder as ViewHolder
    GlideUtil.with(context).displayImage(entities?.get(position)?.goods_cover?:"",_holder.riv_img)
    _holder.tv_goods_name?.text=entities?.get(position)?.goods_title?:""
    // A null price turns into empty text. Any other value becomes its toString form, so a price of
    // 12.5 shows as 12.5.
    _holder.tv_goods_price?.text=(entities?.get(position)?.goods_price?:"").toString()
    _holder.setOnclickListener(position)
    // Both branches set visibility, so a recycled row always follows the current flag.
    if(isShowTis){
      _holder.tv_tis?.visibility=View.VISIBLE
    }else{
      _holder.tv_tis?.visibility=View.GONE
    }
    // The tab shows only when anchor_video is non-null and non-empty. Both null and "" hide it.
    if(entities?.get(position)?.anchor_video.isNullOrEmpty()){
      _holder.rl_zhubo_tab?.visibility=View.GONE
    }else{
      _holder.rl_zhubo_tab?.visibility=View.VISIBLE
    }
  }

  /**
   * The listener can be set or cleared at any time, because the click handlers read this field
   * when the click happens.
   */
  fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
    this.onItemClickListener = onItemClickListener
  }

  inner class ViewHolder : RecyclerView.ViewHolder {

    var tv_goods_name: TextView? = null
    var riv_img: RoundImageView? = null
    var tv_goods_price: TextView? = null
    var tv_tis: TextView? = null
    var rl_zhubo_tab: RelativeLayout? = null

    constructor(itemView: View) : super(itemView) {
      initView(itemView)
    }
    fun initView(view: View) {
      tv_goods_name = view.findViewById(com.example.zhicui_android.R.id.tv_goods_name)
      riv_img = view.findViewById(com.example.zhicui_android.R.id.riv_img)
      tv_goods_price = view.findViewById(com.example.zhicui_android.R.id.tv_goods_price)
      tv_tis = view.findViewById(com.example.zhicui_android.R.id.tv_tis)
      rl_zhubo_tab = view.findViewById(R.id.rl_zhubo_tab)
    }
    fun setOnclickListener(position: Int) {
      // Setting the handler again on every bind replaces the one from the holder's last position.
      // As an inner class, the holder reaches the adapter's current onItemClickListener.
      itemView.setOnClickListener {
        onItemClickListener?.onItemClick(it, position)
      }
    }
  }
  interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
  }
}
