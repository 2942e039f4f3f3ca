/*
 * Shows class entries as selectable tiles, and at most one of them is highlighted at a time. A
 * single index, currySelPosition, holds that selection. A tap or a call to selPosition changes it,
 * then calls notifyDataSetChanged so every visible row rebinds and restyles against the new index.
 * The OnItemClickListener hears about a change only when an entry becomes selected, not when the
 * selected entry is tapped again to clear it. Callers read the current index through position,
 * where -1 means nothing is selected.
 */
package com.example.zhicui.ui.tab.home.adapter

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

class RunSingleClassFilterAdapter(
    var mContext: Context,
    var mDataList: ArrayList<SupplyChainManagedClassBean>?,
    var onClickView: AdapterView.OnItemClickListener? = null
) :
    RecyclerView.Adapter<RunSingleClassFilterAdapter.ViewHolder>() {
    /**
     * Holds -1 when nothing is selected; otherwise onBindViewHolder compares it with each bound
     * position.
     */
    private var currySelPosition = -1//当前选中的位置
    val position: Int
        get() = currySelPosition

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext)
                .inflate(R.layout.item_runsingle_classfilter, null, false)
        )
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows.
        return mDataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A missing entry or name shows empty text.
        holder?.tv_class_name?.setText(mDataList?.get(position)?.gc_name ?: "")
        holder?.rl_root?.isClickable = true
        // The listener is replaced on every bind and captures this bind's position; each selection
        // change triggers a full rebind, which refreshes these captured positions.
        holder?.rl_root?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // For example, if 2 is selected and row 5 is tapped, the index becomes 5, all rows
                // rebind, and the listener receives 5; tapping 5 again sets -1 with no callback.
                if (position != currySelPosition) {//点击之前未选中的本项，即为新选中，刷新视图后回调
                    currySelPosition = position
                    notifyDataSetChanged()
                    // The parent argument is null, so listeners must not rely on it.
                    onClickView?.onItemClick(null, view, position, getItemId(position))
                } else {//已选中的点击后取消选中，清除背景
                    currySelPosition = -1
                    notifyDataSetChanged()
                }
            }
        })
        // Both branches set background and text colour, so a recycled holder never keeps the
        // previous row's style.
        if (currySelPosition == position) {//选中样式
            holder?.rl_root?.setBackgroundResource(R.drawable.shape_green363_corners6_stroke)
            holder?.tv_class_name?.setTextColor(Color.parseColor("#109363"))
        } else {//未选中样式
            holder?.rl_root?.setBackgroundResource(R.drawable.shape_black0f0_corners6_stroke)
            holder?.tv_class_name?.setTextColor(Color.parseColor("#333333"))
        }
    }

    class ViewHolder(var itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rl_root: RelativeLayout? =
            itemView.findViewById(R.id.rl_root)
        var tv_class_name: TextView? =
            itemView.findViewById(R.id.tv_class_name)

    }

    /**
     * 控制选中
     */
    fun selPosition(position: Int) {
        // The index is stored even when it is out of range, but the callback fires only for a
        // valid index; with three entries, 3 or -1 leaves every row unselected and tells no one,
        // and the view passed is null.
        currySelPosition = position
        notifyDataSetChanged()
        if (position >= 0 && (mDataList?.size ?: 0) > position) {
            onClickView?.onItemClick(
                null,
                null,
                position,
                getItemId(position)
            )
        }

    }
}
