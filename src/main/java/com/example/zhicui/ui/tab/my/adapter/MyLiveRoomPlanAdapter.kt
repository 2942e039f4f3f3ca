/*
 * Shows the user's live-stream plans as a list and lets each row book, or cancel the booking for,
 * that plan. onBindViewHolder fills the cover, avatar, title, start time and host name from the
 * LiveRoomBean at the position, and sets the button text from its booking flag. A button click
 * passes a fast-click guard and calls livestreaming_booking. That method calls the repository and,
 * only on success, writes the new flag into the shared mDataList item and relabels the same
 * button, so a later rebind shows the same state.
 */
package com.example.zhicui.ui.tab.my.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.LiveRoomBean
import com.example.util.FastClickUtil
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.view.RoundImageView

import de.hdodenhof.circleimageview.CircleImageView

/**
 * function: 我的开播计划 - 对应item_my_live_room_plan
 */
class MyLiveRoomPlanAdapter(var mContext: Context, var mDataList: ArrayList<LiveRoomBean>?) : RecyclerView.Adapter<MyLiveRoomPlanAdapter.ViewHolder>() {


    /**
     * viewType is ignored, so every row uses the item_my_live_room_plan layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(mContext).inflate(R.layout.item_my_live_room_plan, null, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null list, item or cover falls back to an empty string, so GlideUtil always gets a
        // non-null path.
        GlideUtil.with(mContext).displayImage(mDataList?.get(position)?.cover ?: "", holder.riv_cover as ImageView?)//封面
        GlideUtil.with(mContext).displayImage(mDataList?.get(position)?.user?.avatar_url ?: "", holder.civ_headimg as ImageView?, R.drawable.ic_default_portrait)//头像
        holder.tv_title?.text = mDataList?.get(position)?.title?:""//直播计划标题
        holder.tv_plan_time?.text = mDataList?.get(position)?.start_time ?: ""//直播计划时间
        holder.tv_anchor_name?.text =mDataList?.get(position)?.user?.nickname?: ""//主播
        //直播预约点击事件
        holder.tv_book_button?.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                // The request is the opposite of the current state: booking 1 sends "2" (cancel),
                // and any other value, null included, sends "1" (book). The position used is the
                // one captured when this row was bound.
                var action = if (mDataList?.get(position)?.booking == 1) "2" else "1"
                var liveid = mDataList?.get(position)?.id
                livestreaming_booking(action, liveid?:"", position, holder.tv_book_button!!)//直播预约\取消预约
            }
        }
        //设置预约按钮的文案
        if (mDataList?.get(position)?.booking == 1) {
            holder.tv_book_button?.text = "取消预约"
        } else {
            holder.tv_book_button?.text = "预约"
        }
    }

    /**
     * A null list yields zero rows.
     */
    override fun getItemCount(): Int {
        return mDataList?.size ?: 0
    }


    /**
     * @param act_type  用户预约操作行为，1=预约，2=取消预约
     * @param liveId  直播ID
     */
    fun livestreaming_booking(act_type: String, liveId: String, position: Int, view: TextView) {
        Repository.getInstance().livestreaming_booking(act_type, liveId, object : ObserverResultStr() {
            override fun complete() {
            }

            override fun onFailure(i: Int, s: String?) {
            }

            override fun onSuccess(bean: NetworkResultBean<*>) {
                if (mContext != null) {
                    // Only "1" and "2" change state; any other act_type leaves the item and the
                    // label untouched.
                    if (act_type == "1") {//预约
                        mDataList?.get(position)?.booking = 1
                        view.text = "取消预约"
                    } else if (act_type == "2") {//取消预约
                        mDataList?.get(position)?.booking = 0
                        view.text = "预约"
                    }
                }
            }



        })
    }

    /**
     * Looks up the row's views once, when the holder is created; each field is nullable and is
     * read through safe calls while binding.
     */
    class ViewHolder(var itemView: View) : RecyclerView.ViewHolder(itemView) {
        var civ_headimg: CircleImageView? = itemView.findViewById(com.example.zhicui_android.R.id.civ_headimg)
        var riv_cover: RoundImageView? = itemView.findViewById(R.id.riv_cover)
        var tv_title: TextView? = itemView.findViewById(R.id.tv_title)
        var tv_plan_time: TextView? = itemView.findViewById(R.id.tv_plan_time)
        var tv_anchor_name: TextView? = itemView.findViewById(R.id.tv_anchor_name)
        var tv_book_button: TextView? = itemView.findViewById(R.id.tv_book_button)
    }
}
