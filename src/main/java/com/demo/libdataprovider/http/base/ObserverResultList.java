/*
 * Subscriber base for NetworkResultListBean responses, whose result is a paged ResultBean. Code 0
 * passes that ResultBean to onSuccess; any other code goes to onFailure with the server message,
 * and 401 also posts event_api_unauthorized. Errors become onFailure followed by completion.
 */
package com.demo.libdataprovider.http.base;

import androidx.annotation.NonNull;

import com.demo.libdataprovider.http.base.exception.ResponeThrowable;
import com.example.util.GsonUtil;
import com.example.util.LogUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

/**
 * desc: 返回对象是NetworkResultListBean的订阅者
 */

public abstract class ObserverResultList<T> implements Observer<NetworkResultListBean<T>> {
    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onNext(NetworkResultListBean<T> networkResultListBeanNetworkResultBean) {
        LogUtil.i("网络请求-ObserverResultList:" + GsonUtil.objectToJson(networkResultListBeanNetworkResultBean));
        if (networkResultListBeanNetworkResultBean.getCode() == 0) {
            onSuccess(networkResultListBeanNetworkResultBean.getResult());
        } else {
            onFailure(networkResultListBeanNetworkResultBean.getCode(), networkResultListBeanNetworkResultBean.getMessage());
            if (networkResultListBeanNetworkResultBean.getCode() == 401) {
                LiveEventBus.get("event_api_unauthorized").post(networkResultListBeanNetworkResultBean.getCode());
            }
        }
    }

    @Override
    public void onError(Throwable e) {

        // e must be a ResponeThrowable, as HttpErrorHandler produces in applySchedulers; any other
        // Throwable fails this cast.
        ResponeThrowable exception = (ResponeThrowable) e;
        LogUtil.i("e:" + GsonUtil.objectToJson(e));
        onFailure(exception.code, exception.message);
        // Ends through onComplete rather than calling complete directly, so a subclass overriding
        // onComplete also changes what happens after an error.
        onComplete();
    }

    @Override
    public void onComplete() {
        complete();

    }

    /**
     * 请求成功后执行
     */
    public abstract void onSuccess(NetworkResultListBean.ResultBean<T> result);


    /**
     * 请求失败时执行
     */
    public abstract void onFailure(int code, String msg);


    /**
     * 完成
     */
    public abstract void complete();
}
