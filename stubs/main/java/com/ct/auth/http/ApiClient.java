/*
 * Stands in for part of the China Telecom one-tap sign-in SDK (com.ct.auth), which no registry serves;
 * only com.ct.auth.onekey.AccessCodeManager uses it.
 * Posts the request object as JSON to the URL on a worker thread and answers on the main thread.
 */
package com.ct.auth.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ApiClient {

    private ApiClient() {
    }

    public static void request(String url, Object request, ApiCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(new Gson().toJson(request).getBytes(StandardCharsets.UTF_8));
                }
                int code = conn.getResponseCode();
                if (code != 200) {
                    main.post(() -> callback.onFailure("HTTP " + code));
                    return;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        body.write(buf, 0, n);
                    }
                }
                String text = new String(body.toByteArray(), StandardCharsets.UTF_8);
                main.post(() -> callback.onSuccess(text));
            } catch (Exception e) {
                String error = String.valueOf(e);
                main.post(() -> callback.onFailure(error));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }, "ct-auth-request").start();
    }
}
