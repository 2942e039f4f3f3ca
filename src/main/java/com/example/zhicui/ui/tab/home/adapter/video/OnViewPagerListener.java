package com.example.zhicui.ui.tab.home.adapter.video;

/**
 * Callbacks for paged video scrolling; position is the page's adapter index.
 */
public interface OnViewPagerListener {

    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 释放
     *
     * @param isNext  是否是下一个
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中这个
     *
     * @param bottom 是否是最后一个
     */
    void onPageSelected(int position, boolean bottom);

}
