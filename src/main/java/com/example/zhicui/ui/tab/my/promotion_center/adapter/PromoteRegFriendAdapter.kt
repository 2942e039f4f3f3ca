/*
 * Binds a paged list of registered-friend entries into rows that show an avatar, a nickname, a
 * 1-based rank and a creation time. The entities list is held by the load-more base adapter. Rows
 * are inflated in onMyCreateViewHolder and filled in onMyBindView. Each bind reattaches a row
 * click handler that forwards to the listener given through setOnItemClickListener; while that
 * listener is unset, clicks do nothing.
 */
package com.example.zhicui.ui.tab.my.promotion_center.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter
import com.demo.libdataprovider.zhicui.bean.PromoteRegFriendBean
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import de.hdodenhof.circleimageview.CircleImageView

class PromoteRegFriendAdapter(private val context: Context) : RecyclerLoadMoreBaseAdapter<PromoteRegFriendBean>() {

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_promote_reg_friend, parent, false)
        return ViewHolder(view)
    }

    /**
     * A null entities list, a missing entry or a null field falls back to an empty string, so the
     * row shows blank text rather than failing.
     */
    override fun onMyBindView(holder: RecyclerView.ViewHolder, position: Int) {
        super.onMyBindView(holder, position)
        val viewHolder = holder as ViewHolder
        GlideUtil.with(context).displayImage(entities?.get(position)?.avatar_url ?: "", viewHolder.cvAvatar)
        viewHolder.tv_name?.text = entities?.get(position)?.nickname ?: ""
        // The index is 1-based: position 0 displays "1" and position 9 displays "10".
        viewHolder.tv_index?.text = "${position + 1}"
        viewHolder.tv_create_time?.text = entities?.get(position)?.created_at ?: ""
        viewHolder.setOnclickListener(position)
        // The divider is hidden only on the row at itemCount - 1. With 5 items, position 4 has no
        // line and positions 0 to 3 show one. The else branch is needed because recycled holders
        // keep whatever visibility was set last.
        if (position == itemCount - 1) {
            viewHolder.v_line?.visibility = View.GONE
        } else {
            viewHolder.v_line?.visibility = View.VISIBLE
        }
    }

    /**
     * Looks up its child views once, at construction, so each bind reuses them. It is inner so its
     * click handler can read the adapter's listener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_name: TextView? = null
        var cvAvatar: CircleImageView? = null
        var tv_create_time: TextView? = null
        var tv_index: TextView? = null
        var v_line: View? = null

        init {
            initView(itemView)
        }

        fun initView(view: View) {
            tv_name = view.findViewById(R.id.tv_name)
            cvAvatar = view.findViewById(com.example.zhicui_android.R.id.cvAvatar)
            tv_create_time = view.findViewById(R.id.tv_create_time)
            tv_index = view.findViewById(R.id.tv_index)
            v_line = view.findViewById(R.id.v_line)
        }

        /**
         * Replaces any earlier handler on the row, so a click reports the position from the most
         * recent bind.
         */
        fun setOnclickListener(position: Int) {
            itemView.setOnClickListener {
                onItemClickListener?.onItemClick(it, position)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }
}
