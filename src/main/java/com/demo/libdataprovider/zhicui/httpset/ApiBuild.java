package com.demo.libdataprovider.zhicui.httpset;

import android.text.TextUtils;

import com.demo.libdataprovider.http.base.ApiBuildBase;
import com.demo.libdataprovider.http.base.commoninterceptor.HandleErrorInterceptor;
import com.example.DataInterface;
import com.example.util.SpHelper;
import com.example.zhicui.R;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 本 app 服务器的接口配置：地址、请求头里的 token、服务器错误码。
 */
public class ApiBuild extends ApiBuildBase {

    /**
     * The setting that points the app at its server: the system property "zhicui.server" when set,
     * else the resource string server_url.
     */
    public static final String SERVER_PROPERTY = "zhicui.server";

    private static ApiBuild instance;

    private final Interceptor requestInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            // SP_TOKEN is saved with its "Bearer " prefix (LoginHelpUtil.successSave).
            String token = SpHelper.getString("SP_TOKEN");
            // With no saved token the request goes out without Authorization.
            if (!TextUtils.isEmpty(token)) {
                builder.header("Authorization", token);
            }
            builder.header("Accept", "application/json");
            Response response = chain.proceed(builder.build());
            // The server answers a refused request (401 and the like) with its envelope
            // {code, message}; passed on as a successful HTTP answer it reaches the observers'
            // onFailure(code, message) instead of the generic HTTP_ERROR.
            MediaType type = response.body() == null ? null : response.body().contentType();
            // Only non-2xx answers with a JSON subtype are rewritten. A 401 with application/json
            // becomes 200, while an HTML error page keeps its code.
            if (!response.isSuccessful() && type != null && "json".equals(type.subtype())) {
                // string() reads the body once and closes it, so a new body is built from the
                // text.
                String body = response.body().string();
                return response.newBuilder().code(200)
                        .body(ResponseBody.create(type, body)).build();
            }
            return response;
        }
    };

    private final Interceptor dataErrorInterceptor = new HandleErrorInterceptor();

    public static synchronized ApiBuild getInstance() {
        if (instance == null) {
            instance = new ApiBuild();
        }
        return instance;
    }

    public static <T> T getService(Class<T> service) {
        return getInstance().getRetrofit(service).create(service);
    }

    public static String serverUrl() {
        String url = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(url)) {
            // DataInterface.context must already be set (MyApplication.onCreate), or this throws.
            url = DataInterface.context.getString(R.string.server_url);
        }
        // Retrofit needs a base URL ending in "/". For example, "host/api" becomes "host/api/".
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Debug and formal return the same address, chosen by SERVER_PROPERTY or server_url.
     */
    @Override
    public String getDebug() {
        return serverUrl();
    }

    @Override
    public String getFormal() {
        return serverUrl();
    }

    @Override
    protected Interceptor getRequestInterceptor() {
        return requestInterceptor;
    }

    @Override
    protected Interceptor getDataErrorInterceptor() {
        return dataErrorInterceptor;
    }
}
