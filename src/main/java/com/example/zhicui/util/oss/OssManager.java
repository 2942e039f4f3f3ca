/*
 * Builds a new OSS client on each push from the server URL, string resources for the bucket and
 * keys, and fixed timeouts. It then puts one file asynchronously and calls the listener with the
 * precomputed URL or an error message. The Builder collects the path, two positions echoed back to
 * the listener, the upload type (IMAGE by default) and the listener; build() copies them into
 * final fields. The object key is chosen before the request is sent, so the reported URL is known
 * without reading the result. task holds the running request so that cancelPush can stop it.
 */
package com.example.zhicui.util.oss;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.demo.libdataprovider.zhicui.httpset.ApiBuild;
import com.example.zhicui.R;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Uploads one local file (picture or video) to OSS through the Aliyun OSS SDK and reports the
 * file's URL. The OSS endpoint is the app's server setting (ApiBuild.serverUrl()), addressed
 * path-style: the file goes up as PUT {serverUrl}{bucket}/{image|video}/{yyyyMMdd}/{uuid}{suffix}
 * and that address is the URL handed back. The callbacks run on the SDK's worker thread.
 */
public class OssManager {

    private final Context context;
    private final String localFilePath;
    /**
     * These positions play no part in the upload; both callbacks return them unchanged so the
     * caller can tell which item finished.
     */
    private final int position;
    private final int positionPhoto;
    private final OssUploadType ossUploadType;
    private final OnPushStateListener onPushStateListener;
    /**
     * Set by push() and null until then, so a cancelPush before push does nothing.
     */
    private OSSAsyncTask<PutObjectResult> task;

    private OssManager(Builder builder) {
        // The application context is kept, so the uploader does not hold on to the Activity that
        // built it.
        this.context = builder.context.getApplicationContext();
        this.localFilePath = builder.localFilePath;
        this.position = builder.position;
        this.positionPhoto = builder.positionPhoto;
        this.ossUploadType = builder.ossUploadType;
        this.onPushStateListener = builder.onPushStateListener;
    }

    /**
     * Starts the upload. A missing local file is reported through onFailure.
     */
    public void push() {
        // Only a null or empty path is caught here, and that failure is reported right away on the
        // caller's thread rather than the SDK's.
        if (TextUtils.isEmpty(localFilePath)) {
            notifyFailure("file path is empty");
            return;
        }
        String endpoint = ApiBuild.serverUrl();
        String bucket = context.getString(R.string.oss_bucket);
        final String objectKey = objectKey();
        // With server URL S, which ends in "/", and bucket B, the reported URL is S + B + "/" +
        // key, for example S + B + "/image/{day}/{uuid}.jpg".
        final String url = endpoint + bucket + "/" + objectKey;

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(60 * 1000);
        // One retry after a failed attempt, on top of a 15 s connect timeout and a 60 s socket
        // timeout.
        conf.setMaxErrorRetry(1);
        // The server is addressed by its own host name, with the bucket in the path.
        conf.setCustomCnameExcludeList(Collections.singletonList(URI.create(endpoint).getHost()));
        conf.setPathStyleAccessEnable(true);
        conf.setCustomPathPrefixEnable(true);
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                context.getString(R.string.oss_access_key_id), context.getString(R.string.oss_access_key_secret));
        // serverUrl() ends with "/"; the SDK adds the "/" before the bucket itself.
        OSS oss = new OSSClient(context, endpoint.substring(0, endpoint.length() - 1), credentialProvider, conf);

        PutObjectRequest request = localFilePath.startsWith("content://")
                ? new PutObjectRequest(bucket, objectKey, Uri.parse(localFilePath))
                : new PutObjectRequest(bucket, objectKey, localFilePath);
        task = oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Hands back the URL built before the upload; nothing is read from result.
                if (onPushStateListener != null) {
                    onPushStateListener.onSuccess(url, position, positionPhoto);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                String message;
                // Server errors take priority: the raw response text, or the OSS error code when
                // that text is empty. Otherwise the client exception's message is used, and the
                // fixed text is the last resort.
                if (serviceException != null) {
                    message = serviceException.getRawMessage();
                    if (TextUtils.isEmpty(message)) {
                        message = serviceException.getErrorCode();
                    }
                } else if (clientException != null) {
                    message = clientException.getMessage();
                } else {
                    message = "upload failed";
                }
                notifyFailure(message);
            }
        });
    }

    /**
     * Cancels the upload if it is still running; the SDK then reports it through onFailure.
     */
    public void cancelPush() {
        // The isCompleted check skips tasks that have already finished.
        if (task != null && !task.isCompleted()) {
            task.cancel();
        }
    }

    private void notifyFailure(String message) {
        if (onPushStateListener != null) {
            onPushStateListener.onFailure(message, position, positionPhoto);
        }
    }

    private String objectKey() {
        // Any type other than VIDEO is stored as an image.
        String folder = ossUploadType == OssUploadType.VIDEO ? "video" : "image";
        String suffix = ossUploadType == OssUploadType.VIDEO ? ".mp4" : ".jpg";
        String name = Uri.parse(localFilePath).getLastPathSegment();
        // lastIndexOf > 0 skips names with no dot or only a leading dot: ".jpg" keeps the default
        // suffix, while "a.PNG" gives ".PNG", so the file's own suffix wins over the type's
        // default.
        if (name != null && name.lastIndexOf('.') > 0) {
            suffix = name.substring(name.lastIndexOf('.'));
        }
        // Locale.US keeps the date digits ASCII whatever the device locale.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // A dashless UUID is 32 hex characters, so the same file uploaded twice gets two different
        // keys.
        return folder + "/" + day + "/" + UUID.randomUUID().toString().replace("-", "") + suffix;
    }

    /**
     * Upload result. position and positionPhoto are the values given to the Builder (positionPhoto
     * is 0 when not set).
     */
    public interface OnPushStateListener {
        void onSuccess(String url, int position, int positionPhoto);

        void onFailure(String message, int position, int positionPhoto);
    }

    public static class Builder {
        /**
         * Only the context is required. A null path fails at push, unset positions stay 0, and
         * with a null listener the results are dropped.
         */
        private final Context context;
        private String localFilePath;
        private int position;
        private int positionPhoto;
        private OssUploadType ossUploadType = OssUploadType.IMAGE;
        private OnPushStateListener onPushStateListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder localFilePath(String localFilePath) {
            this.localFilePath = localFilePath;
            return this;
        }

        public Builder position(int position) {
            this.position = position;
            return this;
        }

        public Builder positionPhoto(int positionPhoto) {
            this.positionPhoto = positionPhoto;
            return this;
        }

        public Builder ossUploadType(OssUploadType ossUploadType) {
            this.ossUploadType = ossUploadType;
            return this;
        }

        public Builder onPushStateListener(OnPushStateListener onPushStateListener) {
            this.onPushStateListener = onPushStateListener;
            return this;
        }

        public OssManager build() {
            return new OssManager(this);
        }
    }
}
