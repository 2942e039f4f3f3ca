/*
 * Receives a paged list request's outcome: a ListsBean page on success, or an error code and
 * message, then completion.
 */
package com.demo.libdataprovider.BaseLoadMore.callBack;

import com.demo.libdataprovider.http.base.NetworkResultListBean;

public interface DataListCallBack<T> {

    void onSuccess(NetworkResultListBean.ListsBean<T> tResultBean);

    void onError(int errCode, String errMsg);

    void onComplete();
}
