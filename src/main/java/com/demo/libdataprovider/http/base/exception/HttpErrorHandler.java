package com.demo.libdataprovider.http.base.exception;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Use as an error mapper. It turns any failure into an Observable error instead of passing the
 * exception on.
 */
public class HttpErrorHandler<T> implements Function<Throwable, Observable<T>> {
    @Override
    public Observable<T> apply(Throwable throwable) throws Exception {
        return Observable.error(ExceptionHandle.handleException(throwable));
    }
}
