/*
 * Runs HTTP downloads to a file and reports progress, success and failure to a listener. One
 * shared instance holds an OkHttpClient built through ProgressManager, which lets
 * addResponseListener receive progress for a URL, and a Handler on the main looper. download
 * enqueues the request and streams the body to saveDir/name on OkHttp's background thread. It
 * posts onDownloadSuccess or onDownloadFailed through the Handler, and returns the Call at once so
 * callers can cancel it.
 */
package com.example.function.downapk;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtils {

    private static DownloadUtils instance;
    private static OkHttpClient okHttpClient;
    private static Handler mHandler;

    /**
     * Creates the instance on first call; the client and Handler exist only after this first
     * getInstance.
     */
    public static DownloadUtils getInstance() {
        if (instance == null) {
            instance = new DownloadUtils();
        }
        return instance;
    }

    private DownloadUtils() {
        mHandler = new Handler(Looper.getMainLooper());
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // ProgressManager wraps the builder so that responses for URLs with a registered listener
        // report their progress.
        okHttpClient = ProgressManager.getInstance().with(builder).build();
    }


    public Call download(String url, final String saveDir, final String name, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        Call download = okHttpClient.newCall(request);
        // enqueue runs these callbacks on an OkHttp worker thread, which is why every listener
        // call made from them is posted to mHandler.
        download.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors arrive here, and so does cancellation of the Call.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDownloadFailed();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                FileOutputStream fos = null;
                try {
                    // A non-2xx status becomes an exception so the catch reports failure instead
                    // of saving an error page under the APK name.
                    if (null != response && !response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code());
                    }
                    // With a null body nothing is written and neither success nor failure is
                    // posted.
                    if (null != response && null != response.body()) {
                        is = response.body().byteStream();

                        File file = new File(saveDir, name);
                        // If the directory still cannot be created, the FileOutputStream below
                        // throws and failure is reported through the catch.
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        // Opening the stream truncates any existing file of the same name.
                        fos = new FileOutputStream(file);
                        while (true) {
                            int read;
                            // Copies in 2048-byte chunks until read returns -1; a 5000-byte body
                            // takes reads of 2048, 2048 and 904.
                            if (!((read = is.read(buf)) != -1)) break;
                            fos.write(buf, 0, read);
                        }
                        // Success is posted only after the whole body has been written and
                        // flushed.
                        fos.flush();
                        // 下载完成
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onDownloadSuccess();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Covers read and write errors, the HTTP status exception and runtime
                    // exceptions alike.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onDownloadFailed();
                            }
                        }
                    });
                } finally {
                    // Each close has its own try, so a failure closing the input does not skip
                    // closing the file; close errors are ignored.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
        // Registered after enqueue and keyed by url; onError reports failure independently of the
        // Callback paths above.
        ProgressManager.getInstance().addResponseListener(url, new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                if (listener != null) {
                    listener.onDownloading(progressInfo);
                }
            }

            @Override
            public void onError(long id, Exception e) {

                if (listener != null) {
                    listener.onDownloadFailed();
                }

            }
        });
        return download;
    }

    /**
     * The success and failure calls made from the OkHttp Callback run on the main thread through
     * mHandler.
     */
    public interface OnDownloadListener {
        /****
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * 下载进度
         *
         * @param progressInfo ProgressInfo总的字节，当前字节，速度（每1秒钟），下载百分比
         */
        void onDownloading(ProgressInfo progressInfo);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }


}
