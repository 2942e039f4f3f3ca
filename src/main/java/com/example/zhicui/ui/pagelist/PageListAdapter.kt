/*
 * Each row is built in code as a padded TextView with no layout file, and its text comes from
 * entities, which callers assign directly. getItemCount reads that same list, so a null list shows
 * no rows. A click reports the holder's position at click time rather than the position it was
 * bound at.
 */
package com.example.zhicui.ui.pagelist

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.zhicui.bean.PageBean

/**
 * 页面列表：每行显示一个页面名，点击交给 OnItemClickListener
 */
class PageListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var entities: MutableList<PageBean>? = null
    private var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val textView = TextView(context)
        // 12 dp in pixels: at density 2.0 this is 24 px on every side.
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        textView.setPadding(padding, padding, padding, padding)
        textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(textView) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = entities?.get(position)?.name
        // adapterPosition is read when the click happens, so it follows rows that moved after
        // binding. It is NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(it, holder.adapterPosition) }
    }

    /**
     * A null list counts as 0 rows.
     */
    override fun getItemCount(): Int = entities?.size ?: 0

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }
}
