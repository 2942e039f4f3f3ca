/*
 * Runs a one-tap login flow that obtains an access code and number over mobile data.
 * startOneKeyLogin makes a session key and asks the auth service for an authUrl.
 * requestDataNetwork then asks the system for a cellular network, and once it is available,
 * fetchAccessCode POSTs to that URL over it. parseAccessCode decrypts the reply with the session
 * key and hands code and number to the listener. The first fetch exception schedules one retry;
 * every other failure calls listener.onGetAccessCodeFail and posts the reason to the report
 * endpoint. The singleton shares sessionKey, callbackUrl and retryCount across these asynchronous
 * callbacks.
 */
package com.ct.auth.onekey;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.CountDownTimer;

import com.ct.auth.GetAccessCodeListener;
import com.ct.auth.communication.request.AuthLoginUrlRequest;
import com.ct.auth.communication.request.GetAccessCodeDailyRequest;
import com.ct.auth.http.ApiCallback;
import com.ct.auth.http.ApiClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class AccessCodeManager {

    public String tag = "oneKeyLogin";
    /**
     * Single shared instance built by getInstance; the context passed on the first call is kept,
     * and later calls ignore their context argument.
     */
    public static AccessCodeManager instance;
    public Context context;
    public GetAccessCodeListener listener;
    //sessionKey
    public String sessionKey = "";
    //accessCode
    public String accessCode = "";
    //accessNumber
    public String accessNumber = "";
    //失败后再次重新请求url的次数
    public int retryCount = 1;
    /**
     * Kept so the delayed retry in fetchAccessCode can restart the whole flow with the same
     * callback URL.
     */
    public String callbackUrl = "";

    /**
     * 初始化上下文，单例模式
     *
     * @param context
     */
    public AccessCodeManager(Context context) {
        this.context = context;
    }


    /**
     * 获取单例对象
     *
     * @param context
     * @return
     */
    public synchronized static AccessCodeManager getInstance(Context context) {
        // The method is synchronized so two threads cannot both see null and build separate
        // instances.
        if (instance == null) {
            instance = new AccessCodeManager(context);
        }

        return instance;
    }


    /**
     * 初始化
     *
     * @param listener
     * @param isLoggingEnabled
     */
    public void configure(GetAccessCodeListener listener, boolean isLoggingEnabled) {
        // The listener is called on success and on every failure path without a null check, so
        // configure has to run before startOneKeyLogin.
        this.listener = listener;
        TagLog.setEnabled(isLoggingEnabled);

    }


    /**
     * 启动一键登录，入口方法
     *
     * @param callbackUrl
     */
    public void startOneKeyLogin(String callbackUrl) {
        TagLog.log(tag, "Start logging in with one click");
        // A new key is made for each attempt, including the retry; it is sent with the URL
        // request, and parseAccessCode later decrypts with whatever key is current.
        this.sessionKey = CryptoUtil.randomKey(16);
        this.callbackUrl = callbackUrl;
        //请求url
        requestAuthUrl(sessionKey, callbackUrl);
    }


    /**
     * 强制蜂窝请求
     *
     * @param context
     * @param authUrl
     */
    public final void requestDataNetwork(Context context, final String authUrl) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        // Mobile data must be reported enabled and the device must be on Android 5.0 (API 21) or
        // later, where NetworkRequest and requestNetwork exist; otherwise the flow fails at once.
        if (NetworkUtil.isMobileDataEnabled(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            // Requiring cellular transport with internet capability means a connected Wi-Fi
            // network cannot satisfy the request, so the fetch goes over mobile data.
            NetworkRequest request = builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build();

            // The callback is unregistered after the first onAvailable, so a lost and regained
            // cellular network does not start another fetch.
            ConnectivityManager.NetworkCallback nc = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    //获取accessCode
                    try {
                        fetchAccessCode(authUrl, network);
                    } finally {
                        // Placed in finally so the callback is released even if fetchAccessCode
                        // throws.
                        connectivityManager.unregisterNetworkCallback(this);
                    }
                }
            };

            try {
                TagLog.log(tag, "Start enforcing the use of data networks");
                // Registration returns at once and onAvailable fires later; if registering throws,
                // no fetch happens and the failure is reported with the auth URL.
                connectivityManager.requestNetwork(request, nc);

            } catch (Exception e) {
                e.printStackTrace();
                TagLog.log(tag, "Force the use of data network exception : " + JsonUtil.getExceptionInfo(e));
                listener.onGetAccessCodeFail();
                reportAccessCodeFailure("强制使用数据网络异常，Exception：" + JsonUtil.getExceptionInfo(e), authUrl);
            }

        } else {
            TagLog.log(tag, "Network or system environment does not match");
            listener.onGetAccessCodeFail();
            String failMsg;
            // When the state string reports a SIM inserted with data on, the network was fine, so
            // the message blames the Android version instead; any other state is put into the
            // message.
            if (NetworkUtil.getNetworkState(context).equals("插卡且开启数据开关")) {
                failMsg = "系统环境不符合，手机系统低于安卓5.0";
            } else {
                failMsg = "网络环境不符合，" + NetworkUtil.getNetworkState(context);
            }
            reportAccessCodeFailure(failMsg, authUrl);


        }


    }


    /**
     * 使用移动数据网络，获取accessCode
     *
     * @param authUrl
     * @param network
     */
    public final void fetchAccessCode(String authUrl, Network network) {

        TagLog.log(tag, "Use the data network to get the accessCode");
        HttpURLConnection conn = null;
        try {
            URL url = new URL(authUrl);
            // Opening through the Network object binds the connection to the cellular network
            // obtained above rather than the default route.
            conn = (HttpURLConnection) network.openConnection(url);
            conn.setRequestMethod("POST");
            // Five seconds each to connect and to read; a timeout throws and enters the retry
            // logic below.
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);
            int responseCode = conn.getResponseCode();
            String result = "";
            // Only 200 counts as success; any other code, such as 204 or 302, is reported with the
            // code and not retried.
            if (responseCode == 200) {
                TagLog.log(tag, "AccessCode obtained successfully");
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int len = 0;
                // Reads the body one byte at a time until read returns -1; toString then decodes
                // the bytes with the platform default charset.
                while ((len = is.read()) != -1) {
                    baos.write(len);
                }
                result = baos.toString();
                //解析accessCode
                parseAccessCode(result, authUrl);
            } else {
                TagLog.log(tag, "AccessCode failed to obtain");
                listener.onGetAccessCodeFail();
                reportAccessCodeFailure("获取AccessCode请求失败，responseCode：" + responseCode, authUrl);
            }

        } catch (Exception e) {
            e.printStackTrace();
            TagLog.log(tag, "获取AccessCode请求异常Exception：" + JsonUtil.getExceptionInfo(e));
            // retryCount starts at 1, so the first exception bumps it to 2 and schedules one
            // retry; a second exception finds 2 and reports the failure.
            if (retryCount == 1) {
                retryCount = retryCount + 1;
                //如果请求accessCode失败，获取新的url，再次请求accessCode
                new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        startOneKeyLogin(callbackUrl);
                    }
                }.start();

            } else {
                listener.onGetAccessCodeFail();
                reportAccessCodeFailure("获取AccessCode请求异常Exception：" + JsonUtil.getExceptionInfo(e), authUrl);
            }

        } finally {
            if (conn != null) {
                // Disconnect runs on success, on an error code and on an exception alike.
                conn.disconnect();
            }
        }

    }


    /**
     * 接口调用异常，异常信息上报接口
     *
     * @param reason
     * @param url
     */
    public final void reportAccessCodeFailure(String reason, String url) {
        TagLog.log(tag, "获取accessCode失败上报: " + reason);
        /**
         * Daily 上报
         * 1. 异常信息
         * 2. Url
         */
        GetAccessCodeDailyRequest request = new GetAccessCodeDailyRequest();
        // Both device IDs are Base64-encoded by Base64Util before being sent.
        request.setPrimaryId(Base64Util.encode(DeviceInfo.getPrimaryId(context)));
        request.setSecondaryId(Base64Util.encode(DeviceInfo.getSecondaryId(context)));
        request.setReason(reason);
        request.setUrl(url);

        // Both callbacks are empty, so the report's outcome is ignored and a failed report is
        // neither retried nor surfaced.
        ApiClient.request(UrlConfig.REPORT_URL, request, new ApiCallback() {

            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFailure(String error) {


            }


        });


    }

    /**
     * 请求url
     *
     * @param sessionKey
     * @param callbackUrl
     */
    public final void requestAuthUrl(String sessionKey, String callbackUrl) {
        TagLog.log(tag, "Start getting the url");
////调SDK的请求方法，并设置回调函数
        AuthLoginUrlRequest request = new AuthLoginUrlRequest();
        request.setSessionKey(sessionKey);
        request.setCallbackUrl(callbackUrl);

        ApiClient.request(UrlConfig.AUTH_URL, request, new ApiCallback() {

            @Override
            public void onSuccess(Object response) {
                try {
                    // A missing responseData or data makes optJSONObject return null and the next
                    // call throw, a missing authUrl makes getString throw, and a non-String
                    // response fails the cast; all of these land in the catch below.
                    JSONObject jsonObject = new JSONObject((String) response);
                    JSONObject responseData = jsonObject.optJSONObject("responseData");
                    JSONObject data = responseData.optJSONObject("data");
//从返回结果中获取Url
                    String authUrl = data.getString("authUrl");
                    TagLog.log(tag, "Get the URL successfully and proceed to the next step");
                    requestDataNetwork(context, authUrl);

                } catch (Exception e) {
                    e.printStackTrace();
                    TagLog.log(tag, "Parsing the url Exception:" + JsonUtil.getExceptionInfo(e));
                    listener.onGetAccessCodeFail();
                    reportAccessCodeFailure("获取URL接口请求异常Exception:" + JsonUtil.getExceptionInfo(e),
                            UrlConfig.AUTH_URL);
                   
                }

            }

            @Override
            public void onFailure(String error) {
                TagLog.log(tag, "get the url fail");
                listener.onGetAccessCodeFail();
                // Both URL-step failures report AUTH_URL, since no authUrl exists yet.
                reportAccessCodeFailure("获取URL接口调用失败:" + error,
                        UrlConfig.AUTH_URL);

            }

        });

    }


    /**
     * 解析返回值Json
     *
     * @param response
     */
    public final void parseAccessCode(String response, String authUrl) {
        TagLog.log(tag, "Start parsing the AccessCode");
        try {
            //Json转化为对象
            JSONObject jsonObject = new JSONObject(response);
            String data = JsonUtil.getString(jsonObject, "data");
            //解密返回的信息，获取accessCode
            String decryptStr = CryptoUtil.decrypt(data, sessionKey);
            // Cleared right after use so the key serves a single decryption; a retry makes a new
            // one in startOneKeyLogin.
            sessionKey = "";
            JSONObject jsonObject1 = new JSONObject(decryptStr);
            accessCode = JsonUtil.getString(jsonObject1, "accessCode");
            accessNumber = JsonUtil.getString(jsonObject1, "number");

            // Success requires both accessCode and number to be non-empty per JsonUtil.isEmpty;
            // otherwise the decrypted string goes into the report.
            if (!JsonUtil.isEmpty(accessCode) && !JsonUtil.isEmpty(accessNumber)) {
                TagLog.log(tag, "The AccessCode was parsed successfully");
                listener.onGetAccessCodeSucc(accessCode, accessNumber);
            } else {

                TagLog.log(tag, "AccessCode parsing failed");
                listener.onGetAccessCodeFail();
                reportAccessCodeFailure("解析AccessCode为空，解密返回的串：" + decryptStr, authUrl);
            }

        } catch (Exception e) {
            e.printStackTrace();
            TagLog.log(tag, "Parse the AccessCode exception : " + JsonUtil.getExceptionInfo(e));
            listener.onGetAccessCodeFail();
            reportAccessCodeFailure("解析AccessCode异常，Exception：" + JsonUtil.getExceptionInfo(e), authUrl);
        }

    }


}
