/*
 * Single callback invoked to request the next page of data.
 */
package com.demo.libdataprovider.BaseLoadMore.listener;

/**
 * Loadmore
 */
public interface MLoadMoreListener {

    void onLoadMore();
}
