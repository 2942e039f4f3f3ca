package com.demo.libdataprovider.http.base;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * desc: 文件上传时，添加了进度回调接口
 */

public class FileRequestBody<T> extends RequestBody {

    private RequestBody requestBody;

    private RetrofitCallback callback;


    public FileRequestBody(RequestBody requestBody, RetrofitCallback callback) {
        this.requestBody  = requestBody;
        this.callback = callback;
    }


    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }


    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Okio buffering wraps the counting sink, so progress advances as buffered chunks reach
        // it, not per byte written by requestBody.
        // Each call wraps the sink it is given, so a retry writes to the request's own sink.
        //包装
        BufferedSink bufferedSink = Okio.buffer(sink(sink));
        //写入
        requestBody.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }


    private Sink sink(Sink sink) {
        return new ForwardingSink(sink) {
            //当前写入字节数
            long bytesWritten = 0L;
            //总长度
            long contentLength = 0L;

            // Progress is reported after each chunk reaches the underlying sink, so current never
            // runs ahead of bytes actually passed on.
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // Total length is fetched on the first write only; if contentLength() returns 0 it
                // is queried again on every write.
                if (contentLength == 0) {
                    //获得contentLength的值
                    contentLength = FileRequestBody.this.contentLength();
                }
                //增加当前写入的字节数
                bytesWritten += byteCount;
                //回调
                FileRequestBody.this.callback.onLoading(contentLength, bytesWritten);
            }
        };
    }

}
