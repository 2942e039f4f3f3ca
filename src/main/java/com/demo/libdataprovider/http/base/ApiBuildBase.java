/*
 * Builds Retrofit clients for one API environment: the constructor picks the debug or formal base
 * URL from MConfig.isFormalAddress, and getRetrofit returns a Gson- and RxJava2-enabled Retrofit
 * cached by base URL plus class name. Subclasses supply request and data-error interceptors, which
 * the lazily built OkHttp client installs with a disk cache and optional body logging.
 * applySchedulers wraps a request so it runs on io, delivers on the main thread, maps failures
 * through HttpErrorHandler and subscribes the given observer.
 */
package com.demo.libdataprovider.http.base;

import com.demo.libdataprovider.http.base.exception.HttpErrorHandler;
import com.example.DataInterface;
import com.example.MConfig;

import java.util.HashMap;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import retrofit2.Retrofit;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

/**
 * desc: 总接口信息
 */

public abstract class ApiBuildBase implements IEnvironment {

    //缓存
    private static HashMap<String, Retrofit> retrofitHashMap = new HashMap<>();

    private OkHttpClient mOkHttpClient;

    private String mBaseUrl;

    /**
     * The base URL is fixed here, and a later change to MConfig.isFormalAddress does not affect
     * this instance; getFormal or getDebug run inside this constructor, before any subclass field
     * initializers.
     */
    public ApiBuildBase() {
        if (MConfig.isFormalAddress) {
            //正式
            mBaseUrl = getFormal();
        } else {
            //开发
            mBaseUrl = getDebug();
        }

    }

    /**
     * 获取Retrofit
     */
    public Retrofit getRetrofit(Class aClass) {
        // The map is static and shared by every instance, so instances with the same base URL and
        // class reuse one Retrofit, and its OkHttp client, from whichever instance built it first;
        // aClass only forms the key.
        if (retrofitHashMap.get(mBaseUrl + aClass.getName()) != null) {
            return retrofitHashMap.get(mBaseUrl + aClass.getName());
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(mBaseUrl);
        builder.client(getOkHttpClient());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        Retrofit retrofit = builder.build();
        retrofitHashMap.put(mBaseUrl + aClass.getName(), retrofit);


        return retrofit;
    }


    protected abstract Interceptor getRequestInterceptor();

    protected abstract Interceptor getDataErrorInterceptor();


    private OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // Application interceptors run in the order added: request interceptor, then
            // data-error interceptor, then logging, so the log shows the request after the request
            // interceptor has changed it.
            if (getRequestInterceptor() != null)
                builder.addInterceptor(getRequestInterceptor()); //添加请求拦截器


            if (getDataErrorInterceptor() != null)
                builder.addInterceptor(getDataErrorInterceptor()); //添加服务器数据错误拦截器

            // 100 * 1024 * 1024 gives a 104,857,600-byte response cache in the app cache
            // directory; DataInterface.context must be set before the first client is built.
            builder.cache(new Cache(DataInterface.context.getCacheDir(), 100 * 1024 * 1024));
            if (MConfig.isHttpLog) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(loggingInterceptor);
            }

            mOkHttpClient = builder.build();
        }
        return mOkHttpClient;
    }


    /**
     * 异常统一处理
     **/
    public <T> ObservableTransformer<T, T> applySchedulers(final Observer<T> observer) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Work runs on the io scheduler, results arrive on the main thread, and
                // HttpErrorHandler turns a failure into a ResponeThrowable error.
                Observable<T> observable = upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(new HttpErrorHandler<T>());
                //这里订阅
                observable.subscribe(observer);
                return observable;
            }
        };
    }


}
