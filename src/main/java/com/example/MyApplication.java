package com.example;

import android.app.Application;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.danikula.videocache.HttpProxyCacheServer;
import com.demo.libdataprovider.zhicui.bean.UserBean;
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
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DataInterface.context = this;
    }

    public UserBean getUserBean() {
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

    public void setUpdateUserBean(boolean updateUserBean) {
        isUpdateUserBean = updateUserBean;
    }

    public void setNormal(boolean normal) {
        isNormal = normal;
    }

    /**
     * Hands the signed-in user to customer service (Qiyu): the user's id, and nickname, mobile,
     * account and avatar as the key/value items Qiyu reads.
     */
    public void setQIYUUserInfo() throws JSONException {
        UserBean user = getUserBean();
        JSONArray data = new JSONArray();
        data.put(new JSONObject().put("key", "real_name").put("value", user.getNickname()));
        data.put(new JSONObject().put("key", "mobile_phone").put("value", user.getMobile()));
        data.put(new JSONObject().put("key", "account").put("value", user.getUsername()).put("index", 0).put("label", "账号"));
        data.put(new JSONObject().put("key", "avatar").put("value", user.getAvatar_url()).put("label", "头像"));
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = String.valueOf(user.getId());
        userInfo.data = data.toString();
        Unicorn.setUserInfo(userInfo);
    }
}
