/*
 * Stands in for ProgressManager (me.jessyan:progressmanager), which no registry serves: an OkHttp
 * interceptor added through with(builder) that wraps the body of each response whose URL has
 * listeners (addResponseListener) so they hear of the download's progress.
 */
package me.jessyan.progressmanager;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import me.jessyan.progressmanager.body.ProgressResponseBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Tracks downloads only: this stub has no request listeners, while the library's ProgressManager
 * can also report upload progress by wrapping request bodies.
 */
public final class ProgressManager {
    private static volatile ProgressManager instance;
    private final Map<String, List<ProgressListener>> responseListeners = new HashMap<>();

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        if (instance == null) {
            synchronized (ProgressManager.class) {
                if (instance == null) instance = new ProgressManager();
            }
        }
        return instance;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                List<ProgressListener> listeners;
                synchronized (responseListeners) {
                    listeners = responseListeners.get(chain.request().url().toString());
                }
                if (listeners == null || response.body() == null) return response;
                return response.newBuilder().body(new ProgressResponseBody(response.body(), listeners)).build();
            }
        });
    }

    public void addResponseListener(String url, ProgressListener listener) {
        synchronized (responseListeners) {
            List<ProgressListener> listeners = responseListeners.get(url);
            if (listeners == null) {
                listeners = new CopyOnWriteArrayList<>();
                responseListeners.put(url, listeners);
            }
            listeners.add(listener);
        }
    }
}
