/*
 * Lists comments in a load-more list, with each row an AppraiseDetailView filled from an
 * IdleCommentsDetailBean in the base adapter's entities. Binding runs the base bind first. setData
 * then copies the user, text, rating, time and pictures, and setOnclickListener wires the row. Row
 * taps report the row position, and picture taps report the row position plus the picture index,
 * both to one listener.
 */
package com.example.zhicui.ui.tab.my.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter
import com.demo.libdataprovider.zhicui.bean.IdleCommentsDetailBean
import com.example.zhicui.ui.view.AppraiseDetailView
import com.example.zhicui.util.MStateUtil

class MyPageEvaluateAdapter(private val context: Context) :
        RecyclerLoadMoreBaseAdapter<IdleCommentsDetailBean>() {

    private var onItemClickListener: OnItemClickListener? = null

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Rows are built in code rather than inflated, which lets the holder cast itemView back to
        // AppraiseDetailView.
        return ViewHolder(AppraiseDetailView(context))
    }

    override fun onMyBindView(holder: RecyclerView.ViewHolder, position: Int) {
        super.onMyBindView(holder, position)
        holder as ViewHolder
        holder.setData(entities[position], position)
        holder.setOnclickListener(position)

    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mView: AppraiseDetailView = itemView as AppraiseDetailView
        fun setData(detailBean: IdleCommentsDetailBean, position: Int) {
            mView.setCvAvatar(detailBean.user?.avatar_url)
            mView.setTvUserName(detailBean.user?.nickname)
            mView.setTvContent(detailBean.content)
            // Only an evaluate of exactly 5 turns the star on; 4 or null leave it off.
            mView.isStar(detailBean.evaluate == 5)
            mView.setTvTime(MStateUtil.dealWithTime(detailBean.reply_time))
            mView.setComments(detailBean.comment_pic)
            mView.isNullComment()
            // A new listener is set on every bind, so a recycled view reports the current row's
            // position, not the one it showed before.
            mView.adapter.setOnItemClickListener(object : AppraisePhotoAdapter.OnItemClickListener {
                override fun onItemClick(view: View, i: Int) {
                    // onItemClickListener is read at tap time, so a listener set after binding
                    // still receives the event.
                    onItemClickListener?.onPhotoItemClick(view, position, i)
                }

            })
        }

        fun setOnclickListener(position: Int) {
            mView.setOnClickListener {
                // only react when the comment has text or pictures
                if (!entities?.get(position)?.content.isNullOrEmpty() || !entities?.get(position)?.comment_pic.isNullOrEmpty()) {
                    onItemClickListener?.onItemClick(it, position)
                }
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onPhotoItemClick(view: View, position: Int, photoPosition: Int)
    }
}
