/*
 * Subscriber base for NetworkResultBean2 responses whose result is a list. Code 0 passes that list
 * to onSuccess; any other code goes to onFailure with the server message, and 401 additionally
 * posts event_api_unauthorized. Normal termination and errors both end in complete.
 */
package com.demo.libdataprovider.http.base;

import androidx.annotation.NonNull;

import com.demo.libdataprovider.http.base.exception.ResponeThrowable;
import com.example.util.GsonUtil;
import com.example.util.LogUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

/**
 * desc: 返回对象是NetworkResultBean2的订阅者，result 是列表
 */

public abstract class ObserverResult2<T> implements Observer<NetworkResultBean2<T>> {
    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(NetworkResultBean2<T> tNetworkResultBean) {
        LogUtil.i("网络请求-ObserverResult:" + GsonUtil.objectToJson(tNetworkResultBean));
        if (tNetworkResultBean.getCode() == 0) {
            onSuccess(tNetworkResultBean.getResult());
        } else {
            onFailure(tNetworkResultBean.getCode(), tNetworkResultBean.getMessage());
            // The 401 event is posted after onFailure, so a subclass sees the failure before any
            // unauthorized handler runs.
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
    public abstract void onSuccess(List<T> result);


    /**
     * 请求失败时执行
     */
    public abstract void onFailure(int code, String msg);


    /**
     * 完成
     */
    public abstract void complete();
}
