/*
 * Binds live rooms (LiveRoomBean) into RecyclerView rows showing a cover, title, planned start
 * time, a live or regular tag, a platform label and a booking button. The button is hidden when
 * the room's user_id matches the logged-in user's id from MyApplication. Otherwise, a click calls
 * livestreaming_booking, which sends the request through Repository. On success it updates the
 * item's booking flag and the button text in place. A booking value of 1 means booked, and it
 * decides both the button label and the action type sent.
 */
package com.example.zhicui.ui.tab.my.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.LiveRoomBean
import com.example.MyApplication
import com.example.util.FastClickUtil
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.view.RoundImageView
import java.util.ArrayList

/**
 * 直播间管理-我的直播间adapter
 */
class MyLiveRoomAdapter(
    var mContext: Context,
    var mDataList: ArrayList<LiveRoomBean>?
) : RecyclerView.Adapter<MyLiveRoomAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_my_live_room, null, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Missing fields fall back to empty strings, so a null cover, title or start time still
        // binds.
        GlideUtil.with(mContext).displayImage(mDataList?.get(position)?.cover ?: "", holder.riv_cover)
        holder.tv_title?.text = mDataList?.get(position)?.title ?: ""
        holder.tv_plan_time?.text = mDataList?.get(position)?.start_time ?: ""
        val userId = MyApplication.getInstance().userBean.id
        // When the current user's id equals the room's user_id, the booking button is hidden, so
        // owners see no booking option on their own rooms.
        if (userId == mDataList?.get(position)?.user_id) {
            holder.tv_book_button?.visibility = View.GONE
        } else {
            holder.tv_book_button?.visibility = View.VISIBLE
        }
        holder.tv_book_button?.setOnClickListener {
            // The request is sent only when FastClickUtil.isFastClick() returns false.
            if (!FastClickUtil.isFastClick()) {
                // Action type 1 books and 2 cancels. An item with booking == 1 sends 2, and any
                // other value, including null, sends 1.
                var bookingType = "1"
                val booking = mDataList?.get(position)?.booking
                if (booking == 1) {
                    bookingType = "2" // 取消预约
                }
                // The position captured at bind time is passed along with the button view, so the
                // success callback can update both the model and the text.
                livestreaming_booking("" + bookingType, mDataList?.get(position)?.id ?: "", position, holder.tv_book_button!!)
            }
        }
        // A live_status of "2" shows the live tag and hides the regular tag, and any other value,
        // including null, does the reverse.
        if (mDataList?.get(position)?.live_status == "2") {
            holder.rl_live_tag?.visibility = View.VISIBLE
            holder.rl_tag?.visibility = View.GONE
        } else {
            holder.rl_live_tag?.visibility = View.GONE
            holder.rl_tag?.visibility = View.VISIBLE
        }

        val lives_platform = mDataList?.get(position)?.user?.lives_platform
        // Only platforms 1 and 2 set a label. For any other value, the TextView keeps the text it
        // already had.
        when (lives_platform) {
            1 -> {
                holder.tv_live_tag_name?.text = "淘宝直播"
            }
            2 -> {
                holder.tv_live_tag_name?.text = "抖音直播"
            }
        }

        val booking = mDataList?.get(position)?.booking
        // The button text follows the stored flag: 1 shows the cancel label, and anything else
        // shows the book label.
        if (booking == 1) {
            holder.tv_book_button?.text = "取消预约"
        } else {
            holder.tv_book_button?.text = "预约"
        }
    }

    override fun getItemCount(): Int {
        return mDataList?.size ?: 0
    }

    /**
     * 预约直播间
     */
    fun livestreaming_booking(act_type: String, liveId: String, position: Int, view: TextView) {
        // The result arrives asynchronously through ObserverResultStr. Only onSuccess changes
        // anything, while complete and onFailure have empty bodies.
        Repository.getInstance().livestreaming_booking(act_type, liveId, object : ObserverResultStr() {

            override fun onSuccess(bean: NetworkResultBean<*>) {
                if (mContext == null) {
                    return
                }
                // The model is updated together with the text, so the next bind and the next click
                // see the new state. For example, sending "1" sets booking to 1 and the label to
                // cancel, and sending "2" resets booking to 0.
                if (act_type == "1") {
                    mDataList?.get(position)?.booking = 1
                    view.text = "取消预约"
                } else if (act_type == "2") {
                    mDataList?.get(position)?.booking = 0
                    view.text = "预约"
                }
            }

            override fun complete() {
            }

            override fun onFailure(code: Int, msg: String?) {
            }
        })
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    class ViewHolder(var itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_live_tag_name: TextView? = null
        var rl_tag: RelativeLayout? = null
        var rl_live_tag: RelativeLayout? = null
        var riv_cover: RoundImageView? = null
        var tv_title: TextView? = null
        var tv_plan_time: TextView? = null
        var tv_book_button: TextView? = null

        init {
            tv_live_tag_name = itemView.findViewById(R.id.tv_live_tag_name)
            rl_tag = itemView.findViewById(R.id.rl_tag)
            rl_live_tag = itemView.findViewById(R.id.rl_live_tag)
            riv_cover = itemView.findViewById(R.id.riv_cover)
            tv_title = itemView.findViewById(R.id.tv_title)
            tv_plan_time = itemView.findViewById(R.id.tv_plan_time)
            tv_book_button = itemView.findViewById(R.id.tv_book_button)
        }
    }
}
