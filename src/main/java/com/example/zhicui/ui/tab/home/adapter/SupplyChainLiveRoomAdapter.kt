/*
 * Shows live-room cards in a RecyclerView and opens the tapped room in an external app.
 * onBindViewHolder fills each row's cover image and title from mDataList. Its click listener
 * builds a jump URL from the entry's url, chosen by user.lives_platform, and passes it to
 * IntentUtils.intentUri. getItemCount never reports fewer than two rows, so positions beyond the
 * data show the rl_live_stay placeholder in place of the rl_live_root card.
 */
package com.example.zhicui.ui.tab.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.zhicui.bean.LiveRoomBean
import com.example.util.FastClickUtil
import com.example.util.IntentUtils
import com.example.util.ToastUtils
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.view.RoundImageView

class SupplyChainLiveRoomAdapter (
    var  mContext: Context, var  mDataList: ArrayList<LiveRoomBean>?
) : RecyclerView.Adapter<SupplyChainLiveRoomAdapter.ViewHolder?>() {

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.item_supply_chain_live_room, null, false)
        return ViewHolder(contentView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows at or past the data size are padding added by getItemCount, so they hide the live
        // card and show the placeholder; a null list makes every row a placeholder.
        if (position<(mDataList?.size?:0)) {
            holder.rl_live_root?.visibility = View.VISIBLE
            holder.rl_live_stay?.visibility = View.GONE
            GlideUtil.with(mContext).displayImage(mDataList?.get(position)?.cover?:"", holder.riv_cover)
            holder.tv_title?.text = mDataList?.get(position)?.title?:""
            holder.riv_cover?.isClickable = true
            holder.riv_cover?.setOnClickListener(View.OnClickListener {
                if (FastClickUtil.isFastClick()) return@OnClickListener
                var jump_url = ""
                if (mDataList?.get(position)?.user?.lives_platform == 1){
                    jump_url = (mDataList?.get(position)?.url?:"").replace("https://", "taobao://")
                } else if (mDataList?.get(position)?.user?.lives_platform == 2){
                    // Convert the share link into a room deep link using the id between "reflow/" and "?"
                    val wa = (mDataList?.get(position)?.url?:"").indexOf("reflow/")
                    val wb = (mDataList?.get(position)?.url?:"").indexOf("?")
                    // For example, url ".../reflow/123?x=1" gives wa at "reflow/" and wb at "?",
                    // so substring(wa + 7, wb) yields "123"; if either marker is missing or "?"
                    // comes first, the raw url is used.
                    jump_url = if (wa>=0 && wb>=0 && wb>wa){
                        "snssdk1128://live?room_id=" + mDataList?.get(position)?.url?.substring(wa + 7, wb)
                    } else{
                            mDataList?.get(position)?.url?:""
                    }

                }else{
                    jump_url = mDataList?.get(position)?.url?:""
                }
                // When intentUri returns false, platforms 1 and 2 get a centered prompt and any
                // other platform gets no message.
                val yes: Boolean = IntentUtils.intentUri(mContext, jump_url)
                if (!yes) {
                    if (mDataList?.get(position)?.user?.lives_platform == 1) {
                        ToastUtils.showCenterToast("请安装淘宝！")
                    } else if (mDataList?.get(position)?.user?.lives_platform == 2) {
                        ToastUtils.showCenterToast("请安装抖音！")
                    }

                }
            })
        }else{
            holder.rl_live_root?.visibility = View.GONE
            holder.rl_live_stay?.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        // With 0 or 1 entries this returns 2, so one or two placeholder rows fill the list; with 5
        // entries it returns 5.
        return if((mDataList?.size ?: 0) >= 2){
            mDataList?.size?:0
        } else{
            2
        }
    }

    /**
     * Looks up the row's views once per holder; each reference stays null if the layout has no
     * view with that id.
     */
    class ViewHolder(var itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rl_live_stay: View? = null
        var riv_cover: RoundImageView? = null
        var tv_title: TextView? = null
        var rl_live_root: RelativeLayout? = null
        init {
            rl_live_stay = this.itemView.findViewById(R.id.rl_live_stay)
            riv_cover = this.itemView.findViewById(R.id.riv_cover)
            tv_title = this.itemView.findViewById(R.id.tv_title)
            rl_live_root = this.itemView.findViewById(R.id.rl_live_root)
        }
    }

}
