/*
 * Shows child class names as a single-choice filter row, where at most one row is highlighted at a
 * time. The selected row is held in currySelPosition, where -1 means none. A tap on a different
 * row selects it, redraws every row and reports the index to onClickView. A tap on the selected
 * row clears the choice and reports nothing. selPosition lets outside code set the index directly,
 * and getPosition reads it back.
 */
package com.example.zhicui.ui.tab.home.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.zhicui.bean.SupplyChainManagedClassBean
import com.example.zhicui.R

import java.util.ArrayList

/**
 * 分类中间筛选栏adapter
 */
class SupplyClassFilterContentAdapter(

    var mContext: Context,
    var mDataList: ArrayList<SupplyChainManagedClassBean.ManagedClassChildrenBean>?,
    var onClickView: AdapterView.OnItemClickListener?=null
) : RecyclerView.Adapter<SupplyClassFilterContentAdapter.ViewHolder>() {

    //记录当前哪一个被选中，初始为-1代表都没
    private var currySelPosition=-1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View =
            LayoutInflater.from(
                mContext
            ).inflate(R.layout.item_supply_classfiltercontent, null, false);
        return ViewHolder(v)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null list or a null gc_name shows empty text instead of failing the bind.
        holder.tv_class_name?.text=mDataList?.get(position)?.gc_name?:""
        holder.rl_root?.isClickable=true
        // The click acts as a toggle, so the listener hears only new selections and never a clear.
        holder.rl_root?.setOnClickListener {view->
            if(position!=currySelPosition){
                currySelPosition=position
                // Rebinding every row lets the old row drop its highlight in the same pass that
                // the new row gains it.
                notifyDataSetChanged()
                // getItemId is not overridden, so RecyclerView's default NO_ID is passed, and the
                // AdapterView parent is null.
                onClickView?.onItemClick(null,view,position,getItemId(position))
            }else{
                //取消选中，重选
                currySelPosition=-1
                notifyDataSetChanged()
            }


        }
        // Both branches set background and text colour on every bind, because a recycled holder
        // would otherwise keep the look of the row it showed before.
        if(currySelPosition==position){
            //设置为选中状态
            holder.rl_root?.setBackgroundResource(R.drawable.shape_green363_corners6_stroke)
            holder.tv_class_name?.setTextColor(Color.parseColor("#109363"))
        }else{
            //恢复为未选中状态
            holder.rl_root?.setBackgroundResource(R.drawable.shape_black0f0_corners6_stroke)
            holder.tv_class_name?.setTextColor(Color.parseColor("#333333"))
        }

    }

    override fun getItemCount(): Int {
        return mDataList?.size?:0;
    }

    open class ViewHolder(var itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var rl_root: RelativeLayout? =null
        var tv_class_name: TextView? =null
        init {
            rl_root =itemView.findViewById(R.id.rl_root)
            tv_class_name =itemView.findViewById(R.id.tv_class_name)
        }
    }

    /**
     * Any value is stored, so -1 clears the choice. The callback runs only for an index inside the
     * list, with null parent and view. For example, with 3 items, selPosition(5) stores 5,
     * highlights nothing and calls no listener.
     */
    fun selPosition(position: Int) {
        currySelPosition=position
        notifyDataSetChanged()
        if (position >= 0 && (mDataList?.size?:0) > position) {
            onClickView?.onItemClick(null,null,position,getItemId(position))
        }
    }

    /**
     * Returns -1 while nothing is selected.
     */
    fun getPosition(): Int {
        return currySelPosition
    }
}
