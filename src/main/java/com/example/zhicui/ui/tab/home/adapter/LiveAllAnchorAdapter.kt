/*
 * Shows anchors as rows with avatar, nickname and a platform badge, and opens the anchor's profile
 * page when a row is tapped. The adapter reads straight from the mDataList it is given, so a
 * changed list appears only after the caller notifies the adapter. A null list counts as empty.
 * Each bind loads the avatar, fills the name, styles the badge from lives_platform and attaches a
 * fresh click listener to the row.
 */
package com.example.zhicui.ui.tab.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.zhicui.bean.LiveAnchorBean
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.MyPageActivity

import de.hdodenhof.circleimageview.CircleImageView

class LiveAllAnchorAdapter(var mContext: Context, var mDataList: ArrayList<LiveAnchorBean>?) :
    RecyclerView.Adapter<LiveAllAnchorAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var inflate = LayoutInflater.from(mContext).inflate(R.layout.item_live_all_anchor, null, false)
        return ViewHolder(inflate);
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A missing avatar URL becomes an empty string, and the default portrait drawable is
        // passed along with it to GlideUtil.
        GlideUtil.with(mContext)
            .displayImage(mDataList?.get(position)?.avatar_url ?: "", holder.cvAvatar, R.drawable.ic_default_portrait)

        holder.tv_name?.text = mDataList?.get(position)?.nickname ?: ""
        // 直播平台(1-淘宝,2-抖音)
        val live_platform = mDataList?.get(position)?.lives_platform
        // Only codes 1 and 2 set the badge text and background. Any other value, including null,
        // leaves the badge as the holder last had it.
        when (live_platform) {
            1 -> {
                holder.tv_anchor_platform?.text = "淘宝"
                holder.tv_anchor_platform?.setBackgroundResource(R.drawable.shape_orangec00_corners4)
            }
            2 -> {
                holder.tv_anchor_platform?.text = "抖音"
                holder.tv_anchor_platform?.setBackgroundResource(R.drawable.shape_black81d_corners4)
            }
        }

        holder.rl_root?.isClickable = true
        holder.rl_root?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // The follow state is read when the row is tapped. follow == 1 gives true, and any
                // other value or null gives false. That flag and the anchor id go to
                // MyPageActivity.start with the fixed value 1.
                var isAttent = mDataList?.get(position)?.follow?.let { it == 1 } ?: false
                MyPageActivity.start(mContext, mDataList?.get(position)?.id, 1, isAttent)
            }

        })
    }

    override fun getItemCount(): Int {
        return mDataList?.size ?: 0
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind reuses them. A field
     * stays null if the layout has no view with that id. cvAvatar comes from the
     * com.example.zhicui_android R class and the others come from com.example.zhicui.R.
     */
    open class ViewHolder(var itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rl_root: RelativeLayout? = null

        var cvAvatar: CircleImageView? = null
        var tv_anchor_platform: TextView? = null
        var tv_name: TextView? = null

        init {
            rl_root = itemView?.findViewById(R.id.rl_root)
            cvAvatar = itemView?.findViewById(com.example.zhicui_android.R.id.cvAvatar)
            tv_anchor_platform = itemView?.findViewById(R.id.tv_anchor_platform)
            tv_name = itemView?.findViewById(R.id.tv_name)

        }
    }
}
