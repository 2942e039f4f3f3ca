/*
 * Shows anchors with avatar, nickname, a live badge and a follow control, and lets the user follow
 * an anchor from its row. Binding picks either the add button or the followed label from follow,
 * and shows the live badge from live_status. Tapping the add button skips rapid repeats and the
 * user's own id, then http_userFollow_create sends the request through Repository. On success code
 * 0 it sets follow to 1 in mDataList and refreshes that one row. The refresh reruns
 * onBindViewHolder, which swaps the button for the label. Tapping the avatar opens the anchor's
 * profile page.
 */
package com.example.zhicui.ui.tab.home.adapter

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
import com.demo.libdataprovider.zhicui.bean.LiveAnchorBean
import com.example.MyApplication
import com.example.util.FastClickUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.MyPageActivity

import de.hdodenhof.circleimageview.CircleImageView

class LiveAnchorAdapter(var mContext: Context, var mDataList: ArrayList<LiveAnchorBean>?) :
    RecyclerView.Adapter<LiveAnchorAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var inflate = LayoutInflater.from(mContext).inflate(R.layout.item_live_anchor, null, false)
        return ViewHolder(inflate);
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        GlideUtil.with(mContext)
            .displayImage(mDataList?.get(position)?.avatar_url ?: "", holder.cvAvatar, R.drawable.ic_default_portrait)
        holder.tv_name?.text = mDataList?.get(position)?.nickname ?: ""
        holder.iv_anchor_add?.isClickable = true
        holder.iv_anchor_add?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // When FastClickUtil.isFastClick() returns true, the tap is dropped and no request
                // is sent.
                if (FastClickUtil.isFastClick()) {
                    return
                }
                // 如果自己的id与当前关注主播id一样,则不能关注
                var my_user_id = MyApplication.getInstance().userBean?.id ?: 0
                // The current user id defaults to 0 when no user bean is loaded. An anchor with a
                // null id never matches here, so it takes the request branch, where its id is sent
                // as 0.
                if (mDataList?.get(position)?.id?.let { it == my_user_id } == true) {
                    ToastUtils.showCenterToast("不能关注自己")
                } else {
                    http_userFollow_create(mDataList?.get(position)?.id, position)
                }

            }

        })
        // follow == 1 shows the followed label and hides the add button. Null or any other value
        // does the reverse. Each branch sets both views, so a recycled holder does not keep the
        // previous row's follow state.
        var follow: Int? = mDataList?.get(position)?.follow
        if (follow?.let { it == 1 } == true) {
            holder.iv_anchor_add?.visibility = View.GONE
            holder.tv_had_attent?.visibility = View.VISIBLE
        } else {
            holder.iv_anchor_add?.visibility = View.VISIBLE
            holder.tv_had_attent?.visibility = View.GONE
        }
        var live_status = mDataList?.get(position)?.live_status
        // live_status == 1 shows the live badge. Null or any other value hides it.
        if (live_status?.let { it == 1 } == true) {
            holder.tv_zhiboing?.visibility = View.VISIBLE
        } else {
            holder.tv_zhiboing?.visibility = View.GONE
        }
        holder.cvAvatar?.isClickable = true
        holder.cvAvatar?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The follow flag is read at tap time, as in the other anchor list. follow == 1
                // gives true and anything else gives false. The flag is passed with the anchor id
                // and the fixed value 1.
                var isAttent = mDataList?.get(position)?.follow?.let { it == 1 } ?: false
                MyPageActivity.start(mContext, mDataList?.get(position)?.id, 1, isAttent)
            }

        })
    }

    override fun getItemCount(): Int {
        return mDataList?.size ?: 0
    }

    class ViewHolder(var itemView: View) : RecyclerView.ViewHolder(itemView) {

        var cvAvatar: CircleImageView? = null
        var tv_zhiboing: TextView? = null
        var tv_had_attent: TextView? = null
        var iv_anchor_add: ImageView? = null
        var tv_name: TextView? = null

        init {
            cvAvatar = itemView?.findViewById(com.example.zhicui_android.R.id.cvAvatar)
            tv_zhiboing = itemView?.findViewById(R.id.tv_zhiboing)
            tv_had_attent = itemView?.findViewById(R.id.tv_had_attent)
            iv_anchor_add = itemView?.findViewById(R.id.iv_anchor_add)
            tv_name = itemView?.findViewById(R.id.tv_name)

        }
    }


    // 用户点击关注主播
    fun http_userFollow_create(anchorId: Int?, position: Int) {
        // A null anchorId is sent as 0.
        Repository.getInstance().userFollow_create(
            anchorId ?: 0,
            object : ObserverResultStr() {
                override fun onSuccess(t: NetworkResultBean<*>?) {
                    // Only code 0 counts as success. Any other code in a success callback changes
                    // nothing and shows no message.
                    if (t?.code?.let { it == 0 } == true) {
                        // The bean is updated in place and only the row at the position captured
                        // at bind time is redrawn. That swaps the add button for the followed
                        // label without reloading the list.
                        mDataList?.get(position)?.follow = 1
                        notifyItemChanged(position)
                    }
                }

                // A failure shows the server message as a toast and logs the code with the
                // message. The row's follow state stays unchanged.
                override fun onFailure(errorCode: Int, msg: String?) {
                    ToastUtils.showNormalToast(msg);
                    LogUtil.i("onFailure:$errorCode;$msg")
                }

                override fun complete() {

                }

            })
    }
}
