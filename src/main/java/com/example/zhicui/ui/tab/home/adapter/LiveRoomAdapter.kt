/*
 * Shows live-room cards in a RecyclerView from a nullable list of LiveRoomBean: each bind loads
 * the cover and avatar, fills title, subtitle and anchor name, and shows one platform tag chosen
 * by user.lives_platform. Tapping the open-see text builds a link from the room url according to
 * that platform and passes it to IntentUtils.intentUri. When that call returns false, a centered
 * toast asks the user to install the matching app for platforms 1 and 2. Every read indexes
 * mDataList by position, so missing fields fall back to empty text.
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

import de.hdodenhof.circleimageview.CircleImageView

class LiveRoomAdapter(var mContext: Context, var mDataList: ArrayList<LiveRoomBean>?) :
        RecyclerView.Adapter<LiveRoomAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_live_room, null, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        GlideUtil.with(mContext).displayImage(mDataList?.get(position)?.cover ?: "", holder.riv_cover)
        GlideUtil.with(mContext).displayImage(mDataList?.get(position)?.user?.avatar_url ?: "",
                holder.civ_headimg, R.drawable.ic_default_portrait)
        // Null title, subtitle or nickname becomes an empty string, which clears any text left
        // from a recycled holder.
        holder.tv_title?.text = mDataList?.get(position)?.title ?: ""
        holder.tv_sub_title?.text = mDataList?.get(position)?.subtitle ?: ""
        holder.tv_anchor_name?.text = mDataList?.get(position)?.user?.nickname ?: ""
        // The listener is replaced on each bind and captures this bind's position, so the click
        // reads mDataList at that index.
        holder.tv_open_see?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // Clicks that FastClickUtil reports as too fast are ignored.
                if(!FastClickUtil.isFastClick()){
                    var url = ""
                    when(mDataList?.get(position)?.user?.lives_platform){
                        1 -> {
                            // Only the scheme prefix is swapped; host, path and query stay as they
                            // are. A null url gives an empty link.
                            url = mDataList?.get(position)?.url?.replace("https://","taobao://") ?: ""
                        }
                        2 -> {
                            var mTypestart = mDataList?.get(position)?.url?.indexOf("reflow/") ?: -1
                            var mTypeEnd = mDataList?.get(position)?.url?.indexOf("?") ?: -1
                            // The raw url is used if either marker is missing or the first "?"
                            // comes before "reflow/".
                            if(mTypestart >= 0 && mTypeEnd >= 0 && mTypeEnd > mTypestart){
                                url = "snssdk1128://live?room_id=" + mDataList?.get(position)?.url?.substring(mTypestart+7,mTypeEnd)
                            }else{
                                url = mDataList?.get(position)?.url ?: ""
                            }
                        }
                        else -> {
                            url = mDataList?.get(position)?.url ?: ""
                        }
                    }
                    // Only platforms 1 and 2 show a toast when the link cannot be opened. Other
                    // platforms fail with no message.
                    if (!IntentUtils.intentUri(mContext, url)) {
                        when(mDataList?.get(position)?.user?.lives_platform){
                            1->{
                                ToastUtils.showCenterToast("请安装淘宝！")
                            }
                            2->{
                                ToastUtils.showCenterToast("请安装抖音！")
                            }
                        }
                    }
                }
            }
        })

        // Only platforms 1 and 2 set tag visibility. Any other value leaves all four tags as they
        // already are.
        when(mDataList?.get(position)?.user?.lives_platform){
            1->{
                holder.rl_douyin_tag?.visibility = View.GONE
                holder.rl_redbook_tag?.visibility = View.GONE
                holder.rl_taobao_tag?.visibility = View.VISIBLE
                holder.rl_zhicui_tag?.visibility = View.GONE
            }
            2->{
                holder.rl_douyin_tag?.visibility = View.VISIBLE
                holder.rl_redbook_tag?.visibility = View.GONE
                holder.rl_taobao_tag?.visibility = View.GONE
                holder.rl_zhicui_tag?.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list shows no items.
        return mDataList?.size ?: 0
    }

    /**
     * Each view is looked up once per holder. The fields are nullable, and every use goes through
     * a safe call.
     */
    class ViewHolder(var itemView: View) : RecyclerView.ViewHolder(itemView) {
        var riv_cover: RoundImageView? = itemView.findViewById(R.id.riv_cover)
        var tv_title: TextView? = itemView.findViewById(R.id.tv_title)
        var tv_sub_title: TextView? = itemView.findViewById(R.id.tv_sub_title)
        var tv_anchor_name: TextView? = itemView.findViewById(R.id.tv_anchor_name)
        var tv_open_see: TextView? = itemView.findViewById(R.id.tv_open_see)
        var civ_headimg: CircleImageView? = itemView.findViewById(com.example.zhicui_android.R.id.civ_headimg)
        var rl_zhicui_tag: RelativeLayout? = itemView.findViewById(R.id.rl_zhicui_tag)
        var rl_redbook_tag: RelativeLayout? = itemView.findViewById(R.id.rl_redbook_tag)
        var rl_douyin_tag: RelativeLayout? = itemView.findViewById(R.id.rl_douyin_tag)
        var rl_taobao_tag: RelativeLayout? = itemView.findViewById(R.id.rl_taobao_tag)
    }
}
