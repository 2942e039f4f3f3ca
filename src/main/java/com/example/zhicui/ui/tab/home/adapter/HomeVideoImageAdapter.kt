/*
 * A RecyclerView adapter for a feed of posts, where each row shows a banner with one video or
 * several images, the author's avatar and name, text with clickable topic tags, and like, collect,
 * share, comment and follow controls. onMyBindView hands each bean to ViewHolder.setData, which
 * binds views and attaches listeners, and then registers the row click. Every user action goes to
 * the single OnItemClickListener, so actions are dropped while none is set. The exceptions are the
 * avatar, which opens MyPageActivity, and the manage button, which opens a popup. Like and collect
 * counts are changed locally in the checkbox text before the listener is told. canTvVertivalScroll
 * decides when the content TextView keeps touch events from its parent.
 */
package com.example.zhicui.ui.tab.home.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter
import com.demo.libdataprovider.zhicui.bean.UserThreadLlistsBean
import com.example.MyApplication
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.bean.PictureBean
import com.example.zhicui.ui.tab.my.MyPageActivity
import com.example.zhicui.ui.view.BottomIdleMangerPopup
import com.example.zhicui.ui.view.IndicatorView
import com.lxj.xpopup.XPopup
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import de.hdodenhof.circleimageview.CircleImageView
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * The context passed in is used for inflation, image loading, popups, resources and starting
 * MyPageActivity.
 */
class HomeVideoImageAdapter(private val context: Context) : RecyclerLoadMoreBaseAdapter<UserThreadLlistsBean>() {


    /**
     * Every callback is made through a safe call, so while this is null, taps on the row, tags,
     * likes, collects, follows, shares, comments and edit do nothing.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_video_image, parent, false)
        )
    }

    /**
     * The holder must be this adapter's ViewHolder. The entry at position must be non-null,
     * otherwise the !! throws.
     */
    override fun onMyBindView(holder: RecyclerView.ViewHolder, position: Int) {
        super.onMyBindView(holder, position)
        val onMyBindView = holder as ViewHolder
        onMyBindView.setData(entities[position]!!, position)
        onMyBindView.setOnclickListener(position)

    }


    /**
     * The id arguments are bean.id, and pos is the adapter position captured when the row was
     * bound. onAddClick receives the follow state being asked for (true when the post's author is
     * not yet followed), together with the tapped view.
     */
    interface OnItemClickListener {
        fun onItemClick(v: View?, pos: Int)
        fun onTopicClick(topic: String?)
        fun onHeartClick(id: Int, isLike: Boolean)
        fun onCollectClick(id: Int, isLike: Boolean)
        fun onAddClick(bean: UserThreadLlistsBean, isLike: Boolean, view: View)
        fun onShareClick(bean: UserThreadLlistsBean, isLike: Boolean)
        fun onMessageClick(id: Int, pos: Int)
        fun oneditClick(id: Int, pos: Int)
    }

    /**
     * The fields are nullable, but initView sets all of them. A layout missing any id, or holding
     * a view of another type, makes the casts throw.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var banner22: Banner<*, *>? = null
        var indicatorView: IndicatorView? = null
        var cvAvatar: CircleImageView? = null
        var tvName: TextView? = null
        var tvContent: TextView? = null
        var cbHeart: CheckBox? = null
        var cbCollect: CheckBox? = null
        var cbShare: CheckBox? = null
        var cbAdd: ImageView? = null
        var cbMessage: CheckBox? = null
        var rllBottom: RelativeLayout? = null
        var btnWant: Button? = null
        var tvEdit: TextView? = null

        init {
            initView(itemView)
        }


        fun getBanner(): Banner<*, *>? = banner22

        fun initView(view: View) {
            banner22 = view.findViewById<View>(R.id.banner) as Banner<*, *>
            indicatorView = view.findViewById<View>(R.id.indicatorView) as IndicatorView
            cvAvatar = view.findViewById<View>(R.id.cvAvatar) as CircleImageView
            tvName = view.findViewById<View>(R.id.tvName) as TextView
            cbAdd = view.findViewById<View>(R.id.cbAdd) as ImageView
            tvContent = view.findViewById<View>(R.id.tvContent) as TextView
            rllBottom = view.findViewById<View>(R.id.rllBottom) as RelativeLayout
            tvEdit = view.findViewById<View>(R.id.tvEdit) as TextView
            cbHeart = view.findViewById<View>(R.id.cbHeart) as CheckBox
            cbCollect = view.findViewById<View>(R.id.cbCollect) as CheckBox
            cbShare = view.findViewById<View>(R.id.cbShare) as CheckBox
            cbMessage = view.findViewById<View>(R.id.cbMessage) as CheckBox
            btnWant = view.findViewById<View>(R.id.btnWant) as Button
        }

        /**
         * It runs on every bind of a recycled holder, so listeners are replaced each time, and the
         * lambdas capture this bind's bean and position.
         */
        fun setData(bean: UserThreadLlistsBean, position: Int) {
            // The author's own posts show btnWant, and other users' posts show tvEdit.
            if (bean.user_id == MyApplication.getInstance().userBean.id) {
                btnWant?.visibility = View.VISIBLE
                tvEdit?.visibility = View.GONE
            } else {
                btnWant?.visibility = View.GONE
                tvEdit?.visibility = View.VISIBLE
            }
            btnWant?.setOnClickListener {
                // Ownership is checked again when tapped, so the management popup opens only for
                // posts whose user_id matches the logged-in user.
                if (bean.user_id == MyApplication.getInstance().userBean.id) {
                    XPopup.Builder(context).asCustom(BottomIdleMangerPopup(context, bean,BottomIdleMangerPopup.TYPE_CIRCLE))
                        .show()
                }
            }
            tvEdit?.setOnClickListener { onItemClickListener?.oneditClick(bean.id, position) }
            cbMessage?.setOnClickListener { onItemClickListener?.onMessageClick(bean.id, position) }
            // The previous listener is cleared and the new state is written before this listener
            // is set, so the isChecked assignment further down does not fire it.
            cbHeart?.setOnCheckedChangeListener(null)
            cbHeart?.isChecked = bean.is_like==1
            // The new count is worked out from the text now shown. For example, "12" becomes "13"
            // when checked and "12" again when unchecked. The text must parse as an integer, or
            // toInt throws.
            cbHeart?.setOnCheckedChangeListener { _, b ->
                var sum = cbHeart?.text.toString().toInt();
                if (b) {
                    cbHeart?.text = (sum + 1).toString()
                } else {
                    cbHeart?.text = (sum - 1).toString()
                }
                onItemClickListener?.onHeartClick(bean.id, b)
            }
            cbCollect?.setOnCheckedChangeListener(null)
            cbCollect?.isChecked = bean.is_collect==1
            cbCollect?.setOnCheckedChangeListener { _, b ->
                var sum = cbCollect?.text.toString().toInt();
                if (b) {
                    cbCollect?.text = (sum + 1).toString()
                } else {
                    cbCollect?.text = (sum - 1).toString()
                }
                onItemClickListener?.onCollectClick(bean.id, b)
            }
            if (bean.is_follow==1) {
                cbAdd?.setBackgroundResource(R.drawable.ic_addsuccess_success)
            }else{
                cbAdd?.setBackgroundResource(R.drawable.ic_video_image_add)
            }
            cbAdd?.setOnClickListener{
                // The requested state is the inverse of is_follow, so a followed author (1) gives
                // false. The icon is chosen at bind time only; this click does not change it.
                onItemClickListener?.onAddClick(bean, bean.is_follow != 1, cbAdd!!)
            }

            // Fires on every change of the share box's checked state, passing the new state.
            cbShare?.setOnCheckedChangeListener { _, b ->
                onItemClickListener?.onShareClick(
                    bean, b
                )
            }
            cvAvatar?.setOnClickListener {
                MyPageActivity.start(
                    context,
                    bean.user_id,
                    1,
                    bean.isAttention
                )
            }
            setCvAvatar(bean.avatar_url)
            setTvName(bean.nickname)

            // The content and topics are joined into one string, and getClickableSpan makes only
            // the topic part clickable.
            tvContent?.text = getClickableSpan(bean.content ?: "", (bean.content ?: "") + (bean.topics ?: ""))
            tvContent?.setMovementMethod(LinkMovementMethod.getInstance());
            // It returns false, so LinkMovementMethod still gets the event and tag clicks keep
            // working.
            tvContent?.setOnTouchListener(object : View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (v.id == R.id.tvContent){
                        if (canTvVertivalScroll(tvContent!!)){
                            v.parent.requestDisallowInterceptTouchEvent(true);
                            // Interception is handed back on ACTION_UP, so the parent can
                            // intercept again from the next gesture.
                            if (event.action == MotionEvent.ACTION_UP){
                                v.parent.requestDisallowInterceptTouchEvent(false);
                            }
                        }
                    }
                    return false
                }
            })
            // The shown count adds the virtual likes (null counts as 0) to the real ones, so 10
            // and 5 show "15".
            if (cbHeart != null) {
                cbHeart?.text =
                    (bean.like_count + (bean.like_count_virtual ?: 0)).toString()
            }
            // The value matches the one set before the listener was attached, so the checked state
            // does not change and the listener is not called.
            cbHeart?.isChecked= bean.is_like==1
            cbCollect?.text = bean.favorite_count.toString()
            cbCollect?.isChecked= bean.is_collect==1
            cbMessage?.text = bean.post_count.toString()
            val data = ArrayList<PictureBean>()
            // Only type 2 loops automatically, every 4000 ms.
            if (bean.type == 2) {
                banner22?.isAutoLoop(true)
                banner22?.setLoopTime((4000).toLong())
            } else {
                banner22?.isAutoLoop(false)
            }
            // Type 1 gives at most one video item, and none when video is empty. Other types split
            // images on commas. Splitting a non-null string always yields at least one piece, so
            // the cover is used only when images is null.
            if (bean.type == 1) {
                if (!TextUtils.isEmpty(bean.video)) {
                    val pictureBean = PictureBean()
                    pictureBean.isVideo = true
                    pictureBean.video = bean.video
                    data.add(pictureBean)
                }
                indicatorView?.visibility = View.GONE
            } else {
                bean.images?.split(",")?.forEach {
                    val pictureBean = PictureBean()
                    pictureBean.isVideo = false
                    pictureBean.image = it
                    data.add(pictureBean)
                }
                if (data.size == 0 && !TextUtils.isEmpty(bean.cover)) {
                    val pictureBean = PictureBean()
                    pictureBean.isVideo = false
                    pictureBean.image = bean.cover
                    data.add(pictureBean)
                }
            }
            // Each indicator segment is the screen width divided by the item count, minus 2dp
            // twice. With 1080px, 3 items and 2dp = 6px, that is 360 - 12 = 348px.
            if (data.size > 1) {
                val widthPixels =
                    context.resources.displayMetrics.widthPixels / data.size - AutoSizeUtils.dp2px(
                        context,
                        2f
                    ) * 2
                indicatorView?.visibility = View.VISIBLE
                indicatorView?.setParam(
                    widthPixels,
                    AutoSizeUtils.dp2px(context, 3f),
                    AutoSizeUtils.dp2px(context, 2f),
                    AutoSizeUtils.dp2px(context, 2f)
                )
                indicatorView?.setViewNum(
                    data.size,
                    R.drawable.shape_banner_style_pointer2,
                    R.drawable.shape_banner_style_pointer_sel2
                )
            }
            (banner22 as Banner<PictureBean, VideoImageBannerAdapter>?)?.setAdapter(VideoImageBannerAdapter(context, data))
            // The selected page index is passed to the indicator so the highlighted segment
            // follows the banner.
            banner22?.addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    indicatorView?.setViewSelPosition(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })

        }

        fun setCvAvatar(s: String?) {
            GlideUtil.with(context).displayImage(s, cvAvatar, R.drawable.ic_default_portrait)
        }

        fun setTvName(s: String?) {
            tvName?.text = s
        }

        fun setTvContent(s: String?) {
            tvContent?.text = s
        }

        /**
         * The position is the one captured at bind time, not looked up again when the row is
         * tapped.
         */
        fun setOnclickListener(position: Int) {
            itemView.setOnClickListener { v ->
                onItemClickListener?.onItemClick(
                    v,
                    position
                )
            }
        }

        /**
         * Here text is the post content and str is the content followed by the topics. After the
         * content is removed, each "#tag" is found in what is left and shifted by the content
         * length. For "Hi" + "#a#b", tag a spans 2–4 and tag b spans 4–6. indexOf finds the first
         * match, so a repeated tag maps both times to its first position.
         */
        private fun getClickableSpan(text:String,str: String): SpannableString {
            val spannableString = SpannableString(str)
            var str = str.replace(text, "");
            if (str.length>0) {
                // The string is split on "#" and empty pieces are skipped, so the loop runs once
                // per tag.
                for (str2 in str.split("#").filter { it.isNotEmpty() }) {
                    val start = str!!.indexOf(
                        "#$str2", 0, false
                    ) + (text ?: "").length //替换之后在原始字符串中的位置
                    val end: Int = start + ("#$str2").length //替换之后在原始字符串中的位置
                    val clickableSpan = object : ClickableSpan() {
                        override fun onClick(view: View) {
                            onItemClickListener?.onTopicClick(
                                "#$str2"
                            )
                        }

                        override fun updateDrawState(textPaint: TextPaint) {
                            super.updateDrawState(textPaint)
                            // The underline is removed here, and the green colour span below sets
                            // the link colour.
                            textPaint.isUnderlineText = false //去掉下划线
                        }
                    }
                    spannableString.setSpan(
                        clickableSpan,
                        start,
                        end,
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE //设置超链接
                    )
                    spannableString.setSpan(
                        ForegroundColorSpan(
                            context.resources.getColor(R.color.green_363)
                        ),  //设置超链接颜色
                        start,
                        end,
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            return spannableString
        }
    }
    //只处理了TextView有滚动，其他情况略过。
    private fun canTvVertivalScroll(textView:TextView):Boolean{
        //textView内部显示的高度
        val textHeight:Int = textView.getLayout().getHeight();
        //可以显示文字的高度
        val realHeight:Int = textView.height - textView.compoundPaddingTop - textView.compoundPaddingBottom;
        val currentScroll:Int = textView.getScrollY();//得到textView当前的偏移量

        // A layout exactly as tall as the visible area leaves nothing to scroll.
        if (textHeight-realHeight == 0)//正好能全部显示文字
            return false;

        // The result is true once the view has scrolled down at all, or while it is more than one
        // pixel short of the bottom. With a text height of 500 and a visible height of 300,
        // scrollY 0 gives 0 < 199, which is true. Text shorter than the view gives false.
        if (currentScroll>0 || currentScroll<(textHeight-realHeight-1))//是否可以向下或者向上滑动textView
            return true;

        return false;
    }



}
