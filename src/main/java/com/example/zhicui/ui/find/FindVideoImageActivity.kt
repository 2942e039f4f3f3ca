/*
 * Shows a vertically paged list that snaps one item per screen and starts the visible item's video
 * once scrolling stops. Setup waits for the first layout so the adapter can receive the list's
 * measured height. The adapter is then seeded with two empty beans, and a delayed post starts the
 * first item. The back button finishes the screen, and first-page and load-more calls pass
 * straight to the base list class.
 */
package com.example.zhicui.ui.find

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreActivity2
import com.example.zhicui.R
import com.example.zhicui.bean.FindVideoImageBean
import com.example.zhicui.ui.find.adapter.FindVideoImageAdapter
import kotlinx.android.synthetic.main.activity_find_video_image.*
import com.jaeger.library.StatusBarUtil

/**
 * 视频图片页面
 */
class FindVideoImageActivity : BaseListLoadMoreActivity2<FindVideoImageBean>(), View.OnClickListener {

  companion object {
    fun start(context: Context) {
      val intent = Intent(context, FindVideoImageActivity::class.java)
      // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the flag
      // is added only in that case.
      if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      context.startActivity(intent)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_find_video_image)
    StatusBarUtil.setTranslucentForImageView(this, 0, null)
    StatusBarUtil.setLightMode(this)
    // Runs after the first layout pass, so measuredHeight is the real list height rather than
    // zero.
    rv_video_image?.post {
      rv_video_image.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
      PagerSnapHelper().attachToRecyclerView(rv_video_image)
      rv_video_image.adapter = FindVideoImageAdapter(this, rv_video_image.measuredHeight)
      rv_video_image.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
          super.onScrollStateChanged(recyclerView, newState)
          // Acts only when scrolling settles, so after a snap the item now filling the screen gets
          // startVideo; if there is no holder, the safe call skips it.
          if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            val findFirstVisibleItemPosition = (rv_video_image.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            (rv_video_image.findViewHolderForAdapterPosition(findFirstVisibleItemPosition)
                as FindVideoImageAdapter.ViewHolder?)?.startVideo()
          }
        }
      })
      (rv_video_image.adapter as FindVideoImageAdapter).addFirstPagerData(arrayListOf(FindVideoImageBean(), FindVideoImageBean()))
      // 布局完成后让第一个可见条目开始播放
      rv_video_image?.postDelayed({
        // The 200 ms delay lets the two seeded items lay out first, because no scroll event fires
        // for the initial item.
        val findFirstVisibleItemPosition = (rv_video_image.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        (rv_video_image.findViewHolderForAdapterPosition(findFirstVisibleItemPosition)
            as FindVideoImageAdapter.ViewHolder?)?.startVideo()
      }, 200)
    }
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.iv_back -> finish()
      else -> {
      }
    }
  }

  /**
   * 第一次加载数据
   */
  override fun firstLoad() {
    super.firstLoad()
  }

  override fun loadMore() {
    super.loadMore()
  }
}
