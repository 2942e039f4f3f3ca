/*
 * Shows a nullable list of ManagedClassChildrenBean rows as an icon and a name in each row, with
 * the icon loaded through GlideUtil. A click on the row's rl_root is passed to the optional
 * OnItemClickListener with the row's position. Views are looked up once per holder, so each bind
 * only fills them.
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
import com.example.util.glide.GlideUtil
import com.example.zhicui.R

import java.util.ArrayList

/**
 * NOTE：二级分类列表--适配器
 */
class SupplyChainClassContentAdapter(
  var mContext: Context,
  var mDataList: ArrayList<ManagedClassChildrenBean>?,
  var onClickView: AdapterView.OnItemClickListener? = null
) : RecyclerView.Adapter<SupplyChainClassContentAdapter.ViewHolder>() {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val binding = LayoutInflater.from(mContext).inflate(R.layout.item_supplychain_classcontent, null, false)
    return ViewHolder(binding)
  }
  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    // A null class_icon is passed on as an empty string. The non-null assertion throws if the
    // inflated layout has no iv_class_img.
    GlideUtil.with(mContext).displayImage(mDataList?.get(position)?.class_icon?:"",holder.iv_class_img!!)
    holder.tv_class_name?.text = mDataList?.get(position)?.gc_name?:""
    holder.rl_root?.isClickable=true
    // The lambda captures the position from bind time. It passes a null parent and RecyclerView's
    // default NO_ID item id.
    holder.rl_root?.setOnClickListener { onClickView?.onItemClick(null,it,position,getItemId(position)) }
  }
  override fun getItemCount(): Int {
    // When mDataList is null there are no rows, so the get calls above only run on a present list.
    return mDataList?.size ?: 0
  }
  open class ViewHolder(var itemView: View) : RecyclerView.ViewHolder(itemView) {
    var iv_class_img: ImageView?=null
    var tv_class_name: TextView?=null
    var rl_root: RelativeLayout?=null
    init {
      iv_class_img=itemView.findViewById(R.id.iv_class_img)
      tv_class_name=itemView.findViewById(R.id.tv_class_name)
      rl_root=itemView.findViewById(R.id.rl_root)
    }
  }
}
