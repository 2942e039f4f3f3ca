/*
 * Decodes each response body to text and passes it, with the request URL, to a subclass hook that
 * returns the response to use. The full body is buffered, gunzipped into a new buffer when
 * Content-Encoding is gzip, and decoded with the declared charset or UTF-8. Reading happens only
 * on copies, so the original body stays unread.
 */
package com.demo.libdataprovider.http.base.commoninterceptor;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

public abstract class ResponseBodyInterceptor implements Interceptor {
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request;
        request = chain.request();
        String url = request.url().toString();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        long contentLength = 0;
        Buffer buffer = null;
        if (responseBody != null) {
            contentLength = responseBody.contentLength();
            BufferedSource source = responseBody.source();
            //Buffer the entire body.
            source.request(Long.MAX_VALUE);
            buffer = source.buffer();

            String encoding = response.headers().get("Content-Encoding");
            if ("gzip".equals(encoding)) {

                //The response is compressed as gzip format
                //返回数据被压缩 需解压
                GzipSource gzippedResponseBody = new GzipSource(buffer.clone());
                // GzipSource consumed a clone, so the raw compressed bytes remain in the source
                // buffer for the unchanged response.
                buffer = new Buffer();
                buffer.writeAll(gzippedResponseBody);

            }

            MediaType contentType = responseBody.contentType();
            Charset charset;
            // Example: 'application/json; charset=GBK' decodes as GBK, while no content type or no
            // charset parameter falls back to UTF-8.
            if (contentType != null && contentType.charset(StandardCharsets.UTF_8) != null) {
                charset = contentType.charset(StandardCharsets.UTF_8);
            } else {
                charset = StandardCharsets.UTF_8;
            }

            // An unknown length (-1) still reaches the hook; only an explicit 0 skips it.
            if (charset != null && contentLength != 0) {
                // read from a copy so the original body stays readable downstream
                String strBody = buffer.clone().readString(charset);
                return intercept(response, url, strBody);
            }

        }
        return response;
    }

    /**
     * Subclass hook: gets the decoded text and must return a response, either the original or a
     * rebuilt one.
     */
    abstract Response intercept(Response response, String url, String body);
}
