package com.demo.libdataprovider.http.base.commoninterceptor;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleErrorInterceptor extends ResponseBodyInterceptor {

    /**
     * Runs only when the base class saw a non-empty body. A body that is not a JSON object is
     * returned untouched.
     */
    @Override
    Response intercept(Response response, String url, String body) {

        JSONObject object = null;
        try {
            object = new JSONObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (null == object) {
            return response;
        }

        // A missing "success" key reads as false, so such bodies are rewritten too.
        if (!object.optBoolean("success")) {

            if (response.body() != null) {
                // Uses the copy the base class decoded, since the real body stream may still be
                // compressed. The stream is drained here, so the old body must be replaced below.
                try {
                    // Turns an empty "result" array into an empty object so it parses into an
                    // object-typed field. Only the exact text "result":[] with no spaces is
                    // matched.
                    response.body().string();
                    String realStr = body
                            .replace("\"result\":[]", "\"result\":{}");

                    MediaType mediaType = response.body().contentType();
                    // The new body keeps the original content type so later charset lookups still
                    // work.
                    ResponseBody responseBody = ResponseBody.create(mediaType, realStr);

                    // The new body is plain text, so the old encoding header no longer applies.
                    return response.newBuilder()
                            .removeHeader("Content-Encoding")
                            .body(responseBody)
                            .build();

                } catch (IOException e) {
                    // If reading fails, the original response goes on, and its body may already be
                    // used up.
                    e.printStackTrace();
                }
            }
        }


        return response;
    }
}
