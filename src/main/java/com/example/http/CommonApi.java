/*
 * Sends GET requests with OkHttp outside Retrofit and hands the raw body string to a
 * CallBackString. get builds the URL from ApiBuild.serverUrl() plus a path, adds the token as the
 * Authorization header when there is one, and enqueues the call. Both outcomes are reposted to the
 * main looper through one shared Handler. The token lives in a static field, filled lazily from
 * the saved SP_TOKEN.
 */
package com.example.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.demo.libdataprovider.zhicui.httpset.ApiBuild;
import com.example.util.SpHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 不经过 Retrofit 的接口，返回原始字符串。
 */
public class CommonApi {

    private static final OkHttpClient client = new OkHttpClient();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static String token;

    /**
     * An empty token drops the one held here; the next request reads the saved SP_TOKEN again.
     */
    public static void setToken(String token) {
        CommonApi.token = token;
    }

    /**
     * SP_TOKEN is read only while nothing is cached, so an empty saved value is looked up again on
     * each request.
     */
    private static String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = SpHelper.getString("SP_TOKEN");
        }
        return token;
    }

    /**
     * 收货地址列表
     */
    public static void userAddr_lists(CallBackUtil.CallBackString callBack) {
        get("shop/v1/userAddr/lists", callBack);
    }

    private static void get(String path, final CallBackUtil.CallBackString callBack) {
        Request.Builder builder = new Request.Builder().url(ApiBuild.serverUrl() + path);
        if (!TextUtils.isEmpty(getToken())) {
            builder.header("Authorization", getToken());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(() -> callBack.onFailure(call, e));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // The body is read here on OkHttp's thread because string() does I/O and can
                    // be read only once; a read error goes to onFailure instead.
                    final String body = response.body() == null ? null : response.body().string();
                    mainHandler.post(() -> callBack.onResponse(body));
                } catch (IOException e) {
                    mainHandler.post(() -> callBack.onFailure(call, e));
                }
            }
        });
    }
}
