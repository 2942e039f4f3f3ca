/*
 * Subscriber base for requests returning a NetworkResultBean, turning its status code into
 * callbacks. Code 0 passes the unwrapped result to onSuccess; any other code goes to onFailure
 * with the server message, and 401 also posts event_api_unauthorized. Normal termination and
 * errors both end in complete.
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
 * desc: 返回对象是NetworkResultBean的订阅者
 */

public abstract class ObserverResult<T> implements Observer<NetworkResultBean<T>> {
    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(NetworkResultBean<T> tNetworkResultBean) {
        LogUtil.i("网络请求-ObserverResult:" + GsonUtil.objectToJson(tNetworkResultBean));
        if (tNetworkResultBean.getCode() == 0) {
            onSuccess(tNetworkResultBean.getResult());
        } else {
            onFailure(tNetworkResultBean.getCode(), tNetworkResultBean.getMessage());
            if (tNetworkResultBean.getCode() == 401) {
                LiveEventBus.get("event_api_unauthorized").post(tNetworkResultBean.getCode());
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
        // RxJava does not call onComplete after onError, so complete is called here to end the
        // request.
        complete();


    }

    @Override
    public void onComplete() {

        complete();
    }

    /**
     * 请求成功后执行
     */
    public abstract void onSuccess(T result);


    /**
     * 请求失败时执行
     */
    public abstract void onFailure(int code, String msg);


    /**
     * 完成
     */
    public abstract void complete();
}
