/*
 * Forwards each request unchanged down the chain and returns whatever response comes back, adding
 * no processing.
 */
package com.demo.libdataprovider.http.base.commoninterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CommonResponseInterceptor implements Interceptor {
    
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
