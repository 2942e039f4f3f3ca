/*
 * Shows a nullable list of ManagedClassChildrenBean rows. Each row holds two containers, rl_top
 * and rl_root, that take turns: the first row shows rl_top and every later row shows rl_root. A
 * click on either container goes to the same OnItemClickListener, with that row's position.
 */
package com.example.zhicui.ui.tab.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.zhicui.bean.SupplyChainManagedClassBean.ManagedClassChildrenBean
import com.example.zhicui.R

import java.util.ArrayList

/**
 * NOTE：二级分类--手环适配器
 */
class SupplyChainClassBraceletAdapter(
  var mContext: Context,
  var mDataList: ArrayList<ManagedClassChildrenBean>?,
  var onClickView: AdapterView.OnItemClickListener? = null
) : RecyclerView.Adapter<SupplyChainClassBraceletAdapter.ViewHolder>() {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val binding = LayoutInflater.from(mContext).inflate(R.layout.item_supplychain_classbracelet, null, false)
    return ViewHolder(binding)
  }
  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    // Both visibilities are set on every bind because holders are recycled; a holder used first
    // for row 0 would otherwise keep rl_top shown when reused for row 4.
    if(position==0){
      holder.rl_root?.visibility=View.GONE
      holder.rl_top?.visibility=View.VISIBLE
    }else{
      holder.rl_top?.visibility=View.GONE
      holder.rl_root?.visibility=View.VISIBLE
    }
    // A null entry or gc_name gives empty text, so a recycled holder never shows an old name.
    holder.tv_class_name?.text = mDataList?.get(position)?.gc_name?:""
    holder.rl_root?.isClickable=true
    // The parent is passed as null, and getItemId is not overridden here, so the listener gets
    // RecyclerView.NO_ID; only the view and position carry meaning.
    holder.rl_root?.setOnClickListener { onClickView?.onItemClick(null,it,position,getItemId(position)) }
    holder.rl_top?.isClickable=true
    holder.rl_top?.setOnClickListener { onClickView?.onItemClick(null,it,position,getItemId(position)) }
  }
  override fun getItemCount(): Int {
    // A null list counts as zero rows, so binding never reads from a null list.
    return mDataList?.size ?: 0
  }
  open class ViewHolder(var itemView: View) : RecyclerView.ViewHolder(itemView) {
    var iv_class_img: ImageView?=null
    var tv_class_name: TextView?=null
    var rl_root: RelativeLayout?=null
    var rl_top: RelativeLayout?=null
    init {
      iv_class_img=itemView.findViewById(R.id.iv_class_img)
      tv_class_name=itemView.findViewById(R.id.tv_class_name)
      rl_root=itemView.findViewById(R.id.rl_root)
      rl_top=itemView.findViewById(R.id.rl_top)
    }
  }
}
