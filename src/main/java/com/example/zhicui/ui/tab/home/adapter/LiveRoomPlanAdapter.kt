/*
 * Displays planned live rooms as RecyclerView rows, each with a cover, host avatar, title, start
 * time, host name and a button that books or cancels the booking. Each row reads its LiveRoomBean
 * by position. A button tap sends a request through Repository, and on success the callback
 * changes that bean's booking flag and the button's text directly, without notifying the adapter.
 * A null list shows no rows.
 */
package com.example.zhicui.ui.tab.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

import java.util.ArrayList

class LiveRoomPlanAdapter(
    var mContext: Context,
    var mDataList: ArrayList<LiveRoomBean>?
) : RecyclerView.Adapter<LiveRoomPlanAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflating with a null parent means the row's root layout attributes are not resolved
        // against the RecyclerView.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_live_room_plan, null, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Missing values fall back to an empty string, so Glide and the text views always get a
        // non-null argument.
        GlideUtil.with(mContext).displayImage(
            mDataList?.get(position)?.cover ?: "",
            holder.riv_cover
        )
        GlideUtil.with(mContext).displayImage(
            mDataList?.get(position)?.user?.avatar_url ?: "",
            holder.civ_headimg,
            R.drawable.ic_default_portrait
        )
        holder.tv_title?.text = mDataList?.get(position)?.title ?: ""
        holder.tv_plan_time?.text = mDataList?.get(position)?.start_time ?: ""
        holder.tv_anchor_name?.text = mDataList?.get(position)?.user?.nickname ?: ""

        // The lambda keeps the position from bind time and uses it both for the request and for
        // the flag update in the callback.
        holder.tv_book_button?.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                // Already booked -> "2" (cancel), otherwise "1" (book)
                val type = if (mDataList?.get(position)?.booking == 1) {
                    "2"
                } else {
                    "1"
                }
                livestreaming_booking(type, mDataList?.get(position)?.id ?: "", position, holder.tv_book_button!!)
            }
        }
        // Only booking == 1 shows the cancel label; 0, null or any other value shows the booking
        // label, matching the type chosen on click.
        if (mDataList?.get(position)?.booking == 1) {
            holder.tv_book_button?.text = "取消预约"
        } else {
            holder.tv_book_button?.text = "预约"
        }
    }

    override fun getItemCount(): Int {
        // A null list reports zero rows.
        return mDataList?.size ?: 0
    }



    //直播间预约、取消预约
    fun livestreaming_booking(act_type: String, liveId: String, position: Int, view: TextView) {
        // onFailure and complete are empty, so a failed request leaves both the flag and the label
        // as they were.
        Repository
            .getInstance()
            .livestreaming_booking(
                act_type,
                liveId,
                object : ObserverResultStr() {
                    override fun onSuccess(bean: NetworkResultBean<*>?) {

                        if (mContext != null) {
                            // Only types "1" and "2" change state; any other act_type is ignored.
                            if (act_type == "1"){

                                mDataList?.get(position)?.booking = 1
                                view.text = "取消预约"

                            }else if (act_type== "2"){

                                mDataList?.get(position)?.booking = 0
                                view.text = "预约"
                            }
                        }
                    }

                    override fun onFailure(code: Int, errorMsg: String?) {
                    }

                    override fun complete() {
                    }
                })

    }



    /**
     * Looks up each child view once, when the holder is created, so binding does not repeat
     * findViewById.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemView = itemView
        var civ_headimg = itemView.findViewById<CircleImageView>(com.example.zhicui_android.R.id.civ_headimg)
        var riv_cover = itemView.findViewById<RoundImageView>(R.id.riv_cover)
        var tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        var tv_plan_time = itemView.findViewById<TextView>(R.id.tv_plan_time)
        var tv_anchor_name = itemView.findViewById<TextView>(R.id.tv_anchor_name)
        var tv_book_button = itemView.findViewById<TextView>(R.id.tv_book_button)

    }
}
