/*
 * Contract for a paged list holder: first-page data and load-more data are added separately,
 * alongside end-of-data and page length state.
 */
package com.demo.libdataprovider.BaseLoadMore.listener;

import java.util.List;

public interface ILoadMoreListener<T> {
    List<T> getEntities();

    void addFirstPagerData(List<T> list);

    void addLoadMoreData(List<T> list);

    void onLoadEnd(boolean isLoadEnd);

    void notifyDataChanged();

    void setPagerLength(int length);

    boolean isLoadEnd();

}
