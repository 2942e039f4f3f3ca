package com.demo.libdataprovider.http.base.exception;

import unnamed.ApiResult;
import unnamed.Function;

/**
 * Use as an error mapper. It turns any failure into an ApiResult error instead of passing the
 * exception on.
 */
public class HttpErrorHandler<T> implements Function<Throwable, ApiResult<T>> {
    @Override
    public ApiResult<T> apply(Throwable throwable) throws Exception {
        return ApiResult.error(ExceptionHandle.handleException(throwable));
    }
}
