/*
 * Subscriber base that hands the whole NetworkResultBean to onSuccess without checking its code,
 * so non-zero codes reach onSuccess too and no unauthorized event is posted.
 */
package com.demo.libdataprovider.http.base;

import androidx.annotation.NonNull;

import com.demo.libdataprovider.http.base.exception.ResponeThrowable;
import com.example.util.GsonUtil;
import com.example.util.LogUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

/**
 * desc: 返回对象是NetworkResultBean的订阅者，成功时直接回调整个返回对象
 */

public abstract class ObserverResultStr implements Observer<NetworkResultBean> {
    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(NetworkResultBean tNetworkResultBean) {
        LogUtil.i("网络请求-ObserverResultStr:" + GsonUtil.objectToJson(tNetworkResultBean));
        onSuccess(tNetworkResultBean);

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
    public abstract void onSuccess(NetworkResultBean result);


    /**
     * 请求失败时执行
     */
    public abstract void onFailure(int code, String msg);


    /**
     * 完成
     */
    public abstract void complete();
}
