/*
 * Receives a paged list request's outcome like DataListCallBack, but success delivers a
 * NetworkResultListBean2 ResultBean page.
 */
package com.demo.libdataprovider.BaseLoadMore.callBack;

import com.demo.libdataprovider.http.base.NetworkResultListBean2;

public interface DataListCallBack2<T> {

    void onSuccess(NetworkResultListBean2.ResultBean<T> tResultBean);

    void onError(int errCode, String errMsg);

    void onComplete();
}
