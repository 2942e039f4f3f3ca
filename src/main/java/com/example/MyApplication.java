package com.example;

import android.app.Application;
import android.text.TextUtils;

import com.danikula.videocache.HttpProxyCacheServer;
import com.example.function.bug.CrashHandler;
import com.demo.libdataprovider.http.base.ObserverResult;
import com.demo.libdataprovider.zhicui.api.Repository;
import com.demo.libdataprovider.zhicui.bean.UserBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;

import cn.jpush.android.api.JPushInterface;
import com.example.util.GsonUtil;
import com.example.util.SpHelper;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

/**
 * 应用入口：全局 Context 和当前登录用户。
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * 推送注册 ID，登录后上报给服务器
     */
    public static String registrationId;

    /**
     * 腾讯 IM 的 SDKAppID，TXIMChatUtil 登录 IM 时用（TUIKit 替身不校验它）
     */
    public int TXIMapkid;

    private UserBean userBean;

    /**
     * true when the saved user (SP_USERBEAN) changed; the next getUserBean() reads it again.
     */
    private boolean isUpdateUserBean = true;

    /**
     * false once a logout ran (CleanUtil), so a second 401 does not log out again
     */
    public boolean isNormal = true;

    public static MyApplication getInstance() {
        return instance;
    }

    private HttpProxyCacheServer proxy;

    /**
     * 视频缓存：播放地址先经它换成缓存地址
     */
    public static HttpProxyCacheServer getProxy() {
        MyApplication app = getInstance();
        // Created on first use, then one cache server is shared by every player. The check is not
        // synchronized.
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both are set before the calls below, so getInstance and ApiBuild.serverUrl work for
        // anything they start.
        instance = this;
        DataInterface.context = this;
        // crash records (MConfig.isBugCollect) go to BugCollectUtil's file; the Admin pair is unused
        CrashHandler.getInstance(this);
        // consent given on an earlier launch (IntroActivity saves it): start the SDKs again
        if (!TextUtils.isEmpty(SpHelper.getString("AGREE_MAGREE"))) {
            // The SDKs start only after consent. On a launch without the saved flag they wait
            // until IntroActivity starts them.
            initSdk();
        }
        // SettingDataActivity posts it once the profile is saved
        LiveEventBus.get("event_update_userBean_http").observeForever(o -> getInstance().updateUserBean());
    }

    /**
     * Fetches the signed-in user's profile again, stores it (SP_USERBEAN) and tells every screen
     * (event_update_userBean_Application).
     */
    public void updateUserBean() {
        UserBean user = getUserBean();
        // With nobody signed in, nothing is fetched.
        if (user == null) {
            return;
        }
        Repository.getInstance().myHome_profile(String.valueOf(user.getId()), user.getId(), new ObserverResult<UserBean>() {
            @Override
            public void onSuccess(UserBean bean) {
                // Memory first, then SP_USERBEAN, then the event, so screens that call getUserBean
                // on the event see the new profile.
                setUserBean(bean);
                SpHelper.setData("SP_USERBEAN", GsonUtil.objectToJson(bean));
                LiveEventBus.get("event_update_userBean_Application").post("111");
            }

            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void complete() {
            }
        });
    }

    /**
     * Starts the third-party SDKs once the user agreed to the privacy policy: push registers and
     * its registration id is kept for the server.
     */
    public void initSdk() {
        JPushInterface.init(this);
        registrationId = JPushInterface.getRegistrationID(this);
    }

    /**
     * The signed-in user as the customer-service (Qiyu) session shows it: its user id and the
     * info items (name, phone, avatar); null while nobody is signed in.
     */
    public String qiyuUserId;
    public String qiyuUserData;

    public void setQIYUUserInfo() {
        UserBean user = getUserBean();
        // Both fields are cleared; the customer-service SDK is not updated here.
        if (user == null) {
            qiyuUserId = null;
            qiyuUserData = null;
            return;
        }
        JsonArray data = new JsonArray();
        // Each pair becomes {"key":...,"value":...}. Gson writes a null value, such as a missing
        // phone, as JSON null.
        String[][] items = {{"real_name", user.getNickname()}, {"mobile_phone", user.getMobile()},
                {"avatar", user.getAvatar_url()}};
        for (String[] item : items) {
            JsonObject o = new JsonObject();
            o.addProperty("key", item[0]);
            o.addProperty("value", item[1]);
            data.add(o);
        }
        qiyuUserId = String.valueOf(user.getId());
        qiyuUserData = data.toString();
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = qiyuUserId;
        userInfo.data = qiyuUserData;
        Unicorn.setUserInfo(userInfo);
    }

    public UserBean getUserBean() {
        // The profile is read from SP_USERBEAN when none is held or the flag is set. Empty saved
        // JSON gives null, meaning signed out. Clearing the flag lets later calls use the held
        // copy.
        if (userBean == null || isUpdateUserBean) {
            String json = SpHelper.getString("SP_USERBEAN");
            userBean = TextUtils.isEmpty(json) ? null : GsonUtil.jsonToBean(json, UserBean.class);
            isUpdateUserBean = false;
        }
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public boolean isUpdateUserBean() {
        return isUpdateUserBean;
    }

    /**
     * Set to true after SP_USERBEAN is written elsewhere, so the next getUserBean reads it again.
     */
    public void setUpdateUserBean(boolean updateUserBean) {
        isUpdateUserBean = updateUserBean;
    }

    public void setNormal(boolean normal) {
        isNormal = normal;
    }
}
