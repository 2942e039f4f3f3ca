/*
 * Shows class entries on the load-more base adapter with one highlighted row. A single index,
 * currySelPosition, holds the selection. Tapping an unselected row, or calling selPosition,
 * updates that index, rebinds every row through notifyDataSetChanged, and reports the new position
 * to the listener. Tapping the already selected row does nothing, so only selPosition(-1) clears
 * the highlight.
 */
package com.example.zhicui.ui.tab.home.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter
import com.demo.libdataprovider.zhicui.bean.SupplyChainManagedClassBean
import com.example.zhicui.R

class SupplyChainClassAdapter(private val context: Context) :
    RecyclerLoadMoreBaseAdapter<SupplyChainManagedClassBean>() {
    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Holds -1 when no row is highlighted.
     */
    private var currySelPosition: Int = -1//当前选中的位置

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_supplychain_class, parent, false)
        return ViewHolder(view)
    }

    override fun onMyBindView(holder: RecyclerView.ViewHolder, position: Int) {
        super.onMyBindView(holder, position)
        val myHolder = holder as ViewHolder

        // A missing entry or name shows empty text.
        myHolder?.tv_class?.setText(entities?.get(position)?.gc_name ?: "")

        myHolder?.setOnclickListener(position)

        // Both branches set text colour and background, so recycled holders restyle correctly; the
        // selected row uses the white colour resource.
        if (currySelPosition == position) {
            myHolder?.tv_class?.setTextColor(Color.parseColor("#109363"))
            myHolder?.tv_class?.setBackgroundResource(R.color.white)
        } else {
            myHolder?.tv_class?.setTextColor(Color.parseColor("#333333"))
            myHolder?.tv_class?.setBackgroundColor(Color.parseColor("#F8F9FA"))
        }

    }

    inner class ViewHolder : RecyclerView.ViewHolder {
        constructor(itemView: View) : super(itemView) {
            initView(itemView)
        }

        var tv_class: TextView? = null

        fun initView(view: View) {
            tv_class = view.findViewById(R.id.tv_class)
        }

        /**
         * For example, if 0 is selected and row 3 is tapped, the index becomes 3, all rows rebind,
         * and the listener receives the view and 3; tapping 3 again is ignored.
         */
        fun setOnclickListener(position: Int) {
            itemView.setOnClickListener(View.OnClickListener {
                if (position != currySelPosition){//点击位置非选中位置可用
                    currySelPosition = position
                    notifyDataSetChanged()
                    onItemClickListener?.onItemClick(it, currySelPosition)
                }
            })
        }
    }


    /**
     * 控制选中
     */
    fun selPosition(position: Int) {
        // An out-of-range index is stored but skips the callback, and a valid one reports with a
        // null view.
        currySelPosition = position
        notifyDataSetChanged()
        if (position >= 0 && (entities?.size ?: 0) > position) {
            onItemClickListener?.onItemClick(
                null,position
            )
        }

    }


}
